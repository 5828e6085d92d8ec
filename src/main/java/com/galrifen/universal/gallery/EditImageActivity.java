/*
 * Shows one saved image from a file path passed in the launching intent and lets the user rotate
 * it in 90-degree steps, share it or delete it, with an optional timestamp shown beneath it.
 * onCreate reads the extras, loads the file with Picasso and wires the buttons in clickListener,
 * and each button plays one shared animation and does its work when that animation ends. A rotated
 * image is captured from the on-screen layout by saveImage and written as PNG into a folder on
 * external storage. Its path is kept in AppPreference so the Back handler and newprompt can delete
 * it later. The Back key uses the saverotatebool and shareboolean flags to decide whether to save
 * a rotated copy and ask the user to keep it.
 */
package com.galrifen.universal.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.Utility;
import com.galrifen.universal.transparent.AdsPromptCallBack;
import com.galrifen.universal.transparent.ShowPromptAds;
import com.galrifen.universal.whatsappstatus.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class EditImageActivity extends BaseActivity {

  Animation animation;
  ImageView rotate_Btn;
  ImageView back_arrow;
  ImageView share_Btn;
  ImageView delete_Btn;
  /**
   * Set on the first rotate tap and cleared only by the Back handler; it decides whether sharing
   * uses a fresh capture and whether Back saves one.
   */
  boolean saverotatebool = false;
  private String data, datevalue;
  private String data2, savedPath;
  /**
   * Holds a capture whose write is waiting on the permission result; onRequestPermissionsResult
   * writes it and then sets it back to null.
   */
  private Bitmap bitmap;
  private XuanImageView editImage;
  private RelativeLayout relativeeditimage;
  private FirebaseAnalytics mFirebaseAnalytics;
  private LinearLayout adsbanner;
  /**
   * Target file of the latest saveImage call, reused by onRequestPermissionsResult for a deferred
   * write.
   */
  private File file;
  private boolean boolean_auto_bg, boolean_auto;
  private TextView date_value;
  /**
   * True after Share and false again after Rotate, so Back can tell whether a rotated copy was
   * already shared.
   */
  private boolean shareboolean = false;
  AppPreference preference;

  /**
   * Pattern gives the abbreviated month, day, year, two spaces, then 12-hour time with an AM/PM
   * marker; it is used only from onCreate.
   */
  private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");

  File path;

  /**
   * item_position is stored under "edit_image" and read back in onCreate as the image file path,
   * and date is the epoch-millisecond text that onCreate formats.
   */
  public static Intent getNewIntent(Context context, boolean boolean_auto,
      String item_position, String date) {
    Intent intent = new Intent(context, EditImageActivity.class);
    intent.putExtra("edit_image", item_position);
    intent.putExtra("boolean_auto_bg", boolean_auto);
    intent.putExtra("date_value", date);
    return intent;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent would still return the old intent after recreate, and onCreate
    // would reload the previous image.
    setIntent(intent);
    recreate();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.editimageactivity);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    editImage = findViewById(R.id.edit_image);
    back_arrow = findViewById(R.id.back_arrow);
    relativeeditimage = findViewById(R.id.relativeeditimage);
    adsbanner = findViewById(R.id.adsbanner);
    date_value = findViewById(R.id.date_value);
    adsbanner.addView(AppUtils.getBanner(EditImageActivity.this));

    boolean_auto_bg = false;

    preference = new AppPreference(this);

    // Both flags are cleared on every creation so values from an earlier screen do not carry over.
    preference.setDelete(false);
    preference.setDeleteaftershare(false);

    Intent intent = getIntent();
    boolean_auto = intent.getBooleanExtra("boolean_auto_bg", false);
    datevalue = intent.getStringExtra("date_value");

    System.out.println("imageedit boolean auto " + boolean_auto);

    Bundle bundle = intent.getExtras();

    // getExtras is null when the intent has no extras; data then stays null and no image is
    // loaded.
    if (bundle != null) {
      data = bundle.getString("edit_image");

      boolean_auto_bg = intent.getExtras().getBoolean("boolean_auto_bg");
      System.out.println("my loggg herere 1234512345 " + boolean_auto_bg);

      preference.setlaunchwith_autodownload(boolean_auto_bg);

      Picasso.get()
          .load(Uri.parse("file://" + data))
          .into(editImage);
    }

    // A null or empty value leaves the date view with its layout text, while non-numeric text
    // makes parseDouble throw NumberFormatException.
    if (datevalue != null && !datevalue.equals("")) {
      double timeStamp = Double.parseDouble(datevalue);
      // The double is boxed, and Format treats a Number as milliseconds through longValue, so
      // "1500.9" is read as 1500 ms.
      date_value.setText(DATEFORMAT.format(timeStamp));
    }

    clickListener();

  }

  private void clickListener() {
    // One Animation instance serves every button, and each click replaces its listener, so only
    // the most recently pressed button's end callback runs.
    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.edit_page_button_anim);

    rotate_Btn = findViewById(R.id.rotate_button);
    rotate_Btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media_rotate", v.getId(),
            "saved_media_rotate");
        saverotatebool = true;
        shareboolean = false;
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Rotation only turns the view and keeps growing past 360, so four taps give 360,
            // which looks like 0; the file on disk is unchanged until saveImage captures the
            // layout.
            editImage.setRotation(editImage.getRotation() + 90);
            preference.setDeleteaftershare(true);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
      }
    });
    share_Btn = findViewById(R.id.share_button);
    share_Btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media_share", v.getId(),
            "saved_media_share");
        shareboolean = true;
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {

          }

          @Override public void onAnimationEnd(Animation animation) {
            String shareImagePath = null;
            // After any rotation a new capture is saved and shared, otherwise the source file
            // itself is shared; getUriForFile throws IllegalArgumentException when the file is
            // outside the paths the provider declares.
            if (saverotatebool) {
              shareImagePath = saveImage();
              preference.setDeleteaftershare(true);
              // Stored so the Back handler can find and remove this shared copy before it saves
              // another.
              preference.setSharepathname(shareImagePath);
              File f = new File(shareImagePath);
              Uri imageFileUri = FileProvider.getUriForFile(
                  getApplicationContext(),
                  getApplicationContext().getPackageName() + ".provider",
                  f);
              shareImageGallery(EditImageActivity.this, imageFileUri);

            } else {
              File f = new File(data);
              Uri imageFileUri = FileProvider.getUriForFile(
                  getApplicationContext(),
                  getApplicationContext().getPackageName() + ".provider", f);
              shareImageGallery(EditImageActivity.this, imageFileUri);
            }
          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });
      }
    });
    delete_Btn = findViewById(R.id.delete_button);
    delete_Btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media_delete", v.getId(),
            "saved_media_delete");
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // The ad prompt doubles as the delete confirmation, and only CLICK_DELETE removes the
            // file while CLICK_CANCEL leaves everything as it is.
            ShowPromptAds showPromptAds =
                new ShowPromptAds(EditImageActivity.this, "from_delete", new AdsPromptCallBack() {
                  @Override public void onAdsPromptClick(int clickCode) {

                    if (clickCode == AppUtils.CLICK_CANCEL) {

                    } else if (clickCode == AppUtils.CLICK_DELETE) {
                      deleteImage();
                    }
                  }
                });
            showPromptAds.show();
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
      }
    });
    back_arrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Finishing here skips the rotate-and-save handling in onKeyDown.
        finish();
      }
    });
  }

  /**
   * The delete flag is set in preferences before the file is removed, and the screen closes
   * afterwards.
   */
  private void deleteImage() {
    path = new File(data);
    preference.setDelete(true);
    path.delete();

    // A sticky post keeps this event in EventBus so a subscriber that registers after this screen
    // closes still receives it.
    EventBus.getDefault().postSticky(new SimpleEvent(123123));
    Toast.makeText(EditImageActivity.this, getResources().getString(R.string.image_delete),
        Toast.LENGTH_SHORT).show();
    finish();
  }

  /**
   * Takes the bitmap from the image view's drawable, which must be a BitmapDrawable for the cast
   * to succeed; view rotation is not part of that bitmap, so the wallpaper keeps the original
   * orientation.
   */
  private void setWallpaper() {
    AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity.this);
    builder.setTitle(getResources().getString(R.string.set_wallpaper));
    builder.setMessage(getResources().getString(R.string.edit_wallpaper_msg))
        .setPositiveButton(getResources().getString(R.string.yes),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                Bitmap bitmap = ((BitmapDrawable) editImage.getDrawable()).getBitmap();
                WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
                try {
                  wpm.clear();
                  wpm.setBitmap(bitmap);
                  Toast.makeText(EditImageActivity.this,
                      getResources().getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                }
              }
            })
        .setNegativeButton(getResources().getString(R.string.no),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            });
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * setPackage limits the send to one target app, and the read-grant flag lets that app open the
   * content URI.
   */
  private void shareOnWhatsApp(Uri imageUri) {
    Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
    shareintent.setPackage("com.whatsapp");
    shareintent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
    shareintent.setType("image/*");
    shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    EditImageActivity.this.startActivity(Intent.createChooser(shareintent, "Share image File"));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 12345 is the request code used both by saveImage and by the retry dialog below.
    if (requestCode == 12345) {
      // Results follow the order of the requested permissions, so index 0 is CAMERA for the
      // request made in saveImage and READ_EXTERNAL_STORAGE for the retry below.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // A rotated copy that waited for this grant is written now, under the path saveImage
        // already returned.
        if (bitmap != null) {
          try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            scanSavedFile();
          } catch (IOException e) {
            e.printStackTrace();
          }
          // Cleared so a later grant does not write the same capture again.
          bitmap = null;
        }
      } else {
        // On denial the user is asked again: Yes repeats the request and No closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity.this);
        builder.setTitle(getResources().getString(R.string.permission_title));
        builder.setMessage(getResources().getString(R.string.wait_for_permission))
            .setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {

                    ActivityCompat.requestPermissions(EditImageActivity.this, new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 12345);
                  }
                })
            .setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    EditImageActivity.this.finish();
                  }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
      }
    }
  }

  /**
   * The new name is the current time in milliseconds followed by the matching suffix of data, so a
   * source ending in "fb.jpg" yields "<millis>fb.jpg"; "insta_dp.jpg" does not end with
   * "insta.jpg", so the order of the checks does not mask it.
   */
  private String saveImage() {
    //create a file to write bitmap data
    String name = null;
    if (data.endsWith("insta.jpg")) {
      name = System.currentTimeMillis() + "insta.jpg";
    } else if (data.endsWith("fb.jpg")) {
      name = System.currentTimeMillis() + "fb.jpg";
    } else if (data.endsWith("tum.jpg")) {
      name = System.currentTimeMillis() + "tum.jpg";
    } else if (data.endsWith("like.jpg")) {
      name = System.currentTimeMillis() + "like.jpg";
    } else if (data.endsWith("pin.jpg")) {
      name = System.currentTimeMillis() + "pin.jpg";
    } else if (data.endsWith("insta_dp.jpg")){
      name = System.currentTimeMillis() + "insta_dp.jpg";
    }
    System.out.println("my checked path name " + data);
    File myDir = new File(Environment.getExternalStorageDirectory(), "/MicroApps Video Downloader");
    System.out.println("edit save file path 1 " + myDir);

    // mkdir creates only the last folder level, so the folder is made under the existing external
    // storage root when it is missing.
    if (myDir.exists()) {
      file = new File(myDir, name);
      savedPath = file.getAbsolutePath();
        System.out.println("edit save file path 2 " + savedPath);
      file.getParentFile().mkdirs();
    } else {
      myDir.mkdir();
      file = new File(myDir, name);
      savedPath = file.getAbsolutePath();
        System.out.println("edit save file path 3 " + savedPath);
    }

    // The capture is taken from the layout's drawing cache, so the saved image has the layout's
    // on-screen size and the view's rotation rather than the source pixels.
    relativeeditimage.buildDrawingCache();
    Bitmap viewImage = Bitmap.createBitmap(relativeeditimage.getDrawingCache());

      System.out.println("edit save file path 4 " + viewImage);

    // When the read permission is missing, the request is started and the capture is kept in
    // bitmap; onRequestPermissionsResult writes it to the returned path once it is granted.
    if (ActivityCompat.checkSelfPermission(EditImageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      bitmap = viewImage;
      ActivityCompat.requestPermissions(EditImageActivity.this, new String[] {
          Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE
      }, 12345);
    } else {

      // The stream is closed in finally so it is released even when compress or the open fails.
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(file);
        viewImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (fos != null) {
            fos.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // The media scan is requested once the bitmap is written.
      scanSavedFile();
    }
    // The path is returned even when the write is still waiting for the permission result.
    return savedPath;
  }

  /**
   * Reads savedPath when it runs, so it must be called after saveImage has set that field; the
   * completion callback only logs the path and URI.
   */
  private void scanSavedFile() {
    MediaScannerConnection.scanFile(EditImageActivity.this, new String[] {
        savedPath
    }, null, new MediaScannerConnection.OnScanCompletedListener() {
      public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        System.out.println("here is refresh path " + path);
        Log.i("ExternalStorage", "-> uri=" + uri);
        System.out.println("here is refreshing uri " + uri);
      }
    });
  }

  public void shareImageGallery(Activity context, Uri uri) {
    Intent intent= new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + context.getPackageName());
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    context.startActivity(Intent.createChooser(intent, "Share Image"));
  }

  /**
   * The positive button, labeled "cancel", removes the saved rotated copy, and the negative
   * button, labeled "yes", keeps it and posts the event; the dialog cannot be cancelled, so one of
   * them must be chosen, and both close the screen.
   */
  private void newprompt(){
    preference.setDeleteaftershare(false);
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle("Save Rotated Image")
        .setMessage("Do you want to save rotated image")
        .setPositiveButton("cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {

            File expath = new File(preference.getSharepathname());
            System.out.println("on destroy called edit image 2");
            // The file is deleted from disk only when the MediaStore deletion reports success, and
            // only then is the delete flag set.
            boolean deleted = Utility.deleteFileFromMediaStore(getContentResolver(),
                    new File(preference.getSharepathname()));
            System.out.println("on destroy called edit image 3 " + deleted);
            if (deleted) {
              System.out.println("on destroy called edit image 4");
              preference.setDelete(true);
              expath.delete();
              System.out.println("on destroy called edit image 5 " + expath.isDirectory());
            }

            dialog.dismiss();
            finish();
          }
        }).setNegativeButton("yes", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            EventBus.getDefault().postSticky(new SimpleEvent(123123));

            dialog.dismiss();
            finish();

          }
        })
        .setIcon(R.drawable.app_icon).setCancelable(false);
        builder.setCancelable(false);
        builder.show();}


  /**
   * Handles Back in three cases: rotated and shared replaces the shared copy with a new capture
   * and prompts, rotated only saves a capture and prompts, and otherwise the screen closes.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Keys other than Back go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if(saverotatebool&&shareboolean){

        System.out.println("rotate images");

        // The copy saved for the earlier share is removed first, so only the new capture below
        // remains.
        File expath = new File(preference.getSharepathname());
        System.out.println("on destroy called edit image 2");
        boolean deleted = Utility.deleteFileFromMediaStore(getContentResolver(),
                new File(preference.getSharepathname()));
        System.out.println("on destroy called edit image 3 " + deleted);
        if (deleted) {
          System.out.println("on destroy called edit image 4");
          preference.setDelete(true);
          expath.delete();
          System.out.println("on destroy called edit image 5 " + expath.isDirectory());
        }
        savedPath = saveImage();
        preference.setSharepathname(savedPath);

        System.out.println("rotate images " +preference.getSharepathname());
        newprompt();


      }else
      if (saverotatebool && !shareboolean) {

        savedPath = saveImage();
        preference.setSharepathname(savedPath);
        System.out.println("rotate images " +preference.getSharepathname());
          newprompt();

      } else{
        finish();}
      // Flags are reset so another Back press while the prompt is open does not save again.
      saverotatebool =false;
      shareboolean = false;
    } else {
      return super.onKeyDown(keyCode, event);
    }

    // super is not called for Back, so default Back handling is skipped, and closing is left to
    // finish() and newprompt.
    return false;

  }

}
