/*
 * Shows the .jpg files that FilesHelper reports in a three-column grid and records how many there
 * were. onCreateView starts the helper and adds a header or footer banner depending on the host
 * activity. The helper hands its file list back through onHelperFinished. There the new count is
 * compared with the one stored on the last call, which sets a flag that is true only when the
 * number of images is unchanged.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import butterknife.ButterKnife;

import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.activity.StoryViewActivity;
import com.galrifen.universal.whatsappstatus.adapter.DashboardStoriesAdapter;
import com.galrifen.universal.whatsappstatus.helper.FilesHelper;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.File;
import java.util.ArrayList;

public class StoryImageFragment extends Fragment implements HelperListener {

    private RecyclerView recyclerView;
    private TextView tv_no_status;
    private MediaPreferences preferences;

    public StoryImageFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(view);
        // This fragment is the HelperListener, so the files come back through onHelperFinished.
        new FilesHelper(this).loadHelper();
        recyclerView = view.findViewById(R.id.all_post);
        tv_no_status = view.findViewById(R.id.tv_no_status);
        preferences = new MediaPreferences(getActivity());
        LinearLayout linearLayout = view.findViewById(R.id.adsbanner);
        // The cast requires the host to be StoryViewActivity. Its isNotification flag selects the
        // footer banner; otherwise the header banner is used.
        if (!((StoryViewActivity) getActivity()).isNotification) {
            linearLayout.addView(AHandler.getInstance().getBannerHeader(getActivity()));
        } else {
            linearLayout.addView(AHandler.getInstance().getBannerFooter(getActivity()));
        }

        return view;
    }

    @Override
    public void onHelperFinished(ArrayList<File> data) {
        if (data != null && data.size() > 0) {

            ArrayList<File> imagelist = new ArrayList<>();
            for (File file : data) {
                // Case-sensitive suffix check, so a file ending in .JPG is left out.
                if (file.getAbsolutePath().endsWith(".jpg")) {
                    imagelist.add(file);
                }
            }
            // Example: a stored 5 and a current 7 give false and store 7; the next call with 7
            // gives true.
            if (preferences.getnewstoryimage() == imagelist.size()) {
                preferences.setgalleryimagecountbool(true);
            } else {
                preferences.setgalleryimagecountbool(false);
            }
            preferences.setnewstoryimage(imagelist.size());
            DashboardStoriesAdapter adapter = new DashboardStoriesAdapter(getActivity(), imagelist);
            GridLayoutManager mLayoutManager=new GridLayoutManager(getActivity(),3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            // A null or empty list shows this text and leaves the stored count and flag unchanged.
            // A non-empty list with no .jpg files takes the branch above instead and gives an
            // empty grid without this text.
            tv_no_status.setVisibility(View.VISIBLE);
        }
    }

}
