/*
 * Loads downloaded images grouped by day and hands them to an ImageGalleryAdapter. A background
 * task calls getSortedMap, which reads images from a fixed storage folder and groups consecutive
 * items by day. onPostExecute then builds the adapter from the map, the activity and this
 * fragment, along with a grid layout manager whose span count comes from a resource, and sets
 * both on the layout's list. The task starts both in onCreateView and in every onResume, so the
 * first showing runs it twice and each run replaces adapterList.
 */
package com.galrifen.universal.gallery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.adapter.ImageGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedImageAll extends Fragment {

    public ImageGalleryAdapter adapterList;
    private boolean hideEmpty;
    private boolean showFooters = true;
    private static Toolbar toolbar;
    private Context context;
    private ImageView back;
    private ImageView delete;
    private ImageView share;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.own_gallary, container, false);
        toolbar = getActivity().findViewById(R.id.toolbar_main);

        new LoadTask().execute();


        return view;
    }


    // Splits the images into runs of items that share a day, keyed by run number
    private HashMap<Integer, List<MediaData>> getSortedMap() {
        Map<Integer, List<MediaData>> final_Map;


        List<MediaData> imageDataList = EffectManager.getImage_NewFromFolder(getActivity(),Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader");
        System.out.println("m galler final list is here image asdf "+imageDataList.size());

        final_Map = new HashMap<>();
        Integer mapNum = 0;
        // Starting from the current time means the first image joins a run only if isSameDay
        // matches it with now; otherwise key 0 ends up holding an empty list.
        String data_old = Long.toString(System.currentTimeMillis());
        List<MediaData> list = new ArrayList<>();

        List<MediaData> list_final = new ArrayList<>();
        for (int i=0; i<imageDataList.size(); i++){
            if (CamScannerUtils.isSameDay(data_old, imageDataList.get(i).getDate())){
                list.add(imageDataList.get(i));
                list_final.add(imageDataList.get(i));

            }
            else {
                // On a change of day the finished run is stored under mapNum and a new run starts
                // with this image as the reference date, so keys run 0, 1, 2 in list order. Dates
                // A, A, B give 0 → empty when A is not today, 1 → [img0, img1], 2 → [img2].
                final_Map.put(mapNum,list);
                mapNum=mapNum+1;
                list = new ArrayList<MediaData>();
                list.add(imageDataList.get(i));
                data_old = imageDataList.get(i).getDate();
            }
            // The final run is stored only here; an empty image list never enters the loop and
            // yields an empty map.
            if (i==imageDataList.size()-1){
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
            HashMap<Integer, List<MediaData>> sections =  getSortedMap();
            System.out.println("checked medi alist size asdf "+sections.size());
            return  sections;
        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaData>> map) {
            super.onPostExecute(map);
            // Runs on the main thread after doInBackground. A fragment the user left in between has
            // no view (nor activity) any more, so the list is not built.
            if (getView() == null) return;
            adapterList = new ImageGalleryAdapter(map, getActivity(), SavedImageAll.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
            System.out.println("here is the final size my gallery adap image "+map.size());
            RecyclerView recyclerView = getView().findViewById(R.id.recycler_View);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapterList);
            recyclerView.setVisibility(View.VISIBLE);


        }
    }
    @Override
    public void onResume() {
        super.onResume();
        new LoadTask().execute();
    }




}
