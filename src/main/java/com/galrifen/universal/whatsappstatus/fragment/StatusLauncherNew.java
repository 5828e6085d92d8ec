/*
 * Shows the current WhatsApp status files in a two-column grid and wires the header buttons to
 * settings, a mode screen, a manual-download gallery and a home event. onCreateView binds the
 * views, sets the click handlers and starts a LoadTask. That task reads the status folder on a
 * worker thread and builds the adapter on the main thread. onResume sets the download button's
 * icon from a stored flag each time the screen returns.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.EffectManager;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.mode.ModeActivity;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.OwnGallary;
import com.galrifen.universal.whatsappstatus.adapter.StatusAdapterNew;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatusLauncherNew extends com.galrifen.universal.fragment.BaseFragment {

    private RecyclerView recyclerView;
    private TextView tv_no_status;
    private ImageView home_icon;
    private ImageView info_image;
    private FloatingActionButton manual_download_btn;

    private MediaPreferences preferences;
    private MediaPreferences mediaPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Replaced on each load on the worker thread; only loadMediaList uses it here.
     */
    private List<MediaData> mMap;

    public StatusLauncherNew() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statuslauncher_new, container, false);
        ButterKnife.bind(view);
        recyclerView = view.findViewById(R.id.all_post);
        tv_no_status = view.findViewById(R.id.tv_no_status);
        home_icon = view.findViewById(R.id.home_icon);
        manual_download_btn = view.findViewById(R.id.manual_download_btn);
        preferences = new MediaPreferences(getActivity());
        mediaPreferences = new MediaPreferences(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        ImageView setting = view.findViewById(R.id.ic_setting);
        // Logs the tap to analytics first, then opens settings and asks the ad handler for a
        // full-screen ad over it.
        setting.setOnClickListener(view1 -> {
            onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "STATUS_SETTING", view1.getId(), "STATUS_SETTING");
            Intent intent = new Intent(getActivity(), SettingFragmentActivity.class);
            startActivity(intent);
            AHandler.getInstance().showFullAds(getActivity(), false);
        });
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts an event. Because it is sticky, a subscriber that registers after the
                // tap still receives it.
                EventBus.getDefault().postSticky(new SimpleEvent(232323L));
            }
        });
        info_image = view.findViewById(R.id.info_image);
        manual_download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the ad is requested before the gallery opens, the reverse of the order used
                // by the settings and info buttons.
                AHandler.getInstance().showFullAds(getActivity(), false);
                startActivity(new Intent(getActivity(), OwnGallary.class));
            }
        });
        info_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModeActivity.class);
                startActivity(intent);
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // The grid is built only when this task posts back; until then the list is empty.
        new LoadTask().execute();

        return view;
    }

    private class LoadTask extends AsyncTask<Void, Void, List<MediaData>> {

        public LoadTask() {
        }

        @Override
        protected List<MediaData> doInBackground(Void... voids) {
            return loadMediaList();
        }

        @Override
        protected void onPostExecute(List<MediaData> result) {
            super.onPostExecute(result);
            System.out.println("hfajhgfkjasF " + result.size());
            // Exceptions while binding are swallowed, which leaves any previous adapter in place.
            try {
                // An empty folder shows the no-status text and still gets an empty adapter.
                if (result.size() == 0) {
                    tv_no_status.setVisibility(View.VISIBLE);
                } else {
                    tv_no_status.setVisibility(View.GONE);
                }
                // Built with true, where the saved-images fragment passes false. The adapter is a
                // local, so the fragment keeps no handle to it after binding.
                StatusAdapterNew adapterList = new StatusAdapterNew(getActivity(), result, true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapterList);
                System.out.println("here is the final size my gallery adap " + result.size());
            } catch (Exception ignored) {

            }

        }

    }

    @Override
    public void onResume() {
        // Runs on every resume, so a flag changed while another screen was showing changes the
        // icon on return.
        super.onResume();
        Log.d("StatusLauncherNew", "Hello onResume i m here  " + mediaPreferences.getDummyDownload());
        if (mediaPreferences.getDummyDownload() && manual_download_btn!=null) {
            // The theme-aware getDrawable overload exists from API 21; older devices use the plain
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manual_download_btn.setImageDrawable(getResources().getDrawable(R.drawable.download_new_active, getActivity().getTheme()));

            } else {
                manual_download_btn.setImageDrawable(getResources().getDrawable(R.drawable.download_new_active));

            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manual_download_btn.setImageDrawable(getResources().getDrawable(R.drawable.download_new, getActivity().getTheme()));

            } else {
                manual_download_btn.setImageDrawable(getResources().getDrawable(R.drawable.download_new));

            }
        }
    }

    /**
     * Returns every file from the WhatsApp status folder in the helper's order. No sorting or
     * grouping happens.
     */
    private List<MediaData> loadMediaList() {
        // Passes the status directory constant from AppUtils; the helper decides which files come
        // back.
        List<MediaData> statusItems = EffectManager.getStatusFromFolder(getActivity(), AppUtils.WHATSAPP_STATUS_DIR);

        System.out.println("m galler final list is hereqwqwqw " + statusItems.size());

        mMap = new ArrayList<>();
        for (int i = 0; i < statusItems.size(); i++) {
            mMap.add(statusItems.get(i));
        }
        return mMap;
    }
}
