/*
 * A settings screen that mirrors stored preferences into a switch and two radio groups and writes
 * each change straight back. When the feature switch is on at launch, the saved indexes check the
 * matching buttons. Each scan-interval button stores an index and a millisecond value. Each
 * notification button stores an index and an interval, then keeps exactly one of four background
 * services running. The remaining rows open share, rate, about, feedback, more-apps and remove-ads
 * actions, most of them preceded by a full-screen ad request.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;
import app.adshandler.PromptHander;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;

public class ActivitySetting extends AppCompatActivity {


    private RadioGroup radioGroup;
    /**
     * Index of the scan-interval choice: 0, 1 or 2 map to radioButton1..3.
     */
    private int valRadio;
    /**
     * Index of the notification-interval choice: 0..3 map to the four notification buttons.
     */
    private int valRadio_noti;
    private RadioButton radioButton1, radioButton2, radioButton3, radioButton1_notificaton, radioButton2_notificaton, radioButton3_notificaton, radioButton4_notificaton;
    private SwitchCompat toggleButton;
    private MediaPreferences preference;
    private RelativeLayout shareapp, moreapp, rateus, aboutus, feedback, notification_timing, removeads_setting;
    private Toolbar toolbar;
    private LinearLayout adsbanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysetting);

        // ***** ToolBar ******//
        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");

        preference = new MediaPreferences(this);
        toggleButton = findViewById(R.id.toggleButton);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);
        notification_timing = findViewById(R.id.notification_timing);
        adsbanner = findViewById(R.id.adsbanner);
        adsbanner.addView(AppUtils.getBanner(ActivitySetting.this));
        //For Notificaton
        radioButton1_notificaton = findViewById(R.id.radioButton1_notificaton);
        radioButton2_notificaton = findViewById(R.id.radioButton2_notificaton);
        radioButton3_notificaton = findViewById(R.id.radioButton3_notificaton);
        radioButton4_notificaton = findViewById(R.id.radioButton4_notificaton);
        shareapp = findViewById(R.id.shareapp_setting);
        moreapp = findViewById(R.id.moreapp_setting);
        rateus = findViewById(R.id.rateapp_setting);
        aboutus = findViewById(R.id.aboutapp_setting);
        feedback = findViewById(R.id.feedbackapp_setting);
        removeads_setting = findViewById(R.id.removeads_setting);
        radioGroup = findViewById(R.id.radioGroup);

        // Saved indexes are restored only when the feature is on; when it is off, all buttons stay
        // unchecked. An index outside the handled range also leaves its group unchecked.
        boolean status = preference.getSettingImage();
        if (status) {
            valRadio = preference.getRadioSelected();
            if (valRadio == 0) {
                radioButton1.setChecked(true);
            } else if (valRadio == 1) {
                radioButton2.setChecked(true);
            } else if (valRadio == 2) {
                radioButton3.setChecked(true);
            }
            /** for Notification  */
            valRadio_noti = preference.getRadioAleartpost();
            if (valRadio_noti == 0) {
                radioButton1_notificaton.setChecked(true);
            } else if (valRadio_noti == 1) {
                radioButton2_notificaton.setChecked(true);
            } else if (valRadio_noti == 2) {
                radioButton3_notificaton.setChecked(true);
            } else if (valRadio_noti == 3) {
                radioButton4_notificaton.setChecked(true);
            }

        }
        // The initial setChecked runs before the listener is attached, so restoring the state does
        // not write the preference back or toggle visibility.
        toggleButton.setChecked(status);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch writes the flag immediately and shows or hides the notification
                // timing block to match it.
                if (isChecked) {
                    preference.setSettingImage(true);
                    notification_timing.setVisibility(View.VISIBLE);

                } else {
                    preference.setSettingImage(false);

                    notification_timing.setVisibility(View.GONE);
                }
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback and about rows request the ad before their action and then finish,
                // so the user returns to the previous screen afterwards.
                AHandler.getInstance().showFullAds(ActivitySetting.this, false);
                new Utils().sendFeedback(ActivitySetting.this);
                finish();
            }
        });
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(ActivitySetting.this, false);
                AHandler.getInstance().showAboutUs(ActivitySetting.this);
                finish();
            }
        });

        // The remove-ads row is made visible only when Slave.hasPurchased returns true; otherwise
        // it keeps its layout visibility.
        if (Slave.hasPurchased(this)) {
            removeads_setting.setVisibility(View.VISIBLE);
        }

        removeads_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showRemoveAdsPrompt(ActivitySetting.this);
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the share intent is started before the ad request, the opposite order to
                // the other rows.
                new Utils().shareUrl(ActivitySetting.this);
                AHandler.getInstance().showFullAds(ActivitySetting.this, false);
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(ActivitySetting.this, false);
                new PromptHander().rateUsDialog(ActivitySetting.this);

            }
        });
        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(ActivitySetting.this, false);
                new Utils().moreApps(ActivitySetting.this);
            }
        });
        /** code for Notification */
        radioButton1_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioAleartpost(0);
                // Intervals are stored in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000. The
                // largest, 24 hours = 86,400,000, still fits an int.
                preference.setNotificationtiming(3 * 60 * 60 * 1000);
                // Preferences are written before the service starts, so the new service can read
                // the new timing.
                starService1();

            }
        });
        radioButton2_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioAleartpost(1);
                preference.setNotificationtiming(6 * 60 * 60 * 1000);
                starService2();
            }
        });
        radioButton3_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioAleartpost(2);
                preference.setNotificationtiming(12 * 60 * 60 * 1000);
                starService3();
            }
        });
        radioButton4_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioAleartpost(3);
                preference.setNotificationtiming(24 * 60 * 60 * 1000);
                starService4();
            }
        });


        /** for For Service */

        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and interval are stored together, so the restored button always matches
                // the stored time: 0 maps to 3000, 1 to 5000, 2 to 10000.
                preference.setRadioSelected(0);
                preference.setServiceTime(3000);
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioSelected(1);
                preference.setServiceTime(5000);
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preference.setRadioSelected(2);
                preference.setServiceTime(10000);

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the screen, the same as the back button.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Records position 0, stops the other three services and starts MyFirst, so at most one of the
     * four runs at a time. starService2..4 follow the same pattern for their own service. Calling
     * stopService on a service that is not running does nothing.
     */
    private void starService1() {
        preference.setSelectedRadioPosition(0);

        stopService(new Intent(ActivitySetting.this, MySecond.class));
        stopService(new Intent(ActivitySetting.this, MyThird.class));
        stopService(new Intent(ActivitySetting.this, MyFourth.class));
        startService(new Intent(ActivitySetting.this, MyFirst.class));


        System.out.println(" i m heree serviecsstart with below oreo");

    }

    private void starService2() {
        preference.setSelectedRadioPosition(1);

        stopService(new Intent(ActivitySetting.this, MyFirst.class));
        stopService(new Intent(ActivitySetting.this, MyThird.class));
        stopService(new Intent(ActivitySetting.this, MyFourth.class));
        startService(new Intent(ActivitySetting.this, MySecond.class));


        System.out.println(" i m heree serviecsstart with below oreo");

    }

    private void starService3() {
        preference.setSelectedRadioPosition(2);
        stopService(new Intent(ActivitySetting.this, MyFirst.class));
        stopService(new Intent(ActivitySetting.this, MySecond.class));
        stopService(new Intent(ActivitySetting.this, MyFourth.class));
        startService(new Intent(ActivitySetting.this, MyThird.class));


        System.out.println(" i m heree serviecsstart with below oreo");

    }

    private void starService4() {
        preference.setSelectedRadioPosition(3);

        stopService(new Intent(ActivitySetting.this, MyFirst.class));
        stopService(new Intent(ActivitySetting.this, MySecond.class));
        stopService(new Intent(ActivitySetting.this, MyThird.class));
        startService(new Intent(ActivitySetting.this, MyFourth.class));


        System.out.println(" i m heree serviecsstart with below oreo");

    }

}
