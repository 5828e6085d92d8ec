/*
 * Shows videos in a sectioned list with one section per map entry: each header shows the converted
 * date of that section's first item, each item shows a video thumbnail, and footers are inflated
 * but left empty. Clicking an item either opens VideoActivity for it or, while mLongClicked is
 * true, toggles its checkbox and copies the new state into the item. Nothing in this adapter sets
 * mLongClicked, so after it changes elsewhere the list must be rebound for checkbox visibility to
 * follow.
 */
package com.galrifen.universal.whatsappstatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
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

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.CamScannerUtils;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GalleryAdapter extends SectionedRecyclerViewAdapter<GalleryAdapter.MainVH> {
    /**
     * Selection-mode flag read in two places: binding, where it sets checkbox visibility, and
     * clicking, where it chooses between opening the video and toggling the checkbox.
     */
    public boolean mLongClicked;
    private Context mContext;
    /**
     * Section index to that section's items; sections are looked up by index with get, so keys
     * must run from 0 to size-1 or get returns null.
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private VideoFragment homeFragment;
    private int mLongPosition;
    MediaPreferences mediaPreferences;
    public GalleryAdapter(HashMap<Integer, List<MediaData>> result, Context context, VideoFragment homeFragment) {
        this.mGalleryList = result;
        this.mContext = context;
        this.homeFragment = homeFragment;
        mediaPreferences = new MediaPreferences(mContext);
        System.out.println("my own gallery item "+mGalleryList.size());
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
        // Only the first item's date labels the section, so every section needs at least one item;
        // an empty list makes get(0) throw.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {

    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        // A mini thumbnail is decoded from the video file during bind and set as the background,
        // and Picasso then loads the same file into the foreground, fitted and center-cropped.
        final Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mGalleryList.get(section).get(relativePosition).getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(mContext.getResources(), bMap);
        dr.setCircular(false);
        holder.image.setBackgroundDrawable(dr);
        Picasso.get().load(new File(mGalleryList.get(section).get(relativePosition).getPath())).fit().centerCrop().into(holder.image);
        System.out.println("my data is here dqgasdG "+mGalleryList.size());
        // Checked state comes from the item, not the recycled view, so a holder reused for another
        // position shows that item's state.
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
        int itemResource = R.layout.whatsapp_video_gallery;

        // Header and footer types from the library base class get their own layouts; any unknown
        // type falls back to the footer layout, the same as footers.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                itemResource = R.layout.db_item_header;
                break;
            case VIEW_TYPE_FOOTER:
                itemResource = R.layout.list_item_footer;
                break;
            case VIEW_TYPE_ITEM:
                itemResource = R.layout.whatsapp_video_gallery;
                break;

            default:
                itemResource = R.layout.list_item_footer;
                break;
        }

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(itemResource, parent, false);
        // The holder looks up title, image and checkbox for every layout; headers only use title
        // and items only use image and checkbox.
        return new MainVH(v, this, viewType);
    }


    /**
     * Holder shared by headers, footers and items; its one click listener tells them apart with
     * isHeader and isFooter.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView image;
        final CheckBox checkbox;
        final GalleryAdapter adapter;

        public MainVH(View itemView, GalleryAdapter adapter, int viewType) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View view) {
            if (isFooter()) {
                return;
            }
            if (isHeader()) {
                return;
            }

            // Passes the item itself along with its section, relative position, date and path,
            // plus a flag marking the gallery as the source.
            if(!adapter.mLongClicked){
                adapter.mContext.startActivity(new Intent(adapter.mContext, VideoActivity.class)
                        .putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()))
                        .putExtra("section",getRelativePosition().section())
                        .putExtra("relativepos",getRelativePosition().relativePos())
                        .putExtra("boolean_videogallery",true)
                        .putExtra("timedate",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getDate())
                        .putExtra("video",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
            }else {
                // performClick toggles the checkbox first, so isChecked already holds the new
                // state when it is stored back into the item for later rebinds.
                checkbox.performClick();
                adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
            }
        }
    }



}
