/*
 * Loads downloaded videos grouped by day and listens for a local boolean broadcast. Each onResume
 * registers the receiver for the action "custom-event-name" and starts a background task that
 * reads videos from a fixed storage folder and groups consecutive items by day through
 * getSortedMap; the result is shown by day in an ImageGalleryAdapter. The receiver stores the
 * broadcast's flag in stopValue, and onPause and onDestroy unregister it. The context saved in
 * onCreateView is what onResume uses, which holds because a fragment's view is created before it
 * resumes.
 */
package com.galrifen.universal.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.adapter.ImageGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnGallary extends Fragment {

    public GalleryAdapter adapterList;
    private boolean hideEmpty;
    private boolean showFooters = true;
    /**
     * Static, so one toolbar reference is shared by every instance of this fragment; each
     * onCreateView sets it to the host's toolbar, and visibleToolBar reads it.
     */
    private static Toolbar toolbar;
    private Context context;
    /**
     * Last value of the "message" extra seen by mMessageReceiver; it is false until a broadcast
     * arrives, and also when the extra is absent.
     */
    boolean stopValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        toolbar = getActivity().findViewById(R.id.toolbar_main);
        return inflater.inflate(R.layout.own_gallary, container, false);
    }



    // Splits the videos into runs of items that share a day, keyed by run number
    private HashMap<Integer, List<MediaData>> getSortedMap() {
        Map<Integer, List<MediaData>> final_Map;


        List<MediaData> mediaDataList = EffectManager.getVideoFromFolder(getActivity(),Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        System.out.println("m galler final list is hereqwqwqw "+mediaDataList.size());
        final_Map = new HashMap<>();
        Integer mapNum = 0;
        // The first video is compared against the current time, so it only continues a run if
        // isSameDay matches it with now; otherwise the first step files the still-empty list under
        // key 0.
        String data_old = Long.toString(System.currentTimeMillis());
        List<MediaData> list = new ArrayList<>();

        List<MediaData> list_final = new ArrayList<>();
        for (int i=0; i<mediaDataList.size(); i++){
            if (CamScannerUtils.isSameDay(data_old, mediaDataList.get(i).getDate())){
                list.add(mediaDataList.get(i));
                // list_final gathers only the items that continued a run, not those that opened
                // one, and feeds just the log line.
                list_final.add(mediaDataList.get(i));

            }
            else {
                // A change of day stores the finished run and opens a new one with this item as
                // its reference date. With dates A, A, B where A is not today: i=0 stores an empty
                // list at 0 and starts [item0], i=1 appends to it, and i=2 stores [item0, item1]
                // at 1 and starts [item2].
                final_Map.put(mapNum,list);
                mapNum=mapNum+1;
                list = new ArrayList<MediaData>();
                list.add(mediaDataList.get(i));
                data_old = mediaDataList.get(i).getDate();
            }
            // The open run is stored only at the last index; an empty folder skips the loop and
            // returns an empty map.
            if (i==mediaDataList.size()-1){
                final_Map.put(mapNum,list);
            }
        }
        System.out.println("here is the final size owngallery "+list_final.size());
        System.out.println("here is the final size holder "+list.size());
        return (HashMap<Integer, List<MediaData>>) final_Map;
    }

    public void visibleToolBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    private class LoadTask extends AsyncTask<Void, Void, HashMap<Integer, List<MediaData>>> {
        public LoadTask() {
        }

        @Override
        protected HashMap<Integer, List<MediaData>> doInBackground(Void... voids) {
            // Runs on a worker thread; onPostExecute then receives the map on the main thread.
            return getSortedMap();
        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaData>> map) {
            super.onPostExecute(map);

            try {
                System.out.println("here is the final size my gallery adap "+map.size());
                RecyclerView recyclerView = getView().findViewById(R.id.recycler_View);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span)));
                recyclerView.setAdapter(new ImageGalleryAdapter(map, getActivity(), OwnGallary.this));
                recyclerView.setVisibility(View.VISIBLE);

            } catch (Exception e){

            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
        new LoadTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister(context);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister(getActivity());
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean message = intent.getBooleanExtra("message",false);
            System.out.println("12345 got the message "+message);

            stopValue=message;
        }
    };
}
