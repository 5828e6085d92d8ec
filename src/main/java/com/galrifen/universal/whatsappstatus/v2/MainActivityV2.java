/*
 * Hosts a tabbed ViewPager of two StoryFragmentV2 pages, a custom-font toolbar and a banner view,
 * and starts loading status files through FilesHelper. Loading begins in onCreate if storage
 * permission is already granted, or in onRequestPermissionsResult once the user grants it. The
 * activity passes itself to FilesHelper as the HelperListener, and onHelperFinished forwards the
 * file list to the first page's fragment. A MediaPreferences flag drives the saved-items menu
 * icon: onResume invalidates the menu while the flag is set, and onPrepareOptionsMenu shows the
 * active icon and then clears the flag. The back key first returns to page 0 and only then shows
 * the exit dialog.
 */
package com.galrifen.universal.whatsappstatus.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adshandler.AHandler;
import app.serviceprovider.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.OwnGallary;
import com.galrifen.universal.whatsappstatus.activity.ActivitySetting;
import com.galrifen.universal.whatsappstatus.activity.BaseActivity;
import com.galrifen.universal.whatsappstatus.helper.FilesHelper;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;
import com.galrifen.universal.whatsappstatus.v2.fragment.StoryFragmentV2;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing HelperListener is what lets the activity be handed to FilesHelper as the receiver
 * of onHelperFinished.
 */
public class MainActivityV2 extends BaseActivity implements HelperListener {


    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.adsbanner)
    LinearLayout adsbanner;
    /**
     * Created in onCreate. It keeps its fragments as fields, so getItem(0) always returns the
     * StoryFragmentV2 instance on page 0 that onHelperFinished updates.
     */
    private ViewPagerAdapter adapter;
    /**
     * Only assigned in onCreate, so onPrepareOptionsMenu, onResume and onOptionsItemSelected
     * depend on onCreate having run first.
     */
    private MediaPreferences mediaPreferences;
    Typeface typeface,typeface_tab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        // Must follow setContentView, because binding looks up R.id.pager, R.id.tabLayout and
        // R.id.adsbanner in the inflated layout. Those fields stay null until this call.
        ButterKnife.bind(this);


        // A count of 2 limits the pager to positions 0 and 1, the only positions for which getItem
        // returns a fragment, even though titles has three entries.
        adapter = new ViewPagerAdapter(getSupportFragmentManager() , 2);
        pager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's count and getPageTitle
        // values.
        tabLayout.setupWithViewPager(pager);
        // Must be assigned before the options menu is prepared, since onPrepareOptionsMenu reads
        // it.
        mediaPreferences = new MediaPreferences(this);

        typeface = Typeface.createFromAsset(getAssets(),"fonts/staatliches_regular.ttf");
        typeface_tab = Typeface.createFromAsset(getAssets(),"fonts/poppins.ttf");
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("Status Downloader");

        ((TextView)toolbar.getChildAt(0)).setTypeface(typeface);//change the font by index
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        adsbanner.addView(AppUtils.getBanner(this));

        // Both branches end in FilesHelper(this).loadHelper(); when permission is missing, that
        // call is deferred to onRequestPermissionsResult.
        if (isStoragePermissionGranted())
            new FilesHelper(this).loadHelper();
        else {
            requestPermission();
        }

        // Only onPageSelected does anything: every page switch, whether by swipe or by tab, calls
        // AHandler.showFullAds with false.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AHandler.getInstance().showFullAds(MainActivityV2.this, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AHandler.getInstance().v2CallonAppLaunch(this);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The flag is consumed here, so the active icon is shown for one menu preparation only and
        // the next one falls back to the inactive icon.
        if(mediaPreferences.getdownloadedboolean()){
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.saved_active));
            mediaPreferences.setdownloadedboolean(false);
        }else{
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.saved_inactive));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.menu_download:


                {
                    AHandler.getInstance().showFullAds(this, false);
                    // Both branches open OwnGallary; they differ only in the icon set and in
                    // whether the downloaded flag is cleared.
                    if(mediaPreferences.getdownloadedboolean()){
                        item.setIcon(getResources().getDrawable(R.drawable.saved_active));
                        startActivity(new Intent(this, OwnGallary.class));
                        mediaPreferences.setdownloadedboolean(false);
                    }else{
                        item.setIcon(getResources().getDrawable(R.drawable.saved_inactive));
                        startActivity(new Intent(this, OwnGallary.class));
                    }
                    break;
                }

            case R.id.menu_setting:
                AHandler.getInstance().showFullAds(this, false);
                startActivity(new Intent(this, ActivitySetting.class));
                break;
        }
        // Always returns the superclass result, even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHelperFinished(ArrayList<File> imagelist) {

            // The list is applied only while page 0 is showing; a result that arrives while page 1
            // is current is dropped. Any exception from the cast or from setImagelist is
            // swallowed.
            if(adapter != null && pager != null && pager.getCurrentItem() == 0){
                if(imagelist != null) {
                    Log.d("MainActivityV2", "Hello onHelperFinished  "+imagelist.size());
                    try {
                        ((StoryFragmentV2) adapter.getItem(0)).setImagelist(imagelist);
                        }catch (Exception e){

                    }
                }
            }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        // Only the first grant result is checked. An empty array, as when the request is
        // interrupted, takes the denial branch.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new FilesHelper(this).loadHelper();
            Log.d("MainActivityV2", "Hello onRequestPermissionsResult ");
        } else {
            showPermissionDenialDialog("Permission is must");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which switches
        // the icon to active and clears the flag.
        if(mediaPreferences.getdownloadedboolean()){
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From page 1, back only moves to page 0 and returns before super, so the key does not
            // go on to the activity's default back handling.
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0);
                return false;
            }
            // On page 0, the dialog is shown and callOnAppExit runs immediately, before the user
            // chooses; the key is consumed so that only the dialog's Exit closes the activity.
            showExitDialog();
            callOnAppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit calls finish(), and the second button calls Utils.moreApps and dismisses the dialog.
     * The later setCancelable(true) overrides the setCancelable(false) in the builder chain, so
     * the dialog can be cancelled.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getResources().getString(R.string.exit_prompt_title))
                .setPositiveButton(getResources().getString(R.string.exit_prompt_Exit), (dialog, which) -> finish()).setNegativeButton(getResources().getString(R.string.exit_prompt_MoreApp), (dialog, which) -> {
                    new Utils().moreApps(this);
                    dialog.dismiss();
                }).setIcon(R.drawable.app_icon).setCancelable(false);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Both fragments are created eagerly in the constructor, and getItem returns these same two
     * instances rather than new ones, or the restored ones once instantiateItem has found them.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        int pageCount = 0 ;

        String titles[] = new String[]{"Recent Status", "WA Stickers", "Saved Stories"};
        private StoryFragmentV2 storyFragmentV2;
        private StoryFragmentV2 stickerFragmentV2;
        public ViewPagerAdapter(FragmentManager fm, int pagecount) {
            super(fm);

            pageCount = pagecount;
            storyFragmentV2 = new StoryFragmentV2();
            stickerFragmentV2 = new StoryFragmentV2();

        }


        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null, so the count must not exceed 2.
            if(position == 0){
                return storyFragmentV2;
            }else if(position ==1){
                return stickerFragmentV2;
            }else {

                return null;

            }
        }

        // After recreation the pager restores its fragments instead of calling getItem, so the
        // fields are set to the instances actually shown.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                storyFragmentV2 = (StoryFragmentV2) fragment;
            } else {
                stickerFragmentV2 = (StoryFragmentV2) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }


    }

    /**
     * Called from onKeyDown when back is pressed on page 0, passing this activity to
     * AHandler.v2ManageAppExit.
     */
    public void callOnAppExit() {
        AHandler.getInstance().v2ManageAppExit(this);
    }
}
