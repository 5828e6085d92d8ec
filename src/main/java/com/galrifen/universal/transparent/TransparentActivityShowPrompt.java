/*
 * Shows a post-download prompt whose preview, button label and button action depend on which
 * intent extras are present: a single video, a single image, or a count of several files. onCreate
 * reads every extra and then runs three independent checks in order. Each check that matches
 * overwrites the button text and click listener, so when more than one matches, the last one wins.
 * Videos are previewed through a Picasso instance extended with VideoRequestHandler, and images
 * through the default Picasso with a file URI. The close icon only finishes the activity.
 */
package com.galrifen.universal.transparent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.adshandler.AHandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.SplashActivityV3;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.squareup.picasso.Picasso;

public class TransparentActivityShowPrompt extends Activity {
    private Button downloading_complete_click_btn;
    private boolean isDownloadComplete;
    private FirebaseAnalytics mFirebaseAnalytics;
    private VideoRequestHandler videoRequestHandler;
    private Picasso picassoInstance;
    private String downloadedMedia_mp4_btn_txt, downloadedMedia_jpg_btn_txt, downloadedMedia_btn,createdDate,createdDate_jpg,open_url_jpg,open_url_mp4, downloadedMedia_mp4_txt, downloadedMedia_jpg_txt, downloadedMedia;
    private int size;
    private ImageView cross_prompt, download_priview;


    /**
     * A new intent sent to the running prompt replaces the stored one and recreates the activity,
     * so onCreate reparses the extras instead of keeping the old preview.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_downloading_prompt);


        videoRequestHandler = new VideoRequestHandler();
        // A dedicated Picasso instance is built with VideoRequestHandler added, so requests under
        // that handler's scheme can be served for video previews.
        picassoInstance = new Picasso.Builder(this).addRequestHandler(videoRequestHandler).build();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        downloading_complete_click_btn = findViewById(R.id.downloading_complete_click_btn);
        download_priview = findViewById(R.id.download_priview);
        cross_prompt = findViewById(R.id.cross_prompt);

        Intent intent = getIntent();
        if (intent != null) {
            // Extras are looked up under keys that are the English sentences themselves. Two of
            // the checks below also require the value to equal its key, so a sender must put each
            // sentence under an identical key.
            downloadedMedia_mp4_txt = intent.getStringExtra("Click on play to see downloaded file");
            downloadedMedia_jpg_txt = intent.getStringExtra("Click on view to see downloaded file");
            downloadedMedia = intent.getStringExtra("Files successfully downloaded");
            downloadedMedia_mp4_btn_txt = intent.getStringExtra("Play");
            downloadedMedia_jpg_btn_txt = intent.getStringExtra("View");
            downloadedMedia_btn = intent.getStringExtra("View All");
            // This key must be matched exactly, including its trailing space. A missing flag
            // defaults to false, which sends clicks through SplashActivityV3.
            isDownloadComplete = intent.getBooleanExtra("download complete prompt ", false);
            open_url_mp4 = intent.getStringExtra("mp4path");
            open_url_jpg = intent.getStringExtra("jpgpath");
            createdDate= intent.getStringExtra("mp4path_date");
            createdDate_jpg= intent.getStringExtra("jpgpath_date");
            // Defaults to 0 when the extra is absent, which keeps the View All branch from
            // running.
            size = intent.getIntExtra("downloaded size", 0);


            if (downloadedMedia_mp4_btn_txt != null && downloadedMedia_mp4_txt != null && open_url_mp4 != null && createdDate != null && downloadedMedia_mp4_txt.equals("Click on play to see downloaded file")) {
                Log.d("TransActivityShowPrompt", "Hello onCreate trans prompt mp4  " + open_url_mp4);
                // The path is prefixed with the handler's scheme and a colon, so Picasso passes it
                // to VideoRequestHandler; for example, /x/a.mp4 becomes SCHEME_VIDEO +
                // ":/x/a.mp4".
                picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + open_url_mp4).into(download_priview);
                downloading_complete_click_btn.setText(downloadedMedia_mp4_btn_txt);
                downloading_complete_click_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                        // Without the download-complete flag, the video opens by relaunching
                        // SplashActivityV3 with extras naming the file and its date; with the
                        // flag, VideoActivity is started directly.
                        if (!isDownloadComplete) {
                            Intent intent = new Intent(TransparentActivityShowPrompt.this, SplashActivityV3.class);
                            intent.putExtra("view video from download complete prompt", true);
                            intent.putExtra("video gallary", true);
                            intent.putExtra("date creation", createdDate);
                            intent.putExtra("file uri", open_url_mp4);
                            startActivity(intent);
                        } else {
                            startActivity(VideoActivity.getNewIntent(TransparentActivityShowPrompt.this, true, createdDate, open_url_mp4));
                        }
                    }
                });
            }

            if (downloadedMedia_jpg_btn_txt != null && downloadedMedia_jpg_txt != null && open_url_jpg != null && downloadedMedia_jpg_txt.equals("Click on view to see downloaded file")) {
                Log.d("TransActivityShowPrompt", "Hello onCreate trans prompt jpg  " + open_url_jpg);
                Picasso.get().load(Uri.parse("file://" + open_url_jpg)).into(download_priview);
                downloading_complete_click_btn.setText(downloadedMedia_jpg_btn_txt);
                downloading_complete_click_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                        // Mirrors the video branch: when the flag is false, SplashActivityV3
                        // receives the image path and date, and when it is true, EditImageActivity
                        // opens the image directly.
                        if (!isDownloadComplete) {

                            Intent intent = new Intent(TransparentActivityShowPrompt.this, SplashActivityV3.class);
                            intent.putExtra("view image from download complete prompt", true);
                            intent.putExtra("video gallary", true);
                            intent.putExtra("file uri", open_url_jpg);
                            intent.putExtra("jpgpath_date", createdDate_jpg);
                            startActivity(intent);
                        } else {
                            startActivity(EditImageActivity.getNewIntent(TransparentActivityShowPrompt.this, true, open_url_jpg,createdDate_jpg));
                        }
                    }
                });
            }
            // Needs a positive size, so a zero or missing count skips this branch even when the
            // texts are present. Because it is checked last, it takes precedence over a video or
            // image match.
            if (downloadedMedia_btn != null && downloadedMedia != null && downloadedMedia.equals("Files successfully downloaded") && size > 0) {
                downloading_complete_click_btn.setText(downloadedMedia_btn);
                downloading_complete_click_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ads handler call is made before the launcher starts. The launcher
                        // then replaces the whole task because of NEW_TASK with CLEAR_TASK, and it
                        // receives boolean_auto_bg set to true.
                        AHandler.getInstance().v2CallOnBGLaunch(TransparentActivityShowPrompt.this);

                        Intent intent = new Intent(getApplicationContext(), MainActivityLauncher.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("boolean_auto_bg", true);
                        startActivity(intent);
                        finish();
                        Log.d("AfterCompleteShowPrompt", "Hello onCreate 004 MULTIVDASV");
                    }
                });
            }

        }

        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
