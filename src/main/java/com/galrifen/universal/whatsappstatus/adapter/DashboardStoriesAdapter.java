/*
 * Shows a row of circular story previews, one per file in the supplied list, and opens a viewer
 * when one is tapped. Binding checks the file extension. For .mp4 files it first sets a circular
 * video-frame thumbnail as the view background. Every file, videos included, is then handed to
 * Picasso for the foreground image. The click listener captures the file and its position at bind
 * time. A tapped .jpg goes to StoryShowCaseActivity and a tapped .mp4 to VideoActivity; any other
 * extension does nothing on tap.
 */
package com.galrifen.universal.whatsappstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class DashboardStoriesAdapter extends RecyclerView.Adapter<DashboardStoriesAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so later changes to it show here only after a notify
     * call on the adapter.
     */
    private List<File> mList;
    private Context mContext;

    public DashboardStoriesAdapter(Context cont, List<File> sources) {
        this.mList = sources;
        this.mContext = cont;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, final int position) {
        // String.endsWith is case sensitive, so a file ending in ".MP4" skips the thumbnail step
        // and is treated like an image.
        if (mList.get(position).getAbsoluteFile().getName().endsWith(".mp4")) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mList.get(position).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), thumbnail);
            circularBitmapDrawable.setCircular(true);
            System.out.println("i m in showcase");
            vh.civ.setBackgroundDrawable(circularBitmapDrawable);
        }
        // This runs for every file, after any background was set, so for a video the thumbnail
        // only shows where Picasso draws nothing over it.
        Picasso.get().load(mList.get(position).getAbsoluteFile()).into(vh.civ);
        // A fresh listener is built on every bind so a recycled view always opens the file now
        // bound to it, not the one it showed before.
        vh.civ.setOnClickListener(getCIVClickListener(mList.get(position), position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ =itemView.findViewById(R.id.civ_adapter);
        }

    }

    /**
     * mSource is the single file for this row, and pos is the adapter position at bind time.
     */
    private View.OnClickListener getCIVClickListener(final File mSource, final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my list postion on clic "+mSource.getAbsoluteFile().lastModified());
                if (mSource.getAbsolutePath().endsWith(".jpg")) {

                    Intent nextIntent = new Intent(mContext, StoryShowCaseActivity.class);
                    nextIntent.putExtra("position", pos);
                    // Uri.parse on a plain path gives a URI without a scheme, and String.valueOf
                    // turns it back into the same path string.
                    nextIntent.putExtra("edit_image", String.valueOf(Uri.parse(mSource.getAbsolutePath())));
                    mContext.startActivity(nextIntent);

                } else if (mSource.getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("video", String.valueOf(Uri.parse(mSource.getAbsolutePath())));
                    // The time is the file's last-modified value in epoch milliseconds, sent as a
                    // decimal string; File.lastModified gives 0 for a missing file, so "0" is sent
                    // then.
                    intent.putExtra("timedate",String.valueOf(mSource.getAbsoluteFile().lastModified()));
                    mContext.startActivity(intent);
                }
            }
        };
    }
}
