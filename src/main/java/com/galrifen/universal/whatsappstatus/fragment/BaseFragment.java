/*
 * Lets fragments show native or full-screen ads by forwarding to the host activity, which must be
 * a BaseActivity for the cast to succeed.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galrifen.universal.whatsappstatus.activity.BaseActivity;

public class BaseFragment extends Fragment {
    public void showNativeMedium(ViewGroup viewGroup) {
        ((BaseActivity) getActivity()).nativeMedium(viewGroup);
    }

    public void showFullAds(boolean runFullAds) {
        ((BaseActivity) getActivity()).showFullAds(runFullAds);
    }
}
