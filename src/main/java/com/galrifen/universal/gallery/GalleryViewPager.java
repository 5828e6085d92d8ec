/*
 * Hosts a two-tab pager of media fragments: onCreate inflates the layout, finds the pager, gives
 * it a ViewPagerAdapter fixed at two pages and links the TabLayout to it. The adapter builds
 * OwnGallary for page 0 and SavedImageAll for page 1, and the tabs take their labels from the
 * adapter's titles.
 */
package com.galrifen.universal.gallery;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;

public class GalleryViewPager extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    PagerAdapter mPagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);

        //view type for  num of page
        int viewPagerNum=2;
        viewPager = findViewById(R.id.pager);
        // The count of 2 must stay equal to the length of titles and to the cases in getItem,
        // since every position below it is looked up in both.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), viewPagerNum);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        // The tabs are built from the adapter's getCount and getPageTitle, so the adapter has to
        // be set on the pager before this call.
        tabLayout.setupWithViewPager(viewPager);
    }



    class ViewPagerAdapter extends FragmentPagerAdapter {

     int pageCount = 0;
     String[]  titles = new String[]{
                "Video",
                "Image"
        };


        ViewPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new OwnGallary();
                case 1:
                    return new SavedImageAll();
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }



}
