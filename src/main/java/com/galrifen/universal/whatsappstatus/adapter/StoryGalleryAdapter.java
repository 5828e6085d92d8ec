/*
 * Shows saved media as a sectioned grid, one section per map entry, each headed by the date of its
 * first item. Each section's index is used as its map key, so keys must run from 0 to size-1, and
 * each section needs at least one item for its header to bind. The public mLongClicked flag, set
 * from outside, decides what a tap does. When it is false, a tap opens GalleryStoryCaseActivity.
 * When it is true, a tap toggles a checkbox and copies its state back to the item.
 */
package com.galrifen.universal.whatsappstatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.adshandler.AHandler;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.CamScannerUtils;
import com.galrifen.universal.whatsappstatus.activity.GalleryStoryCaseActivity;
import com.galrifen.universal.whatsappstatus.fragment.SavedImageStory;
import com.galrifen.universal.gallery.MediaData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class StoryGalleryAdapter extends SectionedRecyclerViewAdapter<StoryGalleryAdapter.MainVH> {
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private Context mContext;
    private int mLongPosition;
    private SavedImageStory homeFragment;


    /**
     * Selection mode, read on every bind and tap; after changing it, a rebind is needed to show or
     * hide the checkboxes.
     */
    public boolean mLongClicked;
    public StoryGalleryAdapter(HashMap<Integer, List<MediaData>> mGalleryList, Context mContext, SavedImageStory homeFragment) {
        this.mGalleryList = mGalleryList;
        this.mContext = mContext;
        this.homeFragment = homeFragment;
        System.out.println("my own gallery item " + mGalleryList.size());
    }

    @Override
    public int getSectionCount() {
        return mGalleryList.size();
    }

    @Override
    public int getItemCount(int section) {
        return mGalleryList.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        // A video thumbnail is drawn as the view's rounded, non-circular background. Picasso then
        // loads the file itself into the foreground, fitted and center-cropped.
        final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mGalleryList.get(section).get(relativePosition).getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        final RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
        dr.setCircular(false);
        holder.image.setBackgroundDrawable(dr);
        Picasso.get().load(new File(mGalleryList.get(section).get(relativePosition).getPath())).fit().centerCrop().into(holder.image);
        System.out.println("my data is here dqgasdG " + mGalleryList.size());
        // Tick and visibility are both set on every bind, so recycled holders show the current
        // item's state.
        holder.checkbox.setChecked(mGalleryList.get(section).get(relativePosition).getChecked());
        if (!mLongClicked) {
            holder.checkbox.setVisibility(View.GONE);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public MainVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View localView;
        // The library's view type picks the layout; footers, and any other type, get the footer
        // layout, which onBindFooterViewHolder leaves empty.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_header, parent, false);
                break;
            case VIEW_TYPE_ITEM:
                localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.own_gallary_items, parent, false);
                break;
            default:
                localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
                break;
        }
        return new MainVH(localView,this,viewType);
    }

    @Override
    public void onBindFooterViewHolder(MainVH vh, int section) {

    }

    /**
     * One holder class serves headers, items and footers. Views missing from the inflated layout
     * come back null from findViewById, so title is used only for headers, and image and checkbox
     * only for items.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {

       final TextView title;
       final  ImageView image;
       final CheckBox checkbox;

        final StoryGalleryAdapter adapter;

        public MainVH(View itemView,StoryGalleryAdapter storyGalleryAdapter,int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            adapter = storyGalleryAdapter;
            // The holder listens on the whole cell, so a tap anywhere on an item opens or toggles
            // it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isFooter()) {
                return;
            }
            if (isHeader()) {
            } else {
                if (!adapter.mLongClicked) {

                    // The full-screen ad is requested before the viewer starts, and the cast
                    // requires mContext to be an Activity.
                    AHandler.getInstance().showFullAds((Activity) adapter.mContext,false);
                    System.out.println("my gallery pos in story view adapter "+this.getRelativePosition().relativePos());
                    // The MediaData item is passed whole, which compiles only if it is Parcelable
                    // or Serializable. It goes together with its section, its relative position,
                    // and its path as both a Uri and a string.
                    adapter.mContext.startActivity(new Intent(adapter.mContext, GalleryStoryCaseActivity.class)
                            .putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()))
                            .putExtra("section", getRelativePosition().section())
                            .putExtra("relativepos", getRelativePosition().relativePos())
                            .putExtra("imageuri_new", Uri.parse(adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath())).putExtra("imageuri", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                } else {
                    // performClick flips the checkbox first, so the item receives the new state.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                }
            }
        }
    }

}
