/*
 * Grid adapter over MediaData items that loads previews, opens a viewer on tap, and offers a
 * long-press selection mode unless isStatus is set. Videos get their frame through a Picasso
 * instance built with VideoRequestHandler and show an overlay, while other files load straight
 * from disk. A long press turns on isLongPress, posts a sticky SimpleEvent and rebinds every row
 * so the check boxes appear; while that mode is on, taps only log. Check state is kept twice: in
 * each item's isChcked and by position in boolarray. resetSelection sets the mode from its argument
 * and clears every item's check flag and boolarray.
 */
package com.galrifen.universal.whatsappstatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import com.micro.vidownloader.R;
import com.galrifen.universal.ImagePriview;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstaDpGalleryAdapterNew extends RecyclerView.Adapter<InstaDpGalleryAdapterNew.ViewHolder> {

    private List<MediaData> mList;
    private ArrayList<File> arrayList;
    private Context mContext;
    private boolean isStatus;
    private VideoRequestHandler videoRequestHandler;
    private static Picasso picassoInstance;
    public boolean isChcked;
    /**
     * boolarray is indexed by adapter position and must match the list length; the constructor,
     * setList and resetSelection reallocate it, which also resets every entry to false.
     */
    public boolean[] boolarray;
    private boolean isLongPress;

    public InstaDpGalleryAdapterNew(Context cont, List<MediaData> sources, boolean isStatus) {
        this.mList = sources;
        this.mContext = cont;
        this.isStatus = isStatus;
        boolarray = new boolean[mList.size()];
        videoRequestHandler = new VideoRequestHandler();
        // A separate Picasso instance is needed so the video scheme reaches VideoRequestHandler;
        // image rows still use the shared Picasso.get() instance. It is built once and shared by
        // every adapter, as each Picasso keeps its own threads and cache.
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(mContext.getApplicationContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();
        }
    }

    /**
     * Swapping lists resets boolarray but leaves isLongPress as it was, so selection mode survives
     * the swap.
     */
    public void setList(ArrayList<MediaData> paths) {
        mList = paths;
        boolarray = new boolean[mList.size()];
        this.notifyDataSetChanged();
    }

    /**
     * Both branches clear the item flag, and boolarray is cleared after, so a later share does not
     * pick up ticks cleared here. The loop runs to getItemCount, which relies on boolarray being at
     * least as long as mList. The argument is returned unchanged.
     */
    public boolean resetSelection(boolean isCheck) {

        isLongPress =isCheck;

        for (int i = 0; i < getItemCount(); i++) {
            if (boolarray[i]) {
                System.out.println("i min 1st ck");
                mList.get(i).setChcked(false);
            } else if (!boolarray[i]) {
                mList.get(i).setChcked(false);
            }
        }
        boolarray = new boolean[getItemCount()];
        this.notifyDataSetChanged();

        return isCheck;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_adapter_new, parent, false);

        return new ViewHolder(view);
    }


    @Override

    public void onBindViewHolder(@NonNull final ViewHolder vh, final int position) {
        if (mList.get(position).getPath().endsWith(".mp4")) {

            // Video thumbnails go through the custom video request handler
            picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mList.get(position).getPath())
                    .into(vh.civ);
            // The overlay marks video rows; image rows hide it in the else branch, since a
            // recycled view may still show it from an earlier video row.
            vh.rel_video_view.setVisibility(View.VISIBLE);
        } else {
            vh.rel_video_view.setVisibility(View.GONE);
            // Only images get fit and centerCrop, so they fill the cell; video frames load at the
            // size the handler returns.
            Picasso.get().load(new File(mList.get(position).getPath())).fit().centerCrop().into(vh.civ);
        }
        vh.civ.setOnClickListener(getCIVClickListener(mList, position));
        if (!isStatus) {
            vh.civ.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d("StatusAdapterNew", "Hello onLongClick list long click " + position);

                    // The mode is shared by all rows, and notifyDataSetChanged rebinds every
                    // visible row so the check-box branch below runs for each one. A sticky post
                    // is kept by EventBus, so a subscriber that registers later still receives the
                    // last event.
                    isLongPress = true;

                    EventBus.getDefault().postSticky(new SimpleEvent(100123L));
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire for the same touch.
                    return true;
                }
            });
        }
        if (isLongPress) {
            vh.checkbox_image.setVisibility(View.VISIBLE);
            vh.check.setVisibility(View.VISIBLE);

            // The box is set from the item on every bind because recycled views would otherwise
            // keep another row's tick.
            vh.check.setChecked(mList.get(position).isChcked);
        } else {
            vh.checkbox_image.setVisibility(View.GONE);
            vh.check.setVisibility(View.GONE);
        }
        vh.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;

                // The captured position is the one at bind time, which stays correct because every
                // list change goes through a full rebind.
                mList.get(position).isChcked = cb.isChecked();

                // When boolarray is null it is only allocated, so this click is stored in the item
                // flag alone.
                if (boolarray == null) {
                    boolarray = new boolean[mList.size()];
                } else {
                    boolarray[position] = cb.isChecked();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView civ;
        private CheckBox check;
        private RelativeLayout checkbox_image;
        private RelativeLayout rel_video_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.galleryImage);
            rel_video_view = itemView.findViewById(R.id.rel_video_view);
            checkbox_image = itemView.findViewById(R.id.checkbox_image);
            check = itemView.findViewById(R.id.check);

        }

    }

    private View.OnClickListener getCIVClickListener(final List<MediaData> mSource, final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLongPress) {

                    Log.d("StatusAdapterNew", "Hello onLongClick list item click " + pos);
                } else {
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context or this throws ClassCastException. The ad call comes before the
                    // viewer is chosen, so it runs for any extension.
                    AHandler.getInstance().showFullAds((Activity) mContext,false);
                    if (mSource.get(pos).getPath().endsWith(".jpg")) {

                        Intent nextIntent = new Intent(mContext, ImagePriview.class);
                        // The image viewer gets the raw path, while the video branch sends the
                        // path through the Uri round trip and adds video_bool set to true; both
                        // send the MediaData date as a string.
                        nextIntent.putExtra("fileuri", mSource.get(pos).getPath());
                        nextIntent.putExtra("timedate", String.valueOf(mSource.get(pos).getDate()));

                        mContext.startActivity(nextIntent);

                    } else if (mSource.get(pos).getPath().endsWith(".mp4")) {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("video", String.valueOf(Uri.parse(mSource.get(pos).getPath())));
                        intent.putExtra("timedate", String.valueOf(mSource.get(pos).getDate()));
                        intent.putExtra("video_bool", true);

                        mContext.startActivity(intent);
                    }
                }
            }
        };
    }


}
