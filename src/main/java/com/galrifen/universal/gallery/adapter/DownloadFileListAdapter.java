/*
 * Shows a list of downloads, one row per DownloadingMediaInfo, each with byte progress text, a
 * status label, a thumbnail, a progress bar and buttons. The adapter owns the list reference, the
 * ActionListener and one Picasso instance that all holders share. Each bind redraws a row in
 * updateData from its item. Clicks look the item up in the adapter's list by the holder's current
 * position and send cancel, pause, resume, play or view requests to the listener. The pause flag
 * is flipped on the item before the listener is told, so the next bind shows the new state.
 */
package com.galrifen.universal.gallery.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.micro.vidownloader.R;
import com.galrifen.universal.ActionListener;
import com.galrifen.universal.gallery.AppUtils;
import com.galrifen.universal.helper.DownloadingMediaInfo;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class DownloadFileListAdapter extends RecyclerView.Adapter<DownloadFileListAdapter.MyViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 rows. Holders read this same list at click
     * time, so it must still match the rows last bound.
     */
    private List<DownloadingMediaInfo> downloadList;
    @NonNull
    private final ActionListener actionListener;
    private Context mContext;
    /**
     * Built by the first holder and shared by all of them, so the list has one Picasso with the
     * video handler (its threads and memory cache) rather than one per row.
     */
    private Picasso picassoInstance;

    /**
     * The list is stored as given, without a copy, and may be null.
     */
    public DownloadFileListAdapter(List<DownloadingMediaInfo> itemList, @NonNull ActionListener actionListener) {
        this.downloadList = itemList;
        this.actionListener = actionListener;
    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_list_adaptor, parent, false);
        // The holder keeps the adapter so it can reach the list, the listener and the shared
        // Picasso.
        return new MyViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, final int position) {
        // All row state is set again on every bind, because holders are reused for other
        // positions.
        viewHolder.updateData(downloadList.get(position));
    }

    @Override
    public int getItemCount() {
        return (downloadList == null ? 0 : downloadList.size());
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so new progress values and flags show at
     * once.
     */
    public void setDownloadList(List<DownloadingMediaInfo> list) {
        this.downloadList = list;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final DownloadFileListAdapter mAdapter;
        private TextView linkname, linksize, downloadStatus;
        private ImageButton cancel;
        private Button pause;
        private Button btnViewImage;
        private ProgressBar progressBar;
        private CircleImageView circleImageViewprofile_image;
        private VideoRequestHandler videoRequestHandler;
        private Picasso picassoInstance;

        /**
         * Listeners are set once per holder. onClick reads the position when the click happens, so
         * a reused holder acts on the row it currently shows.
         */
        MyViewHolder(View view, DownloadFileListAdapter adapter) {
            super(view);

            mAdapter = adapter;

            linkname = view.findViewById(R.id.linkname);
            linksize = view.findViewById(R.id.linksize);
            downloadStatus = view.findViewById(R.id.downloadStatus);
            circleImageViewprofile_image = view.findViewById(R.id.profile_image);
            cancel = view.findViewById(R.id.cancel);
            pause = view.findViewById(R.id.imagepause);
            btnViewImage = view.findViewById(R.id.btn_view_image);
            progressBar = view.findViewById(R.id.progressBar);
            cancel.setOnClickListener(this);
            pause.setOnClickListener(this);
            btnViewImage.setOnClickListener(this);

            // The first holder builds the adapter's Picasso instance with the video handler, so
            // video thumbnails can load from the custom scheme. Image files use the shared
            // Picasso.get() instead.
            videoRequestHandler = new VideoRequestHandler();
            if (adapter.picassoInstance == null) {
                adapter.picassoInstance = new Picasso.Builder(view.getContext()).addRequestHandler(videoRequestHandler).build();
            }
            picassoInstance = adapter.picassoInstance;
        }

        @Override
        public void onClick(View view) {
            // Cancel goes straight to the listener. Pause and view look at the item first.
            int id = view.getId();
            if (id == R.id.cancel) {
                this.mAdapter.actionListener.onRemoveDownload(getAdapterPosition());
            } else if (id == R.id.imagepause) {
                onClickPause(getAdapterPosition());
            } else if (id == R.id.btn_view_image) {
                onClickView(getAdapterPosition());
            }
        }

        /**
         * If the file still exists, the listener is asked to view it. Otherwise a dialog offers to
         * remove the entry.
         */
        private void onClickView(int position) {
            // The position is checked against NO_POSITION (-1) and the list size because
            // getAdapterPosition can be stale or NO_POSITION during a layout change.
            if (this.mAdapter != null && this.mAdapter.downloadList != null && position != RecyclerView.NO_POSITION && position < this.mAdapter.downloadList.size()) {
                DownloadingMediaInfo item = this.mAdapter.downloadList.get(position);
                boolean isFilePresent = isFilePresent(itemView.getContext(), item.getDownloadFilePath());

                if (isFilePresent) {
                    this.mAdapter.actionListener.onViewDownload(getAdapterPosition());
                } else {
                    newprompt(itemView.getContext(), position);
                }
            }
        }

        private void onClickPause(int position) {
            // A completed item plays its file, or prompts for removal if the file is gone. An
            // unfinished item toggles pause. For example, an item with ispause false gets the
            // pause_download_active background, its flag set to true, and then
            // onPauseDownload(position). Any exception raised here is swallowed.
            if (this.mAdapter != null && this.mAdapter.downloadList != null && position < this.mAdapter.downloadList.size()) {
                try {
                    boolean isFilePresent;
                    DownloadingMediaInfo item = this.mAdapter.downloadList.get(position);
                    if (item.isCompleted()) {
                        isFilePresent = isFilePresent(itemView.getContext(), item.getDownloadFilePath());

                        if (isFilePresent) {
                            this.mAdapter.actionListener.onPlayDownload(position);
                        } else {
                            newprompt(itemView.getContext(), position);
                        }
                    } else {
                        if (item.isIspause()) {
                            pause.setBackgroundResource(R.drawable.pause_download);
                            // The flag is changed before the listener runs, so a rebind it
                            // triggers reads the resumed state.
                            item.setIspause(false);
                            this.mAdapter.actionListener.onResumeDownload(position);
                        } else {
                            pause.setBackgroundResource(R.drawable.pause_download_active);
                            item.setIspause(true);
                            this.mAdapter.actionListener.onPauseDownload(position);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Writes the link, "current/total" sizes formatted by AppUtils.getFileSize, and the status
         * text. It then sets the visibility of both buttons in every branch, so a reused holder
         * never keeps an earlier row's buttons.
         */
        void updateData(DownloadingMediaInfo item) {
            linkname.setText(item.getUrl());

            String progress = AppUtils.getFileSize(item.getCurrentbitService()) + "/" + AppUtils.getFileSize(item.getTotalbitService())+ "";

            linksize.setText(progress);
            Log.d("MyViewHolder","Hello updateData progress "+item.getTotalbitAfterDownload());

            if (item.isCompleted()) {
                downloadStatus.setText("Download completed");
            } else {
                downloadStatus.setText("In-progress");
            }

            if (item.isCompleted()) {
                // With no stored path, completed items keep the app icon and show neither the
                // play button nor the view button.
                if (item.getDownloadFilePath() != null) {
                    boolean isFilePresent = isFilePresent(itemView.getContext(), item.getDownloadFilePath());
                    // The media type comes only from the ".mp4" suffix. For example, "clip.mp4"
                    // gets the play button and a video thumbnail, while "pic.jpg" or any other
                    // name gets the view button and is loaded as an image.
                    if (!item.getDownloadFilePath().endsWith(".mp4")) {
                        pause.setVisibility(View.GONE);
                        btnViewImage.setVisibility(View.VISIBLE);
                        File imgFile = new File(item.getDownloadFilePath());
                        if (isFilePresent) {
                            Picasso.get().load(imgFile).fit().centerCrop().into(circleImageViewprofile_image);
                        } else {
                            circleImageViewprofile_image.setImageResource(R.drawable.image_default);
                        }
                    } else {
                        btnViewImage.setVisibility(View.GONE);
                        pause.setVisibility(View.VISIBLE);
                        pause.setBackgroundResource(R.drawable.play_download);
                        if (isFilePresent) {
                            // For a path such as /dl/a.mp4 the URI is SCHEME_VIDEO + ":/dl/a.mp4".
                            // That is why it is loaded through picassoInstance, which has the
                            // video handler, rather than through Picasso.get().
                            String completeUrl = VideoRequestHandler.SCHEME_VIDEO+":"+item.getDownloadFilePath();
                            picassoInstance.load(completeUrl).into(circleImageViewprofile_image);
                        } else {
                            circleImageViewprofile_image.setImageResource(R.drawable.video_default);
                        }
                    }
                } else {
                    circleImageViewprofile_image.setImageResource(R.drawable.app_icon);
                    pause.setVisibility(View.GONE);
                    btnViewImage.setVisibility(View.GONE);
                }
                // A completed row always shows a full bar, whatever getProgress holds.
                progressBar.setProgress(100);
                // When the current byte count is 0, the text uses the after-download total on both
                // sides. A 2048-byte total therefore shows the same size twice, as "size/size".
                if(item.getCurrentbitService()==0){
                    String progress1 = AppUtils.getFileSize(item.getTotalbitAfterDownload()) + "/" + AppUtils.getFileSize(item.getTotalbitAfterDownload())+ "";
                    linksize.setText(progress1);
                }
            } else {
                Log.d("MyViewHolder","Test onBindViewHolder.." + item.isIspause()+"  "+circleImageViewprofile_image);
                // An unfinished row shows the active background when paused and the plain one when
                // running, matching what onClickPause sets.
                if(item.isIspause()){
                    pause.setBackgroundResource(R.drawable.pause_download_active);
                }else{
                    pause.setBackgroundResource(R.drawable.pause_download);
                }
                circleImageViewprofile_image.setImageResource(R.drawable.app_icon);
                btnViewImage.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // getProgress is passed straight to the bar, so it is read on the bar's scale (100
                // is full, as used for completed rows).
                progressBar.setProgress(item.getProgress());
            }

        }

        /**
         * Yes asks the listener to remove the entry at the position captured when the dialog
         * opened; No only dismisses. setCancelable(true) is the last call, so back or an outside
         * touch also closes it.
         */
        private void newprompt(Context context, int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.app_name))
                    .setMessage(context.getResources().getString(R.string.not_exists_files))
                    .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MyViewHolder.this.mAdapter.actionListener.onRemoveDownload(position);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setIcon(R.drawable.app_icon)
                    .setCancelable(false);
            builder.setCancelable(true);
            builder.show();
        }

        /**
         * Only checks File.exists on the path. The path must not be null, because new File(null)
         * throws NullPointerException; updateData checks for null before calling this.
         */
        private boolean isFilePresent(Context context, String path) {
            Log.d("MyViewHolder", "Test isFilePresent my path " + path);
            Log.d("MyViewHolder", "Test isFilePresent my path exist " + path);
            return new File(path).exists();
        }
    }
}
