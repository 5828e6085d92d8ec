/*
 * Supplies a two-tab pager: position 0 shows image stories and position 1 video stories, each with
 * a matching tab title.
 */
package com.galrifen.universal.whatsappstatus.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galrifen.universal.whatsappstatus.fragment.StoryImageFragment;
import com.galrifen.universal.whatsappstatus.fragment.StoryVideoFragment;

public class StoryViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem and getPageTitle handle only positions below this count; any other position gives
     * null or an empty title.
     */
    public static final int COUNT_ITEMS = 2;

    /**
     * Both fragments are created with the adapter, and getItem always returns these same
     * instances. FragmentPagerAdapter calls getItem only for a position whose fragment it does not
     * already hold.
     */
    private StoryImageFragment imageFragment = new StoryImageFragment();
    private StoryVideoFragment videoFragment = new StoryVideoFragment();

    public StoryViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return imageFragment;
            case 1:
                return videoFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return COUNT_ITEMS;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Image Stories";
            case 1:
                return "Video Stories";
            default:
                return "";
        }
    }

}
