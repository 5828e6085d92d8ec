/*
 * Shows media files in dated sections on top of SectionedRecyclerViewAdapter. mGalleryList maps
 * section indexes 0..n-1 to non-empty lists, and each header shows the date of its section's first
 * item. Each item shows a video thumbnail as background, the file loaded by Picasso in front, a
 * badge picked from the filename suffix, and a checkbox. mLongClicked is set from outside the
 * adapter and switches between two modes: taps either open the player or editor, or toggle the
 * item's checked flag on its MediaData. After changing mLongClicked, the rows need a rebind before
 * checkbox visibility follows.
 */
package com.galrifen.universal.gallery.adapter;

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
import androidx.fragment.app.Fragment;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.CamScannerUtils;
import com.galrifen.universal.gallery.EditImageActivity;
import com.galrifen.universal.gallery.MediaData;
import com.galrifen.universal.gallery.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ImageGalleryAdapter extends SectionedRecyclerViewAdapter<ImageGalleryAdapter.MainVH> {

    /**
     * Keys must be the section indexes 0..getSectionCount()-1, because lookups use
     * mGalleryList.get(section) directly. Each list must hold at least one item, since headers
     * read get(0).
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private Context mContext;
    private int mLongPosition;
    /**
     * Selection mode. When true, bound items show checkboxes and taps toggle selection instead of
     * opening the file. This class only reads it.
     */
    public boolean mLongClicked;
    private Fragment fragment;
    private File file;

    /**
     * The map is stored by reference, so changes to it show after the next notify.
     */
    public ImageGalleryAdapter(HashMap<Integer, List<MediaData>> mGalleryList, Context context, Fragment fragment) {
        this.mGalleryList = mGalleryList;
        this.mContext = context;
        this.fragment = fragment;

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
    public void onBindHeaderViewHolder(MainVH mainHolder, int section, boolean expanded) {
        // An empty section list here would throw IndexOutOfBoundsException.
        mainHolder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {
    }

    @Override
    public void onBindViewHolder(MainVH mainHolder, int section, int relativePos, int absolutePos) {

        // The thumbnail is made from the file path and set as the background. Picasso then draws
        // the file itself over it with fit and centerCrop.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mGalleryList.get(section).get(relativePos).getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), thumb);
        roundedBitmapDrawable.setCircular(false);
        mainHolder.image.setBackgroundDrawable(roundedBitmapDrawable);
        file = new File(mGalleryList.get(section).get(relativePos).getPath());
        // Chooses the source badge by filename suffix. If no suffix matches, video_bg_thub is
        // cleared, so a recycled holder shows no badge of an earlier item.
        if (file.getAbsolutePath().endsWith("fb.jpg")) {
            System.out.println("postion fb video " + section);
            mainHolder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fb));
        } else if (file.getAbsolutePath().endsWith("insta.jpg")) {
            System.out.println("postion insta video " + section);
            mainHolder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.insta));
        } else if (file.getAbsolutePath().endsWith("like.jpg")) {
            System.out.println("postion like video " + section);
            mainHolder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like));
        } else if (file.getAbsolutePath().endsWith("tum.jpg")) {
            System.out.println("postion tim video " + section);
            mainHolder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tumbler));
        } else if (file.getAbsolutePath().endsWith("pin.jpg")) {
            mainHolder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pinterest));
            System.out.println("postion pin video " + section);
        } else {
            mainHolder.video_bg_thub.setImageDrawable(null);
        }
        Picasso.get().load(new File(mGalleryList.get(section).get(relativePos).getPath())).fit().centerCrop().into(mainHolder.image);
        System.out.println("my data is here dqgasdG " + mGalleryList.size());

        // The checked state comes from the model on every bind, so a reused holder does not keep
        // another item's tick.
        mainHolder.checkbox.setChecked(mGalleryList.get(section).get(relativePos).getChecked());

        if (!mLongClicked) {
            mainHolder.checkbox.setVisibility(View.GONE);

        } else {
            mainHolder.checkbox.setVisibility(View.VISIBLE);

        }


    }


    @Override
    @NonNull
    public MainVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than header or item gets the footer layout.
        int layout;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                layout = R.layout.db_item_header;
                break;
            case VIEW_TYPE_ITEM:
                layout = R.layout.own_gallary_items;
                break;
            default:
                layout = R.layout.list_item_footer;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(view, this, viewType);
    }

    /**
     * One holder class serves headers, items and footers. Views missing from a layout stay null,
     * because findViewById returns null for them.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView image;
        final ImageView video_bg_thub;
        final CheckBox checkbox;
        final ImageGalleryAdapter adapter;

        public MainVH(View itemView, ImageGalleryAdapter adapter, int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            video_bg_thub = itemView.findViewById(R.id.video_bg_thub);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isFooter()) {
                return;
            }

            // Header taps do nothing. Only item rows open files or toggle selection.
            if (!isHeader()) {
                if (!adapter.mLongClicked) {
                    System.out.println("my gallery pos in story view adapter " + getRelativePosition().relativePos());
                    MediaData item = adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos());
                    // Videos (OwnGallary's tab) open the player, as GalleryAdapter opens them.
                    if (item.getPath().endsWith(".mp4")) {
                        adapter.mContext.startActivity(VideoActivity.getNewIntent(adapter.mContext, true, item.getDate(), item.getPath()));
                        return;
                    }
                    // The MediaData itself is passed as an extra, along with its section, relative
                    // position and path. putExtra accepts it only as a Parcelable or Serializable
                    // value.
                    adapter.mContext.startActivity(new Intent(adapter.mContext, EditImageActivity.class)
                            .putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()))
                            .putExtra("section", getRelativePosition().section()).putExtra("relativepos", getRelativePosition().relativePos())
                            .putExtra("edit_image", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                } else {
                    // performClick flips the checkbox first. Its new state is then copied to the
                    // model, so the next bind shows the same tick.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                }
            }
        }

    }
}
