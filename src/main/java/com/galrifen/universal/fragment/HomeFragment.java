/*
 * Shows the media saved in the app's download folder under external storage as a grid, with a row
 * of filter buttons above it. Each filter click stores its key in AppPreference, highlights its
 * button and starts a LoadTask. The LoadTask scans the folder off the main thread through
 * loadMediaList, then on the main thread makes the result both mMap and the list of a new
 * GalleryAdapter. SimpleEvents from EventBus, received while the fragment is started, either
 * reload the grid with the stored key or switch the header between its normal icons and a
 * delete/share bar. Checked items can be deleted from disk after a prompt, or shared as
 * FileProvider uris. A manual download dialog passes a URL to BackgroundRunningService and shows a
 * progress dialog until a reload event arrives.
 */
package com.galrifen.universal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.FileProvider;

import app.adshandler.AHandler;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.CustomDialogManualDownload;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.EffectManager;
import com.galrifen.universal.gallery.GalleryAdapter;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.Utility;
import com.galrifen.universal.instagram.MessageEvent;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.mode.ModeActivity;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.transparent.AdsPromptCallBack;
import com.galrifen.universal.transparent.ShowPromptAds;
import com.galrifen.universal.whatsappstatus.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private GridView gridView;
    /**
     * The list the grid currently shows. onPostExecute passes this same list object to
     * GalleryAdapter, so removals made in deleteCheckedIteam are seen by the adapter, and indices
     * into it line up with adapter positions.
     */
    private List<MediaData> mMap;
    /**
     * Null until the first LoadTask finishes. onEvent checks for this, while the delete, share and
     * selection helpers assume it is already set.
     */
    public GalleryAdapter adapterList;
    RipplePulseLayout mRipplePulseLayout;
    //icon to open setting
    private ImageView ic_setting, home_icon, info_image, imageViewSetting;
    private Button only_video, only_image;
    private Button only_insta, only_fb, only_tumb, only_pin, only_like, show_all, insta_dp_home;
    private TextView txt_nodata;
    private Button nodata_button;
    private boolean filterClicked;
    private LinearLayout long_del_share;
    private LinearLayout delete_video;
    private LinearLayout share_video;

    private boolean hideEmpty;
    /**
     * Path of the last checked item that deleteCheckedIteam visited; scanDeletedFile reads it
     * right after.
     */
    private String deletedPath;
    /**
     * Keeps the last chosen filter key, so reloads triggered by events or by the rotate prompt
     * reapply the same filter.
     */
    private AppPreference preference;
    /**
     * Created once per fragment instance, so it outlives a recreated view; onCreateView appends
     * the buttons of each newly inflated layout.
     */
    private ArrayList<Button> btnArrayList;

    private FloatingActionButton manual_download_btn;

    private FirebaseAnalytics mFirebaseAnalytics;

    private boolean showFooters = true;
    private Context context;
    /**
     * Last boolean delivered by the local broadcast below; it is false when the intent carries no
     * "message" extra.
     */
    boolean stopValue;

    /**
     * Receives the local "custom-event-name" broadcast from the time onResume registers it until
     * onDestroy unregisters it.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            Boolean message = intent.getBooleanExtra("message", false);
            System.out.println("12345 got the message " + message);
            stopValue = message;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached here for onResume, which registers the receiver through it.
        context = getActivity();
        View v = inflater.inflate(R.layout.own_gallary, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        if (btnArrayList == null) {
            btnArrayList = new ArrayList<>();
        }

        long_del_share = v.findViewById(R.id.long_del_share);
        delete_video = v.findViewById(R.id.delete_video);
        share_video = v.findViewById(R.id.share_video);

        info_image = v.findViewById(R.id.info_image);
        manual_download_btn = v.findViewById(R.id.manual_download_btn);
        home_icon = v.findViewById(R.id.home_icon);
        show_all = v.findViewById(R.id.show_all);
        only_pin = v.findViewById(R.id.Only_pint);
        only_insta = v.findViewById(R.id.Only_insta);
        only_image = v.findViewById(R.id.Only_Images);
        only_fb = v.findViewById(R.id.Only_facebook);
        only_like = v.findViewById(R.id.Only_like);
        only_tumb = v.findViewById(R.id.Only_tumbler);
        only_video = v.findViewById(R.id.Only_Videos);
        insta_dp_home = v.findViewById(R.id.insta_dp_home);

        // The order here does not matter: setOnlyOptionActive matches buttons by view id, not
        // position.
        btnArrayList.add(show_all);
        btnArrayList.add(only_pin);
        btnArrayList.add(only_insta);
        btnArrayList.add(only_image);
        btnArrayList.add(only_fb);
        btnArrayList.add(only_like);
        btnArrayList.add(only_tumb);
        btnArrayList.add(only_video);
        btnArrayList.add(insta_dp_home);

        mRipplePulseLayout = v.findViewById(R.id.layout_ripplepulse);

        txt_nodata = v.findViewById(R.id.txt_nodata);
        nodata_button = v.findViewById(R.id.nodata_button);
        preference = new AppPreference(getActivity());

        filterClicked = false;
        gridView = v.findViewById(R.id.gridview);
        ic_setting = v.findViewById(R.id.ic_setting);
        //click event on gear icon to open setting Fragment
        ic_setting.setOnClickListener(view -> {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "setting_click", view.getId(), "Downloader_setting");
            Intent intent = new Intent(getActivity(), SettingFragmentActivity.class);
            startActivity(intent);
            AHandler.getInstance().showFullAds(getActivity(), false);
        });

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onEvent has no branch for 232323, so this event only takes its else path, which
                // restores the normal header and hides the delete/share bar. Being sticky, it is
                // delivered again on each later register until another SimpleEvent replaces it.
                EventBus.getDefault().postSticky(new SimpleEvent(232323L));
            }
        });

        //Show all option
        setOptionActive(show_all);

        //click event on AllOption
        show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every filter button follows the same three steps: save the key so event-driven
                // reloads keep it, restyle the row, then start a LoadTask with the key. The key
                // must match a branch in loadMediaList.
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media_all", v.getId(), "saved_media_all");
                preference.setFilterName("all");
                setOnlyOptionActive(btnArrayList, show_all.getId());
                new LoadTask("all").execute();
            }
        });

        //click event on insta dp Option
        insta_dp_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The concatenation gives the event name saved_mediaonly_insta_dp, with no
                // separator; the other filters build their names the same way.
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_insta_dp", v.getId(), "saved_media" + "only_insta_dp");
                preference.setFilterName("only_insta_dp");
                setOnlyOptionActive(btnArrayList, insta_dp_home.getId());
                // Only this button reaches only_insta_dp; the popup in showMenu has no entry for
                // it.
                new LoadTask("only_insta_dp").execute();
            }
        });

        //click event on video option
        only_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_video", v.getId(), "saved_media" + "only_video");
                preference.setFilterName("only_video");
                setOnlyOptionActive(btnArrayList, only_video.getId());
                new LoadTask("only_video").execute();
            }
        });

        only_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_image", v.getId(), "saved_media" + "only_image");
                preference.setFilterName("only_image");
                setOnlyOptionActive(btnArrayList, only_image.getId());
                new LoadTask("only_image").execute();
            }
        });

        only_tumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_tumbler", v.getId(), "saved_media" + "only_tumbler");
                preference.setFilterName("only_tumbler");
                setOnlyOptionActive(btnArrayList, only_tumb.getId());
                new LoadTask("only_tumbler").execute();
            }
        });

        only_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_pinterest", v.getId(), "saved_media" + "only_pinterest");
                preference.setFilterName("only_pinterest");
                setOnlyOptionActive(btnArrayList, only_pin.getId());
                new LoadTask("only_pinterest").execute();
            }
        });

        only_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_like", v.getId(), "saved_media" + "only_like");
                preference.setFilterName("only_like");
                setOnlyOptionActive(btnArrayList, only_like.getId());
                new LoadTask("only_like").execute();
            }
        });

        only_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_instagram", v.getId(), "saved_media" + "only_instagram");
                preference.setFilterName("only_instagram");
                setOnlyOptionActive(btnArrayList, only_insta.getId());

                new LoadTask("only_instagram").execute();
            }
        });

        only_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "saved_media" + "only_facebook", v.getId(), "saved_media" + "only_facebook");
                preference.setFilterName("only_facebook");
                setOnlyOptionActive(btnArrayList, only_fb.getId());

                new LoadTask("only_facebook").execute();
            }
        });

        info_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "tutorial_click", view.getId(), "Downloader_tutorial");
                Intent intent = new Intent(getActivity(), ModeActivity.class);
                startActivity(intent);
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });

        System.out.println("my log on homme fragment oncreate");
        // Each view creation loads with the All filter, matching the highlighted button. The
        // preference is not reset here, so a later 123123 reload uses whatever key it still holds.
        new LoadTask("all").execute();

        manual_download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogManualDownload callCustomDialog = new CustomDialogManualDownload(getActivity(), new CustomDialogManualDownload.OnRecentCallCallBack() {
                    @Override
                    public void onCallSelected(int id, String url) {
                        System.out.println("here is the position " + id + " " + url);
                        // The dialog reports its choice by id. Only id 1 starts a download; any
                        // other id is ignored.
                        if (id == 1) {
                            // The checks run in this order: an empty URL returns before the
                            // network check, and both return before any progress dialog is shown.
                            if (url.isEmpty()) {
                                showMessage("Empty URL");
                                return;
                            }
                            if (!AppUtils.isNetworkConnected(getActivity())) {
                                showMessage("Please check your network");
                                return;
                            }
                            // The progress dialog stays up until onEvent receives a SimpleEvent
                            // with id 123123, which hides it and reloads the list.
                            showProgressDialog();
                            BackgroundRunningService.startDownloadingLink(v.getContext(), url, true);
                        }
                    }
                });
                callCustomDialog.show();
            }
        });

        delete_video.setOnClickListener(view -> {
            Log.d("HomeFragment", "Hello onClick delete");
            // Checked first, so the ad prompt appears only when at least one item is checked.
            if (isSelectedItem()) {
                new ShowPromptAds(getActivity(), "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int clickCode) {
                        // Only the prompt's delete code deletes files; any other click code leaves
                        // the files and the selection as they are.
                        if (clickCode == com.galrifen.universal.gallery.AppUtils.CLICK_DELETE) {
                            deleteCheckedIteam();
                        }
                    }
                }).show();
            } else {
                Toast.makeText(getActivity(), "Please Select items", Toast.LENGTH_LONG).show();
            }
        });

        share_video.setOnClickListener(view -> {
            if (isSelectedItem()) {
                ShareMultiple();
            } else {
                Toast.makeText(getActivity(), "Please Select items", Toast.LENGTH_LONG).show();
            }
        });
        return v;
    }

    /**
     * filtername must be one of the keys below. The result is copied into a fresh list, which
     * becomes mMap when the adapter that shares it is set.
     */
    private List<MediaData> loadMediaList(String filtername) {
        List<MediaData> path = null;

        System.out.println("my filter position " + filtername);
        // Keys are compared case-insensitively, so "ALL" picks the same branch as "all". Every
        // branch scans the same folder, and the chosen EffectManager method does the filtering.
        if (filtername.equalsIgnoreCase("all")) {
            path = EffectManager.getVideoFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_video")) {
            path = EffectManager.getonlyVideoFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_image")) {
            path = EffectManager.getonlyImageFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_instagram")) {
            path = EffectManager.getonlyInstagramFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_facebook")) {
            path = EffectManager.getonlyFacebookFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_pinterest")) {
            path = EffectManager.getonlyPinterestFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_tumbler")) {
            path = EffectManager.getonlytumblrFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        } else if (filtername.equalsIgnoreCase("only_like")) {
            path = EffectManager.getonlyLikeFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        }else if (filtername.equalsIgnoreCase("only_insta_dp")) {
            path = EffectManager.getonlyInstaDpDownloader(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        }

        System.out.println("m galler final list is hereqwqwqw " + path.size());

        List<MediaData> map = new ArrayList<>();

        // The item order from EffectManager is kept as is.
        for (int i = 0; i < path.size(); i++) {
            map.add(path.get(i));
            long timeInMilliseconds = Long.parseLong(path.get(i).getDate());

        }

        // This runs from doInBackground, so the new list goes to mMap only in onPostExecute, on
        // the main thread, together with the adapter that shows it.
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ProgressFragment", "Test onResume...home fragments...");
        // Registered again on every resume; the receiver does nothing except update stopValue.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));

    }

    /**
     * Takes the context as a parameter because onDestroy passes getActivity() rather than the
     * cached field.
     */
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("destroyied my logs");
        // Unregister since the activity is not visible
        unregister(getActivity());
    }

    /**
     * An alternative filter chooser in a popup menu. Unlike the button row, it starts the LoadTask
     * before saving the key and leaves the button highlight unchanged. Each pick requests a
     * full-screen ad first.
     */
    public void showMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater menuinflater = popupMenu.getMenuInflater();
        filterClicked = true;
        menuinflater.inflate(R.menu.filter_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each item id is tested separately. An id that matches none of the eight keys
                // still returns true and loads nothing.
                int id = menuItem.getItemId();
                AHandler.getInstance().showFullAds(getActivity(), false);
                if (id == R.id.action_all) {
                    System.out.println("gallery all");
                    new LoadTask("all").execute();
                    preference.setFilterName("all");
                }
                if (id == R.id.action_only_videos) {
                    System.out.println("gallery action_only_videos");
                    new LoadTask("only_video").execute();
                    preference.setFilterName("only_video");
                }
                if (id == R.id.action_only_image) {
                    System.out.println("gallery action_only_image");
                    new LoadTask("only_image").execute();
                    preference.setFilterName("only_image");
                }
                if (id == R.id.action_only_from_facebook) {
                    System.out.println("gallery action_only_from_facebook");
                    new LoadTask("only_facebook").execute();
                    preference.setFilterName("only_facebook");
                }

                if (id == R.id.action_only_from_insta) {
                    System.out.println("gallery action_only_from_insta");
                    new LoadTask("only_instagram").execute();
                    preference.setFilterName("only_instagram");
                }

                if (id == R.id.action_only_from_tumblr) {
                    System.out.println("gallery action_only_from_tumblr");
                    new LoadTask("only_tumbler").execute();
                    preference.setFilterName("only_tumbler");
                }

                if (id == R.id.action_only_from_like) {
                    System.out.println("gallery action_only_from_like");
                    new LoadTask("only_like").execute();
                    preference.setFilterName("only_like");
                }

                if (id == R.id.action_only_from_pin) {
                    System.out.println("gallery action_only_from_pin");
                    new LoadTask("only_pinterest").execute();
                    preference.setFilterName("only_pinterest");
                }

                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky SimpleEvent at once, so onEvent can run before
        // the first LoadTask has finished.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered before the sticky lookup. Only MessageEvent stickies are removed here, so a
        // sticky SimpleEvent is delivered again on the next onStart.
        EventBus.getDefault().unregister(this);
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Loads one filter's media off the main thread. AsyncTask.execute runs tasks one after
     * another, so after quick filter clicks, the last task started is the last one to replace mMap
     * and the adapter.
     */
    private class LoadTask extends AsyncTask<Void, Void, List<MediaData>> {
        String filtername;

        public LoadTask(String filtername) {
            this.filtername = filtername;
        }

        @Override
        protected List<MediaData> doInBackground(Void... voids) {
            return loadMediaList(filtername);
        }

        @Override
        protected void onPostExecute(List<MediaData> result) {
            super.onPostExecute(result);
            System.out.println("hfajhgfkjasF " + result.size());
            // Any exception in this block is caught and ignored, so a failure before setAdapter
            // leaves the grid showing the previous adapter.
            try {
                // An empty result shows the no-data text and a button that opens the tutorial
                // screen after an ad request. The header icons are left as they were in this
                // branch.
                if (result.size() == 0) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    nodata_button.setVisibility(View.VISIBLE);
                    nodata_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AHandler.getInstance().showFullAds(getActivity(), false);
                            // Open Download tutorial
                            Intent intent = new Intent(getActivity(), ModeActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    txt_nodata.setVisibility(View.GONE);
                    nodata_button.setVisibility(View.GONE);
                    info_image.setVisibility(View.VISIBLE);
                    ic_setting.setVisibility(View.VISIBLE);
                }
                // mMap and the adapter get the same list object, which is what lets
                // deleteCheckedIteam remove an entry from mMap and have the adapter see the
                // change.
                mMap = result;
                adapterList = new GalleryAdapter(result, getActivity(), HomeFragment.this);
                gridView.setAdapter(adapterList);
                System.out.println("here is the final size my gallery adap " + result.size());
            } catch (Exception ex) {
            }



        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent simpleEvent) {
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS home fragment " + preference.getFilterName());
        // A 123123 event reloads the grid with the stored key and is then renumbered to 111.
        // EventBus keeps the same sticky object, so the next register delivers it as 111, which
        // matches no branch. The list is not reloaded again, and only the else branch below runs.
        if (simpleEvent.getId() == 123123) {
            hideProgressDialog();
            new LoadTask(preference.getFilterName()).execute();
            simpleEvent.setId(111);
        }
        // These ids end selection mode: the adapter leaves check mode and redraws, and the header
        // icons come back.
        // A sticky event can arrive on register, before the first LoadTask has set adapterList.
        if (adapterList != null && (simpleEvent.getId() == 1993L || simpleEvent.getId() == 111222 || simpleEvent.getId() == 111333)) {
            info_image.setVisibility(View.VISIBLE);
            ic_setting.setVisibility(View.VISIBLE);
            long_del_share.setVisibility(View.GONE);
            adapterList.resetSelection(false);
            adapterList.notifyDataSetChanged();
        }
        // Only 199371 shows the delete/share bar; every other id, including 123123 after it is
        // renumbered, restores the normal header. For example, 111222 first resets the selection
        // above, then reaches the else branch, which sets the same three views again.
        if (simpleEvent.getId() == 199371L) {
            info_image.setVisibility(View.GONE);
            ic_setting.setVisibility(View.GONE);
            long_del_share.setVisibility(View.VISIBLE);
        } else {
            info_image.setVisibility(View.VISIBLE);
            ic_setting.setVisibility(View.VISIBLE);
            long_del_share.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the delete-after-share flag, then asks whether to keep the image at the stored share
     * path. The button labelled cancel removes that file's MediaStore entry, and only if that
     * reports success does it flag the deletion and delete the file. The button labelled yes
     * reloads the list with the stored filter. The dialog cannot be dismissed by back or by an
     * outside touch.
     */
    private void newprompt() {
        preference.setDeleteaftershare(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Save Rotated Image").setMessage("Do you want to save rotated image")
                .setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        File fdelete = new File(preference.getSharepathname());
                        System.out.println("on destroy called edit image 2");
                        boolean isDeleted = Utility.deleteFileFromMediaStore(getActivity().getContentResolver(), new File(preference.getSharepathname()));
                        System.out.println("on destroy called edit image 3 " + isDeleted);
                        if (isDeleted == true) {
                            System.out.println("on destroy called edit image 4");
                            preference.setDelete(true);
                            fdelete.delete();
                            System.out.println("on destroy called edit image 5 " + fdelete.isDirectory());
                        }
                        dialogInterface.dismiss();

                    }
                }).setNegativeButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        new LoadTask(preference.getFilterName()).execute();
                    }
                }).setIcon(R.drawable.app_icon).setCancelable(false);
        builder.setCancelable(false);
        builder.show();
    }

    public void deleteCheckedIteam() {
        // Walks from the end, so removing index i only shifts entries already visited. Example:
        // with five items and 1 and 3 checked, it visits 4, then 3 (removed, size 4), 2, then 1
        // (removed, size 3), then 0, so index 1 still names its original item. The bound comes
        // from the adapter count once, at loop start, and must equal the size of mMap.
        for (int i = adapterList.getCount() - 1; i >= 0; i--) {
            if (mMap.get(i).isChcked == true) {
                System.out.println("my save image delt");
                long timeInMilliseconds = System.currentTimeMillis();
                String first = timeInMilliseconds + ".jpg";
                System.out.println("my save image 1234 delt " + first);
                File file = new File(mMap.get(i).getPath());
                // Set even when the file no longer exists, so the scan below still runs for that
                // path.
                deletedPath = file.getPath();
                // The list entry is removed only when the file existed before the delete call;
                // otherwise the entry stays in mMap, still checked.
                if (file.exists()) {
                    file.delete();
                    mMap.remove(i);
                    // Each removed item posts its own sticky 123123. With MAIN_ORDERED, onEvent
                    // handles each one on the main thread after this click returns, so n deletions
                    // queue n reloads with the stored filter.
                    EventBus.getDefault().postSticky(new SimpleEvent(123123L));
                }
                adapterList.notifyDataSetChanged();
                scanDeletedFile();


            }
        }
        // This toast appears whether or not any file was removed.
        Toast.makeText(getActivity(), getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
        // Hands the trimmed list back to the adapter. The cast holds because mMap comes from
        // loadMediaList, which builds an ArrayList.
        adapterList.setList((ArrayList<MediaData>) mMap);
    }

    /**
     * Reports whether any item is checked by reading isChcked from mMap across the adapter's
     * count. An empty grid gives false. The result gates both delete and share.
     */
    public boolean isSelectedItem() {
        for (int i = adapterList.getCount() - 1; i >= 0; i--) {
            if (mMap.get(i).isChcked == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the media scanner to rescan deletedPath after a delete. The scan result is only logged.
     */
    private void scanDeletedFile() {
        MediaScannerConnection.scanFile(getActivity(),
                new String[]{deletedPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        System.out.println("here is refresh path " + path);
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        System.out.println("here is refreshing uri " + uri);
                    }
                });
    }

    public void ShareMultiple() {

        ArrayList<Uri> uriarraylist = new ArrayList<Uri>();
        for (int index = adapterList.getCount() - 1; index >= 0; index--) {
            // Selection is read here from the adapter's boolarray, indexed like mMap, and not from
            // isChcked; both need to mark the same positions. Uris are collected from the last
            // position down, so the share list is in reverse grid order.
            if (adapterList.boolarray[index]) {
                // The authority is the package name plus ".provider". getUriForFile throws if no
                // FileProvider is declared for that authority or if the file lies outside its
                // configured paths.
                uriarraylist.add(FileProvider.getUriForFile(getActivity().getApplicationContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider", new File(mMap.get(index).getPath())));
                Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriarraylist.size() + " " + uriarraylist.get(0).toString());
            }
        }
        shareImage(uriarraylist);
    }

    private void shareImage(ArrayList<Uri> imageArray) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + getActivity().getResources().getString(R.string.app_name) + " app from https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());

        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageArray);
        startActivity(Intent.createChooser(intent, "Share Image"));
        imageArray.clear();
    }

    private void setOptionActive(Button btn) {
        // Context.getColor and getDrawable exist only from API 23. Older devices get a fixed green
        // text color and the same background set by resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Get Active option
            btn.setTextColor(getActivity().getColor(R.color.header_bottom_active));
            btn.setBackground(getActivity().getDrawable(R.drawable.main_strip));
        } else {
            btn.setTextColor(Color.GREEN);
            btn.setBackgroundResource(R.drawable.main_strip);
        }
    }

    /**
     * Restyles every button in the list: the one whose view id equals btnId becomes active and all
     * others inactive. If no button has that id, all end up inactive; if two share it, both become
     * active.
     */
    private void setOnlyOptionActive(ArrayList<Button> btnArray, int btnId) {

        for (int i = 0; i < btnArray.size(); i++) {
            Log.d("HomeFragment", "Hello setOnlyOptionActive herednajhsf  " + btnArray.get(i).getId());
            if (btnArray.get(i).getId() != btnId) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btnArray.get(i).setTextColor(getActivity().getColor(R.color.bottom_navigation_unselected));
                    btnArray.get(i).setBackground(getActivity().getDrawable(R.drawable.main_strip_inactive));
                } else {
                    btnArray.get(i).setTextColor(Color.GRAY);
                    btnArray.get(i).setBackgroundResource(R.drawable.main_strip_inactive);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Get Active option
                    btnArray.get(i).setTextColor(getActivity().getColor(R.color.header_bottom_active));
                    btnArray.get(i).setBackground(getActivity().getDrawable(R.drawable.main_strip));
                } else {
                    btnArray.get(i).setTextColor(Color.GREEN);
                    btnArray.get(i).setBackgroundResource(R.drawable.main_strip);
                }
            }
        }
    }

}
