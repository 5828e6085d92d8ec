/*
 * Dialog warning that downloading is disabled. It shows three coloured message parts joined into
 * one line, then a second plain message. Its only button dismisses the dialog.
 */
package com.galrifen.universal.completeprompt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.micro.vidownloader.R;
import com.galrifen.universal.helper.ClipBoardService;

public class DownlaodingDisablePrompt extends Dialog {
    private TextView textview_downloading_disable1;
    private TextView textview_downloading_disable2;
    private Button textview_downloading_btn;
    public ClipBoardService mclipBoardService;


    public DownlaodingDisablePrompt(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.downloading_disable_prompt);

        textview_downloading_disable1 = findViewById(R.id.textview_downloading_disable1);
        textview_downloading_disable2 = findViewById(R.id.textview_downloading_disable2);
        textview_downloading_btn = findViewById(R.id.disable_download_btn);

        // The first part is coloured with download_disable_text_color across its whole length,
        // from 0 to length().
        Spannable spanoption1text = new SpannableString(this.getContext().getResources().getString(R.string.downloading_disable_msg1));
        spanoption1text.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.download_disable_text_color)), 0, spanoption1text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.setText(spanoption1text);
        // setTextSize(float) takes scaled pixels, so 15 here means 15sp.
        textview_downloading_disable1.setTextSize(15);

        // The second text view gets plain, unspanned text.
        textview_downloading_disable2.setText(this.getContext().getResources().getString(R.string.downloading_disable_msg4));
        textview_downloading_disable2.setTextSize(15);

        // The single spaces keep the parts apart once they are appended. The final text reads
        // msg1, a space, msg2 in red, a space, then msg3.
        SpannableString spcBlankText = new SpannableString(" ");
        textview_downloading_disable1.append(spcBlankText);

        // append keeps the spans already set on the text view, so each part keeps its own colour.
        // Only this middle part uses download_disable_text_color_red.
        Spannable spanoption2text = new SpannableString(this.getContext().getResources().getString(R.string.downloading_disable_msg2));
        spanoption2text.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.download_disable_text_color_red)), 0, spanoption2text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.append(spanoption2text);

        SpannableString spcBlankText1 = new SpannableString(" ");
        textview_downloading_disable1.append(spcBlankText1);


        // The third part goes back to the normal text colour, matching the first.
        Spannable spanoption3text = new SpannableString(this.getContext().getResources().getString(R.string.downloading_disable_msg3));
        spanoption3text.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.download_disable_text_color)), 0, spanoption3text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.append(spanoption3text);


        textview_downloading_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer instance is named explicitly because a bare this here would refer to
                // the click listener.
                DownlaodingDisablePrompt.this.dismiss();

            }
        });
    }
}
