/*
 * Builds the saved-videos grid: onCreateView inflates the screen, wires the toolbar menu and a
 * long-press hook on every grid cell, then starts an asynchronous folder load whose result comes
 * back through onHelperFinished. That callback groups the .mp4 files into day sections, installs a
 * fresh GalleryAdapter and clears the toolbar menu. Share and delete read the checked flags from
 * the current adapter's lists, then start the same load again, so each action ends in a rebuilt
 * grid. adapterList is only assigned once a load has finished.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.CamScannerUtils;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.whatsappstatus.helper.GalleryFileHelper;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Video tab of the saved stories: the .mp4 files of the saved-stories folder, one GalleryAdapter
 * section per day. A long press enters selection mode and puts share and delete on the toolbar;
 * both act on the checked videos and then reload the folder, which leaves selection mode.
 */
public class VideoFragment extends Fragment implements HelperListener {

    /**
     * Replaced on every load; share and delete read the checked items from whichever adapter is
     * current at that moment.
     */
    private GalleryAdapter adapterList;
    private RecyclerView recyclerView;
    private TextView txt_noitem;
    private Toolbar toolbar;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallary_wsapp, container, false);
        toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.saved_story));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_header));
        // Any menu item other than delete is taken as share, so the menu is expected to hold only
        // these two actions.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    deleteCheckedIteam();
                } else {
                    ShareMultiple();
                }
                return true;
            }
        });
        recyclerView = view.findViewById(R.id.recycler_View);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // The hook is set on each cell as it attaches, since the adapter creates and
                // recycles the cells. It enters selection mode only on the first long press, so
                // the menu is inflated once and not duplicated.
                child.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!adapterList.mLongClicked) {
                            adapterList.mLongClicked = true;
                            toolbar.inflateMenu(R.menu.gallery_menu);
                            // Rebinds every cell so each one picks up the new selection mode.
                            adapterList.notifyDataSetChanged();
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
        txt_noitem = view.findViewById(R.id.txt_noitem);
        LinearLayout linearLayout = view.findViewById(R.id.adsbanner);
        linearLayout.addView(AppUtils.getBanner(getActivity()));
        // Returns at once; the file list arrives later on the main thread in onHelperFinished.
        new GalleryFileHelper(this).loadHelper();
        return view;
    }

    @Override
    public void onHelperFinished(ArrayList<File> files) {
        // Consecutive videos of one day (the files come newest first) share a section; keys run
        // 0..n-1 and no section is empty, as GalleryAdapter needs.
        HashMap<Integer, List<MediaData>> map = new HashMap<>();
        for (File file : files) {
            if (file.getName().endsWith(".mp4")) {
                MediaData data = new MediaData();
                data.setPath(file.getAbsolutePath());
                data.setDate(Long.toString(file.lastModified()));
                // On an empty map this asks for key -1 and gets null, which starts the first
                // section; after that it is always the last section added. For example, files
                // given newest first as today 10:00, today 08:00 and yesterday give {0: [10:00,
                // 08:00], 1: [yesterday]}, because each new file is compared with the first file
                // of the current section.
                List<MediaData> section = map.get(map.size() - 1);
                if (section != null && CamScannerUtils.isSameDay(section.get(0).getDate(), data.getDate())) {
                    section.add(data);
                } else {
                    section = new ArrayList<>();
                    section.add(data);
                    map.put(map.size(), section);
                }
            }
        }
        txt_noitem.setVisibility(map.isEmpty() ? View.VISIBLE : View.GONE);
        // Dropping the menu and building a new adapter from fresh MediaData objects ends selection
        // mode and forgets earlier checks.
        toolbar.getMenu().clear();
        adapterList = new GalleryAdapter(map, getActivity(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapterList);
    }

    private List<File> getCheckedFiles() {
        List<File> checked = new ArrayList<>();
        // Walks all sections in the map's iteration order, so checked videos from every day are
        // collected.
        for (List<MediaData> section : adapterList.mGalleryList.values()) {
            for (MediaData data : section) {
                if (data.getChecked()) {
                    checked.add(new File(data.getPath()));
                }
            }
        }
        return checked;
    }

    public void deleteCheckedIteam() {
        for (File file : getCheckedFiles()) {
            file.delete();
        }
        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_LONG).show();
        new GalleryFileHelper(this).loadHelper();
    }

    public void ShareMultiple() {
        ArrayList<Uri> uriarraylist = new ArrayList<>();
        for (File file : getCheckedFiles()) {
            // The authority is the package name plus .provider, which has to match a FileProvider
            // declared for the app, or getUriForFile throws.
            uriarraylist.add(FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    getActivity().getApplicationContext().getPackageName() + ".provider", file));
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("video/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriarraylist);
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
        // The reload runs right after the chooser starts. The URIs are already in the intent, and
        // the grid comes back out of selection mode.
        new GalleryFileHelper(this).loadHelper();
    }
}
