/*
 * Fragment for the second pager page: it inflates the manual_mode layout, which tells how to
 * download by pasting a link, and puts the banner view returned by AppUtils.getBanner into the
 * adsbanner container.
 */
package com.galrifen.universal.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;

public class ManualMode extends Fragment {
    private LinearLayout adsbanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_mode, container, false);

        adsbanner = view.findViewById(R.id.adsbanner);
        adsbanner.addView(AppUtils.getBanner(getActivity()));

        return view;
    }
}
