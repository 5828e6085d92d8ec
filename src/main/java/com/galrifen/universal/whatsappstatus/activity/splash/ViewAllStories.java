/*
 * Shows story files in a three-column grid, or a no-status text when there are none. onCreate
 * binds the views, starts a FilesHelper and adds a banner view. onHelperFinished receives a file
 * list and either builds the grid adapter or reveals the empty-state text.
 */
package com.galrifen.universal.whatsappstatus.activity.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.BaseActivity;
import com.galrifen.universal.whatsappstatus.adapter.DashboardStoriesAdapter;
import com.galrifen.universal.whatsappstatus.helper.FilesHelper;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.File;
import java.util.ArrayList;

public class ViewAllStories extends BaseActivity implements HelperListener {

    @BindView(R.id.all_post)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_status)
    TextView tv_no_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_stories);
        ButterKnife.bind(this);



        // ButterKnife.bind has to come first, because onHelperFinished uses recyclerView and
        // tv_no_status.
        FilesHelper filesHelper = new FilesHelper(this);
        filesHelper.loadHelper();


        // The banner from AppUtils.getBanner is appended to the adsbanner container, which must
        // exist in view_all_stories.
        LinearLayout adsbanner = findViewById(R.id.adsbanner);
        adsbanner.addView(AppUtils.getBanner(this));




    }

    @Override
    public void onHelperFinished(ArrayList<File> results) {

        // A null list and an empty list both show the text; this code never hides it again.
        if (results != null && results.size() > 0) {
            DashboardStoriesAdapter adapter = new DashboardStoriesAdapter(this, results);

            // Three columns, so seven files make three rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);


        } else {
            tv_no_status.setVisibility(View.VISIBLE);
        }

    }
}
