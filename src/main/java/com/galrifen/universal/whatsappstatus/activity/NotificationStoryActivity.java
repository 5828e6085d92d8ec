/*
 * Shows the .jpg status pictures gathered by FilesHelper one at a time as a timed story. A
 * StoriesProgressView advances it through onNext and onComplete, while swipes, taps and buttons
 * move the shared counter index by hand. onCreate reads the start position and count from the
 * intent, wires every listener, then asks FilesHelper to load files; only its callback fills mList
 * and starts the progress view, so any earlier navigation finds an empty list. The picture on
 * screen can be saved as a timestamped file on external storage, shared through a FileProvider uri
 * to a temporary JPEG, or sent to one fixed app package. counter, mList and latestFiles are the
 * state that every navigation method reads and changes.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.adshandler.AHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.onurciner.oxswipe.OXSwipe;
import com.galrifen.universal.whatsappstatus.helper.FilesHelper;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Implements StoriesListener so the progress view calls onNext, onPrev and onComplete on this
 * activity as its bars run.
 */
public class NotificationStoryActivity extends BaseActivity implements StoriesProgressView.StoriesListener {

    @BindView(R.id.adsBanner)
    LinearLayout adsBanner;
    @BindView(R.id.image)
    XuanImageView image;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.videoView)
    VideoView videoViews;
    @BindView(R.id.fab_save)
    ImageView fab_save;
    @BindView(R.id.fab_share)
    ImageView fab_share;
    @BindView(R.id.fab_story)
    ImageView fab_story;
    @BindView(R.id.btnsaved)
    Button btnsaved;
    @BindView(R.id.rl_toplayout)
    RelativeLayout rl_toplayout;
    @BindView(R.id.stories)
    StoriesProgressView spv;
    @BindView(R.id.ll_parent)
    RelativeLayout ll_parent;
    @BindView(R.id.privious)
    ImageView privious;
    @BindView(R.id.next)
    ImageView next;
    private static final int PROGRESS_COUNT = 6;
    /**
     * Index into mList of the picture on screen; it starts from the "position" extra, is reset to
     * 0 when an opened path is found, and each navigation step moves it by one.
     */
    private int counter = 0;
    /**
     * Set by saveImage; scanSavedImage reads savedImagePath, so both are assigned before the scan
     * is requested.
     */
    private File file;
    private String savedImagePath;
    private Bitmap currentBitmap;
    private final long[] durations = new long[]{
            500L, 1000L, 1500L, 4000L, 5000L, 1000L
    };

    long pressTime = 0L;
    long limit = 500L;
    /**
     * Holds only the .jpg files from the FilesHelper callback, possibly trimmed to begin at the
     * opened path; it stays empty until that callback runs.
     */
    private ArrayList<File> mList = new ArrayList<>();
    private MediaPreferences mediaPreferences;
    /**
     * Bar count handed to the progress view; it comes from the "latestFiles" extra or from the
     * trimmed list size, and the navigation methods also compare it with counter as a second end
     * bound.
     */
    private int latestFiles;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Toggled by the one-touch gesture so that successive taps alternate between pausing and
     * resuming the progress view.
     */
    private boolean isPaused = false;
    /**
     * Read from the intent; false selects the header banner and true selects the footer banner.
     */
    private boolean isNotification=false;
    /**
     * Month abbreviation, two-digit day and year, then 12-hour time with AM/PM marker, in the
     * default locale.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");

    @Override
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterImmersiveMode();
        setContentView(R.layout.notification_show_case);
        // Must follow setContentView because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mediaPreferences = new MediaPreferences(NotificationStoryActivity.this);

        image.setDoubleTapScaleRunnableDelay(60000);

        onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "Whats_Status_Notification_click", 1234, "Whats_Status_Notification_click");

        // Left swipe calls showNextStory, which moves forward, and right swipe calls
        // showPreviousStory, which moves back.
        ll_parent.setOnTouchListener(new OXSwipe() {
            @Override
            public void leftSwipe() {
                System.out.println("i m herer f0r n touched19998 gfhghjfsd left");
                showNextStory();
            }

            @Override
            public void rightSwipe() {
                System.out.println("i m herer f0r n touched19998 gfhghjfsd right");
                showPreviousStory();
            }

            // Vertical swipes only hide the ll_parent overlay and never move the story.
            @Override
            public void upSwipe() {

                ll_parent.setVisibility(View.GONE);
            }

            @Override
            public void downSwipe() {
                ll_parent.setVisibility(View.GONE);
            }

            @Override
            public void oneTouch() {
                System.out.println("i m herer f0r n touched19998 "+"is open");
                // Only this gesture sets isPaused; pauses from the buttons or from the image touch
                // listener leave it unchanged.
                if (!isPaused) {
                    System.out.println("i m herer f0r n touched19998");
                    spv.pause();
                    ll_parent.setVisibility(View.GONE);

                    isPaused = true;
                } else {
                    System.out.println("i m herer f0r n touched199982");
                    spv.resume();
                    isPaused = false;
                }

                // Whichever branch ran, ll_parent ends hidden; only an ACTION_UP on the image
                // shows it again.
                ll_parent.setVisibility(View.GONE);

            }


        });

        // The "privious" button moves back through showPreviousStory and the "next" button moves
        // forward through showNextStory, matching the swipe mapping.
        privious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousStory();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextStory();
            }
        });

        // Kept final so the FilesHelper callback can read its "imageuri" and "edit_image" extras
        // later.
        final Intent intents = getIntent();
        // getExtras() returns null when the intent carries no extras, and the call on it then
        // throws; the empty catch keeps counter from "position" and leaves isNotification false
        // and latestFiles 0.
        try {
            counter = intents.getIntExtra("position", 0);
            isNotification = intents.getExtras().getBoolean("isNotification");
            latestFiles =intents.getExtras().getInt("latestFiles");
            System.out.println("my latest file size "+latestFiles);
        } catch (Exception ex) {

        }

        if (!isNotification) {
            adsBanner.addView(AHandler.getInstance().getBannerHeader(this));
        } else {
            adsBanner.addView(AHandler.getInstance().getBannerFooter(this));
        }

        btnsaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(NotificationStoryActivity.this, false);
                // saveImage posts a resume after 2000 ms, so the story continues whether or not a
                // file was written.
                spv.pause();
                saveImage();
            }
        });

        fab_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(NotificationStoryActivity.this, false);
                spv.pause();
                saveImage();
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spv.pause();
                AHandler.getInstance().showFullAds(NotificationStoryActivity.this,false);
                // Decodes the current file from disk again instead of reusing the shown bitmap;
                // counter must be a valid index into mList, which holds only after the FilesHelper
                // callback has run.
                Bitmap shareBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                Uri imageUri = null;
                try {
                    // getImageUri re-encodes the bitmap as a JPEG temp file; on IOException
                    // imageUri stays null and is passed on to shareImage as it is.
                    imageUri = getImageUri(NotificationStoryActivity.this, shareBitmap);


                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileViewActivity.shareImage(NotificationStoryActivity.this, imageUri);
            }
        });


        fab_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spv.pause();
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationStoryActivity.this);
                builder.setTitle(NotificationStoryActivity.this.getResources().getString(R.string.share));
                builder.setMessage(getResources().getString(R.string.story_post_msg))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Bitmap shareBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                                Uri imageUri = null;
                                try {
                                    imageUri = getImageUri(NotificationStoryActivity.this, shareBitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // setPackage limits the send to that one app, so startActivity
                                // throws ActivityNotFoundException when it is not installed.
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent.setType("image/jpeg");
                                // Lets the receiving app read the FileProvider content uri, which
                                // it could not open without this grant.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // An ActivityNotFoundException from startActivity(shareIntent)
                                // shows the install toast.
                                try {
                                    startActivity(shareIntent);
                                    // Posted on a Handler for the current looper, so
                                    // TutorialActivity is started 800 ms later even while the
                                    // share screen is in front.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(NotificationStoryActivity.this, TutorialActivity.class); //for launching TutorialActivity
                                            startActivity(intent);
                                        }
                                    }, 800);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(NotificationStoryActivity.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                dialog.cancel();
                            }
                        });
                // Create the AlertDialog object and show it
                builder.create().show();

            }
        });

        System.out.println("here is the get media tiem" + mediaPreferences.getServiceTime());


        // Everything that needs mList, from the first picture to spv.startStories, runs inside
        // onHelperFinished.
        FilesHelper local = new FilesHelper(new HelperListener() {
            @Override
            public void onHelperFinished(ArrayList<File> files) {
                // Any exception here, such as counter lying past the end of the filtered list, is
                // swallowed and leaves the story unstarted.
                try {

                    ArrayList<File> mLists = new ArrayList<>();
                    for (File f : files) {
                        // The match is case-sensitive, so names ending in ".JPG" or ".png" are
                        // dropped.
                        if (f.getAbsolutePath().endsWith(".jpg")) {
                            mLists.add(f);
                        }
                    }
                    mList = mLists;
                    // A status opened by its path (StoryShowCaseActivity's "imageuri" or "edit_image")
                    // is a story of the statuses from that one on, whatever list "position" counted in.
                    for (int i = 0; i < mList.size(); i++)
                        if (mList.get(i).getAbsolutePath().equals(intents.getStringExtra("imageuri")) || mList.get(i).getAbsolutePath().equals(intents.getStringExtra("edit_image"))) {
                            // E.g. 10 pictures with the match at index 4 leave indices 4 to 9 as a
                            // new 6-item list, with latestFiles 6 and counter 0.
                            mList = new ArrayList<>(mList.subList(i, mList.size()));
                            latestFiles = mList.size();
                            counter = 0;
                            break;
                        }
                    System.out.println("here is the total count of showcase " + (mList.size()) + " " + mLists.size() + " " + counter);
                    image.setVisibility(View.VISIBLE);

                    // lastModified is in epoch milliseconds and is rendered with DATEFORMAT.
                    long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
                    date.setText(DATEFORMAT.format(modified));
                    Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                    image.setImageBitmap(myBitmap);
                    // The bar count is latestFiles, not mList.size(), so without a path match the
                    // bars follow the "latestFiles" extra; each bar lasts
                    // mediaPreferences.getServiceTime().
                    spv.setStoriesCount(latestFiles);
                    spv.setStoryDuration(mediaPreferences.getServiceTime());
                    // The listener is set before startStories so the first bar's end already
                    // reaches onNext here.
                    spv.setStoriesListener(NotificationStoryActivity.this);
                    spv.startStories();
                } catch (Exception ex) {

                }
            }
        });
        local.loadHelper();


        // Any event other than ACTION_UP pauses, so holding a finger on the picture freezes the
        // bar and lifting it resumes and shows ll_parent; returning false still lets the
        // XuanImageView handle the event itself.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                System.out.println("my touuch count " + event.getAction());
                System.out.println("my touuch count1212 " + event.getX());


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    spv.resume();
                    ll_parent.setVisibility(View.VISIBLE);
                } else {
                    spv.pause();
                }


                return false;
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onNext() {


        try {
            // This advances unless counter is already past latestFiles or on the last picture of
            // mList, where it stays.
            if (latestFiles < counter || counter >= mList.size() - 1) {

            } else {
                System.out.println(" my counter value is here next " + counter + " " + latestFiles);
                image.setVisibility(View.VISIBLE);
                // counter is incremented before the lookup, e.g. with 5 pictures and counter 3 it
                // shows index 4 and keeps counter 4, and the next onNext then stops at the guard.
                Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
                image.setImageBitmap(myBitmap);
                long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
                date.setText(DATEFORMAT.format(modified));
            }
        } catch (Exception ex) {
            System.out.println(" my counter value is here catch " + counter + " " + latestFiles);
        }

    }

    @Override
    public void onPrev() {

        System.out.println(" my counter value is here pre " + counter + " " + latestFiles);


        // With counter 0 and latestFiles 0 or more it returns; otherwise --counter steps back,
        // e.g. counter 2 shows index 1 and keeps counter 1.
        if (counter - 1 < 0 && latestFiles >= counter) return;

        image.setVisibility(View.VISIBLE);
        Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
        image.setImageBitmap(myBitmap);
        long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
        date.setText(DATEFORMAT.format(modified));
    }

    /**
     * Called when the last bar ends; the activity finishes rather than looping.
     */
    @Override
    public void onComplete() {
        System.out.println(" my counter value is here com notification case " + counter + " " + latestFiles);
        AHandler.getInstance().showFullAds(this, true);
        image.setVisibility(View.VISIBLE);
        finish();

    }

    @Override
    protected void onDestroy() {

        // spv.destroy() is called before super.onDestroy() so the progress view is torn down while
        // this activity still exists.
        spv.destroy();
        super.onDestroy();
    }

    /**
     * On the first picture (counter 0, latestFiles 0 or more) it redraws the same picture;
     * otherwise it steps back one. Both branches reset the bar count, duration and listener and
     * call startStories again.
     */
    private void showPreviousStory() {
        AHandler.getInstance().showFullAds(this, false);
        // Covers taps that arrive before FilesHelper has filled mList.
        if (mList.isEmpty()) return;
        if (counter - 1 < 0 && latestFiles >= counter) {
            System.out.println(" my counter value is here onnextx " + counter + " " + latestFiles);
            image.setVisibility(View.VISIBLE);
            Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
            long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(modified));
            image.setImageBitmap(myBitmap);
            spv.setStoriesCount(latestFiles);
            spv.setStoryDuration(mediaPreferences.getServiceTime());
            spv.setStoriesListener(NotificationStoryActivity.this);
            spv.startStories();
        } else {
            image.setVisibility(View.VISIBLE);
            Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
            long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(modified));
            image.setImageBitmap(myBitmap);
            spv.setStoriesCount(latestFiles);
            spv.setStoryDuration(mediaPreferences.getServiceTime());
            spv.setStoriesListener(NotificationStoryActivity.this);
            spv.startStories();


        }


    }

    /**
     * On the last index of mList, or when counter exceeds latestFiles, the activity finishes;
     * otherwise it steps forward, e.g. with 3 pictures counter 1 shows index 2 and the following
     * call finishes.
     */
    private void showNextStory() {
        AHandler.getInstance().showFullAds(this, false);
        if (mList.isEmpty()) return;
        if (counter == mList.size() - 1 || latestFiles < counter) {
            finish();
        } else {
            System.out.println(" my counter value is here onpre " + counter + " " + latestFiles);
            image.setVisibility(View.VISIBLE);
            Bitmap myBitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            long modified = (mList.get(counter)).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(modified));
            image.setImageBitmap(myBitmap);
            spv.setStoriesCount(latestFiles);
            spv.setStoryDuration(mediaPreferences.getServiceTime());
            spv.setStoriesListener(NotificationStoryActivity.this);
            spv.startStories();
        }
    }

    /**
     * Builds a name from System.currentTimeMillis() plus ".jpg", so each save gets a new file in a
     * fixed subfolder of a fixed external-storage folder.
     */
    private void saveImage() {

        String paths = System.currentTimeMillis() + ".jpg";
        File directory = new File(Environment.getExternalStorageDirectory(), "/MicroApps Video Downloader/");
        // Both branches create the folder chain and assign file and savedImagePath in the same
        // way; the first branch reaches the parent through a File rebuilt from file's own path.
        if (directory.exists()) {
            file = new File(directory, "WhatsApp story/" + paths);
            savedImagePath = file.getAbsolutePath();

            directory = new File(file.getAbsolutePath());
            directory.getParentFile().mkdirs();
            scanSavedImage();
        } else {
            directory.mkdir();
            file = new File(directory, "WhatsApp story/" + paths);
            savedImagePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedImage();
        }
        FileOutputStream outputStream = null;
        Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());

        // Without read permission, the permissions are only requested and nothing is written; the
        // "saved" toast and flags are set only after a write.
        if (ActivityCompat.checkSelfPermission(NotificationStoryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            int Read_Call_Permission = 12345;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, Read_Call_Permission);
        } else {
            try {
                outputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                mediaPreferences.setDummyDownload(true);
                Toast.makeText(this, getResources().getString(R.string.save_image_toast), Toast.LENGTH_SHORT).show();
                mediaPreferences.setdownloadedboolean(true);
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                // The finally block closes the stream whether the write succeeded or threw.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs after every save attempt, including one that only requested permissions.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                spv.resume();
            }
        }, 2000L);

    }

    /**
     * Passing null MIME types makes the scanner infer the type from the file extension; the
     * listener only logs the scanned path and its content uri.
     */
    private void scanSavedImage() {
        MediaScannerConnection.scanFile(NotificationStoryActivity.this, new String[]{savedImagePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {

                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Creates an empty, uniquely named file in app-private storage: getDir prefixes "app_" to the
     * folder name, and createTempFile puts random digits between "JPEG_<yyyyMMdd_HHmmss>_" and
     * ".jpg". It returns null if creation fails.
     */
    public File createImageFile() {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File mFolder = getDir(".my_sub_dir", Context.MODE_PRIVATE);
        mFolder = new File(mFolder.getAbsolutePath() + "/Img");
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", mFolder.getAbsoluteFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * Writes the bitmap as a full-quality JPEG to a new temp file and returns a content uri for
     * it; a null bitmap, as decodeFile gives for an unreadable file, makes compress throw a
     * NullPointerException.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {

        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        // The result of mkdir is ignored; if the folder already exists it returns false and
        // nothing changes.
        tempDir.mkdir();
        // createTempFile adds random digits to the name and throws IOException to the caller if
        // the folder cannot be written.
        File tempFile = File.createTempFile("testwhatsapp", ".jpg", tempDir);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bitmapdata = bytes.toByteArray();

        FileOutputStream fos = new FileOutputStream(tempFile);
        fos.write(bitmapdata);
        fos.flush();
        fos.close();

        // The authority "<package>.provider" must match a declared FileProvider, otherwise
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", tempFile);
    }
}
