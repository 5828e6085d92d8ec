/*
 * Lists the DPs in the AppUtils.AppDirChildDp folder in a two-column grid and supports deleting
 * and sharing several checked images. Loading runs in an AsyncTask: loadMediaList rebuilds mMap off
 * the main thread, and onPostExecute builds a new adapter over the result and shows a no-items
 * message when it is empty. Selection mode comes from sticky SimpleEvent posts received while
 * registered between onStart and onStop: id 100123 shows the delete/share bar, any other id hides
 * it, and 15555 also reloads the folder. The delete and share buttons act on the checked items,
 * then call adapterList.resetSelection(false) and hide the bar.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.gallery.EffectManager;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.instagram.MessageEvent;
import com.galrifen.universal.whatsappstatus.adapter.InstaDpGalleryAdapterNew;
import com.galrifen.universal.whatsappstatus.helper.ImagesDetails;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InstaDpDownloaderNew extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * List behind both the adapter and delete/share; index i here must match adapter position i,
     * because both loops walk adapter positions and read mMap.get(i).
     */
    private List<MediaData> mMap;
    public InstaDpGalleryAdapterNew adapterList;
    private Context context;
    private boolean hideEmpty;
    private TextView txt_noitem;
    private LinearLayout share_video,long_del_share;
    private LinearLayout delete_video;
    private String deletedPath;
    private ImageView home_icon;

    private boolean showFooters = true;
    private ArrayList<ImagesDetails> savedImages = new ArrayList<>();
    /**
     * True while the delete/share bar is shown; onBackPressed uses it to leave selection mode
     * instead of closing.
     */
    private boolean isLongClick;
    private MediaPreferences mediaPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inst_dp_gallery_new);
        mediaPreferences = new MediaPreferences(this);
        recyclerView = findViewById(R.id.recycler_View);
        txt_noitem = findViewById(R.id.txt_noitem);
        long_del_share = findViewById(R.id.long_del_share);
        share_video = findViewById(R.id.share_video);
        delete_video = findViewById(R.id.delete_video);
        home_icon = findViewById(R.id.home_icon);

        LinearLayout adsLayout = findViewById(R.id.adsbanner);
        adsLayout.addView(AppUtils.getBanner(this));




        // adapterList stays null until onPostExecute runs, which is why every button handler
        // checks it first.
        new LoadTask().execute();

        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(InstaDpDownloaderNew.this);
                builder.setTitle(getResources().getString(R.string.delete_image));
                builder.setMessage(getResources().getString(R.string.photo_delete_msg))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Deletes first, then clears selection in the adapter; the bar is
                                // hidden and isLongClick reset even if no adapter exists yet.
                                if (adapterList != null) {
                                    deleteCheckedIteam();
                                    adapterList.resetSelection(false);
                                }

                                long_del_share.setVisibility(View.GONE);
                                isLongClick = false;
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (adapterList != null) {

                                    adapterList.resetSelection(false);
                                }
                                long_del_share.setVisibility(View.GONE);
                                isLongClick = false;
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                // Dialog buttons exist only after show(), so their text colour can be set only
                // here.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });


        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (adapterList != null) {
                    // Shares while the adapter's selection is still in place, then leaves
                    // selection mode.
                    ShareMultiple();
                    adapterList.resetSelection(false);
                }
                long_del_share.setVisibility(View.GONE);
                isLongClick = false;
            }
        });

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the background thread: copies the folder's profile pictures, in the order
     * EffectManager returns them, into a new mMap that is both stored in the field and returned.
     */
    private List<MediaData> loadMediaList() {
        List<MediaData> mediaDataList = EffectManager.getonlyInstaDpDownloader(this,AppUtils.AppDirChildDp);

        System.out.println("m galler final list is hereqwqwqw "+mediaDataList.size());
        mMap = new ArrayList<>();
        for (int i = 0; i < mediaDataList.size(); i++) {
            mMap.add(mediaDataList.get(i));
        }


        return mMap;

    }

    /**
     * Refreshes the adapter, asks the media scanner to rescan, then hands the adapter the current
     * mMap again.
     */
    public void getRefreshIamge() {


        adapterList.notifyDataSetChanged();
        scanDeletedFile();
        adapterList.setList((ArrayList) mMap);

        Log.d("SavedImageStory", "Hello getRefreshIamge fasndgklf " + mMap.size());
    }

    /**
     * Walks positions from last to first so that mMap.remove(i) only shifts entries already
     * visited; with items 0 to 3 and items 1 and 3 checked, removing 3 then 1 leaves the old 0 and
     * 2 in place. The checked flag is read from MediaData.isChcked, not from the adapter's
     * boolarray used by ShareMultiple.
     */
    public void deleteCheckedIteam() {
        for (int i = adapterList.getItemCount() - 1; i >= 0; i--) {
            if (mMap.get(i).isChcked) {

                File fdelete = new File(mMap.get(i).getPath());
                deletedPath = fdelete.getPath();

                Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist 002 " + fdelete + " " + mMap.get(i).toString());

                // An item leaves the list only if its file existed when checked; each removal
                // posts sticky SimpleEvent 123123.
                if (fdelete.exists()) {
                    fdelete.delete();
                    mMap.remove(i);

                    EventBus.getDefault().postSticky(new SimpleEvent(123123));
                }
                // Refresh and rescan run once for every checked item, including one whose file was
                // missing.
                adapterList.notifyDataSetChanged();
                scanDeletedFile();
            }
        }

        // Gives the adapter the trimmed list after every checked item has been handled.
        adapterList.setList((ArrayList) mMap);
    }

    /**
     * Asks the system media scanner to rescan deletedPath, the last checked file deleteCheckedIteam
     * handled; the callback only logs the scanned path and uri.
     */
    private void scanDeletedFile() {
        MediaScannerConnection.scanFile(this,
                new String[]{deletedPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        System.out.println("here is refresh path " + path);
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        System.out.println("here is refreshing uri " + uri);
                    }
                });
    }

    public void ShareMultiple() {
        ArrayList<Uri> uriarraylist = new ArrayList<>();

        for (int i = adapterList.getItemCount() - 1; i >= 0; i--) {

            if (adapterList.boolarray[i]) {

                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", new File(mMap.get(i).getPath()));

                uriarraylist.add(uri);

                Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriarraylist.size() + " " + uriarraylist.get(0).toString());

            }

        }
        // The chooser opens even when nothing is checked, with an empty stream list.
        shareImage(uriarraylist);
    }

    private void shareImage(ArrayList<Uri> uriarraylist) {
        Intent shareIntent = new Intent();
        // several images are shared, so the multiple-item action is needed
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + getResources().getString
                (R.string.app_name) + " app" + " " + "from https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("image/*");

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriarraylist);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering a sticky subscriber delivers the last posted SimpleEvent at once, so the bar
        // state is restored from it.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);

        // Only the sticky MessageEvent is cleared here; the last SimpleEvent stays sticky and
        // reaches onEvent again on the next onStart.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);

        // Check that an event was actually posted before removing it
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    //Event Bus

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS " + event.getId());

        // Runs on the main thread, queued even when posted from it, so the views can be changed
        // here.
        if (event.getId() == 100123) {
            isLongClick = true;
            long_del_share.setVisibility(View.VISIBLE);
        } else {
            isLongClick = false;
            long_del_share.setVisibility(View.GONE);
        }
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS 02 " + event.getId());

        // 15555 also reloads the folder, which builds a new adapter over fresh data.
        if (event.getId() == 15555) {
            System.out.println("gasDJas eceedvwdbsv hfGKAHJFS 03 " + event.getId());
            new LoadTask().execute();
        }

        // Changes the stored sticky event object, so when it is delivered again after the next
        // register its id is 100, which only hides the bar and does not reload.
        event.setId(100);
    }

    @Override
    public void onBackPressed() {

        // Back first leaves selection mode; only when no selection is active does it close the
        // activity.
        if (isLongClick) {

            if (adapterList != null) {

                adapterList.resetSelection(false);
            }
            long_del_share.setVisibility(View.GONE);
            isLongClick = false;

        }else{
            Log.d("OwnGallary", "Hello onKeyDown here 002 ");

            finish();
            super.onBackPressed();
        }

    }

    /**
     * Loads the list in doInBackground and builds the adapter in onPostExecute on the main thread,
     * so views are touched only after loading ends.
     */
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
            try {


                // An empty folder shows the no-items text, but an empty adapter is still set on
                // the grid.
                if (result.size() == 0) {

                    txt_noitem.setVisibility(View.VISIBLE);
                } else {
                    txt_noitem.setVisibility(View.GONE);
                }
                // Every load replaces the previous adapter, so selection state held in the old
                // adapter is lost on reload.
                adapterList = new InstaDpGalleryAdapterNew(InstaDpDownloaderNew.this, result, false);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(InstaDpDownloaderNew.this, 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapterList);


                System.out.println("here is the final size my gallery adap " + result.size());
            } catch (Exception e) {

            }

        }
    }
}
