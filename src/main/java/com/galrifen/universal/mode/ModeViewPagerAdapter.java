/*
 * Supplies the two mode pages to the pager: position 0 is an AutoMode fragment and position 1 a
 * ManualMode fragment, both made once with the adapter. Tab titles are read from string resources
 * through the stored context.
 */
package com.galrifen.universal.mode;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.micro.vidownloader.R;

public class ModeViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * getItem returns the same instance every time; FragmentPagerAdapter asks for it only when its
     * FragmentManager holds no fragment for that position.
     */
    private AutoMode autoMode = new AutoMode();
    private ManualMode manualMode = new ManualMode();
    public static final int COUNT_ITEMS = 2;

    public ModeViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)  {
            return autoMode;
        }
        else if (position == 1) {
            return manualMode;
        }


        // getCount limits positions to 0 and 1, so other positions are not requested; any other
        // position gets null here and an empty title below.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mContext.getResources().getString(R.string.mode_auto);
        }
        else if (position == 1) {
            return mContext.getResources().getString(R.string.manual_auto);
        }

        return "";
    }

    @Override
    public int getCount() { return COUNT_ITEMS; }

}
