/*
 * Fills a RecyclerView grid of status or gallery media from a list of MediaData, loading each
 * cell's preview with Picasso and opening a viewer on tap. If the user has not purchased and the
 * network was up at construction, the constructor inserts duplicate entries at position 1 and at
 * each multiple of nine above nine. onBindViewHolder then turns those cells into native ad slots
 * by the same rule. In gallery mode a long press switches the whole adapter into a selection mode
 * held in isLongPress. In that mode taps only log, and checkboxes record choices on each item and
 * in boolarray; resetSelection sets or clears the mode.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.GalleryStoryCaseActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatusAdapterNew extends RecyclerView.Adapter<StatusAdapterNew.ViewHolder> {
    private ArrayList<File> arrayList;
    /**
     * Holds the caller's list object itself, so the ad-slot insertions made by the constructor are
     * visible to the caller too, and positions here are adapter positions with ad slots included.
     */
    private List<MediaData> mList;
    private Context mContext;
    private static Picasso picassoInstance;
    private VideoRequestHandler videoRequestHandler;
    /**
     * True for status lists: images then open in StoryShowCaseActivity rather than
     * GalleryStoryCaseActivity, and no long-press listener is set, so selection mode cannot start
     * from a cell.
     */
    private boolean isStatus;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Whether the network was up when the constructor reserved the ad slots; onBindViewHolder reads
     * this rather than the current network state, so its ad rule keeps matching the list.
     */
    private boolean adNetwork;

    /**
     * Analytics, the video request handler and the ad decision are all set up here, before the
     * first bind, because onBindViewHolder relies on adNetwork and on the list already holding its
     * ad slots.
     */
    public StatusAdapterNew(Context mContext, List<MediaData> mList, boolean isStatus) {
        this.mList = mList;
        this.mContext = mContext;
        this.isStatus = isStatus;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        videoRequestHandler = new VideoRequestHandler();
        // Built once and shared by every adapter, as each Picasso keeps its own threads and cache.
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(mContext.getApplicationContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();
        }
        adNetwork = Utils.isNetworkConnected(mContext);
        if (!Slave.hasPurchased(mContext) && adNetwork) {
            // Reserve list slots for the native ads shown in the grid
            for (int i = 0; i < mList.size(); i++) {
                // && binds tighter than ||, so the test is i == 1, or a multiple of nine above
                // nine (18, 27, ...). The list grows while it is walked, and add(i, get(i)) puts a
                // copy in front of item i, so no media is lost: with 20 items, index 1 is copied
                // (size 21), then index 18 (size 22), and the loop ends at 22 before reaching 27.
                if (i==1 || (i % 9) == 0 && i > 9) {
                    mList.add(i, mList.get(i));
                }
            }

        }

        // Sized after the insertions so that every adapter position, ad slots included, has a
        // flag.
        boolarray = new boolean[mList.size()];
    }
    public boolean isChcked;
    /**
     * Selection flag per adapter position, written by the checkbox listeners and given a fresh
     * all-false array by setList.
     */
    public boolean[] boolarray;







    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds both the media card and the ad container; each bind shows one and hides
        // the other.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_adapter_new, parent, false);
        return new ViewHolder(v);
    }
    /**
     * Selection mode for the whole adapter: set by a long press or by resetSelection, and read on
     * every bind and in each tap listener.
     */
    private boolean isLongPress;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        // The ad layout is only chosen while both conditions still hold at bind time. If purchase
        // state changes after construction, the duplicated entries bind as ordinary media.
        if (!Slave.hasPurchased(mContext) && adNetwork) {
            // Same test as the constructor's insertion loop, so the copied entries are the cells
            // replaced by ads; for 20 original items these are positions 1 and 18.
            if (pos == 1 || (pos % 9) == 0 && pos > 9) {
                holder.card_view.setVisibility(View.GONE);
                holder.ads_layout.setVisibility(View.VISIBLE);
                // A rebound cell drops its earlier native view before the new one is added, and
                // the cast needs an Activity context.
                holder.ads_layout.removeAllViews();
                holder.ads_layout.addView(AHandler.getInstance().getNativeGrid((Activity) mContext));
            }
            else {
                holder.card_view.setVisibility(View.VISIBLE);
                holder.ads_layout.setVisibility(View.GONE);
                // Paths ending in .mp4 go to the shared Picasso through the VideoRequestHandler
                // scheme, because only that instance has the handler registered. Other paths load
                // as plain files through the default Picasso, fitted and center-cropped.
                if (mList.get(pos).getPath().endsWith(".mp4")) {
                    picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mList.get(pos).getPath()).into(holder.civ);
                    // The video marker must be hidden again in the other branch, because holders
                    // are recycled between video and image cells.
                    holder.rel_video_view.setVisibility(View.VISIBLE);
                } else {
                    holder.rel_video_view.setVisibility(View.GONE);
                    Picasso.get().load(new File(mList.get(pos).getPath())).fit().centerCrop().into(holder.civ);
                }
                // The listener captures pos at bind time and is replaced on each rebind.
                holder.civ.setOnClickListener(getCIVClickListener(mList, pos));
                // Long click on an image switches to selection mode
                if (!isStatus) {

                    holder.civ.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            Log.d("StatusAdapterNew", "Hello onLongClick list long click" + " " + pos);
                            isLongPress = true;
                            // The sticky post is also delivered to subscribers that register after
                            // it. notifyDataSetChanged then rebinds every cell, so all checkboxes
                            // appear at once.
                            EventBus.getDefault().postSticky(new SimpleEvent(100123L));
                            notifyDataSetChanged();
                            return true;
                        }
                    });
                }

                // Checkbox visibility and tick are set on every bind from isLongPress and the
                // item's isChcked, so a recycled holder does not keep a previous cell's state.
                if (isLongPress) {
                    holder.checkbox_image.setVisibility(View.VISIBLE);
                    holder.check.setVisibility(View.VISIBLE);

                    holder.check.setChecked(mList.get(pos).isChcked);
                } else {
                    holder.checkbox_image.setVisibility(View.GONE);
                    holder.check.setVisibility(View.GONE);
                }

                // Stores the tick both on the MediaData item and in boolarray at the same adapter
                // position.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        CheckBox checkBox = (CheckBox) view;
                        mList.get(pos).isChcked = checkBox.isChecked();
                        if (boolarray==null) {
                            boolarray = new boolean[mList.size()];
                        } else {
                            boolarray[pos] = checkBox.isChecked();
                        }
                    }
                });
            }
        } else {
            // Purchased, or offline at construction: no ad slots were inserted, so every position
            // binds as media with the same steps as the branch above.
            holder.card_view.setVisibility(View.VISIBLE);
            holder.ads_layout.setVisibility(View.GONE);
            if (mList.get(pos).getPath().endsWith(".mp4")) {
                picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mList.get(pos).getPath()).into(holder.civ);
                holder.rel_video_view.setVisibility(View.VISIBLE);
            } else {
                holder.rel_video_view.setVisibility(View.GONE);
                Picasso.get().load(new File(mList.get(pos).getPath())).fit().centerCrop().into(holder.civ);
            }
            holder.civ.setOnClickListener(getCIVClickListener(mList, pos));
            // Long click on an image switches to selection mode
            if (!isStatus) {

                holder.civ.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Log.d("StatusAdapterNew", "Hello onLongClick list long click" + " " + pos);
                        isLongPress = true;
                        EventBus.getDefault().postSticky(new SimpleEvent(100123L));
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }

            if (isLongPress) {
                holder.checkbox_image.setVisibility(View.VISIBLE);
                holder.check.setVisibility(View.VISIBLE);

                holder.check.setChecked(mList.get(pos).isChcked);
            } else {
                holder.checkbox_image.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
            }

            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    CheckBox checkBox = (CheckBox) view;
                    mList.get(pos).isChcked = checkBox.isChecked();
                    if (boolarray==null) {
                        boolarray = new boolean[mList.size()];
                    } else {
                        boolarray[pos] = checkBox.isChecked();
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Counts the ad slots inserted by the constructor as well as the media entries.
        return mList.size();
    }
    /**
     * Uses the new list as given, with no ad slots inserted, and gives boolarray a fresh all-false
     * array of matching size before rebinding.
     */
    public void setList(ArrayList<MediaData> mDataList) {
        this.mList = mDataList;
        boolarray = new boolean[mList.size()];
        notifyDataSetChanged();
    }
    /**
     * Sets selection mode to isCheck, clears the checked flag on every item, rebinds all cells so
     * the checkboxes show or hide, and returns isCheck unchanged.
     */
    public boolean resetSelection(boolean isCheck) {
        this.isLongPress = isCheck;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (boolarray[i]) {
                System.out.println("i min 1st ck");
                mList.get(i).setChcked(false);
            } else if (!boolarray[i]) {
                mList.get(i).setChcked(false);
            }
        }
        notifyDataSetChanged();
        return isCheck;
    }
    /**
     * Holds both the media card and the native ad container of one cell, plus the video marker and
     * the selection checkbox.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView civ;
        private RelativeLayout rel_video_view;
        private RelativeLayout checkbox_image;
        private CheckBox check;
        private LinearLayout ads_layout;
        private CardView card_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.galleryImage);
            rel_video_view = itemView.findViewById(R.id.rel_video_view);
            checkbox_image = itemView.findViewById(R.id.checkbox_image);
            check = itemView.findViewById(R.id.check);
            ads_layout = itemView.findViewById(R.id.native_grid_ads);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Builds the tap handler for one position. In selection mode a tap only logs. Otherwise a .jpg
     * path opens an image viewer and a .mp4 path opens VideoActivity, each logged to analytics
     * first and followed by a full-screen ad on the hosting Activity. A path with any other ending
     * does nothing.
     */
    private View.OnClickListener getCIVClickListener(List<MediaData> mSource, int pos) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (!isLongPress) {
                    if (mSource.get(pos).getPath().endsWith(".jpg")) {
                        AppUtils.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "imageStatusClick", itemView.getId(), "imageStatusClick");
                        // The position extra is the adapter position, so it counts any ad slots
                        // before this cell.
                        Intent intent = new Intent(mContext, isStatus ? StoryShowCaseActivity.class : GalleryStoryCaseActivity.class);
                        intent.putExtra("position", pos);
                        intent.putExtra("isStatus", isStatus);
                        intent.putExtra("imageuri", Uri.parse(mList.get(pos).getPath()).toString());
                        intent.putExtra("edit_image", Uri.parse(mSource.get(pos).getPath()).toString());
                        intent.putExtra("timedate", String.valueOf(mSource.get(pos).getDate()));
                        mContext.startActivity(intent);
                        AHandler.getInstance().showFullAds((Activity) mContext, false);
                    } else if (mSource.get(pos).getPath().endsWith(".mp4")) {
                        AppUtils.onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "videoStatusClick", itemView.getId(), "videoStatusClick");
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("video", Uri.parse(mSource.get(pos).getPath()).toString());
                        intent.putExtra("timedate", String.valueOf(mSource.get(pos).getDate()));
                        intent.putExtra("video_bool", true);
                        intent.putExtra("isStatus", isStatus);
                        mContext.startActivity(intent);
                        AHandler.getInstance().showFullAds((Activity) mContext, false);
                    }
                } else {
                    Log.d("StatusAdapterNew", "Hello onLongClick list item click" + " " + pos);
                }

            }
        };
    }
}
