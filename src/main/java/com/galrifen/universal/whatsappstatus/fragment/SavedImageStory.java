/*
 * Lists the image files of one fixed folder on external storage in a two-column grid and lets the
 * user delete or share the checked ones. A LoadTask reads the folder on a worker thread into mMap,
 * and on the main thread wraps that same list in a new StatusAdapterNew. An EventBus subscription,
 * live between onStart and onStop, sets isSelecting when selection starts and reloads after a
 * delete. Each change rebuilds the toolbar menu, so delete and share show only while selecting.
 * The delete, share and refresh methods read adapterList and mMap, so they need a finished load.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.EffectManager;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.whatsappstatus.adapter.StatusAdapterNew;
import com.galrifen.universal.whatsappstatus.helper.ImagesDetails;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment listing saved story images in a two-column grid, with multi-select delete and share
 * through the public methods below, which the toolbar offers after a long press.
 */
public class SavedImageStory extends com.galrifen.universal.fragment.BaseFragment {
    private Context context;
    /**
     * Set only in LoadTask.onPostExecute and replaced on each reload; it stays null until the
     * first load has finished.
     */
    public StatusAdapterNew adapterList;
    private ArrayList<ImagesDetails> savedImages = new ArrayList<>();
    private MediaPreferences mediaPreferences;
    private TextView txt_noitem;
    private RecyclerView recyclerView;
    private ImageView back, share, delete;
    private static Toolbar toolbar;
    private boolean hideEmpty;
    private boolean showFooters = true;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Replaced by a fresh list on each load, written on the worker thread and then read and edited
     * on the main thread. Its indexes are used as adapter positions by delete, share and
     * isSelectedItem.
     */
    private List<MediaData> mMap;
    /**
     * True from the adapter's long press until the delete or share; the toolbar then offers both.
     */
    private boolean isSelecting;

    public SavedImageStory() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallary_wsapp, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.saved_story));
        // Context.getColor exists from API 23, so older devices fall back to plain black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getActivity().getColor(R.color.text_header));
        } else {
            toolbar.setTitleTextColor(Color.BLACK);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this, onCreateOptionsMenu is never called for this fragment, so the delete and
        // share actions could not appear.
        setHasOptionsMenu(true);
        mediaPreferences = new MediaPreferences(getActivity());
        recyclerView = view.findViewById(R.id.recycler_View);
        txt_noitem = view.findViewById(R.id.txt_noitem);
        LinearLayout linearLayout=view.findViewById(R.id.adsbanner);
        linearLayout.addView(AppUtils.getBanner(getActivity()));
        // Starts the first folder scan; the grid and adapterList exist only once it posts back.
        new LoadTask().execute();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are missed. The
        // subscription is not sticky, so a 15555 posted in that time is not replayed on register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 100123 comes from the adapter's long press and starts selection; 15555 comes from
     * deleteCheckedIteam and reloads the folder, which also ends selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleEvent(SimpleEvent event) {
        if (event.getId() == 100123) {
            isSelecting = true;
        } else if (event.getId() == 15555) {
            isSelecting = false;
            getRestartAsynTask();
        } else {
            return;
        }
        // Rebuilding the menu calls onCreateOptionsMenu again, which inflates delete and share
        // only while isSelecting is true.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // When not selecting, nothing is inflated and the toolbar shows no actions.
        if (isSelecting) {
            inflater.inflate(R.menu.gallery_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Selection is not cleared here: deleteCheckedIteam posts the 15555 event, and its
            // handler clears isSelecting and reloads.
            deleteCheckedIteam(getView());
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            // Sharing posts no event, so the selection and the menu are reset right here, after
            // the chooser starts.
            ShareMultiple(getView());
            adapterList.resetSelection(false);
            isSelecting = false;
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds only the path of the last checked item visited. deleteCheckedIteam walks from the end,
     * so with items 2 and 5 checked it ends on item 2's path.
     */
    private String deletedPath;

    /**
     * Runs on the AsyncTask worker thread. It copies every item from the folder into mMap in the
     * folder helper's order. Nothing is sorted or grouped.
     */
    private List<MediaData> loadMediaList() {
        // The folder path is the external storage root plus a fixed relative path; the helper
        // decides which files come back.
        List<MediaData> savedItems = EffectManager.getonlyImageFromFolder(getActivity(), Environment.getExternalStorageDirectory() + "/MicroApps Video Downloader/WhatsApp story");

        System.out.println("m galler final list is hereqwqwqw " + savedItems.size());

        // A fresh list on each call, so lists handed to earlier adapters are not changed by this
        // load.
        mMap = new ArrayList<>();
        for (int i = 0; i < savedItems.size(); i++) {
            mMap.add(savedItems.get(i));
        }
        return mMap;
    }

    public void getRefreshIamge() {
        adapterList.notifyDataSetChanged();
        // Rescans whatever path the last delete left in deletedPath.
        scanDeletedFile();
        // The cast requires mMap to be an ArrayList; loadMediaList always creates one.
        adapterList.setList((ArrayList<MediaData>) mMap);
        Log.d("SavedImageStory", "Hello getRefreshIamge fasndgklf " + mMap.size());
    }

    private class LoadTask extends AsyncTask<Void, Void, List<MediaData>> {

        public LoadTask() {
        }

        @Override
        protected List<MediaData> doInBackground(Void... voids) {
            // Runs off the main thread, and loadMediaList also assigns mMap here before
            // onPostExecute sees the result.
            return loadMediaList();
        }

        @Override
        protected void onPostExecute(List<MediaData> result) {
            super.onPostExecute(result);
            System.out.println("hfajhgfkjasF " + result.size());
            // Any exception while binding is dropped, which keeps the previous adapter even though
            // the no-item text may already be updated.
            try {
                // An empty folder shows the no-item text but still gets an empty adapter below.
                if (result.size() == 0) {
                    txt_noitem.setVisibility(View.VISIBLE);
                } else {
                    txt_noitem.setVisibility(View.GONE);
                }
                // The list passed here is the same object as mMap.
                adapterList = new StatusAdapterNew(getActivity(), result,false);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapterList);
                System.out.println("here is the final size my gallery adap " + result.size());
            } catch (Exception ignored) {

            }

        }

    }

    public void getRestartAsynTask() {
        // Each call starts a new task. If a second call comes before the first ends, both post
        // back and the last to finish sets the adapter.
        new LoadTask().execute();
    }

    public void deleteCheckedIteam(View v) {

        onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "delete_long_click_saved_status_image", v.getId(), "delete_long_click_saved_status_image");
        // Walks from the last position down, so mMap.remove(i) shifts only items already visited.
        // With items 1 and 3 checked, removing 3 first leaves index 1 on the same item.
        for (int i = adapterList.getItemCount() - 1; i >= 0; i--) {
            if (mMap.get(i).isChcked) {
                File file = new File(mMap.get(i).getPath());
                deletedPath = file.getPath();
                Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist 002 " + file + " " + mMap.get(i).toString());
                // A checked item whose file is already gone stays in mMap. The adapter is notified
                // before setList runs, so the grid only settles after the setList below.
                if (file.exists()) {
                    file.delete();
                    mMap.remove(i);
                }
                adapterList.notifyDataSetChanged();
                scanDeletedFile();
            }
        }

        // Posted sticky; this fragment's own subscriber gets it at once, reloads the folder and
        // ends selection.
        EventBus.getDefault().postSticky(new SimpleEvent(15555L));
        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_LONG).show();
        // Hands the trimmed mMap back to the adapter, so the grid drops the removed items before
        // the reload arrives.
        adapterList.setList((ArrayList<MediaData>) mMap);
    }

    public boolean isSelectedItem() {

        // Returns true at the first checked item found scanning from the end; an empty grid gives
        // false.
        for (int i = adapterList.getItemCount() - 1; i >= 0; i--) {
            if (mMap.get(i).isChcked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the media scanner to rescan deletedPath, the last checked file deleteCheckedIteam
     * handled.
     */
    private void scanDeletedFile() {
        // Scanning a path whose file was deleted lets the media store update its entry; the
        // callback only logs.
        MediaScannerConnection.scanFile(getActivity(), new String[]{deletedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                System.out.println("here is refresh path " + path);
                Log.i("ExternalStorage", "-> uri=" + uri);
                System.out.println("here is refreshing uri " + uri);
            }
        });
    }

    public void ShareMultiple(View v) {
        onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "share_long_click_saved_status_image", v.getId(), "share_long_click_saved_status_image");
        ArrayList<Uri> uriarraylist = new ArrayList<>();
        // Checks the adapter's boolarray rather than isChcked and walks downward, so the URIs come
        // out in reverse grid order.
        for (int i = adapterList.getItemCount() - 1; i >= 0; i--) {
            if (adapterList.boolarray[i]) {
                // getUriForFile throws IllegalArgumentException unless the authority names a
                // FileProvider registered for this app and the file lies under one of its
                // configured paths.
                uriarraylist.add(FileProvider.getUriForFile(getActivity().getApplicationContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider", new File(mMap.get(i).getPath())));
                Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriarraylist.size() + " " + uriarraylist.get(0).toString());
            }

        }
        // Also called when nothing is checked; the chooser then gets an empty stream list.
        shareImage(uriarraylist);
    }

    private void shareImage(ArrayList<Uri> uriarraylist) {
        // ACTION_SEND_MULTIPLE carries the files as a list of URIs in EXTRA_STREAM, with a
        // promotional text beside them.
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + getActivity().getResources().getString(R.string.app_name) + " app from https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriarraylist);//the array list holding uri is passed as extra stream to the intent
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

}
