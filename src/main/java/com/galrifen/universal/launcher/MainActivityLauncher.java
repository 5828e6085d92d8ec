/*
 * Hosts the app's main screen: a three-page ViewPager kept in step with a bottom navigation bar, a
 * side drawer, a banner ad and an in-app update check. onCreate reads launch intent extras to pick
 * the starting page, and may open a follow-up screen (settings, image or video editor, mode
 * screen) or lay a ProgressFragment over the content. Swipes, bottom-bar taps and drawer items
 * post sticky SimpleEvents on EventBus, log Firebase Analytics events or call ad helpers. onEvent
 * is registered only between onStart and onStop, and reacts to some sticky SimpleEvents by
 * switching page, opening the drawer or arming a flag in mediaData that onKeyDown uses up. Only
 * one of the four services MyFirst to MyFourth is left running, chosen by the saved radio
 * position; this runs from onCreate and again once storage permission is granted.
 */
package com.galrifen.universal.launcher;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.PrintLog;
import app.adshandler.AHandler;
import app.adshandler.PromptHander;
import app.inapp.InAppUpdateManager;
import app.listener.InAppUpdateListener;
import app.server.v2.DataHubConstant;
import app.serviceprovider.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.BaseActivity;
import com.galrifen.universal.engine.TransLaunchFullAdsActivity;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.helper.PermissionUtils;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.instagram.MessageEvent;
import com.galrifen.universal.mode.ModeActivity;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the drawer's item listener through onNavigationItemSelected. Its InAppUpdateListener
 * callback onUpdateNotAvailable is also called directly by onActivityResult when the request-530
 * flow does not return RESULT_OK.
 */
public class MainActivityLauncher extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, InAppUpdateListener {
    boolean isCalledSettings=false;
    /**
     * Persisted settings. They decide which of the four services to run and store the radio
     * position that each starService method writes. onDestroy also copies the current status count
     * into the previous one here.
     */
    private MediaPreferences mediaPreferences;
    private DrawerLayout drawer;
    private Fragment fragment = null;
    private BottomNavigationView bottomNavigationView;
    private ViewpagerAdapter viewPagerAdapter;
    private ViewPager pager;
    /**
     * The bottom-bar item checked by the last onPageSelected call. It stays null until the first
     * page change, and in that case item 0 is unchecked instead.
     */
    private MenuItem prevMenuItem;
    private LinearLayout adsbanner;
    private String mapperValue,how_to_download_mapper,insta_dp_mapper,status_from_mapper;
    private AppPreference preference;
    /**
     * Flags read from launch intent extras in onCreate. Each is false when its extra is absent,
     * and together they decide the start page and any follow-up screen.
     */
    private boolean fromTransSetting,splashBoolean,from_mapper_gallery,from_mapper_progress,from_mapper_setting,boolean_auto_bg,boolean_from_chathead,onEditImage,onEditVideo,onViewGallary;
    private String onCreateDate,onFileUri,jpgPathDate;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the key_long_click flag shared by onEvent and onKeyDown. onEvent sets it to 199371,
     * and onKeyDown uses it up by resetting it to 111.
     */
    private MediaData mediaData;
    private boolean fromFlowTransSetting;
    private boolean fromAutoDownloadNotification;
    /**
     * Request code used both by getPermission and by the re-request in the denial dialog.
     * onRequestPermissionsResult acts only on this code, so both requests land in the same
     * handler.
     */
    private static final int MY_PERMISSIONS_REQUEST = 100;
    private TextView nav_version;
    private InAppUpdateManager inAppUpdateManager;
    /**
     * Request code for the overlay-permission settings screen opened from showAlertDialog.
     * onActivityResult handles it only together with RESULT_OK.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    /**
     * Runs when the update check finds nothing to install. onActivityResult also calls it when the
     * request-530 flow returns anything other than RESULT_OK, so the launch ad call is made in
     * both cases.
     */
    @Override
    public void onUpdateNotAvailable() {
        //No In App Update(s) Available
        AHandler.getInstance().v2CallonAppLaunch(this);

    }

    /**
     * Left empty, so the launch ad call in onUpdateNotAvailable is not made when an update is
     * available.
     */
    @Override
    public void onUpdateAvailable() {
        //In App Update Available
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before the first onResume, because onResume calls
        // checkNewAppVersionState on this same field.
        inAppUpdateManager = new InAppUpdateManager(this);
        inAppUpdateManager.checkForAppUpdate(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The "pager" extra defaults to 1, and only the value 0 has an effect. It is applied near
        // the end of onCreate, after every other page choice, so a 0 here wins over the
        // extras-based start page.
        int startPage = getIntent().getIntExtra("pager", 1);
        // The storage request is made before the layout is set. Its answer comes back later in
        // onRequestPermissionsResult, which uses the pager and adapter assigned further down in
        // this method.
        getPermission();
        setContentView(R.layout.mainactivitylauncher_layout);
        displayView();
        preference= new AppPreference(this);
        adsbanner=findViewById(R.id.adsbanner);
        mediaPreferences = new MediaPreferences(this);
        mediaData=new MediaData();
        // The banner view returned by AppUtils goes into the adsbanner container, so the container
        // has to be looked up first, as it is on the line above.
        adsbanner.addView(AppUtils.getBanner(this));
        Intent intent = getIntent();
        fromAutoDownloadNotification = getIntent().getBooleanExtra("Notification_Seting", false);
        fromTransSetting=intent.getBooleanExtra("trans setting key",false);
        fromFlowTransSetting=intent.getBooleanExtra("trans flow setting key",false);
        onEditImage = getIntent().getBooleanExtra("view image from download complete prompt", false);
        onEditVideo= getIntent().getBooleanExtra("view video from download complete prompt", false);
        onViewGallary= getIntent().getBooleanExtra("video gallary", false);
        // These three strings are null when absent. They are only passed on to VideoActivity or
        // EditImageActivity further down.
        onCreateDate= getIntent().getStringExtra("date creation");
        onFileUri= getIntent().getStringExtra("file uri");
        jpgPathDate= getIntent().getStringExtra("jpgpath_date");
        drawer = findViewById(R.id.drawer_layout);

        splashBoolean = intent.getBooleanExtra("splashBoolean", false);
        Log.d("SplashActivityV3", "Flow..222..."+fromTransSetting+"  "+fromFlowTransSetting);
        boolean_from_chathead = intent.getBooleanExtra("boolean_from_chathead", false);
        boolean_auto_bg = intent.getBooleanExtra("boolean_auto_bg", false);
        from_mapper_gallery=intent.getBooleanExtra("mapper_gallery",false);
        from_mapper_progress=intent.getBooleanExtra("mapper_progress",false);
        from_mapper_setting=intent.getBooleanExtra("mapper_setting",false);
        mapperValue=intent.getStringExtra("click_value");
        Log.d("MainActivityLauncher", "Hello onCreate here mapper value 001 "+mapperValue);
        // The auto-start prompt appears only while the launch count is at most 2, and only on the
        // five manufacturers matched case-insensitively below. Its allow button leads to
        // addAutoStartup, which shows the matching settings screen.
        if (DataHubConstant.APP_LAUNCH_COUNT<=2) {
            String manufacturer = Build.MANUFACTURER;
            //on these manufacturers, ask for the auto start permission.
            if ("xiaomi".equalsIgnoreCase(manufacturer)|| "oppo".equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(manufacturer) || "Letv".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)) {
                miStartPermission();
            }
        }

        setNavigation(savedInstanceState);
        pager = findViewById(R.id.viewpager);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A second, fresh adapter replaces this one in onRequestPermissionsResult when storage
        // access is granted.
        viewPagerAdapter = new ViewpagerAdapter(getSupportFragmentManager());
        pager.setAdapter(viewPagerAdapter);
        // Keeps the bottom bar's checked item matching the current page and logs one analytics
        // event per page on every page change, whether it came from a swipe or from
        // setCurrentItem.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("MainActivityLauncher", "Hello onPageSelected  "+position);
                viewPagerAdapter.getItem(position);
                // Page 0 posts sticky SimpleEvent 111222, the same id the bottom bar's contact
                // item posts. Because EventBus keeps only the latest sticky event per class, this
                // replaces any pending sticky SimpleEvent.
                if(position==0){
                    EventBus.getDefault().postSticky(new SimpleEvent(111222));
                }

                // Unchecks the old item before checking the new one. On the first change
                // prevMenuItem is null, so item 0 is unchecked in its place.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                                  /*noinspection ConstantConditions*/
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // The page position is used directly as a menu index, so menu item i stands for
                // page i. The bottom menu needs at least as many items as the adapter has pages.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);
                Log.d("MainActivityLauncher", "Test onPageSelected...");
                // Only positions 0 to 2 log an analytics event; any other position logs nothing.
                switch (position) {
                    case 0:
                        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "das_status", pager.getId(), "das_status");
                        break;
                    case 1:
                        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "das_saved_media", pager.getId(), "das_saved_media");
                        break;
                    case 2:
                        BaseActivity.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "DB_Paste", pager.getId(), "DB_Paste");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Taps move the pager: action_chat goes to page 1, action_contact goes to page 0 and posts
        // 111222, and action_progress posts 111333 and goes to page 2. Returning false stops the
        // bar from marking the tapped item selected itself; the check mark is set instead by
        // onPageSelected when the page changes.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                try {
                    Log.d("MainActivityLauncher", "Hello onNavigationItemSelected nav ");
                    switch (item.getItemId()) {
                        case R.id.action_chat:
                            pager.setCurrentItem(1);
                            break;
                        case R.id.action_contact:
                            pager.setCurrentItem(0);
                            EventBus.getDefault().postSticky(new SimpleEvent(111222));
                            break;
                        case R.id.action_progress:
                            EventBus.getDefault().postSticky(new SimpleEvent(111333));
                            pager.setCurrentItem(2);
                            break;
                    }
                    // A full-screen ad is attempted after every tap, including an item id that
                    // matches no case. Any exception from the switch or the ad call is swallowed,
                    // and the tap still returns false.
                    AHandler.getInstance().showFullAds(MainActivityLauncher.this,false);
                }catch (Exception ex){}
                return false;
            }
        });
        Log.d("SplashActivityV3", "Flow..444..."+fromTransSetting+"  "+fromFlowTransSetting);
        // The start page is chosen by the first matching group of extras: settings extras give
        // page 0, edit extras give page 0, chathead, progress or auto-bg extras give page 2 with
        // the download list (ProgressFragment) over it until Back, otherwise the click_value
        // mapper decides, and with no mapper page 1 is used.
        if(fromTransSetting||from_mapper_setting || fromFlowTransSetting){
            Log.d("SplashActivityV3", "Flow..555..."+fromTransSetting);
            pager.setCurrentItem(0);
        }
        else if(onEditImage||onEditVideo){
            pager.setCurrentItem(0);
        }
        else if(boolean_from_chathead||from_mapper_progress || boolean_auto_bg){
            Log.d("SplashActivityV3", "Flow..666..."+fromTransSetting);
            pager.setCurrentItem(2);
            addFragment(new com.galrifen.universal.fragment.ProgressFragment(), true, android.R.id.content);

        }else {
            if(mapperValue!=null){
                Log.d("MainActivityLauncher", "Hello onCreate here mapper value 002 "+mapperValue);
                // Mapper values are compared ignoring case. An unknown value gets page 1, like a
                // missing mapper. "how_to_download_mapper" also opens ModeActivity on top of page
                // 1.
                if(mapperValue.equalsIgnoreCase("status_mapper"))
                    pager.setCurrentItem(0);
                else if(mapperValue.equalsIgnoreCase("insta_dp_mapper"))
                    pager.setCurrentItem(2);
                else if(mapperValue.equalsIgnoreCase("how_to_download_mapper")){
                    pager.setCurrentItem(1);
                    startActivity(new Intent(this, ModeActivity.class));
                }
                else
                    pager.setCurrentItem(1);
            }else{
                Log.d("MainActivityLauncher", "Flow..7777...");
                pager.setCurrentItem(1);
            }
        }
        // A second pass runs after the start page is chosen. The settings-flow or auto-download
        // extra opens SettingFragmentActivity; otherwise the video edit extra is checked before
        // the image edit extra. For example, with onEditImage true the earlier branch sets page 0,
        // then this branch sets page 1 and opens EditImageActivity with the file uri and jpg path
        // date.
        if(fromFlowTransSetting || fromAutoDownloadNotification){
            startActivity(new Intent(this,SettingFragmentActivity.class));
        }else if(onEditVideo){
            pager.setCurrentItem(1);
            startActivity(VideoActivity.getNewIntent(this, onViewGallary,onCreateDate,onFileUri));
        }else if(onEditImage){
            pager.setCurrentItem(1);
            startActivity(EditImageActivity.getNewIntent(this, onViewGallary, onFileUri,jpgPathDate));
        }

        Log.d("MainActivityLauncher", "launch count..." + DataHubConstant.APP_LAUNCH_COUNT);
        // Sets home_fragment to true once the launch count reaches 3; at a count of 2 it stays
        // false. Nothing here sets it back to false. commit() writes to storage synchronously
        // before onCreate continues.
        if(!getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getBoolean("home_fragment", false)){
            if(DataHubConstant.APP_LAUNCH_COUNT>=3) {
                getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("home_fragment", true).commit();
            }
        }

        Log.d("MainActivityLauncher","Hello onCreate splash dD.."+splashBoolean);

       System.out.println("MainActivityLauncher.onCreate "+startPage);
        if (startPage==0){
            pager.setCurrentItem(startPage);
        }


        // Works only when getSettingImage is true. It starts the service matching radio position 0
        // to 3, and only if that service is not already running; a position outside 0 to 3 starts
        // nothing. Each starService method also stops the other three services.
        if(mediaPreferences.getSettingImage()){
            if(mediaPreferences.getSelectedRadionPosition()==0){
                boolean running = isMyServiceRunning(MyFirst.class);
                if (!running){
                    System.out.println("my open services first "+running);
                    starService1();
                }
            }else if(mediaPreferences.getSelectedRadionPosition()==1){
                boolean running = isMyServiceRunning(MySecond.class);
                if (!running){
                    starService2();
                    System.out.println("my open services2 "+running);
                }
            }
            else if (mediaPreferences.getSelectedRadionPosition()==2) {
                boolean running = isMyServiceRunning(MyThird.class);
                if (!running){
                    starService3();
                    System.out.println("my open services3 "+running);
                }
            }
            else if(mediaPreferences.getSelectedRadionPosition()==3) {
                boolean running = isMyServiceRunning(MyFourth.class);
                if (!running){
                    starService4();
                    System.out.println("my open services4 "+running);
                }
            }

        }
        // Starts BackgroundRunningService through startServiceinapp, which uses a foreground start
        // on Android O and later.
        if(preference.getdisableDownload()){
            startServiceinapp(this, BackgroundRunningService.class);
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle is registered as a drawer listener. syncState aligns its indicator with the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        closeDrawer();

        // Reads the version name from the package info of the app itself. If the lookup throws,
        // the error is printed and logged, and the label keeps its layout text.
        View headerView = navigationView.getHeaderView(0);
        nav_version=headerView.findViewById(R.id.nav_version);
        try {
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            nav_version.setText("Version : "+versionName);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.print("exception in checking app version "+e.toString());
        }
    }




    public void displayView() {
        fragment = null;
        if (fragment == null) {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    private void setNavigation(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    private void displayView(int position) {
    }




    /**
     * The checks run in order. First, Back pops the fragment back stack; this is how the
     * ProgressFragment overlay is removed. Next, an open drawer is closed without returning. An
     * armed key_long_click flag then posts 1993 and is reset to 111. Being on any page other than
     * 1 switches to page 1. Finally, Back on page 1 runs the exit prompt. Example: Back on page 2
     * moves to page 1, and a second Back shows the exit prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("in here onkeydown  "+mediaData.getKey_long_click());
        try{
            // Only this first check tests for the Back key. The later checks apply to whatever key
            // code arrives, and they return false without calling super.
            if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().popBackStackImmediate()) return true;
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }if(mediaData.getKey_long_click()==199371){
                Log.d("MainActivityLauncher", "Hello onKeyDown  01");
                EventBus.getDefault().postSticky(new SimpleEvent(1993));
                mediaData.setKey_long_click(111);
                return false;
            }else if(pager.getCurrentItem()!=1) {
                Log.d("MainActivityLauncher", "Hello onKeyDown  02");
                pager.setCurrentItem(1);
                return false;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The exit prompt is shown through AHandler with TransLaunchFullAdsActivity and
                // the "full_ads_type" / "Exit" extra pair. Any exception in these checks is
                // swallowed and falls through to super.onKeyDown.
                AHandler.getInstance().v2CallOnExitPrompt(this, TransLaunchFullAdsActivity.class,"full_ads_type","Exit");

                return false;
            }

        }catch (Exception ex){}

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds an exit dialog: the positive button finishes the activity, and the negative button
     * opens the more-apps screen and dismisses the dialog. The later setCancelable(true) is the
     * one in effect, so Back or an outside tap also closes it.
     */
    private void newprompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setMessage(getApplicationContext().getResources().getString(R.string.exit_msg))
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).setNegativeButton(getApplicationContext().getResources().getString(R.string.more)
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                new Utils().moreApps(MainActivityLauncher.this);
                                dialog.dismiss();
                            }
                        }).setIcon(R.drawable.app_icon)
                .setCancelable(false);
        builder.setCancelable(true);
        builder.show();

    }


    /**
     * Shows the auto-start prompt. The positive button, labelled cancel, does nothing beyond
     * closing the dialog. The negative button, labelled allow, calls addAutoStartup. As in
     * newprompt, the final setCancelable(true) is the one in effect.
     */
    private void miStartPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setMessage(getApplicationContext().getResources().getString(R.string.mipermisson_text))
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).setNegativeButton(getApplicationContext().getResources().getString(R.string.mipermission_allow_btn)
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                addAutoStartup();
                                dialog.dismiss();
                            }
                        }).setIcon(R.drawable.app_icon)
                .setCancelable(false);
        builder.setCancelable(true);
        builder.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
       // Each resume asks the manager created in onCreate to recheck the app update state.
       inAppUpdateManager.checkNewAppVersionState();

        if(isCalledSettings){
            isCalledSettings=false;
        }

    }



    /**
     * Requests both storage permissions only when both are denied. If either one is already
     * granted, no request is made: for example, write denied but read granted means no prompt.
     */
    public void getPermission()
    {
        int writePermission =
                ActivityCompat.checkSelfPermission(MainActivityLauncher.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readPermission =
                ActivityCompat.checkSelfPermission(MainActivityLauncher.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED &&
                readPermission != PackageManager.PERMISSION_GRANTED)
        {
            // Requesting the permission
            ActivityCompat.requestPermissions(MainActivityLauncher.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);

        }
    }
    /*****************************************************************
     * Showing alert dialog for setting overlay permission
     ******************************************************************/

    private void showAlertDialog() {
        // Opens the system overlay-permission screen for this package using the overlay request
        // code; onActivityResult receives the outcome. The dialog cannot be cancelled by an
        // outside tap, and its negative button only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.overlay_permission))
                .setCancelable(false)
                .setMessage(getString(R.string.overlay_permission_msg))
                .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Open the settings screen to grant the draw over permission.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        MainActivityLauncher.this.startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);

                        // The Handler is created inside a click callback, so it uses the main
                        // thread's looper. PermissionUtils shows the overlay message 500 ms after
                        // the settings screen is started.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PermissionUtils.showPermission(MainActivityLauncher.this, getResources().getString(R.string.overlay_permission_msg));
                            }
                        }, 500);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivityLauncher", "Hello onActivityResult mi 001 permission "+requestCode);
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE && resultCode == RESULT_OK) {
            if (!Settings.canDrawOverlays(this)) {
                //Permission is not available.
                System.out.println("i m in show setting overlay permission");
            } else {
                System.out.println("i m in show setting overlay permission done");
            }
        }else if (requestCode == 1999) {
            if (resultCode == RESULT_OK) {
                Log.d("MainActivityLauncher", "Hello onActivityResult 001");
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("MainActivityLauncher", "Hello onActivityResult 002");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.d("MainActivityLauncher", "Hello onActivityResult 003");
            }
        }else if (requestCode == 530) {

            if (resultCode == RESULT_OK) {
                System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK "+resultCode);
            } else {
                //If the user cancels the update
                inAppUpdateManager.unregisterInstallStateUpdListener();
                onUpdateNotAvailable();
                System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED "+resultCode);
            }

        }
    }

    /**
     * Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE in both request calls. An
     * empty result array, as when the request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("permission result.." + requestCode);
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(mediaPreferences.getSettingImage()){
                    // starService1 runs before the radio-position block whatever position was
                    // saved, and it writes position 0 itself. The block below then reads the
                    // position again.
                    starService1();
                }


                // Once access is granted, a new adapter is set on the pager and page 1 is
                // selected.
                viewPagerAdapter = new ViewpagerAdapter(getSupportFragmentManager());
                pager.setAdapter(viewPagerAdapter);
                pager.setCurrentItem(1);

                if(mediaPreferences.getSettingImage()){
                    if(mediaPreferences.getSelectedRadionPosition()==0){
                        boolean running = isMyServiceRunning(MyFirst.class);
                        if (!running){
                            System.out.println("my open services first "+running);
                            starService1();
                        }
                    }else if(mediaPreferences.getSelectedRadionPosition()==1){
                        boolean running = isMyServiceRunning(MySecond.class);
                        if (!running){
                            starService2();
                            System.out.println("my open services2 "+running);
                        }
                    }
                    else if (mediaPreferences.getSelectedRadionPosition()==2) {
                        boolean running = isMyServiceRunning(MyThird.class);
                        if (!running){
                            starService3();
                            System.out.println("my open services3 "+running);
                        }
                    }
                    else if(mediaPreferences.getSelectedRadionPosition()==3) {
                        boolean running = isMyServiceRunning(MyFourth.class);
                        if (!running){
                            starService4();
                            System.out.println("my open services4 "+running);
                        }
                    }

                }

            } else {
                // On denial, "Yes" re-requests with the same code, so the answer comes back to
                // this method. "No" finishes the activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle("You Are Not Open The Permission");
                alertDialogBuilder.setMessage("Wait For Your Permission")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                ActivityCompat.requestPermissions(MainActivityLauncher.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                finish();


                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart makes EventBus deliver the latest sticky SimpleEvent to onEvent
        // right away. onStop unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Only a sticky MessageEvent is removed here; onEvent removes the sticky 199371, 7777 and
        // 232323 it acts on, other sticky SimpleEvents are redelivered to onEvent on every later
        // register.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent (MessageEvent.class);
    // Better check that an event was actually posted before
    if(stickyEvent != null) {
        // "Consume" the sticky event
        EventBus.getDefault().removeStickyEvent (stickyEvent);
    }
    }

    /**
     * Sticky subscriber on the main thread. MAIN_ORDERED queues the delivery rather than calling
     * it inline with the post. Ids other than 199371, 7777 and 232323 are ignored here. Because
     * sticky events are kept per class, a later SimpleEvent with another id replaces a pending one
     * before it is delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS "+event.getId());
        // This id arms a flag in mediaData and is then no longer sticky; the next key press in
        // onKeyDown sees it, posts a follow-up event and resets the flag to 111, so one arm is used
        // up by one key press.
        if(event.getId()==199371){
            EventBus.getDefault().removeStickyEvent(event);
            mediaData.setKey_long_click(199371);

        }else if(event.getId()==7777){
           EventBus.getDefault().removeStickyEvent(event);
           pager.setCurrentItem(0);
           Toast.makeText(this,"New Status Found",Toast.LENGTH_LONG).show();

       }else if(event.getId()==232323){
           EventBus.getDefault().removeStickyEvent(event);
           openDrawer();
       }
    }

    /**
     * From Android O the service is started as a foreground service. The platform then requires
     * that service to call startForeground within its time limit.
     */
    private void startServiceinapp(Context context, Class<?> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(new Intent(context, cls));
        else {
            context.startService(new Intent(context, cls));
        }

    }

    /**
     * Builds an explicit intent for the auto-start settings screen of the matched manufacturer.
     * The activity is started, with request code 1999, only if queryIntentActivities finds a
     * match. If no activity matches, nothing happens, and any exception is logged.
     */
    private void addAutoStartup() {

        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivityForResult(intent, 1999);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));

        }
    }

    /**
     * Writes radio position 0, starts MyFirst (as a foreground service on Android O and later),
     * and then stops the other three services, so only MyFirst is left running.
     */
    private void starService1() {
        mediaPreferences.setSelectedRadioPosition(0);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(new Intent(this, MyFirst.class));
            System.out.println(" i m heree serviecsstart with oreo");
        }
        else {
            this.startService(new Intent(this, MyFirst.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }
        stopService(new Intent(this, MySecond.class));
        stopService(new Intent(this, MyThird.class));
        stopService(new Intent(this, MyFourth.class));


    }
    /**
     * Same pattern for position 1, except that the other three services are stopped before
     * MySecond is started.
     */
    private void starService2() {
        mediaPreferences.setSelectedRadioPosition(1);
        stopService(new Intent(this, MyFirst.class));
        stopService(new Intent(this, MyThird.class));
        stopService(new Intent(this, MyFourth.class));
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(new Intent(this, MySecond.class));
            System.out.println(" i m heree serviecsstart with oreo");
        }
        else {
            this.startService(new Intent(this, MySecond.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }

    }

    /**
     * Position 2: stops MyFirst, MySecond and MyFourth, then starts MyThird.
     */
    private void starService3() {
        mediaPreferences.setSelectedRadioPosition(2);
        stopService(new Intent(this, MyFirst.class));
        stopService(new Intent(this, MySecond.class));
        stopService(new Intent(this, MyFourth.class));
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(new Intent(this, MyThird.class));
            System.out.println(" i m heree serviecsstart with oreo");
        }
        else {
            this.startService(new Intent(this, MyThird.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }

    }

    /**
     * Position 3: stops the other three services, then starts MyFourth.
     */
    private void starService4() {
        mediaPreferences.setSelectedRadioPosition(3);
        stopService(new Intent(this, MyFirst.class));
        stopService(new Intent(this, MySecond.class));
        stopService(new Intent(this, MyThird.class));
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(new Intent(this, MyFourth.class));
            System.out.println(" i m heree serviecsstart with oreo");
        }
        else {
            this.startService(new Intent(this, MyFourth.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }

    }

    /**
     * Compares the class name against each running service's class name. From Android O,
     * getRunningServices lists only the caller's own services, which is enough for this app's own
     * service classes.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Copies the current status count into the previous-count slot when the activity is
        // destroyed.
        mediaPreferences.setStatusCountPrivious(mediaPreferences.getStatusCountCurrent());

    }

    /**
     * Every item except FAQ logs an analytics click event before its action runs. The drawer
     * closes after any item, and returning true lets the drawer show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_rate) {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"rate_us_click",id,"rate_us_click");
            new PromptHander().rateUsDialog(this);
        } else if (id == R.id.nav_more) {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"moreapps_click",id,"moreapps_click");
            new Utils().moreApps(this);
        } else if (id == R.id.nav_about_us) {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"aboutus_click",id,"aboutus_click");
            AHandler.getInstance().showAboutUs(this);
        }else if (id == R.id.nav_faq) {
            new Utils().showFAQs(this);
        } else if (id == R.id.nav_share) {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"shareapps_click",id,"shareapps_click");
            new Utils().shareUrl(this);
        } else if (id == R.id.nav_feedback) {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics,"feedback_click",id,"feedback_click");
            new Utils().sendFeedback(this);
        }
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    public void closeDrawer() {
        // Closes the drawer only if it is open, so the call is harmless when it is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Called from onEvent when a sticky SimpleEvent with id 232323 arrives.
     */
    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }


}
