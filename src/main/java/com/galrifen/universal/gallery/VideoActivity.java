/*
 * Plays one local video whose uri arrives as the "video" extra, and offers share, save-to-stories
 * and delete actions around it. onCreate reads the extras, binds the views, loads the uri into
 * FullscreenVideoLayout without autoplay, and wires the click and completion listeners. Save first
 * sends a local broadcast, then copies the file 500 ms later into the stories folder that
 * savedpath worked out during onCreate. Delete waits for a prompt's CLICK_DELETE, then removes the
 * video from the media store and disk, posts a sticky event and closes. When playback ends, a
 * prompt either closes the screen or plays the video again.
 */
package com.galrifen.universal.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.Utility;
import com.galrifen.universal.transparent.AdsPromptCallBack;
import com.galrifen.universal.transparent.ShowPromptAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseActivity {

    private FullscreenVideoLayout videoLayout;
    private ImageButton imgfullscreen,imgplay;
    private SeekBar seekBar;
    private TextView textElapsed, textTotal;
    private RelativeLayout videoControlsView;
    private LinearLayout share_video, save_video,set_videostory, delete_video;
    /**
     * file holds the stories folder set by savedpath, and path holds the video being removed by
     * deleteImage.
     */
    private File file,path,srcfile,disfile;
    private LinearLayout bannerads;
    /**
     * copypath is the destination folder for the save button; it is the same absolute path that
     * savedpath stores in storiesPath.
     */
    private String copypath, storiesPath;
    /**
     * Formats epoch milliseconds as an abbreviated month, a two-digit day and a four-digit year,
     * then two spaces and a 12-hour time with an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private String timedate;
    private TextView date;
    private Uri myUri;
    /**
     * True when the video is opened from the saved gallery, which swaps the save button for the
     * delete button.
     */
    boolean boolean_videogallery = false;
    boolean boolean_auto = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Only logged on completion; it is read from the optional "isVideoNotificaton" extra.
     */
    boolean notification_video=false;

    /**
     * Sets only the gallery flag, the time and the uri, so "boolean_auto" and "isVideoNotificaton"
     * read as false in onCreate when this builder is used.
     */
    public static Intent getNewIntent(Context context, boolean boolean_videogallery, String timedate, String video) {
        return new Intent(context, VideoActivity.class)
                .putExtra("boolean_videogallery",boolean_videogallery)
                .putExtra("timedate",timedate)
                .putExtra("video",video);
    }

    /**
     * Replaces the stored intent before recreate(), so the rebuilt activity's onCreate reads the
     * new extras and not the ones it was first started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        myUri = Uri.parse(intent.getStringExtra("video"));
        // Bundle.getBoolean returns false for an absent key, so a caller that omits the flag gets
        // the save layout.
        boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
        boolean_auto=intent.getExtras().getBoolean("boolean_auto");
        System.out.println("my boolean_videogallery auto "+boolean_auto);
        timedate=intent.getStringExtra("timedate");
        System.out.println("my date and time "+timedate);
        // An absent key also yields false; the try only guards the lookup itself.
        try {
            notification_video=intent.getExtras().getBoolean("isVideoNotificaton");
        }catch (Exception e){}
        System.out.println("VideoActivity.onCreate " + myUri+" "+timedate);
        // A "video" extra of "0" marks nothing to play. finish() only schedules the close, so
        // onCreate returns here.
        if (String.valueOf(myUri).equalsIgnoreCase("0")) {
            System.out.println("VideoActivity.onCreate gabDNb" + myUri+" "+timedate);

            finish();
            return;
        }

        // Everything below needs a real uri, which is why the "0" check comes before any layout is
        // set.
        setContentView(R.layout.video_layout_new);
        Toolbar toolbar = findViewById(R.id.toolbar_main_video);
        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        date=findViewById(R.id.date);
        videoLayout = findViewById(R.id.videoview);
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

        // The banner view from AppUtils is added into the video_banner_ads container at startup.
        bannerads.addView(AppUtils.getBanner(VideoActivity.this));
        videoLayout.setActivity(this);
        // Computed once here, which also creates the base folder and starts a media scan before
        // any save can happen.
        copypath = savedpath();
        if (boolean_videogallery) {
            save_video.setVisibility(View.INVISIBLE);
            delete_video.setVisibility(View.VISIBLE);
        } else {
            save_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.INVISIBLE);

        }

        // The uri is loaded first and autoplay is turned off, so playback waits for the user. An
        // IOException is only logged and the screen stays open without a video.
        try {
            videoLayout.setVideoURI(myUri);
            videoLayout.setShouldAutoplay(false);

        } catch (IOException e) {
            Log.d("VideoActivity", "Hello onCreate catch " + e.getMessage());
            e.printStackTrace();
        }

        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"saved_media_share_viedeo",v.getId(),"saved_media_share_viedeo");

                videoLayout.pause();
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app. The file must lie under that provider's configured paths,
                // or getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext()
                                .getPackageName() + ".provider", new File(myUri.getPath()));
                shareImage(VideoActivity.this, imageUri);
                // The false passed here differs from the true passed on completion; its meaning
                // lives in AHandler.
                AHandler.getInstance().showFullAds(VideoActivity.this,false);


            }
        });
        save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy only starts when both the video uri and the destination folder are
                // known.
                if (myUri != null) {
                    if (copypath != null) {
                        // Listeners hear "saved" before the copy runs. The Handler posts to this
                        // thread's looper, so the copy runs on the UI thread half a second later.
                        sendMessage(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                copyFileOrDirectory(myUri.getPath(), copypath);
                            }
                        }, 500);

                    }
                }

            }
        });
        if(timedate!=null) {
            // timedate must be a numeric string of epoch milliseconds, or parseLong throws
            // NumberFormatException. A null value leaves the date text as it is.
            date.setText(DATEFORMAT.format(Long.parseLong(timedate)));
        }

        // Each time playback finishes, the ad call runs and a new prompt is built and shown.
        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                System.out.println("on completion done");
                AHandler.getInstance().showFullAds(VideoActivity.this,true);

                ShowPromptAds adsPrompt = new ShowPromptAds(VideoActivity.this,"from_video", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {
                        // CLICK_CANCEL closes the player and CLICK_VIDEO restarts playback; any
                        // other code leaves the prompt's result unused.
                        if (clickCode == AppUtils.CLICK_CANCEL) {
                            finish();
                        }
                        if (clickCode == AppUtils.CLICK_VIDEO) {
                            videoLayout.start();
                        }

                    }
                });
                adsPrompt.show();


                if(notification_video==true){
                    System.out.println("on completion done noti");
                }
            }
        });

        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my uri is here delete "+String.valueOf(myUri));
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"saved_media_video_delete",v.getId(),"saved_media_video_delete");
                AHandler.getInstance().showFullAds(VideoActivity.this,false);
                // The file is only removed when the prompt reports CLICK_DELETE, so dismissing it
                // keeps the video.
                ShowPromptAds adsPrompt = new ShowPromptAds(VideoActivity.this,"from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {
                        if (clickCode == AppUtils.CLICK_DELETE) {
                            deleteImage();
                        }
                    }
                });
                adsPrompt.show();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("on resume video player");
    }


    /**
     * Mirrors srcDir into dstDir under its own name. For example, /a/v.mp4 into /x/Stories becomes
     * /x/Stories/v.mp4, and a directory /a/d has each child copied into /x/Stories/d. Every call,
     * recursive ones included, shows the saved toast once its copy succeeds. Any exception is
     * printed and skips the toast for that call.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            System.out.println("my video dir " +src+" "+dst);

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);
                    System.out.println("my video dir if " +src1+" "+dst1);
                }

            } else {
                copyFile(src, dst);
                System.out.println("my video dir else " +src.getPath()+" "+dst.getPath());
            }
            Toast.makeText(VideoActivity.this, getResources().getString(R.string.saved_video_toast), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and the target before opening it. FileOutputStream truncates
     * an existing target, so a repeated save overwrites the file. Closing each channel in finally
     * also closes its stream, even when transferFrom throws, and the IOException still reaches the
     * caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Returns the absolute path of a "Stories" folder inside a fixed folder under external
     * storage. When the base folder exists, mkdirs only targets Stories' parent, which is that
     * base. Otherwise a single mkdir creates it. Stories itself is not made here; copyFile's
     * mkdirs creates it on the first save. Both branches then ask for a scan.
     */
    private String savedpath() {

        File dir = new File(Environment.getExternalStorageDirectory(), "/WhatsApp Video Story/");
        if (dir.exists()) {
            file = new File(dir, "Stories/");
            storiesPath = file.getAbsolutePath();
            file.getParentFile().mkdirs(); //make any parent dirs here (will make parent dirs of parent dirs)
            scanStoriesFolder();
        } else {
            dir.mkdir();
            file = new File(dir, "Stories/");
            storiesPath = file.getAbsolutePath();
            System.out.println("my file saved path " + storiesPath);
            scanStoriesFolder();
        }
        return storiesPath;
    }

    /**
     * Asks the media scanner to index storiesPath as video/mp4. On completion it rebroadcasts a
     * scan request for the returned uri.
     */
    private void scanStoriesFolder() {
        MediaScannerConnection.scanFile(this, new String[]{storiesPath}, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    // Runs on the scanner's callback once indexing finishes; the returned uri
                    // becomes the data of the rebroadcast scan intent.
                    public void onScanCompleted(String path, Uri refreshuri) {
                        System.out.println("completed");
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(refreshuri);
                        sendBroadcast(mediaScanIntent);

                    }
                });
    }


    /**
     * Copies file into dir under the same name with a single transferTo; the source is left in
     * place and exceptions go to the caller.
     */
    private void moveFile(File file, File dir) throws IOException {
        File newFile = new File(dir, file.getName());
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            outputChannel = new FileOutputStream(newFile).getChannel();
            inputChannel = new FileInputStream(file).getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }


    /**
     * Copies srFile over dtFile and reports every failure only by printing it. A missing source is
     * logged, then FileInputStream throws FileNotFoundException, which is caught, so nothing is
     * copied and the caller is not told.
     */
    public void copyfile(File srFile, File dtFile) {
        if (!srFile.exists()) {
            System.out.println("Source File Not Found!");
        }
        if (!dtFile.exists()) {
            try {
                dtFile.createNewFile();
                System.out.println("Destination file doesn't exist. Creating one!");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(srFile).getChannel();
            outChannel = new FileOutputStream(dtFile).getChannel();
            if (outChannel != null && inChannel != null) {
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * send the save flag as a local broadcast
     */
    private void sendMessage(Boolean saved) {
        // Only receivers registered with LocalBroadcastManager in this process for
        // "custom-event-name" get it, reading the flag from the "message" extra.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", saved);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        System.out.println("12345 send the message ");
    }

    /**
     * Creates a folder under the external storage root if it is absent, then writes the uri's
     * string form as default-charset bytes to that path; any IOException goes to the caller.
     */
    private void getpath(Uri fileuri) throws IOException {

        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String root = absolutePath +
                "/";

        File file = new File(root + "WhatsApp story" + File.separator);
        //If File is not present create directory
        if (!file.exists()) {
            file.mkdir();
        }
        File desFile = new File(root + "WhatsApp story" + File.separator);

        desFile.createNewFile();
        //Write the uri text into the file
        OutputStream outputStream = null;
        outputStream = new FileOutputStream(desFile);
        outputStream.write(fileuri.toString().getBytes());
        outputStream.close();

    }

    public static void shareImage(Activity activity, Uri fileUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUrl);
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));


    }


    private void deleteImage() {
        // Playback is paused before the file underneath it is removed.
        videoLayout.pause();
        path = new File(myUri.getPath());
        // The media store row is removed first, so the gallery index drops the entry. Its result
        // is only logged, and the toast shows either way.
        boolean delete = Utility.deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));
        // A freshly built File is never null, so the file delete, toast, event and finish always
        // run.
        if (path != null) {
            System.out.println("delete here on fun "+delete);
            path.delete();
            Toast.makeText(VideoActivity.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
            // Being sticky, the event also reaches subscribers that register after this activity
            // has finished.
            EventBus.getDefault().postSticky(new SimpleEvent(123123L));
            finish();
        }
    }
}
