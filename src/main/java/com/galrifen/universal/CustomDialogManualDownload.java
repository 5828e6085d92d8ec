package com.galrifen.universal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.micro.vidownloader.R;

/**
 * Untitled dialog with a text field. OK closes it and passes position 1 with the entered text to
 * the callback given at construction. Cancel only closes it.
 */
public class CustomDialogManualDownload extends Dialog {

    public Dialog d;
    public Button yes, no;
    private OnRecentCallCallBack mCallBack;
    TextView cancel, okButton;
    private EditText profile_edit;

public CustomDialogManualDownload(@NonNull Context context, OnRecentCallCallBack mCallBack) {
    super(context);
    this.mCallBack = mCallBack;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, because window features cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.custom_layout_manual_download);
    cancel = findViewById(R.id.cancel);
    okButton = findViewById(R.id.ok_btn);
   profile_edit = findViewById(R.id.profile_edit);
    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    });
    okButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            // Runs after dismiss. The position is always 1, and the text is sent as typed, even if
            // it is empty.
            mCallBack.onCallSelected(1,profile_edit.getText().toString());

        }
    });
}
    public interface OnRecentCallCallBack {
        void onCallSelected(int position,String name);

    }

}
