/*
 * Hub screen that asks for storage write access and the draw-over-other-apps grant on entry. It
 * may forward straight to one downloader screen, chosen from integer extras in the launching
 * intent, and then wires each button to open a downloader, the gallery or the settings screen. The
 * overlay grant works as a loop: the dialog sends the user to system settings with a request code,
 * and onActivityResult shows the dialog again while the grant is still missing. Storage access is
 * requested through the support-library permission API with request code 100.
 */
package com.galrifen.universal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.GalleryViewPager;
import com.galrifen.universal.helper.PermissionUtils;
import com.galrifen.universal.instagram.InstagramDownloader;
import com.galrifen.universal.mediadownloader.FaceBookDownloader;
import com.galrifen.universal.mediadownloader.LikeDownloader;
import com.galrifen.universal.mediadownloader.PinterestDownloader;
import com.galrifen.universal.setting.Setting;
import com.galrifen.universal.tumblr.TumblrDownloader;
import com.galrifen.universal.youtube.YoutubeDownloader;

public class MainActivityV2 extends AppCompatActivity {

    /**
     * Request code that links the overlay settings screen started from the dialog to the check in
     * onActivityResult; both places read this field, so they stay in step if it changes.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Runs before the buttons are wired, so the system permission prompt can appear over this
        // screen on first entry; the returned boolean is not read here.
        getPermission();
        // Settings.canDrawOverlays exists only from API 23 onward, so older devices skip the
        // overlay check and dialog entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showAlertDialog();
            }
        }
        // A recreated hub has already forwarded once, so it reads no extras again.
        Intent intent = savedInstanceState == null ? getIntent() : new Intent();
        // Each extra defaults to 0 when absent, so a plain launch matches none of the branches
        // below and just shows the hub.
        int insta = intent.getIntExtra("insta", 0);
        int fb = intent.getIntExtra("facebook", 0);
        int like = intent.getIntExtra("like", 0);
        int pinterest = intent.getIntExtra("pinterest", 0);
        int tumbler = intent.getIntExtra("tumblr", 0);

        // Only the first matching branch runs, in this order, and each key must carry its own
        // fixed value; for example, like set to 3 starts LikeDownloader, while like set to 1
        // starts nothing.
        if (insta == 1) {
            startActivity(new Intent(this, InstagramDownloader.class));
        } else if (fb == 2) {
            startActivity(new Intent(this, FaceBookDownloader.class));
        } else if (like == 3) {
            startActivity(new Intent(this, LikeDownloader.class));
        } else if (pinterest == 4) {
            startActivity(new Intent(this, PinterestDownloader.class));
        } else if (tumbler == 5) {
            startActivity(new Intent(this, TumblrDownloader.class));
        }
        // The hub is not finished after forwarding, so pressing back from the forwarded screen
        // returns here with these buttons active.
        Button bInstagram = findViewById(R.id.instagram);
        bInstagram.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, InstagramDownloader.class)));
        Button bYouTube = findViewById(R.id.youtube);
        bYouTube.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, YoutubeDownloader.class)));
        Button bTumblr = findViewById(R.id.tumblr);
        bTumblr.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, TumblrDownloader.class)));
        Button bPinterest = findViewById(R.id.pinterest);
        bPinterest.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, PinterestDownloader.class)));
        Button bLike = findViewById(R.id.like);
        bLike.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, LikeDownloader.class)));
        Button bFacebook = findViewById(R.id.facebook);
        bFacebook.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, FaceBookDownloader.class)));
        Button bGallery = findViewById(R.id.gallery);
        bGallery.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, GalleryViewPager.class)));
        Button bSetting = findViewById(R.id.setting);
        bSetting.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, Setting.class)));
    }

    public boolean getPermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked; any state other than PERMISSION_GRANTED counts
        // as missing.
        boolean write = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!write) {
            // Returns false right after asking, because the user's answer arrives later and
            // asynchronously, not within this call.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return false;
        }

        return true;
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches do not close it; the user
     * has to choose Settings or Cancel.
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.overlay_permission))
                .setCancelable(false)
                .setMessage(getString(R.string.overlay_permission_msg))
                .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The package: URI opens the overlay page for this app directly, rather
                        // than the list of all apps.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent,
                                ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                        // Half a second after the settings screen is launched,
                        // PermissionUtils.showPermission is given this activity and the same
                        // overlay message text.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PermissionUtils.showPermission(MainActivityV2.this, getResources().getString(R.string.overlay_permission_msg));
                            }
                        }, 500);


                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    // Cancel only dismisses the dialog; the overlay check runs again the next time
                    // onCreate runs.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Limited to API 23 because canDrawOverlays requires it; the matching request code only comes
     * from showAlertDialog, which is reached only on API 23 and above.
     */
    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // The settings screen reports a cancelled result whether or not the grant was given,
            // so the grant is rechecked on every return. If it is still missing the dialog is
            // shown again; otherwise only a log line is printed.
            if (!Settings.canDrawOverlays(this)) {
                //Permission is still not granted
                System.out.println("i m in show setting overlay permission");
                showAlertDialog();
            } else {

                System.out.println("i m in show setting overlay permission done");
            }
        }
    }
}
