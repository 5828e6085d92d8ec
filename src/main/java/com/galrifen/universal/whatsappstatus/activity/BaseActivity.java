/*
 * A shared base for the app's activities with helpers for ads, the toolbar and storage
 * permissions. onCreate caches the AHandler instance that the ad helpers use, so these helpers are
 * usable only after super.onCreate has run. The permission helpers form a loop: a check, a request
 * under code 199, and a dialog that asks again after a denial. A static helper logs a button click
 * to Firebase Analytics as a single integer parameter.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.adshandler.AHandler;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends AppCompatActivity {
    private AHandler aHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aHandler = AHandler.getInstance();
    }


    /**
     * runFullAds is passed through unchanged; the no-argument overload passes true.
     */
    public void showFullAds(boolean runFullAds) {
        aHandler.showFullAds(this, runFullAds);
    }

    public void showFullAds() {
        aHandler.showFullAds(this, true);
    }

    public void nativeMedium(ViewGroup containerLayout) {
        // Existing children are removed first, so repeated calls leave exactly one native ad view
        // in the container.
        if (containerLayout != null && containerLayout.getChildCount() > 0)
            containerLayout.removeAllViews();
        containerLayout.addView(AHandler.getInstance().getNativeLarge(this));
    }

    protected void enterImmersiveMode() {
        // requestWindowFeature must run before the content view is set, or Android throws, so
        // subclasses call this ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The toolbar id must exist in the current layout; after setSupportActionBar,
     * getSupportActionBar returns that toolbar's action bar, which the title is set on.
     */
    public void setUpToolBar(int id_toolbar, String tittle) {
        Toolbar toolbar = findViewById(id_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(tittle);
    }

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks only the write permission; the read permission requested alongside it is not
            // checked here.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public void requestPermission() {
        // The result arrives in onRequestPermissionsResult with request code 199, so subclasses
        // match on that value.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 199);
    }

    public void showPermissionDenialDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton("Grant Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        requestPermission();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Logs the event under name, with id stored under the key itemId; the caller supplies the
     * FirebaseAnalytics instance.
     */
    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics, String itemId, int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt(itemId, id);
        firebaseAnalytics.logEvent(name, bundle);
    }

}
