/*
 * Screen with two tabbed pages, AutoMode at index 0 and ManualMode at index 1, supplied by
 * ModeViewPagerAdapter. onCreate binds the views, sets up the toolbar with an up arrow, attaches
 * the adapter and links the tabs to the pager. It then opens the page named by the "Mode" intent
 * extra. The up arrow finishes the activity.
 */
package com.galrifen.universal.mode;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

public class ModeActivity extends AppCompatActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private String mode;
    private TextView toolbartext;
    private MediaPreferences preferences;
    private Menu menu;
    private boolean tabcountvideo = false;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // Must follow setContentView, because it fills tabs and pager from the inflated layout;
        // before this they are null.
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.mode));
        toolbartext = findViewById(R.id.toolbartext);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbartext.setText("Tutorial");

        if (getIntent() != null) {
            mode = getIntent().getStringExtra("Mode");
        }

        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        preferences = new MediaPreferences(this);


        ModeViewPagerAdapter adapter = new ModeViewPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        // Linking runs later through post; by then the adapter is set, so the tab labels come from
        // its getPageTitle.
        tabs.post(new Runnable() {
            public void run() {
                tabs.setupWithViewPager(pager);
            }
        });


        // onPageScrolled reports the leftmost visible page, so tabcountvideo is true only while
        // page 1 is that page, for example when resting on ManualMode.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("onscrool 1 gfhafHga " + position);
                if (position == 1) {
                    tabcountvideo = true;

                } else {
                    tabcountvideo = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        System.out.println("hgdhjgdjh.." + mode);
        // The match ignores case, so "auto" opens page 0 and "MANUAL" opens page 1; a missing or
        // other value leaves the pager on page 0.
        if (mode != null && mode.equalsIgnoreCase("Auto")) {
            pager.setCurrentItem(0);
        } else if (mode != null && mode.equalsIgnoreCase("Manual")) {
            pager.setCurrentItem(1);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the menu on each resume calls onCreateOptionsMenu and onPrepareOptionsMenu
        // again.
        invalidateOptionsMenu();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is acted on, yet every item reports true, so no selection is passed to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;

    }

}
