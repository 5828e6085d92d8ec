/*
 * Shows a preview of an image URL taken from the launching intent and, on save, downloads it with
 * PRDownloader into a fixed folder on shared storage. onCreate reads the "instadp_url" extra once
 * and keeps it in instadp_url, which both the Picasso preview and the save button use. If the
 * extra is absent or empty, the preview stays blank and save does nothing. A finished download
 * shows a toast, posts a sticky SimpleEvent on the default EventBus and closes the screen; an
 * error closes it without a message.
 */
package com.galrifen.universal.transparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.SimpleEvent;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class InstaDpDownloaderPrompt extends Activity {
    private ImageView cross_prompt, insta_dp_priview;
    private TextView after_download_cancel, after_download_save;
    private String instadp_url;

    /**
     * An intent delivered to an instance that is already running replaces the stored intent and
     * recreates the activity, so onCreate rereads the new URL and rebinds the preview.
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
        setContentView(R.layout.instadp_download_prompt);
        insta_dp_priview=findViewById(R.id.insta_dp_priview);
        after_download_cancel=findViewById(R.id.after_download_cancel);
        after_download_save=findViewById(R.id.after_download_save);
        cross_prompt=findViewById(R.id.cross_prompt);


        Intent getdata=getIntent();
        if (getdata!=null){
            instadp_url=getdata.getStringExtra("instadp_url");
            if (instadp_url!=null && !instadp_url.equals(""))
                Picasso.get().load(instadp_url).into(insta_dp_priview);


        }
        // The cross icon and the cancel text both close the prompt without downloading anything.
        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        after_download_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        after_download_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null-and-empty check is repeated because the field stays unset when the
                // intent carried no URL.
                if (instadp_url!=null && !instadp_url.equals("")){
                    downloadMedia(instadp_url);
                }
            }
        });
    }

    /**
     * Builds a timestamped file name and starts the download, but only for URLs that contain .jpg,
     * .jpeg, .JPG or .JPEG anywhere in the string. Any other URL returns without starting a
     * download or closing the prompt.
     */
    public void downloadMedia(String downloadingUrl) {

        if (downloadingUrl != null) {
            // The folder is created if it is missing, so PRDownloader has a directory to write
            // into.
            File appFolder = new File(AppUtils.AppDirChildDp);
            if (!appFolder.exists()) {
                appFolder.mkdir();
            }
            String suffix = "";
            Long tsLong = System.currentTimeMillis();

            if (downloadingUrl.contains(".jpg") || downloadingUrl.contains(".jpeg") || downloadingUrl.contains(".JPG") || downloadingUrl.contains(".JPEG")) {
                suffix = "insta_dp";

                // For example, a clock reading of 1234567890123 ms gives the name
                // 1234567890123insta_dp.jpg; a .jpeg URL still gets a .jpg name.
                String downloadingFileName = tsLong + suffix + ".jpg";
                getDownload(downloadingUrl, AppUtils.AppDirChildDp, downloadingFileName);


            }
        }
    }

    /**
     * The start, pause, cancel and progress callbacks are empty; only completion and error end the
     * activity.
     */
    private void getDownload(String downloadingUrl, String downloadingPath, String downloadingFileName) {
        PRDownloader.download(downloadingUrl, downloadingPath, downloadingFileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(InstaDpDownloaderPrompt.this, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                        // The event is posted sticky, so a subscriber that registers after this
                        // activity has finished still receives it.
                        EventBus.getDefault().postSticky(new SimpleEvent(123123L));
                        finish();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        finish();
                    }

                });
    }

}
