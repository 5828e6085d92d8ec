/*
 * Shows a notice that downloading is disabled. The first text view is built from three string
 * resources, each with its own colour, and a second text view shows a fourth resource without
 * styling. The button only closes the screen.
 */
package com.galrifen.universal.transparent;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.micro.vidownloader.R;
import com.galrifen.universal.helper.ClipBoardService;

public class TransparentDangerPrompt extends Activity {
    private TextView textview_downloading_disable1,textview_downloading_disable2;
    private Button textview_downloading_btn;
    public ClipBoardService mclipBoardService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloading_disable_prompt);



        textview_downloading_disable1 = findViewById(R.id.textview_downloading_disable1);
        textview_downloading_disable2 = findViewById(R.id.textview_downloading_disable2);
        textview_downloading_btn = findViewById(R.id.disable_download_btn);


        // Each piece gets its colour as a span over its whole length before it is appended, so the
        // pieces keep separate colours inside one TextView.
        Spannable textview_downloading_disable1_txt1 = new SpannableString(getResources().getString(R.string.downloading_disable_msg1));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at its ends, so
        // the spaces and the later pieces appended below do not take on this colour.
        textview_downloading_disable1_txt1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.download_disable_text_color)), 0, textview_downloading_disable1_txt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.setText(textview_downloading_disable1_txt1);
        // setTextSize with a bare number uses scaled pixels, so the size of 15 follows the user's
        // font scale.
        textview_downloading_disable1.setTextSize(15);


        textview_downloading_disable2.setText(getResources().getString(R.string.downloading_disable_msg4));
        textview_downloading_disable2.setTextSize(15);

        // Single spaces separate the pieces, so the text reads msg1, space, msg2, space, msg3.
        SpannableString spannableSpace = new SpannableString(" ");
        textview_downloading_disable1.append(spannableSpace);

        Spannable textview_downloading_disable1_txt2 = new SpannableString(getResources().getString(R.string.downloading_disable_msg2));
        // The middle piece uses the download_disable_text_color_red resource, which sets it apart
        // from the first and third pieces; those two share download_disable_text_color.
        textview_downloading_disable1_txt2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.download_disable_text_color_red)), 0, textview_downloading_disable1_txt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.append(textview_downloading_disable1_txt2);


        SpannableString spannableSpace2 = new SpannableString(" ");
        textview_downloading_disable1.append(spannableSpace2);

        Spannable textview_downloading_disable1_txt3 = new SpannableString(getResources().getString(R.string.downloading_disable_msg3));
        textview_downloading_disable1_txt3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.download_disable_text_color)), 0, textview_downloading_disable1_txt3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_downloading_disable1.append(textview_downloading_disable1_txt3);

        textview_downloading_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


}
