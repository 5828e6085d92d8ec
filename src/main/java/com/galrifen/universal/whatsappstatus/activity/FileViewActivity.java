package com.galrifen.universal.whatsappstatus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.adshandler.AHandler;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.GalleryAdapter;
import com.galrifen.universal.gallery.CamScannerUtils;
import com.galrifen.universal.gallery.EffectManager;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.helper.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileViewActivity extends AppCompatActivity {
    private ImageView single_dp_image;
    /**
     * Path of the shown file: mBucketName, or the stored media path for the marker. Share, set
     * story and deleteImage read it.
     */
    private String data;
    private Button delete,set_story;
    private Button share;
    public static final int GALLERY_REQUEST_CODE = 171;
    public GalleryAdapter adapterList;
    private Bitmap bitmap;
    /**
     * Value of the "bucketName" extra. It is either a file path or the literal "bucketName", which
     * makes the image load from the stored media path instead.
     */
    private String mBucketName;
    File path;
    private String mediaType;

    private MediaPreferences appSharedPreferences;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singletap_layout);


        single_dp_image =findViewById(R.id.single_dp_image);
        delete = findViewById (R.id.delete_image);
        set_story = findViewById (R.id.set_story);
        share = findViewById (R.id.share);
        appSharedPreferences = new MediaPreferences(this);


        Toolbar mToolbar = findViewById( R.id.toolbar_main );
        mToolbar.setTitle(getResources().getString(R.string.downloaded));
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        // Shows the up arrow; onOptionsItemSelected turns its android.R.id.home click into
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSortedMap();

        final Intent mIntent = getIntent();

        //this is for notification scenario..
        if (mIntent != null) {
            // getStringExtra returns null when the extra is absent, and a null mBucketName skips
            // all image loading below.
            mBucketName = mIntent.getStringExtra("bucketName");
            if(mIntent.getExtras ().getBoolean ("noti_boolean") == Boolean.valueOf (true)) {
            }
        }
        try {
            if (mBucketName != null) {
                // The literal "bucketName" works as a marker, so the image comes from
                // appSharedPreferences.getMediaPath() rather than from the extra.
                if(mBucketName.equals("bucketName")) {
                    mediaType = getIntent ().getExtras ().getString ("bucketName");
                    data = appSharedPreferences.getMediaPath();

                    System.out.println("0529 checking let me check the Ladning page file "+appSharedPreferences.getMediaPath()+" "+mediaType);
                    // Picasso loads in the background. fit() waits until the ImageView is measured
                    // and scales the image to its bounds, and centerInside keeps the whole image
                    // visible without cropping.
                    Picasso.get()
                            .load(new File(appSharedPreferences.getMediaPath()))
                            .fit()
                            .centerInside()
                            .into(single_dp_image);
                }else{
                    data = mBucketName;
                    Picasso.get()
                            .load(new File(mBucketName))
                            .fit()
                            .centerInside()
                            .into(single_dp_image);
                    System.out.println("0529 checking loded image "+data);
                }
            }
        }catch (Exception e){
        }


        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(FileViewActivity.this, false);
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", new File(data));
                System.out.println("my uri parse 121 "+uri);
                shareImage(FileViewActivity.this, uri);
            }
        });

        set_story.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                AHandler.getInstance().showFullAds(FileViewActivity.this, false);
                AlertDialog.Builder adb = new AlertDialog.Builder(FileViewActivity.this);
                adb.setTitle(getResources().getString(app.pnd.adshandler.R.string.share));
                // Posting only happens after the user confirms with the positive button; the
                // negative button just cancels the dialog.
                adb.setMessage (getResources ().getString (R.string.story_post_msg)).setPositiveButton(getResources().getString(app.pnd.adshandler.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider", new File(data));
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        // Because the intent is limited to the WhatsApp package, no chooser
                        // appears. If that package is missing, startActivity throws
                        // ActivityNotFoundException, which is caught below with a toast.
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/jpeg");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                            // The tutorial screen opens 800 ms after WhatsApp is launched, on the
                            // looper of the click handler's thread. If startActivity throws,
                            // nothing is scheduled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i =new Intent(FileViewActivity.this,TutorialActivity.class);
                                    startActivity(i);
                                }
                            }, 800);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(FileViewActivity.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(getResources().getString(app.pnd.adshandler.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // Create the AlertDialog object and show it
                AlertDialog dialog = adb.create ();

                dialog.show();
            }
        });

        delete.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                AHandler.getInstance().showFullAds(FileViewActivity.this, false);
                deleteImage ();            }
        });

        LinearLayout banner = findViewById(R.id.adsbanner);
        View adView = AppUtils.getBanner(FileViewActivity.this);
        banner.addView(adView);
    }

    /**
     * Asks for confirmation, then removes the file's MediaStore record through
     * Utility.deleteFileFromMediaStore. Only when that returns true does it delete the file on
     * disk, show a toast and close the activity. When it returns false, the screen stays open with
     * no message.
     */
    private void deleteImage () {

        AlertDialog.Builder adb = new AlertDialog.Builder(FileViewActivity.this);
        adb.setTitle(getResources().getString(R.string.delete_image));
        adb.setMessage (getResources ().getString (R.string.photo_delete_msg)).setPositiveButton(getResources().getString(app.pnd.adshandler.R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                path = new File(data);
                boolean delete = Utility.deleteFileFromMediaStore(
                        getContentResolver(), new File(data));

                if (delete) {
                    path.delete();
                    Toast.makeText(FileViewActivity.this, getResources ().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }).setNegativeButton(getResources().getString(app.pnd.adshandler.R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Create the AlertDialog object and show it
        AlertDialog dialog = adb.create ();

        dialog.show();
    }

    /**
     * Sends one ACTION_SEND intent that carries both a text line with this package's Play Store
     * page and the given stream Uri. It is wrapped in a chooser titled "Share" so the user picks
     * the target app. It is static, so any Activity can call it with itself as context.
     */
    public static void shareImage(final Activity mContext, final Uri imageUri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        mContext.startActivity(Intent.createChooser(share, "Share"));

    }



    // Groups the gallery images into consecutive runs that fall on the same day
    private HashMap<Integer, List<MediaData>> getSortedMap() {
        List<MediaData> mediaList = EffectManager.getAllGalleryImages(FileViewActivity.this, "WhatsApp story");

        HashMap<Integer, List<MediaData>> runs = new HashMap<>();
        // The anchor starts as the current time in milliseconds, as a string, so the first run
        // collects items dated the same day as now. After each break, the anchor becomes the date
        // of the first item of the new run, not of the item just before.
        String todayTimeStamp = Long.toString(System.currentTimeMillis());
        Integer keyMap = 0;
        List<MediaData> media = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            // Example with dates [today, today, yesterday, yesterday, older]: key 0 collects the
            // two today items. The first yesterday item stores key 0 and starts key 1 as the new
            // anchor, and the next yesterday item joins it. The older item stores key 1 and starts
            // key 2, which the last-index check stores. If the first item is not on today's date,
            // key 0 maps to an empty list.
            if (CamScannerUtils.isSameDay(todayTimeStamp, mediaList.get(i).getDate())) {
                media.add(mediaList.get(i));

            }else {
                runs.put(keyMap, media);
                keyMap = keyMap + 1;
                media = new ArrayList<>();
                media.add (mediaList.get(i));
                todayTimeStamp = mediaList.get(i).getDate();
            }
            // No break follows the final run, so it is stored here. An empty media list skips the
            // loop and returns an empty map.
            if (i == mediaList.size() - 1) {
                runs.put(keyMap, media);
            }
        }
        return runs;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



}
