/*
 * Pager adapter with three fixed pages: position 0 is the status launcher, 1 is the home fragment,
 * and any other position is the profile fragment. Each fragment is created once, together with the
 * adapter, and getItem returns that same instance on every call.
 */
package com.galrifen.universal.launcher;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galrifen.universal.fragment.HomeFragment;
import com.galrifen.universal.insta_dp.ProfileActivity;
import com.galrifen.universal.whatsappstatus.fragment.StatusLauncherNew;

public class ViewpagerAdapter extends FragmentStatePagerAdapter {
    private HomeFragment homeFragment = new HomeFragment();
    private ProfileActivity profileActivity = new ProfileActivity();
    private StatusLauncherNew storyFragmentV2 = new StatusLauncherNew();
    public ViewpagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return storyFragmentV2;
        } else if (position == 1) {
            return homeFragment;
        } else {
            return profileActivity;
        }
    }

    @Override
    public int getCount() {
        // Must agree with getItem, so the pager only asks for positions 0 to 2.
        return 3;
    }
}
