/*
 * Shows one image from a file path passed in the launching intent, in a zoomable view with a date
 * header, a banner and share, save and delete actions. start() puts the path in the intent and
 * sets image_bool to true, so screens opened through it show save and hide delete. Other launchers
 * can pass boolean_videogallery to hide the delete panel, and timedate for the header. Save
 * decodes the file, writes it as a PNG under a folder on external storage, has the media scanner
 * index it and sets two preference flags. Delete asks for confirmation, removes the media-store
 * entry and the file, posts a sticky event and closes the screen.
 */
package com.galrifen.universal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.adshandler.AHandler;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.helper.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class ImagePriview extends BaseActivity {
    /**
     * Intent extra key for the image path, written by start() and read back in onCreate.
     */
    private static final String KEY_IMAGE_PATH = "fileuri";
    /**
     * Formats as month abbreviation, day, year, two spaces, then 12-hour time with an AM/PM
     * marker. The instance is static and is used from onCreate.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private RelativeLayout del_option;
    private XuanImageView image;
    private ImageView delete, save;
    private TextView text_header;
    private String timedate;
    private ImageView share;

    private LinearLayout relative_ads_background;
    private Bitmap bitmap;
    private ImageView priviewImage;
    private AHandler aHandler;
    /**
     * Taken from the "boolean_videogallery" extra; when true, the whole del_option panel is
     * hidden.
     */
    boolean boolean_videogallery = false;
    /**
     * When true, save is shown and delete is hidden; start() always passes true.
     */
    private boolean image_bool;
    private String fileUriImage;
    private MediaPreferences mediaPreferences;
    private ImageView pri_back;
    /**
     * saveImage sets savedPath and file before writing, and scanSavedFile reads savedPath
     * afterwards.
     */
    private String savedPath;
    private File file;

    public ImagePriview() {
    }

    /**
     * Sets only the path and image_bool, so timedate and boolean_videogallery arrive unset: no
     * header date, and the delete panel is shown.
     */
    public static void start(Activity activity, String fileUri) {
        Intent intent = new Intent(activity, ImagePriview.class);
        intent.putExtra(KEY_IMAGE_PATH, fileUri);
        intent.putExtra("image_bool",true);
        activity.startActivity(intent);

    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_priview_new);

        mediaPreferences=new MediaPreferences(this);

        image = findViewById(R.id.image);

        del_option = findViewById(R.id.del_option);

        delete = findViewById(R.id.delete);

        save = findViewById(R.id.save);

        text_header = findViewById(R.id.text_header);
        share = findViewById(R.id.share);
        relative_ads_background = findViewById(R.id.relative_ads_background);

        new XuanImageView(this).setImageResource(R.id.image);

        // Passes 60000 ms as the delay for the double-tap scale runnable.
        image.setDoubleTapScaleRunnableDelay(60000);


        Intent intent = getIntent();
        if (intent != null) {
            fileUriImage = intent.getStringExtra(KEY_IMAGE_PATH);
            boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
            // Defaults to false when the extra is absent, which selects the delete button over
            // save.
            image_bool = intent.getBooleanExtra("image_bool", false);
            timedate = intent.getStringExtra("timedate");
        }

        if (image_bool) {
            save.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no path there is nothing to decode, so the tap does nothing.
                    if (fileUriImage != null) {

                        saveImage(fileUriImage);


                    }
                }
            });
        } else {
            save.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        }

        if (timedate != null) {
            // timedate is read as epoch milliseconds in a long. A value that is not a whole number
            // throws NumberFormatException.
            text_header.setText(DATEFORMAT.format(Long.parseLong(timedate)));
        }

        if (boolean_videogallery) {
            del_option.setVisibility(View.GONE);
        } else {
            del_option.setVisibility(View.VISIBLE);
        }

        // Kept in a field so onDestroy can release it.
        aHandler = AHandler.getInstance();
        relative_ads_background.addView(AppUtils.getBanner(this));

        pri_back = findViewById(R.id.pri_back);

        // The back, share and delete listeners are attached only inside this branch, so with no
        // path none of those buttons react.
        if (fileUriImage != null) {
            // Picasso decodes the file off the main thread and sets it on the view once loaded.
            Picasso.get().load(new File(fileUriImage)).into(image);
            if (fileUriImage != null) {
                Picasso.get().load(new File(fileUriImage)).into(image);
            }

            pri_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareImageFile(ImagePriview.this,fileUriImage);

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteImage(fileUriImage);
                }
            });
        }
    }

    /**
     * Shares a file on disk by turning it into a content URI through FileProvider. The authority
     * is the package name plus ".provider". getUriForFile throws IllegalArgumentException if no
     * provider with that authority is declared or if the file lies outside its configured paths.
     */
    public void shareImageFile(Activity activity, String path)
    {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,"Download this cool app from https://play.google.com/store/apps/details?id="+activity.getPackageName());
            intent.setType("image/*");
            File file = new File(path);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity.getApplicationContext(),
                    activity.getApplicationContext().getPackageName() + ".provider", file));
            activity.startActivity(Intent.createChooser(intent, "Share..."));

        System.out.println("ImagePreviewPrensenter.shareImage"+path+" "+Uri.parse(path));
    }

    public static void shareImage(Activity activity, Uri uri) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Deletes only after the user confirms; cancelling just closes the dialog.
     */
    private void deleteImage(final String image_path) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.delete_image));
        alertDialog
                .setMessage(getResources().getString(R.string.photo_delete_msg))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                File file = new File(image_path);
                                System.out.println("asdf my path is here " + file);
                                // The result is only printed. file.delete() below runs whether or
                                // not the media-store entry was removed.
                                boolean deleted = Utility.deleteFileFromMediaStore(getContentResolver(), new File(image_path));
                                System.out.println("asdf my path is here01 "+deleted);
                                file.delete();
                                // Posted as sticky so a subscriber that registers later still
                                // receives the latest event.
                                EventBus.getDefault().postSticky(new SimpleEvent(15555l));
                                // The toast is created after finish() and still shows, since
                                // finish only schedules the activity's teardown.
                                finish();
                                Toast.makeText(ImagePriview.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                            }
                        });

        AlertDialog alert = alertDialog.create();
        alert.show();

        // AlertDialog buttons exist only after show(), so the colours are set here rather than on
        // the builder.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    private void saveImage(String imagePath) {
        // The name is the current epoch milliseconds plus ".jpg", so two saves within the same
        // millisecond get the same name.
        String stringTitle = System.currentTimeMillis() + ".jpg";

        // Both branches target the same file; the else branch first creates the root folder.
        // mkdirs then creates the "DemoApps Media Recover" subfolder.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/DemoApps_Whats Web/");
        if (mediaStorageDir.exists()){
            file = new File(mediaStorageDir, "DemoApps Media Recover/" + stringTitle);
            this.savedPath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
        }
        else
        {
            mediaStorageDir.mkdir();
            file = new File(mediaStorageDir, "DemoApps Media Recover/" + stringTitle);
            this.savedPath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
        }


        try {
            // decodeFile returns null instead of throwing when the file cannot be decoded, so that
            // case does not reach the catch.
            bitmap =BitmapFactory.decodeFile(imagePath);
        }
        catch (Exception e) {
            // The catch reads the path as a resource id. With inJustDecodeBounds set,
            // decodeResource fills only the size and type fields and returns null. A non-numeric
            // path makes parseInt throw out of this block.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(this.getResources(), Integer.parseInt(imagePath), o);
            int outHeight = o.outHeight;
            int outWidth = o.outWidth;

            String outType = o.outMimeType;

        }

        // When the read permission is missing, the request is started but nothing is written, and
        // the media scan, the toast and the preference flags below are skipped.
        boolean saved = false;
        // Only the read permission is checked, even though the request below asks for several.
        if (ActivityCompat.checkSelfPermission(ImagePriview.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {

                    // Request code 12345. The class does not override onRequestPermissionsResult,
                    // so after a grant the save runs only when save is tapped again.
                    ActivityCompat.requestPermissions(ImagePriview.this,
                            new String[]{ Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                            12345);

        }
            else {


                    // Declared outside the try so the finally block can close it whatever happens
                    // while writing.
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // A null bitmap throws NullPointerException here, which the catch below
                        // swallows.
                        saved = this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // PNG is a lossless format, the compression factor (100) is ignored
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

        // A null bitmap (the file could not be decoded) or a failed write leaves saved false.
        if (saved) {
            // The scan runs once the file is written and closed.
            scanSavedFile();
            // Two separate preference flags are set, both to true, after each successful save.
            mediaPreferences.setDummyDownload(true);
            Toast.makeText(this, "Media saved on gallery", Toast.LENGTH_SHORT).show();
            mediaPreferences.setdownloadedboolean(true);
        }

    }
    /**
     * Hands the saved path to the media scanner so the file appears in media listings. The
     * callback only logs the path and the resulting content URI.
     */
    private void scanSavedFile() {

        String[] allPath = {this.savedPath};

        MediaScannerConnection.scanFile(this, allPath, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler before the base class tears the activity down.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

}
