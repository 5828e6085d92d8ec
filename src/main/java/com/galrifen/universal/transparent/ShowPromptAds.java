/*
 * Dialog that shows a rectangle banner ad above a message and two buttons, with text and click
 * behaviour chosen by the from_click string passed to the constructor. onCreate compares that
 * string, ignoring case, against five known values. It sets the header and positive-button text
 * from string resources and wires the buttons to report an AppUtils click code to the
 * AdsPromptCallBack before dismissing. The callback is the only way a result leaves the dialog;
 * the caller decides what each code means.
 */
package com.galrifen.universal.transparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adshandler.AHandler;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.squareup.picasso.Picasso;

public class ShowPromptAds extends Dialog {
    private TextView positive_show_ads_prompt,header_show_ads_prompt,cancel_show_ads_prompt;
    private Context mContext;
    private  AdsPromptCallBack adsPromptCallBack;
    private VideoRequestHandler videoRequestHandler;
    private Picasso picassoInstance;
    private boolean isvideo,isdownload,isdelete,iswhatsappstatus;
    private String isFromClick;
    private LinearLayout bannernativeads2;



    /**
     * The context must be an Activity, because onCreate casts it to one for the banner ad.
     * from_click must be non-null, since it is compared with equalsIgnoreCase.
     */
    public ShowPromptAds(Context context,String from_click,AdsPromptCallBack adsPromptCallBack) {
        super(context, R.style.Theme_Dialog_App);
        mContext=context;
        this.adsPromptCallBack=adsPromptCallBack;
        isFromClick=from_click;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playcomplete);
        positive_show_ads_prompt=findViewById(R.id.positive_show_ads_prompt);
        header_show_ads_prompt=findViewById(R.id.header_show_ads_prompt);
        bannernativeads2 = findViewById(R.id.bannernativeads2);
        cancel_show_ads_prompt=findViewById(R.id.cancel_show_ads_prompt);


        // The banner view is added before any branch runs, so it appears whatever from_click
        // holds.
        bannernativeads2.addView(AHandler.getInstance().getBannerRectangle((Activity) mContext));




        // These are separate ifs rather than else-ifs, but the five values differ even when case
        // is ignored, so at most one branch runs. An unknown value leaves the layout's default
        // text and puts no click listener on either button.
        if (isFromClick.equalsIgnoreCase("from_video")){
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_complete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_play_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before dismiss, so it fires while the dialog is still
                    // showing.
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_VIDEO);
                    dismiss();
                }
            });

            // In both video cases, cancel also notifies the caller, with CLICK_CANCEL.
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_CANCEL);
                    dismiss();
                }
            });


        }
        // Uses the same texts as from_video, but the positive button reports
        // CLICK_VIDEO_LONG_CLICK so the caller can tell a long press apart.
        if (isFromClick.equalsIgnoreCase("from_video_LONG")){
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_complete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_play_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_VIDEO_LONG_CLICK);
                    dismiss();
                }
            });

            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_CANCEL);
                    dismiss();
                }
            });


        }



        if (isFromClick.equalsIgnoreCase("from_saved")){
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_download_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_download_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_SAVED);
                    dismiss();
                }
            });

            // In the saved, delete and WhatsApp cases, cancel only dismisses and never invokes the
            // callback, so the caller learns nothing of a cancel.
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


        }
        // The delete variant uses the delete texts and reports CLICK_DELETE from the positive
        // button.
        if (isFromClick.equalsIgnoreCase("from_delete")){
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_delete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_delete_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_DELETE);
                    dismiss();
                }
            });

            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


        }

        // The WhatsApp-status variant uses its own header and button text and reports
        // CLICK_WHATSAPPSTATUS.
        if (isFromClick.equalsIgnoreCase("from_setwhatsapp")){
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_set_wahtsapp_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_whatsappstatus_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_WHATSAPPSTATUS);
                    dismiss();
                }
            });

            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


        }


    }
}
