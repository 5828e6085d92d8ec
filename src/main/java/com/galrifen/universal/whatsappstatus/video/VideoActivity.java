/*
 * Plays one video whose file path arrives in the "video" extra and offers save, share,
 * set-as-WhatsApp-status and delete actions for it. The isStatus flag decides which buttons show.
 * Each action runs only after a ShowPromptAds dialog reports the matching click code. Saving
 * copies the file into a lasting "WhatsApp story" folder, while sharing and set-as-status copy it
 * into a temporary folder and hand it out through a FileProvider URI. The copyingForShare flag is
 * shared state: the share handlers set it before copying, copyFile reads it to decide between
 * recording the copy's path and marking a save, and onResume clears it. The temporary folder is
 * deleted in onDestroy.
 */
package com.galrifen.universal.whatsappstatus.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.BaseActivity;
import com.galrifen.universal.FullscreenVideoLayout;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.transparent.AdsPromptCallBack;
import com.galrifen.universal.transparent.ShowPromptAds;
import com.galrifen.universal.whatsappstatus.activity.FileViewActivity;
import com.galrifen.universal.whatsappstatus.activity.TutorialActivity;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.helper.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseActivity {
    private SeekBar seekBar;
    /**
     * One static formatter shared by every instance, used only for the timestamp label. The
     * pattern gives the abbreviated month, two-digit day, a comma, the year, two spaces, then the
     * 12-hour time and the AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat(
            "MMM dd, yyyy  hh:mm a");
    private RelativeLayout videoControlsView;

    private TextView textTotal;
    private TextView textElapsed;
    private Uri myUri;
    private ImageView share_video, delete_video, save_video;
    private File file;
    private String folderPath;
    /**
     * timedate holds epoch milliseconds as text from the "timedate" extra. copypath is the lasting
     * save folder and copypathtemp is the temporary share folder, both filled in onCreate.
     */
    private String timedate, copypath, copypathtemp;
    boolean isStatus = false;
    /**
     * Set to true by the share and set-status handlers just before they copy, and set back to
     * false in every onResume.
     */
    private boolean copyingForShare = false;
    private MediaPreferences mediaPreferences;
    private File path;
    private File srcfile;
    private File disfile;
    private ImageView set_videostory;
    private LinearLayout bannerads;
    private TextView date;
    FullscreenVideoLayout videoLayout;
    private FullscreenVideoLayout fullscreenVideoLayout;
    private ImageButton imgfullscreen, imgplay;
    /**
     * Holds the destination paths of share copies. Both share handlers read only index 0, and
     * onDestroy clears the list.
     */
    private ArrayList<String> shareCopyPaths;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is parsed as a URI, but later code only uses myUri.getPath() as a plain file
        // path for copying, deleting and the status-folder check.
        myUri = Uri.parse(intent.getStringExtra("video"));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // isStatus true means the video comes from the status list, showing save instead of
        // delete. The home tiles and story grids send no "isStatus": a video they open from
        // WhatsApp's statuses folder is a status all the same.
        isStatus = intent.getExtras().getBoolean("isStatus") || myUri.getPath().startsWith(com.galrifen.universal.whatsappstatus.AppUtils.WHATSAPP_STATUS_DIR);

        // Created before any click listener is set, because copyFile adds to it during a share.
        shareCopyPaths = new ArrayList<>();
        timedate = intent.getStringExtra("timedate");

        // A "video" value of "0" closes the screen. finish() only asks for the activity to close,
        // so the rest of onCreate still runs in this call.
        if (String.valueOf(myUri).equalsIgnoreCase("0")) {
            finish();
        }


        setContentView(R.layout.videofragment_whatsapp);
        Toolbar toolbar = findViewById(R.id.toolbar_main_video);
        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        date = findViewById(R.id.date);

        videoLayout = findViewById(R.id.videoview);

        fullscreenVideoLayout = new FullscreenVideoLayout(this);
        seekBar = findViewById(R.id.vcv_seekbar);
        bannerads = findViewById(R.id.video_banner_ads);
        imgfullscreen = findViewById(R.id.vcv_img_fullscreen);
        imgplay = findViewById(R.id.vcv_img_play);
        textTotal = findViewById(R.id.vcv_txt_total);
        textElapsed = findViewById(R.id.vcv_txt_elapsed);
        share_video = findViewById(R.id.share_video);
        set_videostory = findViewById(R.id.set_status_video);
        save_video = findViewById(R.id.saved_video);
        delete_video = findViewById(R.id.delete_video);
        mediaPreferences = new MediaPreferences(this);

        bannerads.addView(AppUtils.getBanner(this));


        // The layout receives the activity before the video URI is set.
        videoLayout.setActivity(this);

        // The order matters: savedpath and savedpathTemp both overwrite the file and folderPath
        // fields, so after these two calls folderPath holds the temporary folder. Only the
        // returned strings keep the two paths apart.
        copypath = savedpath();
        copypathtemp = savedpathTemp();

        // A status video shows save but not delete. A video that is not a status shows delete but
        // not save. Both kinds keep the set-as-status button.
        if (!isStatus) {
            save_video.setVisibility(View.GONE);
            delete_video.setVisibility(View.VISIBLE);
            set_videostory.setVisibility(View.VISIBLE);


        } else {
            save_video.setVisibility(View.VISIBLE);
            share_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.GONE);
            set_videostory.setVisibility(View.VISIBLE);

        }

        try {
            videoLayout.setVideoURI(myUri);
            // setVideoURI may throw IOException, which is only printed. With autoplay off,
            // playback waits for the user or for the completion prompt's replay choice.
            videoLayout.setShouldAutoplay(false);
        } catch (IOException e) {
            e.printStackTrace();
        }


        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "downloadedvideoStatusClick_option_share", v.getId(),
                        "downloadedvideoStatusClick_option_share");

                // The flag has to be set before the copy, or copyFile would set the saved-video
                // preferences and show the save toast instead of recording the path.
                copyingForShare = true;
                videoLayout.pause();


                if (myUri != null && copypathtemp != null) {
                    // The copy keeps the source file name. For example, a source at
                    // /x/statuses/abc.mp4 becomes copypathtemp/abc.mp4, and copyFile records that
                    // path in shareCopyPaths.
                    copyFileOrDirectory(myUri.getPath(), copypathtemp, true);

                    // shareCopyPaths is never null here, so this only guards nothing; if the
                    // copy failed, get(0) throws on an empty list.
                    if (shareCopyPaths != null) {
                        // The authority is the package name plus ".provider", so it must match the
                        // FileProvider declared for this app, or getUriForFile throws.
                        FileViewActivity.shareImage(VideoActivity.this, FileProvider.getUriForFile(getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider", new File(shareCopyPaths.get(0))));
                    }
                }

            }
        });


        // When playback ends, a full-screen ad is requested first, then a prompt. Cancel closes
        // the screen and the video choice plays the video again.
        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                System.out.println("on completion done");

                AHandler.getInstance().showFullAds(VideoActivity.this, true);

                new ShowPromptAds(VideoActivity.this, "from_video", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {
                        if (clickCode == AppUtils.CLICK_CANCEL) {
                            finish();
                        }

                        if (clickCode == AppUtils.CLICK_VIDEO) {
                            videoLayout.start();
                        }

                    }
                }).show();
            }
        });


        save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "downloadedvideoStatusClick", v.getId(),
                        "downloadedvideoStatusClick");

                if (myUri != null && copypath != null) {
                    // Before the save prompt, a local broadcast carries true to any receiver in
                    // the app. The prompt itself appears 500 ms later.
                    sendMessage(true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ShowPromptAds(VideoActivity.this, "from_saved", new AdsPromptCallBack() {
                                @Override
                                public void onAdsPromptClick(int clickCode) {
                                    if (clickCode == AppUtils.CLICK_SAVED) {
                                        // isShareCopy false makes copyFile show the "already saved"
                                        // toast when the destination exists.
                                        copyFileOrDirectory(myUri.getPath(), copypath, false);
                                    }
                                }
                            }).show();
                        }
                    }, 500);
                }
            }
        });

        if (timedate != null) {

            // parseDouble accepts a value such as "1500000000000". DateFormat.format then receives
            // the Double as a Number and formats its long value as milliseconds. Text that is not
            // numeric throws NumberFormatException here.
            double epochTimeMillis = Double.parseDouble(timedate);
            date.setText(DATEFORMAT.format(epochTimeMillis));
        }

        set_videostory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "downloadedvideoStatusClick_setasprofile", v.getId(),
                        "downloadedvideoStatusClick_setasprofile");

                // Playback is paused while the prompt is open.
                videoLayout.pause();

                new ShowPromptAds(VideoActivity.this, "from_setwhatsapp", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {

                        if (clickCode == AppUtils.CLICK_WHATSAPPSTATUS) {
                            copyingForShare = true;

                            // This uses the same temporary copy path as the share button, so index
                            // 0 of shareCopyPaths points at the copied file.
                            copyFileOrDirectory(myUri.getPath(), copypathtemp, true);

                            if (shareCopyPaths != null) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                // setPackage limits the intent to the WhatsApp package. If that
                                // app is missing, startActivity throws the
                                // ActivityNotFoundException caught below.
                                share.setPackage("com.whatsapp");
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                                        getApplicationContext().getPackageName() + ".provider", new File(shareCopyPaths.get(0))));
                                // The second setType replaces "text/plain"; only "video/*" is
                                // sent with the intent.
                                share.setType("video/*");
                                // This flag lets the receiving app read the content URI without
                                // holding storage permission itself.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(share);
                                    // 800 ms after WhatsApp is launched, this activity also starts
                                    // the tutorial screen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(VideoActivity.this, TutorialActivity.class);
                                            startActivity(intent);
                                        }
                                    }, 800);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(VideoActivity.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }).show();
            }
        });

        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "downloadedvideoStatusClick_option_delete", v.getId(),
                        "downloadedvideoStatusClick_option_delete");

                videoLayout.pause();

                new ShowPromptAds(VideoActivity.this, "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {
                        if (clickCode == AppUtils.CLICK_DELETE) {
                            // deleteImage calls finish(), but the next line still runs in the same
                            // callback and clears the downloaded flag.
                            deleteImage();
                            mediaPreferences.setdownloadedboolean(false);
                        }
                    }
                }).show();
            }
        });

    }

    /**
     * Nothing here beyond the default handling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Copies a file, or a directory tree recursively, into dstDir under the source's own name. For
     * example, source directory /a/B holding c.mp4 with dstDir /t produces /t/B/c.mp4. Any
     * exception is printed and swallowed, so callers get no signal that the copy failed.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir, boolean isShareCopy) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    // Each child is copied into the new subfolder path dst, which copyFile creates
                    // through mkdirs on its parent.
                    copyFileOrDirectory(src1, dst1, isShareCopy);

                }
            } else {
                copyFile(src, dst, isShareCopy);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * isShareCopy is true for temporary share copies and only suppresses the "already saved" toast;
     * copyingForShare decides whether the path is recorded for sharing or the save preferences are
     * set.
     */
    public void copyFile(File srcFile, File dstFile, boolean isShareCopy) throws IOException {
        // The "WhatsApp story" folders themselves are first created here, because savedpath and
        // savedpathTemp only create the app folder.
        if (!dstFile.getParentFile().exists())
            dstFile.getParentFile().mkdirs();
        // When copyingForShare is set the destination path is added here and again below for a new
        // file, so index 0 always holds this copy's path; later shares in the same session keep
        // reading that first entry.
        if (copyingForShare)
            shareCopyPaths.add(dstFile.getPath());
        // When the destination already exists, no path is recorded a second time and no save
        // preferences are set. The content is still overwritten by the copy below.
        if (!dstFile.exists()) {
            dstFile.createNewFile();

            if (copyingForShare) {
                shareCopyPaths.add(dstFile.getPath());
            } else {
                mediaPreferences.setdownloadedboolean(true);
                mediaPreferences.setDummyDownload(true);
                Toast.makeText(this,
                        getResources().getString(R.string.saved_video_toast),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            if (!isShareCopy) {
                Toast.makeText(this,
                        "This video is already saved ",
                        Toast.LENGTH_LONG).show();
            }

        }

        // FileOutputStream truncates any existing destination before transferFrom writes from
        // position 0 for the full source size. Closing each channel also closes the stream it came
        // from.
        FileChannel src = null;
        FileOutputStream fos = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(srcFile).getChannel();
            fos = new FileOutputStream(dstFile);
            dst = fos.getChannel();
            dst.transferFrom(src, 0, src.size());

        } finally {
            if (src != null)
                src.close();
            if (dst != null)
                dst.close();
        }

    }

    /**
     * Builds the save folder path "WhatsApp story" under the app folder on external storage; note
     * the returned path and the fields file and folderPath are shared with savedpathTemp, so the
     * later call overwrites them.
     */
    private String savedpath() {
        // mkdir creates only this single level under external storage, and the return value is not
        // checked.
        File appFolder = new File(Environment.getExternalStorageDirectory(), "/MicroApps Video Downloader/");
        if (appFolder.exists()) {
            file = new File(appFolder, "WhatsApp story/");
            folderPath = file.getAbsolutePath();
            // videodir is the app folder itself, not the "WhatsApp story" subfolder.
            File videodir = file.getParentFile();
            videodir.mkdirs();
            scanSavedFolder();
        } else {
            appFolder.mkdir();
            file = new File(appFolder, "WhatsApp story/");
            folderPath = file.getAbsolutePath();
            scanSavedFolder();

        }
        return folderPath;
    }

    /**
     * Asks the media scanner to scan folderPath as "video/mp4". When the scan completes, the
     * returned URI is sent out again in an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
     */
    private void scanSavedFolder() {
        MediaScannerConnection.scanFile(this,
                new String[]{
                        folderPath
                }, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        System.out.println("completed");
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        sendBroadcast(mediaScanIntent);
                    }
                });
    }

    /**
     * Sends the local broadcast action "custom-event-name" with a Boolean "message" extra. Through
     * LocalBroadcastManager, only receivers registered in this app process get it.
     */
    private void sendMessage(Boolean fromIntent) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", fromIntent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Removes the MediaStore entry first, then the file itself. path was just assigned, so the
     * block always runs: it shows a toast, posts a sticky SimpleEvent that subscribers registering
     * later still receive, and closes the screen.
     */
    private void deleteImage() {
        path = new File(myUri.getPath());
        boolean candelete = Utility.deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));
        if (path != null) {
            System.out.println("delete here on fun " + candelete);
            path.delete();
            Toast.makeText(VideoActivity.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new SimpleEvent(15555L));
            finish();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The temporary folder is removed recursively, so the share copies only exist while this
     * activity does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (copypathtemp != null) {
            deletePermenant(new File(copypathtemp));
        }
        shareCopyPaths.clear();
    }

    /**
     * Same steps as savedpath, but under a different app folder and a subfolder whose name starts
     * with a dot. It overwrites the same file and folderPath fields.
     */
    private String savedpathTemp() {
        File appFolder = new File(Environment.getExternalStorageDirectory(), "/Northwind Video Downloader/");
        if (appFolder.exists()) {
            file = new File(appFolder, ".WhatsApp story temp northwind/");
            folderPath = file.getAbsolutePath();
            File videodir = file.getParentFile();
            videodir.mkdirs();
            scanTempFolder();
        } else {
            appFolder.mkdir();
            file = new File(appFolder, ".WhatsApp story temp northwind/");
            folderPath = file.getAbsolutePath();
            System.out.println("my file saved path " + folderPath);
            scanTempFolder();

        }
        return folderPath;
    }

    /**
     * Identical to scanSavedFolder. It scans whatever folderPath holds when it is called, which is
     * the temporary folder because savedpathTemp sets it just before.
     */
    private void scanTempFolder() {
        MediaScannerConnection.scanFile(this,
                new String[]{
                        folderPath
                }, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        System.out.println("completed");
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        sendBroadcast(mediaScanIntent);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is reset on each return to the screen, for example after the share chooser closes.
        // A later save then takes the save branch in copyFile.
        copyingForShare = false;
    }

    /**
     * Deletes a file or a whole tree depth-first. It returns true only when every delete
     * succeeded, and false for a null or missing path. For example, a folder with two files where
     * one delete fails returns false, but the folder delete is still attempted.
     */
    private boolean deletePermenant(File path) {
        System.out.println("");
        boolean ret = true;
        if (path != null) {
            if (path.exists()) {
                if (path.isDirectory()) {
                    File[] files = path.listFiles();
                    // every child is attempted even after a failed delete
                    for (File f : files) {
                        ret &= deletePermenant(f);
                    }
                    ret &= path.delete();
                } else if (path.isFile()) {
                    ret &= path.delete();
                }
                return ret;
            }
        }
        return false;
    }


}
