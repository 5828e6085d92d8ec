/*
 * A two-tab screen of saved stories. A toolbar titled from R.string.saved_story sits above a
 * ViewPager whose ViewPagerAdapter builds SavedImageStory for tab 0 and VideoFragment for tab 1.
 * The TabLayout takes its tab labels from the same adapter.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.fragment.SavedImageStory;
import com.galrifen.universal.whatsappstatus.fragment.VideoFragment;

public class OwnGallary extends AppCompatActivity {


    PagerAdapter mPagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);


        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.saved_story));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        viewPager = findViewById(R.id.pager);
        // Initialize the ViewPager Adapter
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(mPagerAdapter);


        // Assiging the Tablayout to the viewpager
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


    }





    /*
   ViewPagerAdapter adapter for view pager
    */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        int pageCount = 0;


        String[] titles = {"Image","Video"};

        /**
         * The count is fixed at construction. FragmentPagerAdapter calls getItem only when the
         * fragment for a position does not already exist.
         */
        ViewPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            pageCount = count;
        }

        @Override
        public Fragment getItem(int position) {


            if (position == 0) {
                return new SavedImageStory();
            }
            else if (position==1)
            {
                return new VideoFragment();

            }

            // Only reached for positions beyond 1, which the count of 2 prevents.
            return null;
        }

        @Override
        public int getCount() {

            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  titles[position];
        }
    }
}
