/*
 * A full-screen preview of one status image that loads a local file path from the launching intent
 * and lets the user share it or delete it. initialize() binds the views, reads the intent extras
 * and picks which path to show and whether the delete or the saved icon is visible. The click
 * handlers then act on the resolved path held in fileUriImage. Deletion finishes in
 * onActivityResult, which removes the file from the MediaStore and from disk, reports RESULT_OK to
 * the caller and closes the screen. A static flag read in onResume lets other code close an open
 * preview when it returns to the front.
 */
package com.galrifen.universal.whatsappstatus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;

public class StatusGalleryPriview extends StatusBaseActivity {
    public static final int DELETE_REQUEST_CODE = 1990;
    /**
     * Static, so it is shared by every instance; onResume clears it and finishes, so one true
     * value closes one resumed preview.
     */
    public static boolean previewDelete = false;
    private static final String KEY_IMAGE_PATH = "fileuri";
    private static final String KEY_SHARE_STATUS_HIDE = "toolbarSharestaus";
    /**
     * 60 * 1000 = 60000, passed to the image view as its double-tap scale runnable delay.
     */
    private static final int SCALE_RUNNING_DELAY = 60 * 1000;
    FirebaseAnalytics mFirebaseAnalytics;
    private boolean boolean_videogallery = false;
    @BindView(R.id.image)
    XuanImageView image;
    private String filePath;
    private String fileUriImage;
    private boolean shareStatusHide;
    private boolean from_status;
    @BindView(R.id.text_header)
    TextView textViewHeader;
    @BindView(R.id.set_as_status)
    ImageView imageViewSetAsStatus;
    @BindView(R.id.share)
    ImageView imageViewShare;
    @BindView(R.id.saved)
    ImageView saved;


    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.adsbanner)
    LinearLayout adsbanner;
    private Unbinder unbinder;

    public static void shareImage(Activity context, Uri uri) {
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("image/*");
        // The link is built from the running package name, so it always points at this app's own
        // listing.
        mIntent.putExtra(Intent.EXTRA_TEXT,
                "Download this cool app from https://play.google.com/store/apps/details?id=" + context.getPackageName());


        mIntent.setType("image/*");
        mIntent.setType("image/*");

        mIntent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(mIntent, "Share..."));
    }

    @OnClick(R.id.pri_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.share)
    void onShareClick(View v) {
        Bundle bundle = new Bundle();
        // The clicked view's id is logged as the event parameter, so every share event carries the
        // same value.
        bundle.putInt("StatusShareImage", v.getId());
        mFirebaseAnalytics.logEvent("StatusShareImage", bundle);
        // fileUriImage holds whichever path initialize() settled on, including filePath when
        // from_status was set.
        shareImage(this, FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", new File(fileUriImage)));
        // The full-screen ad is requested only after the chooser has been started.
        ads_showFullAds();
    }

    @OnClick(R.id.set_as_status)
    void onSetAsStatus(View v) {


    }


    @OnClick(R.id.delete)
    void onDelete(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusDeleteImage", v.getId());
        mFirebaseAnalytics.logEvent("StatusDeleteImage", bundle);
        // Passes the resolved path; the file itself is removed only in onActivityResult.
        deleteImage(fileUriImage);
    }

    @OnClick(R.id.download)
    void onDownload(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusDownloadsImage", v.getId());
        mFirebaseAnalytics.logEvent("StatusDownloadImage", bundle);
    }

    @Override
    public void initialize() {
        // Binding must come first: every @BindView field used below stays null until this call
        // returns.
        unbinder = ButterKnife.bind(this);
        image.setDoubleTapScaleRunnableDelay(SCALE_RUNNING_DELAY);
        Intent extras = getIntent();
        if (extras != null) {
            fileUriImage = extras.getStringExtra(KEY_IMAGE_PATH);
            shareStatusHide = extras.getBooleanExtra(KEY_SHARE_STATUS_HIDE, false);
            boolean_videogallery = extras.getExtras().getBoolean("boolean_videogallery");
            filePath = extras.getStringExtra("imageuri");
            from_status = extras.getBooleanExtra("from_status", false);
        }
        // With shareStatusHide true the image gets the delete icon; otherwise it gets the saved
        // icon, so exactly one of the two is visible. A null or empty path loads nothing and
        // leaves the layout defaults.
        if (shareStatusHide) {
            if (fileUriImage != null && !fileUriImage.equals("")) {
                textViewHeader.setText(getResources().getString(R.string.image_preview));
                Picasso.get()
                        .load(new File(fileUriImage))
                        .into(image);
                delete.setVisibility(View.VISIBLE);
                saved.setVisibility(View.GONE);


            }
        }

        if (!shareStatusHide) {
            if (fileUriImage != null && !fileUriImage.equals("")) {
                textViewHeader.setText(getResources().getString(R.string.image_preview));
                Picasso.get()
                        .load(new File(fileUriImage))
                        .into(image);
                delete.setVisibility(View.GONE);
                saved.setVisibility(View.VISIBLE);


            }
        }

        // Runs after both branches above, so when from_status is true filePath wins: it replaces
        // the loaded image, forces the saved icon, and is copied into fileUriImage so share and
        // delete act on this file.
        if (from_status) {
            if (filePath != null && !filePath.equals("")) {
                textViewHeader.setText(getResources().getString(R.string.image_preview));
                Picasso.get()
                        .load(new File(filePath))
                        .into(image);
                delete.setVisibility(View.GONE);
                saved.setVisibility(View.VISIBLE);
                fileUriImage = filePath;

            }
        }



        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




            }
        });


    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // adsbanner is a bound field set in initialize(); it must already be bound when this line
        // runs, or addView hits a null reference.
        adsbanner.addView(AppUtils.getBanner(StatusGalleryPriview.this));
    }

    @Override
    protected void onDestroy() {
        // Null when initialize() never ran; unbind() nulls the bound view fields and detaches
        // their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first, so a flag left true closes the preview as
        // soon as it appears.
        if (previewDelete) {
            previewDelete = false;
            finish();
        }
    }

    private void deleteImage(String absolutePath) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 600 with RESULT_OK deletes: the MediaStore entry is removed first,
        // then the file, then RESULT_OK tells the caller to refresh before the screen closes.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            File file = new File(fileUriImage);
            Utility.deleteFileFromMediaStore(getContentResolver(), new File(fileUriImage));
            file.delete();
            setResult(RESULT_OK);
            finish();
            // The toast is created after finish(); it uses the activity context and still shows
            // because finish() only schedules the teardown.
            Toast.makeText(StatusGalleryPriview.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public int getLayoutID() {
        // The base class inflates this layout, so it must contain every id bound in initialize().
        return R.layout.status_image_preview;
    }


}
