/*
 * Shows a toolbar above a tabbed pager of story pages, with menu actions to close, open the saved
 * gallery and rebuild the pages. onCreate binds the views, gives the pager a new
 * StoryViewPagerAdapter and links the tabs in a posted runnable. The page listener keeps
 * videoTabShown in step with the scrolled page, which the refresh action reads to return to the
 * second tab. Launch extras may start NotificationStoryActivity on top and call AHandler's
 * v2CallOnBGLaunch. onResume invalidates the menu so onPrepareOptionsMenu re-reads the preference
 * that sets the second item's icon.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adshandler.AHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.adapter.StoryViewPagerAdapter;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

public class StoryViewActivity extends AppCompatActivity {

    /**
     * ButterKnife fills pager and tabs during ButterKnife.bind, so they are null before that call
     * in onCreate.
     */
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tabs)
    TabLayout tabs;

    private Menu menu;
    private MediaPreferences preferences;
    public boolean isNotification;

    /**
     * True while the pager reports page 1 as its scroll position; the refresh action reads it to
     * decide whether to move back to that page.
     */
    private boolean videoTabShown=false;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story);

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.toolbar_story_view));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created in onCreate because onPrepareOptionsMenu reads it on every menu refresh.
        preferences= new MediaPreferences(this);


        StoryViewPagerAdapter adapter = new StoryViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Linking the tabs is queued on the tab view's message queue, so it runs after onCreate
        // returns rather than during it.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                tabs.setupWithViewPager(pager);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                System.out.println("onscrool 1 gfhafHga "+position);
                // position is the left page of the scroll, so settling on page 1 sets the flag,
                // while dragging from page 1 back toward page 0 reports 0 and clears it at once.
                if(position==1){
                    videoTabShown=true;
                }else{
                    videoTabShown=false;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // getExtras() is null when no extras were sent; the exception that follows is swallowed
        // and none of the launch actions below run.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                isNotification = intent.getExtras().getBoolean("isNotification");
                // Missing keys read as false and 0, so a plain launch takes neither branch.
                int latestFiles = intent.getExtras().getInt("latestFiles");
                boolean mapperBoolean=intent.getExtras().getBoolean("mapperboolean");


                // NotificationStoryActivity opens on top at position 0 and gets latestFiles
                // forwarded; this activity stays underneath it.
                if(isNotification) {
                    AHandler.getInstance().v2CallOnBGLaunch(this);
                    Intent storyIntent=new Intent(this, NotificationStoryActivity.class);
                    storyIntent.putExtra("position", 0);
                    storyIntent.putExtra("isNotification",true);
                    storyIntent.putExtra("latestFiles",latestFiles);
                    startActivity(storyIntent);

                }
                // If both flags are true, v2CallOnBGLaunch runs twice.
                if(mapperBoolean){
                    AHandler.getInstance().v2CallOnBGLaunch(this);
                }
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so the icon follows a preference changed while
        // this screen was paused.
        invalidateOptionsMenu();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_whats, menu);

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is picked by index, so the menu resource must keep the icon item in second
        // place; a menu with fewer than two items would throw here.
        if(preferences.getDummyDownload())
        {
            (menu.getItem(1)).setIcon(getResources().getDrawable(R.drawable.saved_active));
        }else{
            (menu.getItem(1)).setIcon(getResources().getDrawable(R.drawable.saved_inactive));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.download:
                // showFullAds is called before OwnGallary starts, on every press.
                AHandler.getInstance().showFullAds(this, false);
                Intent intent=new Intent(this, OwnGallary.class);
                startActivity(intent);
                break;

            case R.id.refresh:

               // Both branches swap in a fresh adapter so the pages are rebuilt; only when the
               // last scroll position was page 1 does the posted runnable call setCurrentItem(1)
               // before re-linking the tabs.
               if(videoTabShown==true){
                   StoryViewPagerAdapter adapter = new StoryViewPagerAdapter(getSupportFragmentManager());
                   pager.setAdapter(adapter);
                   tabs.post(new Runnable() {
                       @Override
                       public void run() {
                           System.out.println("my tab time");
                           pager.setCurrentItem(1);
                           tabs.setupWithViewPager(pager);
                       }
                   });
               }else {
                   StoryViewPagerAdapter adapter = new StoryViewPagerAdapter(getSupportFragmentManager());
                   pager.setAdapter(adapter);
                   tabs.post(new Runnable() {
                       @Override
                       public void run() {
                           System.out.println("my tab time");
                           tabs.setupWithViewPager(pager);
                       }
                   });
               }


                break;


        }

        // Returns true for every item, unknown ones included, so no selection is passed on to the
        // superclass.
        return true;
    }
}
