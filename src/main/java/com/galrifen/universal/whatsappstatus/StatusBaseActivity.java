/*
 * An abstract base activity for the status screens. onCreate sets the layout from getLayoutID,
 * fetches the AHandler singleton and then calls the subclass's initialize, so the ad helpers can
 * be used from initialize on. The ads_ methods forward to that handler. The rest offers toolbar
 * setup, status-bar translucency and colour, a confirm dialog and permission checks. onDestroy
 * releases the handler.
 */
package com.galrifen.universal.whatsappstatus;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;

import com.micro.vidownloader.R;

public abstract class StatusBaseActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate; every ads_ method dereferences it directly, so they must not be called
     * before onCreate.
     */
    private AHandler aHandler;

    public AHandler engineHandler()
    {
        // Falls back to the singleton while the field is still unset, so this one accessor works
        // even before onCreate.
        return aHandler==null?AHandler.getInstance():aHandler;
    }

    public void ads_callOnAppLaunch()
    {
        aHandler.v2CallonAppLaunch(StatusBaseActivity.this);
    }

    public void ads_callOnAppExit()
    {
        aHandler.v2ManageAppExit(StatusBaseActivity.this);
    }
    public void ads_showFullAds()
    {
        aHandler.showFullAds(this,false);
    }
    public void ads_showFullAds(boolean removePromptAdded)
    {
        aHandler.showFullAds(this,removePromptAdded);
    }

    public void ads_showRemoveAdsPrompt()
    {
        aHandler.showRemoveAdsPrompt(StatusBaseActivity.this);
    }
    public void ads_bannerHeader(ViewGroup adsHolder)
    {
        // Old children are cleared so only the new banner shows. The holder must be non-null,
        // because addView runs regardless.
        if(adsHolder!=null && adsHolder.getChildCount()>0)
        {
            adsHolder.removeAllViews();
        }

        adsHolder.addView(aHandler.getBannerHeader(StatusBaseActivity.this));
    }
    public void ads_banner_rect(ViewGroup adsHolder)
    {
        if(adsHolder!=null && adsHolder.getChildCount()>0)
        {
            adsHolder.removeAllViews();
        }
        adsHolder.addView(aHandler.getBannerRectangle(StatusBaseActivity.this));
    }



    public void showExitAppDialog()
    {
        aHandler.showExitPrompt(this);
    }



    private Toolbar toolbar;
    public void setUpToolBar()
    {
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
    public void setUpToolBar(String titile)
    {
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title colour comes from the ads library's white resource, unlike the overload below,
        // which uses the platform white.
        toolbar.setTitleTextColor(getResources().getColor(app.pnd.adshandler.R.color.white));
        getSupportActionBar().setTitle(titile);
    }


    public void setUpToolBar(String titile,boolean homeEnabaled)
    {
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setSupportActionBar(toolbar);

        // The title is set after setSupportActionBar, because getSupportActionBar returns null
        // before a toolbar is installed.
        getSupportActionBar().setTitle(titile);


        // With home enabled, the up arrow appears; in both branches a navigation click finishes
        // the activity.
        if(homeEnabaled)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> finish());
        }

        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setActionbarVisible(boolean visible)
    {
        ActionBar actionBar = getSupportActionBar();

        // Does nothing if no action bar is installed. Showing the bar makes the status bar opaque,
        // and hiding it makes the bar translucent.
        if ( actionBar == null) {
            return;
        }

        if (visible) {
            actionBar.show();
            setSystemBarTranslucency(false);
        }
        else {
            actionBar.hide();
            setSystemBarTranslucency(true);
        }
    }

    public void setThemeColorStatusBar()
    {
        // setStatusBarColor exists from API 21. The translucent flag is cleared first because it
        // would override the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setSystemBarTranslucency(boolean translucent) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat, so earlier versions return without changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if(translucent)
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }else
        {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears the translucent bit in the window attributes and also clears
            // FLAG_LAYOUT_NO_LIMITS, so content no longer draws under the bars.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public interface DialogActionListner
    {
        void onPositiveButton();
        void onCancel();
    }

    /**
     * Subclasses supply the layout used by onCreate and the setup run right after it.
     */
    public abstract int getLayoutID();
    public abstract void initialize();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        aHandler = AHandler.getInstance();



        // Runs last, so the content view and aHandler are ready when subclass setup code runs.
        initialize();
    }

    public void showToast(String message )
    {
        Toast.makeText(this, "" +message, Toast.LENGTH_SHORT).show();
    }

    public void showADialog(String message, String positive, String negative, final DialogActionListner listner)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenating with "" means a null message is shown as the text "null".
        builder.setMessage("" +message);
        builder.setCancelable(true);
        builder.setPositiveButton(positive, (dialogInterface, which) -> {

            if(dialogInterface!=null)
                dialogInterface.dismiss();
            if(listner!=null)
                listner.onPositiveButton();

        });
        builder.setNegativeButton(negative, (dialogInterface, which) -> {

            if(dialogInterface!=null)
                dialogInterface.dismiss();
            if(listner!=null)
                listner.onCancel();

        });

        // Back or cancel also calls onCancel, so the listener sees onCancel from either the
        // negative button or a dismissal. Touches outside do not cancel, because of the setting
        // below.
        builder.setOnCancelListener(dialogInterface -> {
            if(listner!=null)
                listner.onCancel();

        });

        AlertDialog alertDialogInner=builder.create();


        try {
            alertDialogInner.setCanceledOnTouchOutside(false);

            // Skips showing while the activity is finishing; exceptions from showing are only
            // printed.
            if(!isFinishing())
                alertDialogInner.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    protected void enterImmersiveMode() {
        // requestWindowFeature must come before setContentView, which the base onCreate calls, so
        // a subclass must call this before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    //region permissions
    public boolean isStoragePermissionGranted()
    {
        // Runtime permission checks apply from API 23; earlier versions grant at install, so they
        // return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }


    public boolean isReadContactPermissionGranted()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only forwards to the superclass; this class does not handle permission results itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //endregion

    public void askNotificationPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Opens the notification-listener settings screen with request code 100, so any result
            // arrives in onActivityResult under that code.
            startActivityForResult( new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),100);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the ad handler before the superclass tears down the activity.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }
}
