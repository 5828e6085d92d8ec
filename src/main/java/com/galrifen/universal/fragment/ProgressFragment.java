/*
 * Shows a list of downloads, accepts a pasted URL to start a new one through
 * BackgroundRunningService, and reflects live progress. Three paths write the shared downloadList.
 * A background task reloads saved entries from AppPreference under "progress_key_pref" on every
 * resume and swipe refresh. Progress callbacks arrive from ClipBoardService, registered only
 * between onStart and onStop. Row actions by position pause, resume or cancel via PRDownloader,
 * edit the saved list, or open viewer activities. updateAdapter pushes the list into the adapter
 * built in onViewCreated and toggles the empty-state text.
 */
package com.galrifen.universal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adshandler.AHandler;

import com.downloader.PRDownloader;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.ActionListener;
import com.galrifen.universal.DownloadingListener;
import com.galrifen.universal.gallery.AppPreference;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.VideoActivity;
import com.galrifen.universal.gallery.adapter.DownloadFileListAdapter;
import com.galrifen.universal.helper.ClipBoardService;
import com.galrifen.universal.helper.DownloadingMediaInfo;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.services.BackgroundRunningService;
import com.galrifen.universal.whatsappstatus.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the adapter's row-action callback, the download progress listener and the swipe refresh
 * handler.
 */
public class ProgressFragment extends BaseFragment implements ActionListener, DownloadingListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private DownloadFileListAdapter mAdapter;
    private AppPreference preference;
    private EditText editTexturl;
    /**
     * Stays null until the first load or progress callback. onComplete can replace it with a list
     * owned by the caller.
     */
    private List<DownloadingMediaInfo> downloadList;
    private TextView txt_nodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    RipplePulseLayout mRipplePulseLayout;

    private ImageView imageViewWhatsDelete;
    private Button go;
    private TextView hint;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root are not applied against
        // the container.
        return inflater.inflate(R.layout.download_list, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        recyclerView = view.findViewById(R.id.recyclerView);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRipplePulseLayout = view.findViewById(R.id.layout_ripplepulse);
        imageViewWhatsDelete = view.findViewById(R.id.whats_delete);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        preference = new AppPreference(getActivity());
        editTexturl = view.findViewById(R.id.pasteText1);
        editTexturl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the field is emptied, for example by dismissProgressDialog, and hides
                // the soft keyboard. If nothing has focus, a new View's window token is used
                // instead.
                if (editTexturl.getText().toString().length() == 0) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getActivity().getCurrentFocus();
                    if (v == null)
                        v = new View(getContext());
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        go = view.findViewById(R.id.go);

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty field, then network, then the progress dialog is
                // shown and the link is handed to the service. The dialog stays up until
                // dismissProgressDialog runs.
                if (editTexturl.getText().toString().isEmpty()) {
                    showMessage("Empty URL");
                } else {
                    if (!AppUtils.isNetworkConnected(getActivity())) {
                        showMessage("Please check your network");
                    } else {
                        showProgressDialog();
                        BackgroundRunningService.startDownloadingLink(v.getContext(), editTexturl.getText().toString(), true);
                    }
                }
            }
        });
        view.findViewById(R.id.ic_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full-screen ad is requested before the settings screen opens.
                AHandler.getInstance().showFullAds(getActivity(), false);
                startActivity(new Intent(getActivity(), SettingFragmentActivity.class));
            }
        });
        // downloadList may still be null here; later data reaches the adapter through
        // setDownloadList in updateAdapter.
        mAdapter = new DownloadFileListAdapter(downloadList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startRippleAnimation has an empty body in this class.
        startRippleAnimation();
        imageViewWhatsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRipplePulseLayout.stopRippleAnimation();
            }
        });
        // Every resume reloads the saved list, so changes made on other screens show up on return.
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("ProgressFragment", "Test onStart..");
        // Progress callbacks are delivered only while the fragment is started; onStop clears the
        // listener.
        ClipBoardService.setDownloadingListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ClipBoardService.setDownloadingListener(null);
    }

    /**
     * Finds the entry with indexOf, so matching depends on DownloadingMediaInfo.equals. With no
     * match, or a completed match, the media is inserted at the top and the whole list is pushed.
     * Otherwise only progress is copied and one row is notified. Example: with [A done, B at 40],
     * progress for B at 55 gives index 1, sets B to 55 and refreshes row 1. Progress for A adds a
     * second A at index 0.
     */
    private void prepareDownloadData(DownloadingMediaInfo media) {

        if (downloadList == null) {
            downloadList = new ArrayList<>();
        }

        DownloadingMediaInfo temp = null;
        int index = downloadList.indexOf(media);
        if (index != -1) {
            temp = downloadList.get(index);
        }
        System.out.println("ProgressFragment.prepareDownloadData.." + downloadList.size() + "   " + index);
        if (temp == null || temp.isCompleted()) {
            downloadList.add(0, media);
            updateAdapter();
        } else {
            System.out.println("ProgressFragment.prepareDownloadData.." + media.getProgress());
            temp.setProgress(media.getProgress());
            temp.setCompleted(false);
            updateNoDataVisibility();
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(index);
            }
        }

    }


    /**
     * Goes through the view's message queue, so the spinner change runs on the UI thread after any
     * pending layout work.
     */
    private void onPreExecute() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    /**
     * A null or empty result leaves the current list untouched, but the adapter and empty text are
     * still refreshed. Clearing and refilling keeps the same list object instead of replacing it.
     */
    private void onPostExecute(List<DownloadingMediaInfo> list) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (list != null && list.size() > 0) {
            if (downloadList == null) {
                downloadList = new ArrayList<>();
            } else {
                downloadList.clear();
            }
            downloadList.addAll(list);
        }
        updateAdapter();
    }

    /**
     * The empty-state text is visible when the list is null or has no items.
     */
    private void updateNoDataVisibility() {
        txt_nodata.setVisibility(downloadList != null && downloadList.size() > 0 ? View.GONE : View.VISIBLE);
    }


    private void updateAdapter() {
        updateNoDataVisibility();
        if (mAdapter != null) {
            mAdapter.setDownloadList(downloadList);
        }
    }


    @Override
    public void onProgress(DownloadingMediaInfo media) {
        prepareDownloadData(media);
    }

    @Override
    public void onComplete(List<DownloadingMediaInfo> downloadingMediaInfoList) {
        // Takes the caller's list by reference, so later clear and addAll in onPostExecute change
        // that same object.
        this.downloadList = downloadingMediaInfoList;
        updateAdapter();
    }


    private void loadDownloadedList() {
        try {
            // The task holds the fragment only weakly. Exceptions thrown while starting it are
            // swallowed, and the string argument is not read by doInBackground.
            FetchDownloadedListAsyncTask myAsyncTask = new FetchDownloadedListAsyncTask(new WeakReference<>(this));
            myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception e) {
        }
    }

    /**
     * Hides the dialog shown by the go button and clears the URL field, which also triggers the
     * keyboard hide in the text watcher.
     */
    @Override
    public void dismissProgressDialog() {
        hideProgressDialog();
        if (editTexturl != null) {
            editTexturl.setText("");
        }
    }

    @Override
    public void onRefresh() {
        loadDownloadedList();
    }

    @Override
    public void onPauseDownload(int position) {
        // Only the upper bound is checked, so positions are expected to be non-negative adapter
        // positions.
        if (downloadList != null && position < downloadList.size()) {
            DownloadingMediaInfo item = downloadList.get(position);
            Log.d("ProgressFragment", "Test onPauseDownload.." + item.getDownloadingId());
            PRDownloader.pause(item.getDownloadingId());
        }
    }

    @Override
    public void onResumeDownload(int position) {
        if (downloadList != null && position < downloadList.size()) {
            DownloadingMediaInfo item = downloadList.get(position);
            Log.d("ProgressFragment", "Test onPauseDownload resume.." + item.getDownloadingId());
            PRDownloader.resume(item.getDownloadingId());
        }
    }

    @Override
    public void onRemoveDownload(int position) {
        if (downloadList != null && position < downloadList.size()) {
            DownloadingMediaInfo item = downloadList.get(position);
            // Completed items are dropped from the persisted list, again matched by equals.
            // Unfinished ones are cancelled in PRDownloader instead.
            if (item.isCompleted()) {
                List<DownloadingMediaInfo> savedList = AppPreference.getList(getContext(), "progress_key_pref", DownloadingMediaInfo.class);
                if (savedList == null) {
                    savedList = new ArrayList<>();
                }
                savedList.remove(item);
                AppPreference.saveList(getContext(), "progress_key_pref", savedList);
            } else {
                PRDownloader.cancel(item.getDownloadingId());
            }
            // ClipBoardService is told and the view refreshed only when the item was actually in
            // the in-memory list.
            boolean removed = downloadList.remove(item);
            if (removed) {
                ClipBoardService.removeDownloadingItem(getContext(), item);
                updateAdapter();
            }

        }
    }

    @Override
    public void onPlayDownload(int position) {
        if (downloadList != null && position < downloadList.size()) {
            DownloadingMediaInfo item = downloadList.get(position);
            // The item's date is passed as a string, along with the downloaded file path.
            getActivity().startActivity(VideoActivity.getNewIntent(getActivity(), true, String.valueOf(item.getDate()), item.getDownloadFilePath()));
        }
    }

    @Override
    public void onViewDownload(int position) {
        if (downloadList != null && position < downloadList.size()) {
            DownloadingMediaInfo item = downloadList.get(position);
            getActivity().startActivity(EditImageActivity.getNewIntent(getActivity(), false, item.getDownloadFilePath(), null));
        }
    }

    public void startRippleAnimation() {
    }


    /**
     * Static and holding a WeakReference, so a running task does not keep the fragment alive.
     */
    private static class FetchDownloadedListAsyncTask extends AsyncTask<String, Void, List<DownloadingMediaInfo>> {

        private final WeakReference<ProgressFragment> weakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work and turns the refresh spinner on.
            weakReference.get().onPreExecute();
        }

        private FetchDownloadedListAsyncTask(WeakReference<ProgressFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        protected List<DownloadingMediaInfo> doInBackground(String... params) {
            // A detached fragment has no context, so the task returns null and the current list is
            // kept.
            Context context = weakReference.get().getContext();
            if (context != null) {
                List<DownloadingMediaInfo> mediaInfoList = AppPreference.getList(context, "progress_key_pref", DownloadingMediaInfo.class);
                // Lists of zero or one item are returned unsorted.
                if (mediaInfoList != null && mediaInfoList.size() > 1) {
                    // Newest first
                    Collections.sort(mediaInfoList, new Comparator<DownloadingMediaInfo>() {
                        @Override
                        public int compare(DownloadingMediaInfo t1, DownloadingMediaInfo t2) {
                            // Sorts by date descending. Example: t1 dated 200 and t2 dated 100
                            // gives -1, so t1 sorts first.
                            return (t2.getDate() < t1.getDate()) ? -1 : (t2.getDate() == t1.getDate()) ? 0 : 1;
                        }
                    });

                }
                return mediaInfoList;

            }
            return null;
        }

        @Override
        protected void onPostExecute(List<DownloadingMediaInfo> result) {
            super.onPostExecute(result);
            // If the fragment has been garbage collected, the result is dropped.
            if (weakReference.get() != null) {
                weakReference.get().onPostExecute(result);
            }
        }
    }

}
