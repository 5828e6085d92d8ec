/*
 * Fragment for the first pager page: it inflates the auto_mode layout and puts the banner view
 * returned by AppUtils.getBanner into the adsbanner container. It keeps no state beyond the two
 * views it looks up.
 */
package com.galrifen.universal.mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;

public class AutoMode extends Fragment {
    private ImageView home_icon;
    private LinearLayout adsbanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_mode, container, false);

        home_icon = view.findViewById(R.id.home_icon);
        adsbanner = view.findViewById(R.id.adsbanner);
        // The container comes from the layout inflated just above, so each view creation adds one
        // banner to an empty container.
        adsbanner.addView(AppUtils.getBanner(getActivity()));

        return view;
    }
}
