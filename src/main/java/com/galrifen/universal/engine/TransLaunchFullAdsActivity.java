/*
 * Screen that, when the device is online, asks AHandler to show a launch or exit full-screen ad
 * and moves on only once that ad closes. After a launch ad it opens MainActivityLauncher; after an
 * exit ad it shows AHandler's exit prompt. With no network, for the navigation type, or on a back
 * press, the ad is skipped and the same destination is reached directly before the activity
 * finishes. onCreate copies the launching intent's extras into fields. startDashboard later passes
 * them on, or, when notification click data is present, forwards only that data.
 */
package com.galrifen.universal.engine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.adshandler.AHandler;
import app.serviceprovider.Utils;

import com.micro.vidownloader.R;
import com.galrifen.universal.launcher.MainActivityLauncher;
import com.galrifen.universal.whatsappstatus.activity.BaseActivity;

public class TransLaunchFullAdsActivity extends BaseActivity {
    /**
     * Routing state read once from the launching intent in onCreate. startDashboard later sends a
     * subset of it on to the next screen.
     */
    private String callingActivity, fullAdsType, jpgPathDate;
    private AppMapperConstant appMapperConstant;
    private boolean boolean_auto_bg, boolean_from_chathead, splashBoolean, fromTransSetting;
    private boolean from_mapper_gallery, from_mapper_progress, from_mapper_setting;
    private boolean fromAutoDownloadNotification, fromFlowTransSetting, onEditImage, onEditVideo, onViewGallary, isForce;
    private String onFileUri, onCreateDate;
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_full_ads_activity);
        appMapperConstant = AppMapperConstant.getInstance();
        Intent intent = getIntent();
        // The caller must supply full_ads_type, because every branch below and in
        // isNetworkDisConnectedClass compares it.
        if (null != intent) {
            fullAdsType = intent.getStringExtra("full_ads_type");
            fromAutoDownloadNotification = getIntent().getBooleanExtra("Notification_Seting", false);
            fromTransSetting = intent.getBooleanExtra("trans setting key", false);
            fromFlowTransSetting = intent.getBooleanExtra("trans flow setting key", false);
            onEditImage = getIntent().getBooleanExtra("view image from download complete prompt", false);
            onEditVideo = getIntent().getBooleanExtra("view video from download complete prompt", false);
            onViewGallary = getIntent().getBooleanExtra("video gallary", false);
            onCreateDate = getIntent().getStringExtra("date creation");
            onFileUri = getIntent().getStringExtra("file uri");
            jpgPathDate = getIntent().getStringExtra("jpgpath_date");
            splashBoolean = intent.getBooleanExtra("splashBoolean", false);
            boolean_from_chathead = intent.getBooleanExtra("boolean_from_chathead", false);
            boolean_auto_bg = intent.getBooleanExtra("boolean_auto_bg", false);
            from_mapper_gallery = intent.getBooleanExtra("mapper_gallery", false);
            from_mapper_progress = intent.getBooleanExtra("mapper_progress", false);
            from_mapper_setting = intent.getBooleanExtra("mapper_setting", false);
            // The target activity and the force flag are read only for the navigation type, so
            // callingActivity stays null for launch and exit.
            if (fullAdsType.equalsIgnoreCase("navigation")) {
                callingActivity = intent.getStringExtra("activity_after_fullads");
                isForce = intent.getBooleanExtra("is_Force", false);
            }
        }
        progressBar = findViewById(R.id.progress_bar);
        // Online, launch and exit wait for an ad callback. Offline, it routes straight away through
        // the fallback path.
        if (Utils.isNetworkConnected(TransLaunchFullAdsActivity.this) == true) {
            System.out.println("TransLaunchFullAdsActivity.onCreate..." + fullAdsType);
            if (fullAdsType.equalsIgnoreCase("Launch")) {
                // finish() only schedules teardown, so startDashboard can still read this
                // activity's intent inside the callback.
                AHandler.getInstance().handle_launch_For_FullAds(TransLaunchFullAdsActivity.this, () -> {
                    finish();
                    Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed >>>>>> 00223");
                    startDashboard(MainActivityLauncher.class);
                });
            } else if (fullAdsType.equalsIgnoreCase("Exit")) {
                // The exit prompt is shown with this activity as its context just after finish()
                // is requested.
                AHandler.getInstance().handle_exit_fullads(TransLaunchFullAdsActivity.this, () -> {
                    Log.d("AHandler", "TransLaunchFullAdsActivity AppLovinAdsProvider onClosedFullAds adclosed on exit >>>>>> 00223..");
                    finish();
                    AHandler.getInstance().showExitPrompt(TransLaunchFullAdsActivity.this);

                });
            } else {
                // Navigation has no ad call here, so it takes the same route as having no network.
                isNetworkDisConnectedClass();
            }
        } else {
            isNetworkDisConnectedClass();
        }
    }

    /**
     * Notification click data takes priority. Only when both click_type and click_value are
     * non-null are they forwarded through launchAppWithMapper. If click_type is set but
     * click_value is null, the plain set of flags is sent instead.
     */
    private void startDashboard(Class<?> cls) {
        Intent intent = getIntent();
        String ntfClickName = intent.getStringExtra("click_type");
        String ntfClickValue = intent.getStringExtra("click_value");
        try {
            if (null != ntfClickName && null != ntfClickValue) {
                // This path drops the download and gallery flags and sends only the click data,
                // the launch type and splashBoolean.
                launchAppWithMapper(cls, ntfClickName, ntfClickValue, splashBoolean);
            } else {
                startActivity(new Intent(TransLaunchFullAdsActivity.this, cls)
                        .putExtra("Notification_Seting", fromAutoDownloadNotification)
                        .putExtra("splashBoolean", splashBoolean)
                        .putExtra("trans flow setting key", fromFlowTransSetting)
                        .putExtra("view video from download complete prompt", onEditVideo)
                        .putExtra("view image from download complete prompt", onEditImage)
                        .putExtra("video gallary", onViewGallary)
                        .putExtra("date creation", onCreateDate)
                        .putExtra("file uri", onFileUri)
                        .putExtra("jpgpath_date", jpgPathDate)
                );
            }
        } catch (Exception exception) {
            // The fallback repeats the plain forward without click data, so a failure while
            // starting still opens the target screen.
            startActivity(new Intent(TransLaunchFullAdsActivity.this, cls)
                    .putExtra("splashBoolean", splashBoolean)
                    .putExtra("Notification_Seting", fromAutoDownloadNotification)
                    .putExtra("trans flow setting key", fromFlowTransSetting)
                    .putExtra("view video from download complete prompt", onEditVideo)
                    .putExtra("view image from download complete prompt", onEditImage)
                    .putExtra("video gallary", onViewGallary)
                    .putExtra("date creation", onCreateDate)
                    .putExtra("file uri", onFileUri)
                    .putExtra("jpgpath_date", jpgPathDate)
            );
        }
    }

    /**
     * full_ads_type is always sent as Launch, whatever type this screen was started with.
     */
    private void launchAppWithMapper(Class<?> cls, String click_type, String click_value, boolean isSplash) {
        startActivity(new Intent(TransLaunchFullAdsActivity.this, cls)
                .putExtra("click_type", click_type)
                .putExtra("click_value", click_value)
                .putExtra("full_ads_type", "Launch")
                .putExtra("splashBoolean", isSplash));
    }

    /**
     * Offline and back-press routing. Launch opens the dashboard without an ad, exit shows the
     * exit prompt directly, and navigation goes to onStartNavigationActivity.
     */
    private void isNetworkDisConnectedClass() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + fullAdsType + "  ");
        if (fullAdsType.equalsIgnoreCase("Launch")) {
            startDashboard(MainActivityLauncher.class);
        } else if (fullAdsType.equalsIgnoreCase("Exit")) {
            AHandler.getInstance().showExitPrompt(TransLaunchFullAdsActivity.this);
        } else if (fullAdsType.equalsIgnoreCase("navigation")) {
            onStartNavigationActivity();
        }
        // Runs for every type, including one that matches no branch, so this screen never stays
        // open after this method.
        finish();
    }

    private void onStartNavigationActivity() {
        if (callingActivity != null) {
            // no navigation target is started from here
        }
    }

    private void startActivity(Class<?> cls) {
        startActivity(new Intent(TransLaunchFullAdsActivity.this, cls));
    }

    @Override
    public void onBackPressed() {
        // A back press skips any pending ad and takes the same route as having no network.
        isNetworkDisConnectedClass();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }
}
