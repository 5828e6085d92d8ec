/*
 * Builds the settings screen: it reads and writes two preference stores and starts or stops
 * background services to match what the user picks. onCreateView inflates the layout and restores
 * each switch and radio button from AppPreference or MediaPreferences before attaching listeners.
 * It then wires each row to an ad, share, feedback, rating or language action. The status-saver
 * toggle and the notification radios all lead into the four starService methods, each of which
 * records a position, stops the other three services and starts one. From API 23 the overlay
 * switch opens a dialog and then the system overlay permission screen, and onActivityResult for
 * request 121 unchecks the switch if permission was not granted.
 */
package com.galrifen.universal.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;
import app.adshandler.PromptHander;
import app.serviceprovider.Utils;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.PermissionUtils;
import com.galrifen.universal.localization.LanguageEnum;
import com.galrifen.universal.localization.Prefs;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.transparent.TransparentDangerPrompt;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.services.MyFirst;
import com.galrifen.universal.whatsappstatus.services.MyFourth;
import com.galrifen.universal.whatsappstatus.services.MySecond;
import com.galrifen.universal.whatsappstatus.services.MyThird;

import java.util.Locale;

/**
 * The fragment is itself the listener for the three download switches, and onCheckedChanged tells
 * them apart by view id.
 */
public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private Switch auto_download_switch, overlay_download_switch, disable_download_switch;
    private MediaPreferences preferenceWhatsapp;
    private RelativeLayout moreapp, shareapp, aboutus, removeads_setting, rateapp, language, notification_timing,
            feedback_rel, disable_download_rel,feedback;
    private RadioButton radioButton1_notificaton, radioButton2_notificaton, radioButton3_notificaton, radioButton4_notificaton;
    private LinearLayout adsbanner;
    private TextView disable_download_text, disable_download_sub_text;

    /**
     * Inflates the layout, restores saved state into every control, then attaches the listeners;
     * the order matters because setChecked on a control that already has a listener would fire it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.setting, container, false);
        // Must be created before the setChecked calls below read from it; the field itself is
        // declared further down the class.
        preference = new AppPreference(getActivity());
        auto_download_switch = root.findViewById(R.id.auto_download_switch);
        overlay_download_switch = root.findViewById(R.id.overlay_download_switch);
        disable_download_switch = root.findViewById(R.id.disable_download_switch);
        moreapp = root.findViewById(R.id.more_app_rel);
        shareapp = root.findViewById(R.id.share_rel);
        aboutus = root.findViewById(R.id.about_rel);

        rateapp = root.findViewById(R.id.rate_rel);
        language = root.findViewById(R.id.language);
        disable_download_text = root.findViewById(R.id.disable_download_text);
        feedback_rel = root.findViewById(R.id.feedback_rel);
        adsbanner = root.findViewById(R.id.adsbanner);
        // Checked states are restored before the listeners are attached, so restoring a saved true
        // does not re-enter onCheckedChanged and start BackgroundRunningService again.
        auto_download_switch.setChecked(preference.getKeyAutoDownload());
        disable_download_switch.setChecked(preference.getdisableDownload());
        auto_download_switch.setOnCheckedChangeListener(this);
        disable_download_switch.setOnCheckedChangeListener(this);
        overlay_download_switch.setOnCheckedChangeListener(this);

        // setting code whatsapp state saver
        preferenceWhatsapp = new MediaPreferences(getActivity());
        toggleButton = root.findViewById(R.id.toggleButton);
        radioButton1 = root.findViewById(R.id.radioButton1);
        radioButton2 = root.findViewById(R.id.radioButton2);
        radioButton3 = root.findViewById(R.id.radioButton3);
        notification_timing = root.findViewById(R.id.notification_timing);
        disable_download_rel = root.findViewById(R.id.disable_download_rel);

        radioButton1_notificaton = root.findViewById(R.id.radioButton1_notificaton);
        radioButton2_notificaton = root.findViewById(R.id.radioButton2_notificaton);
        radioButton3_notificaton = root.findViewById(R.id.radioButton3_notificaton);
        radioButton4_notificaton = root.findViewById(R.id.radioButton4_notificaton);

        radioGroup = root.findViewById(R.id.radioGroup);
       // The banner comes from AppUtils and is appended to the adsbanner container each time the
       // view is created.
       adsbanner.addView(AppUtils.getBanner(getActivity()));


        // On API 29 and above the disable-download row is hidden, so that switch can only be
        // changed on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            disable_download_rel.setVisibility(View.GONE);
        } else {
            disable_download_rel.setVisibility(View.VISIBLE);
        }

        final boolean switchstate = preferenceWhatsapp.getSettingImage();
        // A stored 0, 1 or 2 checks radioButton1, radioButton2 or radioButton3; any other value
        // leaves none of them checked until the user clicks one.
        valRadio = preferenceWhatsapp.getRadioSelected();
        if (valRadio == 0) {
            radioButton1.setChecked(true);
        } else if (valRadio == 1) {
            radioButton2.setChecked(true);
        } else if (valRadio == 2) {
            radioButton3.setChecked(true);
        }

        // Same mapping for the notification radios, with 0 to 3 selecting the first to the fourth
        // button.
        valRadio_noti = preferenceWhatsapp.getRadioAleartpost();
        if (valRadio_noti == 0) {
            radioButton1_notificaton.setChecked(true);
        } else if (valRadio_noti == 1) {
            radioButton2_notificaton.setChecked(true);
        } else if (valRadio_noti == 2) {
            radioButton3_notificaton.setChecked(true);
        } else if (valRadio_noti == 3) {
            radioButton4_notificaton.setChecked(true);
        }


        // Set before the listener is attached, so restoring the saved state never starts a
        // service; the timing section is shown only while the toggle is on, which also hides the
        // notification radios when it is off.
        toggleButton.setChecked(switchstate);
        if (switchstate) {
            notification_timing.setVisibility(View.VISIBLE);
        } else {
            notification_timing.setVisibility(View.GONE);
        }
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on restarts the service for the position last written by a starService
                // method, which is a separate value from getRadioAleartpost; if no position 0 to 3
                // is stored, no service is started.
                if (isChecked) {
                    preferenceWhatsapp.setSettingImage(true);
                    notification_timing.setVisibility(View.VISIBLE);
                    if (preferenceWhatsapp.getSelectedRadionPosition() == 0) {
                        starService1();
                    } else if (preferenceWhatsapp.getSelectedRadionPosition() == 1) {
                        starService2();
                    } else if (preferenceWhatsapp.getSelectedRadionPosition() == 2) {
                        starService3();
                    } else if (preferenceWhatsapp.getSelectedRadionPosition() == 3) {
                        starService4();
                    }
                } else {
                    // Turning off cancels notification 5001, the same id the disable-download
                    // switch cancels, and stops all four services before storing false.
                    NotificationManager manager;
                    manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(BackgroundRunningService.NOTIFICATION_ID);
                    getActivity().stopService(new Intent(getActivity(), MyFirst.class));
                    getActivity().stopService(new Intent(getActivity(), MySecond.class));
                    getActivity().stopService(new Intent(getActivity(), MyThird.class));
                    getActivity().stopService(new Intent(getActivity(), MyFourth.class));
                    preferenceWhatsapp.setSettingImage(false);
                    notification_timing.setVisibility(View.GONE);
                }
            }
        });
        // Each notification radio stores its index and a timing value, then calls the matching
        // starService; the values double from one button to the next: 10800000, 21600000,
        // 43200000, 86400000. For example, radioButton3_notificaton stores 2 and 43200000, and
        // starService3 stops MyFirst, MySecond and MyFourth and starts MyThird.
        radioButton1_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(0);
                preferenceWhatsapp.setNotificationtiming(Long.valueOf(10800000));
                starService1();
            }
        });

        radioButton2_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(1);
                preferenceWhatsapp.setNotificationtiming(Long.valueOf(21600000));
                starService2();
            }
        });

        radioButton3_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(2);
                preferenceWhatsapp.setNotificationtiming(Long.valueOf(43200000));
                starService3();
            }
        });

        radioButton4_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(3);
                preferenceWhatsapp.setNotificationtiming(Long.valueOf(86400000));
                starService4();
            }
        });

        // These three store only an index and a service time of 3000, 5000 or 10000; no service is
        // restarted here.
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioSelected(0);
                preferenceWhatsapp.setServiceTime(Long.valueOf(3000));
            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioSelected(1);
                preferenceWhatsapp.setServiceTime(Long.valueOf(5000));
            }
        });

        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioSelected(2);
                preferenceWhatsapp.setServiceTime(Long.valueOf(10000));
            }
        });

        // The label matches the stored flag; onCheckedChanged changes it again whenever the switch
        // is flipped.
        if (preference.getdisableDownload()) {
            disable_download_text.setText(getResources().getString(R.string.disable_download_text));
        } else {
            disable_download_text.setText(getResources().getString(R.string.enable_download_text));
        }


        // Every row below pairs its action with AHandler.showFullAds(activity, false), in some
        // rows before the action and in others after it.
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AHandler.getInstance().showAboutUs(getActivity());
                AHandler.getInstance().showFullAds(getActivity(),false);
            }
        });

        feedback_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(),false);
                new Utils().sendFeedback(getContext());


            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Utils().shareUrl(getContext());
                AHandler.getInstance().showFullAds(getActivity(),false);
            }
        });
        // Opens the language picker; choosing an item there restarts the app.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLanguages();
                AHandler.getInstance().showFullAds(getActivity(),false);

            }
        });

        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(),false);
                new Utils().moreApps(getContext());
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(),false);
                new PromptHander().rateUsDialog(getContext());

            }
        });

        return root;
    }


    /**
     * Reads each switch's own isChecked rather than the parameter; both hold the same value once
     * the switch has changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.auto_download_switch) {
            if (auto_download_switch.isChecked()) {
                preference.setKeyAutoDownload(true);
            } else {
                preference.setKeyAutoDownload(false);
            }
        } else if (buttonView.getId() == R.id.disable_download_switch) {
            if (disable_download_switch.isChecked()) {
                // On API 26 and above startForegroundService is needed to start the service, and
                // it obliges the service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startForegroundService(new Intent(getActivity(), BackgroundRunningService.class));
                } else {
                    getActivity().startService(new Intent(getActivity(), BackgroundRunningService.class));
                }
                preference.setdisableDownload(true);
                disable_download_text.setText(getResources().getString(R.string.disable_download_text));
            } else {

                // Turning off cancels notification 5001 and stops the service, updates the label,
                // opens TransparentDangerPrompt, and only then stores false.
                NotificationManager manager;
                manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(BackgroundRunningService.NOTIFICATION_ID);
                getActivity().stopService(new Intent(getActivity(), BackgroundRunningService.class));

                disable_download_text.setText(getResources().getString(R.string.enable_download_text));
                Intent intent = new Intent(getActivity(), TransparentDangerPrompt.class);
                getActivity().startActivity(intent);
                preference.setdisableDownload(false);
            }
        } else if (buttonView.getId() == R.id.overlay_download_switch) {
            // Only switching the overlay option on does anything, and only from API 23, where the
            // grant and its settings screen exist; below that the grant comes with the install.
            // Switching it off, including the programmatic unchecks from the dialog and from
            // onActivityResult, falls through with no effect.
            if (overlay_download_switch.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showAlertDialog();
            }
        }
    }


    /**
     * valRadio and valRadio_noti hold the restored indices only while onCreateView sets up the
     * radio buttons.
     */
    private RadioGroup radioGroup;
    private SwitchCompat toggleButton;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private int valRadio;
    private int valRadio_noti;
    private Toolbar toolbar;
    private AppPreference preference;

    /**
     * Records position 0, so the status-saver toggle can start the same service again later, then
     * stops the other three so that MyFirst is the only one started.
     */
    private void starService1() {
        preferenceWhatsapp.setSelectedRadioPosition(0);
        getActivity().stopService(new Intent(getActivity(), MySecond.class));
        getActivity().stopService(new Intent(getActivity(), MyThird.class));
        getActivity().stopService(new Intent(getActivity(), MyFourth.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), MyFirst.class));
            System.out.println(" i m heree serviecsstart with oreo");
        } else {
            getActivity().startService(new Intent(getActivity(), MyFirst.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }
    }

    /**
     * Same pattern as starService1, with position 1 and MySecond.
     */
    private void starService2() {
        preferenceWhatsapp.setSelectedRadioPosition(1);
        getActivity().stopService(new Intent(getActivity(), MyFirst.class));
        getActivity().stopService(new Intent(getActivity(), MyThird.class));
        getActivity().stopService(new Intent(getActivity(), MyFourth.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), MySecond.class));
            System.out.println(" i m heree serviecsstart with oreo");
        } else {
            getActivity().startService(new Intent(getActivity(), MySecond.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }
    }

    /**
     * Same pattern, with position 2 and MyThird.
     */
    private void starService3() {
        preferenceWhatsapp.setSelectedRadioPosition(2);
        getActivity().stopService(new Intent(getActivity(), MyFirst.class));
        getActivity().stopService(new Intent(getActivity(), MySecond.class));
        getActivity().stopService(new Intent(getActivity(), MyFourth.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), MyThird.class));
            System.out.println(" i m heree serviecsstart with oreo");
        } else {
            getActivity().startService(new Intent(getActivity(), MyThird.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }
    }

    /**
     * Same pattern, with position 3 and MyFourth.
     */
    private void starService4() {
        preferenceWhatsapp.setSelectedRadioPosition(3);
        getActivity().stopService(new Intent(getActivity(), MyFirst.class));
        getActivity().stopService(new Intent(getActivity(), MySecond.class));
        getActivity().stopService(new Intent(getActivity(), MyThird.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), MyFourth.class));
            System.out.println(" i m heree serviecsstart with oreo");
        } else {
            getActivity().startService(new Intent(getActivity(), MyFourth.class));
            System.out.println(" i m heree serviecsstart with below oreo");
        }
    }


    /**
     * The dialog is not cancelable, so the user must pick a button: Settings opens the permission
     * screen, and Cancel unchecks the overlay switch.
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.overlay_permission))
                .setCancelable(false)
                .setMessage(getString(R.string.overlay_permission_msg))

                .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {

                        // The package: URI opens this app's own overlay permission entry, and
                        // request code 121 is the one onActivityResult checks for.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 121);

                        // Handler() binds to the main looper because click callbacks run on the
                        // main thread; the permission prompt is posted 500 ms after the settings
                        // screen is requested.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PermissionUtils.showPermission(getActivity(), getResources().getString(R.string.overlay_permission_msg));
                            }
                        }, 500);

                    }
                })

                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Unchecking here calls onCheckedChanged with false, which does nothing for
                    // the overlay switch, so no dialog loop occurs.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        overlay_download_switch.setChecked(false);
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Settings.canDrawOverlays exists only from API 23, which is why this method is annotated for
     * M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("i m in show setting overlay permission 001 " + requestCode + " ");

        if (requestCode == 121) {

            // Without permission the switch is reverted; when permission is granted it stays
            // checked, and no preference is written either way.
            if (!Settings.canDrawOverlays(getActivity())) {

                System.out.println("i m in show setting overlay permission 008");
                overlay_download_switch.setChecked(false);

            } else {
                System.out.println("i m in show setting overlay permission done 009");
            }

        }
    }


    /**
     * Builds a list dialog from CustomAdapter with the saved position in bold, under a custom
     * title inflated from view_list_title.
     */
    private void changeLanguages() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // The key "PREF_LANGUAGE_POSTION" is used exactly as stored; its default 0 bolds the first
        // entry when nothing has been saved yet.
        builder.setAdapter(new CustomAdapter(getActivity(), Prefs.getIntegerPref(getActivity(), Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 0)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Prefs.setIntegerPref(getActivity(), Prefs.SETTINGS.PREF_LANGUAGE_POSTION, item);
                setLaunguage(getActivity(), item);
                // The position is saved and the locale applied before the restart, so the
                // relaunched screens load strings in the new language.
                AppUtils.restartPackage(getActivity());
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_list_title, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.select_language));

        builder.setCustomTitle(view);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Applies a language to the given context's resources, so callers must pass an index within
     * LanguageEnum.ENUM_VALUES.
     */
    public static void setLaunguage(Context context, int item) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Item 0 means the device's default language from Locale.getDefault(); any other index
        // uses that enum entry's LANGUAGE_CODE, and an index past the array's end throws
        // ArrayIndexOutOfBoundsException.
        String languageCode = (item == 0) ? Locale.getDefault().getLanguage() : LanguageEnum.ENUM_VALUES[item].LANGUAGE_CODE;
        // The Configuration returned by getConfiguration is changed in place and then passed back
        // through updateConfiguration together with the current display metrics.
        configuration.locale = new Locale(languageCode);
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Language list adapter; the selected language is shown in bold.
     */
    private static class CustomAdapter extends BaseAdapter {
        /**
         * The index shown in bold; a value of -1 or less bolds no row.
         */
        private int selected_id;
        /**
         * Used only to get a LayoutInflater for new rows.
         */
        private Context context;

        public CustomAdapter(Context context, int selected_id) {
            this.selected_id = selected_id;
            this.context = context;
        }

        @Override
        public int getCount() {
            // One row per LanguageEnum entry, so dialog positions line up with the indices
            // setLaunguage accepts.
            return LanguageEnum.ENUM_VALUES.length;
        }

        @Override
        public String getItem(int position) {
            // The row text is the entry's LANGUAGE name, while setLaunguage uses LANGUAGE_CODE for
            // the same index.
            return LanguageEnum.ENUM_VALUES[position].LANGUAGE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The root of simple_list_item_1 is a TextView, which is what makes the cast below
                // valid for both new and recycled rows.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position));
            // A recycled row may still be bold from an earlier position, so the typeface is reset
            // to normal before the selected row is bolded again.
            textView.setTypeface(null, Typeface.NORMAL);
            if (selected_id > -1 && position == selected_id)
                textView.setTypeface(null, Typeface.BOLD);
            return convertView;
        }
    }

}
