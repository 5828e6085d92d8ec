/*
 * Shows gallery pictures one at a time as a timed story. A file helper supplies the media list,
 * only .jpg files are kept, and a one-segment progress bar timed from a stored preference runs for
 * each picture. When that bar completes, or the user swipes or taps the arrow buttons, the shared
 * index counter moves through mList and the picture and its modified date are redrawn; moving
 * forward from the last picture finishes the screen. Overlay buttons save a PNG copy of the
 * current picture, delete it after confirmation, share it through a temporary JPEG exposed by a
 * FileProvider, or send it to one app chosen by package name. Nothing is shown until the helper
 * callback has filled mList, so every step that reads mList.get(counter) depends on that callback
 * having run.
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
import com.micro.vidownloader.R;
import com.onurciner.oxswipe.OXSwipe;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.whatsappstatus.helper.GalleryFileHelper;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.helper.Utility;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class GalleryStoryCaseActivity extends BaseActivity implements StoriesProgressView.StoriesListener  {
    /**
     * Index into mList of the picture on screen. It starts as the "relativepos" extra and is
     * replaced by the position of the file matching image_path once the list loads. Save, delete,
     * share and post all act on mList.get(counter), so they follow whatever picture was last
     * shown.
     */
    private int counter = 0;

    /**
     * Preference store. Its getServiceTime value is the duration passed to the progress bar on
     * every start. Its downloaded flag is set true after a successful save write and false
     * whenever the delete button is tapped.
     */
    @SuppressLint("SimpleDateFormat")
    private MediaPreferences mediaPreferences;

    @BindView(R.id.image)
    XuanImageView image;
    @BindView(R.id.videoView)
    VideoView videoViews;

    @BindView(R.id.fab_save)
    LinearLayout fab_save;
    @BindView(R.id.fab_story)
    LinearLayout fab_story;
    @BindView(R.id.fab_share)
    LinearLayout fab_share;
    @BindView(R.id.stories)
    StoriesProgressView spv;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.btnsaved)
    Button btnsaved;
    @BindView(R.id.ll_parent)
    RelativeLayout ll_parent;
    @BindView(R.id.rl_toplayout)
    RelativeLayout rl_toplayout;
    @BindView(R.id.adsBanner)
    LinearLayout adsBanner;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.skip)
    View skip;


    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.privious)
    ImageView privious;

    private static final int PROGRESS_COUNT = 6;

    // movement references
    long pressTime = 0L;
    long limit = 500L;
    /**
     * Empty until the helper callback replaces it with the filtered .jpg list; the isEmpty checks
     * in showNextStory and showPreviousStory keep swipes and arrows from indexing it before then.
     */
    private ArrayList<File> mList = new ArrayList<>();

    /**
     * Copies the picture at counter into a fixed folder on external storage, named by the current
     * time in milliseconds. It sets file and savedImagePath, makes the folders, queues a media
     * scan of that path and decodes the source. It writes only when read permission is already
     * granted; otherwise it just requests permissions. In every case the progress bar, paused by
     * the save button, resumes two seconds later.
     */
    private void saveImage() {
        String subPath = System.currentTimeMillis() + ".jpg";
        File folder = new File(Environment.getExternalStorageDirectory(), "/MicroApps Video Downloader/");
        // Both branches create the "WhatsApp story" subfolder before the write.
        if (folder.exists()) {
            file = new File(folder, "WhatsApp story" + "/" + subPath);
            savedImagePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedImage();

        } else {
            folder.mkdir();
            file = new File(folder, "WhatsApp story" + "/" + subPath);
            savedImagePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedImage();
        }
        try {
            bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
        } catch (Exception e) {
            // No picture is listed yet; decoding only the bounds leaves bitmap null, so nothing
            // is written.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(image_path, options);
        }

        // On the request path nothing is written and no toast appears, so saving needs another tap
        // once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    12345);
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect. If decoding gave
                // a null bitmap, this call throws, the catch logs it, and neither the toast nor
                // the downloaded flag is set.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(GalleryStoryCaseActivity.this, getResources().getString(R.string.save_image_toast), Toast.LENGTH_SHORT).show();
                mediaPreferences.setdownloadedboolean(true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A Handler built with no looper argument binds to the calling thread's looper, the main
        // thread on this click path, so resume runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spv.resume();
            }
        }, 2000);

    }

    /**
     * Asks the media scanner to index savedImagePath so the saved file appears in galleries. The
     * completion callback does nothing.
     */
    private void scanSavedImage() {
        MediaScannerConnection.scanFile(GalleryStoryCaseActivity.this, new String[]{savedImagePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }


    /**
     * Writes the bitmap as a full-quality JPEG into a new, uniquely named temp file in a hidden
     * ".temp" folder on external storage. It returns a content URI for that file from the
     * FileProvider whose authority is the package name plus ".provider". An IOException from file
     * creation or writing reaches the caller, which then goes on with a null URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        tempDir.mkdir();
        File tempFile = File.createTempFile("testwhatsapp", ".jpg", tempDir);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        FileOutputStream fos = new FileOutputStream(tempFile);
        fos.write(byteArray);
        fos.flush();
        fos.close();
        // Other apps receive a content URI, not a file path; the post intent adds a read grant so
        // the receiver can open it.
        return FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", tempFile);

    }

    /**
     * Confirms deletion of the picture at counter. On yes it removes the entry through
     * Utility.deleteFileFromMediaStore. Only when that reports success does it delete the file
     * itself, show a toast and finish; a false result leaves the activity as it was. On no it
     * resumes the bar that the delete button paused.
     */
    private void deleteImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_image));
        builder.setMessage(getResources().getString(R.string.photo_delete_msg)).setPositiveButton(getResources().getString(app.pnd.adshandler.R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Overwrites image_path, the starting-picture path from the intent, with the file
                // being deleted.
                image_path = mList.get(counter).getAbsolutePath();
                path = new File(image_path);


                System.out.println("asdf my path is here " + String.valueOf(path));
                System.out.println("asdf my path is here 00121 "  + mList.get(counter).getAbsolutePath());
                boolean isDeleted = Utility.deleteFileFromMediaStore(getContentResolver(), new File(image_path));
                System.out.println("asdf my path is here01 "+isDeleted);
                if (isDeleted) {
                    path.delete();
                    Toast.makeText(GalleryStoryCaseActivity.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }).setNegativeButton(getResources().getString(app.pnd.adshandler.R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                spv.resume();

            }
        });
        builder.create().show();

    }

    /**
     * Target of the latest save; reassigned each time saveImage runs.
     */
    private File file;
    /**
     * File chosen in the delete dialog.
     */
    private File path;
    /**
     * Absolute path of file, handed to the media scanner.
     */
    private String savedImagePath;
    /**
     * Path from the "imageuri" extra, compared case-insensitively against the loaded list to find
     * the starting index; the delete dialog later overwrites it.
     */
    private String image_path;
    private int latestFiles;
    /**
     * Last decoded picture, shared by display, save, share and post; each of those decodes again
     * before use.
     */
    private Bitmap bitmap;
    /**
     * Renders lastModified milliseconds as abbreviated month, two-digit day and year, then two
     * spaces, then 12-hour time with an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    /**
     * Sets up immersive full screen and binds views with ButterKnife. It then attaches swipe,
     * touch and button listeners, reads the extras and starts the file helper. The bar is first
     * started only inside the helper callback, or in the navigation methods after their isEmpty
     * checks, so it runs only once mList is filled.
     */
    @Override
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterImmersiveMode();
        setContentView(R.layout.gallery_story_case);
        ButterKnife.bind(this);
        mediaPreferences = new MediaPreferences(this);

        image.setDoubleTapScaleRunnableDelay(60000);
        // Swipes on the overlay layout: left goes forward, right goes back, and up or down hides
        // the overlay. The image touch listener below shows the overlay again when the finger
        // lifts.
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

            @Override
            public void upSwipe() {
                ll_parent.setVisibility(View.GONE);

            }

            @Override
            public void downSwipe() {
                ll_parent.setVisibility(View.GONE);

            }

            // A single tap toggles the bar between paused and running using isPaused. Only this
            // handler changes isPaused, so pauses and resumes made elsewhere are not reflected in
            // it. The overlay is hidden after either branch.
            @Override
            public void oneTouch() {


                    System.out.println("i m herer f0r n touched19998 is open");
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
                    ll_parent.setVisibility(View.GONE);

            }
        });
        // The "privious" button goes to showPreviousStory, which moves counter down. The "next"
        // button below goes to showNextStory, which moves counter up.
        privious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPreviousStory();
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextStory();
            }
        });


        // The reads run in one try block, so an exception, for example from a missing extras
        // bundle, silently skips the reads after it and leaves those fields at their defaults.
        // counter is read first, with a default of 0.
        Intent i = getIntent();
        try {
            counter = i.getIntExtra("relativepos", 0);
            System.out.println("my gallery pos in story view " + counter);
            isNotification = getIntent().getExtras().getBoolean("isNotification");
            latestFiles = getIntent().getExtras().getInt("latestFiles");
            image_path = i.getStringExtra("imageuri");
            Uri imageuri = Uri.parse(image_path);
            System.out.println("my postion uri " + imageuri);
        } catch (Exception e) {
        }

        // A banner view from AppUtils fills the ad container.
        adsBanner.addView(AppUtils.getBanner(this));
        // Save shows a full-screen ad, pauses the bar and then saves; saveImage schedules the
        // resume.
        btnsaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,false);
                spv.pause();
                saveImage();

            }
        });
        // Opens the delete dialog. The dialog is asynchronous, so the downloaded flag is cleared
        // at once, before the user chooses yes or no.
        fab_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,false);
                spv.pause();

                deleteImage();
                mediaPreferences.setdownloadedboolean(false);
            }
        });

        // Share pauses the bar, decodes the current picture, exports it through getImageUri and
        // hands the URI to FileViewActivity.shareImage, then shows a full-screen ad. A failed
        // export passes a null URI. The bar stays paused after sharing.
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spv.pause();

                try {
                    bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                } catch (Exception e) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
                }

                Uri imageuri = null;

                try {
                    imageuri = getImageUri(GalleryStoryCaseActivity.this, bitmap);
                    Log.d("GalleryStoryCase","Hello onClick  "+imageuri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileViewActivity.shareImage(GalleryStoryCaseActivity.this, imageuri);
                AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,false);

            }
        });

        // Post asks for confirmation, then exports the current picture the same way share does and
        // sends it with ACTION_SEND to a single package. The no button resumes the bar.
        fab_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spv.pause();


                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryStoryCaseActivity.this);

                builder.setTitle(getResources().getString(app.pnd.adshandler.R.string.share));
                builder.setMessage(getResources().getString(R.string.story_post_msg))

                        .setPositiveButton(getResources().getString(app.pnd.adshandler.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                                } catch (Exception e) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
                                }

                                Uri imageuri = null;

                                try {
                                    imageuri = getImageUri(GalleryStoryCaseActivity.this, bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }



                                // Setting the package limits the send to that one app instead of
                                // offering a chooser; the read-URI grant lets that app open the
                                // FileProvider URI.
                                Intent whatsappIntent = new Intent();
                                whatsappIntent.setAction(Intent.ACTION_SEND);
                                whatsappIntent.setPackage("com.whatsapp");
                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                                whatsappIntent.setType("image/jpeg");
                                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                // startActivity throws ActivityNotFoundException when no matching
                                // app is installed; the catch below then shows the install toast.
                                try {
                                    startActivity(whatsappIntent);
                                    // 800 ms after the send starts, TutorialActivity is opened on
                                    // top of this activity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent i = new Intent(GalleryStoryCaseActivity.this, TutorialActivity.class);
                                            startActivity(i);
                                        }
                                    }, 800);


                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(GalleryStoryCaseActivity.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }).setNegativeButton(getResources().getString(app.pnd.adshandler.R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                spv.resume();
                            }
                        });
                builder.create().show();
            }
        });

        System.out.println("here is the get media tiem" + mediaPreferences.getServiceTime());

        // Callback for the loaded media list. It keeps paths ending exactly in lowercase ".jpg"
        // and finds the index of image_path in that filtered list. It then stores the list in
        // mList and shows that picture with a fresh one-segment bar. Example: media [a.jpg, b.mp4,
        // c.JPG, d.jpg] with image_path ending in d.jpg gives mList [a.jpg, d.jpg] and counter 1.
        GalleryFileHelper helper = new GalleryFileHelper(new HelperListener() {
            @Override
            public void onHelperFinished(ArrayList<File> pMedias) {

                ArrayList<File> mImages = new ArrayList<>();

                for (File mFile : pMedias) {

                    if( mFile.getAbsolutePath().endsWith(".jpg")){

                        mImages.add(mFile);
                    }
                }


                // The match ignores case. If several files match, the last one wins; with no
                // match, counter keeps the "relativepos" value, and the check below finishes the
                // activity when that value is not below the list size.
                for (int i=0;i < mImages.size(); i++)
                    if (mImages.get(i).getAbsolutePath().equalsIgnoreCase(image_path)) {
                        System.out.println("my click pos here " +i);

                        counter = i;

                    }


                mList = mImages;
                System.out.println("here is the total count of showcase " + mList.size() + " "  +mImages.size() + " "+counter);
                // With no picture at counter (none listed, or the extra past the list) there is
                // nothing to show.
                if (counter >= mList.size()) {
                    finish();
                    return;
                }
                image.setVisibility(View.VISIBLE);
                // lastModified returns milliseconds, or 0 if the file cannot be read.
                long date_val = mList.get(counter).getAbsoluteFile().lastModified();
                date.setText(DATEFORMAT.format(date_val));

        try {
            bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
        } catch (Exception e) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
        }

        image.setImageBitmap(bitmap);

        // One segment per picture: when it fills, onComplete runs and moves on, so each picture
        // stays on screen for the preference duration.
        spv.setStoriesCount(1); // <- add stories
            spv.setStoryDuration(mediaPreferences.getServiceTime()); // <- set a story duration
            spv.setStoriesListener(GalleryStoryCaseActivity.this); // <- set listener
            spv.startStories(); // <- start progress


    }
});
// Starts loading; mList stays empty and no picture is shown until onHelperFinished runs.
helper.loadHelper();



        // Any touch on the image pauses the bar, and lifting the finger resumes it and shows the
        // overlay again. Returning false leaves the event to the image view's own touch handling.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                System.out.println("my touuch count "+motionEvent.getAction());
                System.out.println("my touuch count1212 "+motionEvent.getX());


                if (motionEvent.getAction()==MotionEvent.ACTION_UP){
                    spv.resume();

                    ll_parent.setVisibility(View.VISIBLE);
                }else {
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

    /**
     * Listener callback that advances counter and redraws the picture and its date. Unlike
     * onComplete, it does not restart the bar.
     */
    @Override
    public void onNext() {

        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath()));
        long date_val = mList.get(counter).getAbsoluteFile().lastModified();
        date.setText(DATEFORMAT.format(date_val));
    }

    /**
     * Steps counter back one and redraws the picture and date; at index 0 nothing changes.
     */
    @Override
    public void onPrev() {
        if ((counter - 1) < 0) return;
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath()));
        long date_val = mList.get(counter).getAbsoluteFile().lastModified();
        date.setText(DATEFORMAT.format(date_val));

    }

    /**
     * Called when the single segment fills. Before the last picture it advances and restarts the
     * bar; on the last picture it finishes and shows a full-screen ad. Example: with 3 pictures,
     * counter 1 moves to 2, while counter 2 finishes.
     */
    @Override
    public void onComplete() {

        if (counter != mList.size() - 1) {

            image.setVisibility(View.VISIBLE);
            try {
                bitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            } catch (Exception e) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            long date_val = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(date_val));

            image.setImageBitmap(bitmap);

            spv.setStoriesCount(1); // <- add stories
            spv.setStoryDuration(mediaPreferences.getServiceTime()); // <- set a story duration
            spv.setStoriesListener(this); // <- set listener
            spv.startStories(); // <- start progress

        } else {
         finish();
            AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the progress bar before the activity is torn down.
        spv.destroy();
        super.onDestroy();
    }

    /**
     * Shows a full-screen ad on every call, even before the empty-list check.
     */
    private void showPreviousStory() {
        AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,false);
        if (mList.isEmpty()) return;
        // At index 0 this reloads the current image and restarts its bar. Otherwise it steps
        // counter back by one. The "privious" button and a right swipe both call this method.
        if ((counter - 1) < 0) {
            image.setVisibility(View.VISIBLE);
            try {
                System.out.println("i m here privi 2");
                bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
            } catch (Exception e) {
                System.out.println("i m here privi 3");
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            System.out.println("i m here privi 4");

            long date_val = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(date_val));

            image.setImageBitmap(bitmap);

            // Each move rebuilds the bar as one fresh segment and sets the listener again, so the
            // newly shown picture gets its full duration before onComplete.
            spv.setStoriesCount(1); // <- add stories
            spv.setStoryDuration(mediaPreferences.getServiceTime()); // <- set a story duration
            spv.setStoriesListener(this); // <- set listener
            spv.startStories(); // <- start progress

        } else {

            image.setVisibility(View.VISIBLE);
            try {
                System.out.println("i m here privi 2 else");
                bitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
            } catch (Exception e) {

                System.out.println("i m here privi 3 else");

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            System.out.println("i m here privi 4 else");

            long date_val = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(date_val));

            image.setImageBitmap(bitmap);

            spv.setStoriesCount(1); // <- add stories
            spv.setStoryDuration(mediaPreferences.getServiceTime()); // <- set a story duration
            spv.setStoriesListener(this); // <- set listener
            spv.startStories(); // <- start progress

        }

    }

    /**
     * As in showPreviousStory, the ad is shown before the empty-list check. Example: with 4
     * pictures, counter 1 moves to 2 and restarts the bar, while counter 3 finishes.
     */
    private void showNextStory() {
        AHandler.getInstance().showFullAds(GalleryStoryCaseActivity.this,false);
        if (mList.isEmpty()) return;

        // Steps counter forward by one unless it is already on the last image, in which case the
        // activity finishes. The "next" button and a left swipe both call this method.
        if (counter != mList.size() - 1) {


            image.setVisibility(View.VISIBLE);
            try {
                bitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            } catch (Exception e) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);

            }

            long date_val = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(date_val));

            image.setImageBitmap(bitmap);

            spv.setStoriesCount(1); // <- add stories
            spv.setStoryDuration(mediaPreferences.getServiceTime()); // <- set a story duration
            spv.setStoriesListener(this); // <- set listener
            spv.startStories(); // <- start progress

        } else {
           finish();
        }

    }

    /**
     * Pause state toggled only by the overlay's oneTouch handler.
     */
    private boolean isPaused = false;
    /**
     * Set from the "isNotification" extra.
     */
    private boolean isNotification = false;
}
