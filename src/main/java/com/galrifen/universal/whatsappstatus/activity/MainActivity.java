/*
 * Shows up to nine status files as circular tiles and opens a viewer when a tile is tapped. Files
 * arrive through onHelperFinished, which passes them to setImagelist. That method keeps only names
 * ending in .jpg or .mp4, appends them in order to both templist and imagelist, and fills tile N
 * from entry N−1, adding a circular video thumbnail and a video overlay for .mp4 entries. onResume
 * redraws the first six tiles from the same lists. Each tile's click handler reads imagelist at
 * its own index to choose VideoActivity or StoryShowCaseActivity. onViewCreated must run first,
 * since it binds the views and creates both lists.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.micro.vidownloader.R;
import com.galrifen.universal.whatsappstatus.fragment.BaseFragment;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Works as a fragment: it inflates its own view in onCreateView and reaches the host through
 * getActivity. Each of the nine tile positions has a matching set of views with the same number: a
 * main_circular image, a lin_bg container and a video_bg overlay.
 */
public class MainActivity extends BaseFragment implements HelperListener {
    /**
     * Tapping this label opens the full story list rather than a single file.
     */
    @BindView(R.id.tv_viewAll)
    TextView tv_viewAll;
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;

    /**
     * Tiles 1 to 9 show list entries 0 to 8. Code in this class sets a tile visible only when the
     * entry at its index exists.
     */
    @BindView(R.id.main_circular1)
    CircleImageView main_circular1;
    @BindView(R.id.main_circular2)
    CircleImageView main_circular2;
    @BindView(R.id.main_circular3)
    CircleImageView main_circular3;
    @BindView(R.id.main_circular4)
    CircleImageView main_circular4;
    @BindView(R.id.main_circular5)
    CircleImageView main_circular5;
    @BindView(R.id.main_circular6)
    CircleImageView main_circular6;
    @BindView(R.id.main_circular7)
    CircleImageView main_circular7;

    @BindView(R.id.main_circular8)
    CircleImageView main_circular8;

    @BindView(R.id.main_circular9)
    CircleImageView main_circular9;
    @BindView(R.id.removeads)
    ImageView removeads;

    /**
     * Container behind each tile. setImagelist shows it together with its tile; onResume leaves it
     * as it is.
     */
    @BindView(R.id.lin_bg_1)
    RelativeLayout lin_bg_1;
    @BindView(R.id.lin_bg_2)
    RelativeLayout lin_bg_2;
    @BindView(R.id.lin_bg_3)
    RelativeLayout lin_bg_3;
    @BindView(R.id.lin_bg_4)
    RelativeLayout lin_bg_4;
    @BindView(R.id.lin_bg_5)
    RelativeLayout lin_bg_5;
    @BindView(R.id.lin_bg_6)
    RelativeLayout lin_bg_6;
    @BindView(R.id.lin_bg_7)
    RelativeLayout lin_bg_7;
    @BindView(R.id.lin_bg_8)
    RelativeLayout lin_bg_8;
    @BindView(R.id.lin_bg_9)
    RelativeLayout lin_bg_9;

    /**
     * Built only by setImagelist, in the same order and from the same files as imagelist, so one
     * index names one file in both. setImagelist and onResume read tile pictures and video
     * thumbnails from here.
     */
    private ArrayList<File> templist;
    /**
     * Read by the click handlers and by onResume's size and suffix checks. It holds the same
     * entries as templist.
     */
    private ArrayList<File> imagelist;

    /**
     * Overlay marking a video tile. setImagelist sets it VISIBLE for a file ending in .mp4 and
     * INVISIBLE for any other file, so its layout space is kept either way.
     */
    @BindView(R.id.video_bg1)
    LinearLayout video_bg1;
    @BindView(R.id.video_bg2)
    LinearLayout video_bg2;
    @BindView(R.id.video_bg3)
    LinearLayout video_bg3;
    @BindView(R.id.video_bg4)
    LinearLayout video_bg4;
    @BindView(R.id.video_bg5)
    LinearLayout video_bg5;
    @BindView(R.id.video_bg6)
    LinearLayout video_bg6;
    @BindView(R.id.video_bg7)
    LinearLayout video_bg7;
    @BindView(R.id.video_bg8)
    LinearLayout video_bg8;
    @BindView(R.id.video_bg9)
    LinearLayout video_bg9;

    @BindView(R.id.mLinear)
    LinearLayout mLinear;
    /**
     * Nothing is prepared here; the lists and views are set up in onViewCreated, once the view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every @BindView field is null until this call and all
        // later steps use them.
        ButterKnife.bind(this, view);
        // The toolbar is looked up directly rather than bound. It is titled with the app name,
        // then installed as the host's action bar through a cast that requires the host to be an
        // AppCompatActivity.
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Fresh lists are made each time the view is created, so entries from an earlier view are
        // dropped. setImagelist needs templist to exist, so file data must not arrive before this
        // point.
        templist = new ArrayList<>();
        imagelist = new ArrayList<>();

        // Calls the inherited showFullAds with false, then starts StoryViewActivity with no
        // extras.
        tv_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullAds(false);
                Intent intent = new Intent(getActivity(), StoryViewActivity.class);
                startActivity(intent);
            }
        });
        // Tile 1 opens the file at index 0. The handler relies on imagelist holding at least one
        // entry; setImagelist makes this tile visible only when that holds.
        main_circular1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The suffix alone picks the viewer. Since setImagelist keeps only .jpg and .mp4
                // names, the else branch in practice gets .jpg files.
                if (imagelist.get(0).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(0).getAbsolutePath()).toString();
                    // The modification time in epoch milliseconds is sent as decimal text, so 1500
                    // becomes "1500". File.lastModified returns 0 for a file that no longer
                    // exists, which would send "0".
                    String videoDate = String.valueOf(imagelist.get(0).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    // Only this first tile sends a timestamp for images. It is sent as a long of
                    // epoch milliseconds under "videodate_time". The other image tiles send just
                    // the two URI extras.
                    long image_Date = imagelist.get(0).getAbsoluteFile().lastModified();
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    // "imageuri" and "imageuri_new" carry the same path string.
                    String imageUri = Uri.parse(imagelist.get(0).getAbsolutePath()).toString();
                    String imageUriNew = Uri.parse(imagelist.get(0).getAbsolutePath()).toString();
                    intent.putExtra("imageuri", imageUri);
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("videodate_time", image_Date);
                    startActivity(intent);
                }
            }
        });
        // Tiles 2 to 9 repeat tile 1's logic at their own index, except that image tiles send no
        // time extra. Each needs imagelist to hold more entries than its index.
        main_circular2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 2");

                // Same routing as tile 1, applied to index 1: .mp4 goes to VideoActivity with
                // "video" and "timedate", anything else goes to StoryShowCaseActivity.
                if (imagelist.get(1).getAbsolutePath().endsWith(".mp4") == true)
                {

                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(1).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(1).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    String imageUri = Uri.parse(imagelist.get(1).getAbsolutePath()).toString();
                    String imageUriNew = Uri.parse(imagelist.get(1).getAbsolutePath()).toString();
                    intent.putExtra("imageuri", imageUri);
                    intent.putExtra("imageuri_new", imageUriNew);
                    startActivity(intent);
                }
            }
        });
        // Tile 3 reads index 2 and so needs at least three entries.
        main_circular3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 3");

                if (imagelist.get(2).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(2).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(2).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    // The two URI extras use separate keys, so the order in which they are put has
                    // no effect.
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    String imageUriNew = Uri.parse(imagelist.get(2).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(2).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }
            }
        });
        // Tile 4 reads index 3 and so needs at least four entries.
        main_circular4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 4");

                if (imagelist.get(3).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(3).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(3).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {

                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(3).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(3).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }
            }
        });
        // Tile 5 reads index 4 and so needs at least five entries.
        main_circular5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 5");

                if (imagelist.get(4).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(4).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(4).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(4).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(4).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }

            }
        });
        // Tile 6 reads index 5 and so needs at least six entries.
        main_circular6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 6");

                if (imagelist.get(5).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(5).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(5).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(5).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(5).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }

            }
        });
        // Tile 7 reads index 6. setImagelist shows it only once templist has seven entries, and
        // onResume never redraws it.
        main_circular7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 6");

                if (imagelist.get(6).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(6).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(6).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(6).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(6).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }

            }
        });
        // Tile 8 reads index 7 and needs at least eight entries. Like tiles 7 and 9, it is filled
        // only by setImagelist.
        main_circular8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 6");

                if (imagelist.get(7).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(7).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(7).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(7).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(7).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }

            }
        });
        // Tile 9 reads index 8, the last slot, so any entries beyond the ninth have no tile.
        main_circular9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my log on click 6");

                if (imagelist.get(8).getAbsolutePath().endsWith(".mp4") == true)
                {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    String videoUri = Uri.parse(imagelist.get(8).getAbsolutePath()).toString();
                    String videoDate = String.valueOf(imagelist.get(8).getAbsoluteFile().lastModified());
                    intent.putExtra("video", videoUri);
                    intent.putExtra("timedate", videoDate);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);

                    String imageUriNew = Uri.parse(imagelist.get(8).getAbsolutePath()).toString();
                    String imageUri = Uri.parse(imagelist.get(8).getAbsolutePath()).toString();
                    intent.putExtra("imageuri_new", imageUriNew);
                    intent.putExtra("imageuri", imageUri);
                    startActivity(intent);
                }

            }
        });

    }
    /**
     * Reports whether a file was modified within the last day. It builds a cutoff 24 hours before
     * now and compares the file's time to it: a file modified 23 hours ago yields true, one
     * modified 25 hours ago yields false.
     */
    private boolean is24Hour(File file) {

        Date previous = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(previous);
        // Adding −24 to HOUR rolls the date back across midnight as needed, so the cutoff is
        // always exactly one day earlier.
        calendar.add(Calendar.HOUR, -24);
        previous = calendar.getTime();
        Date last = new Date(file.lastModified());
        // The comparison is strict, so a file modified exactly at the cutoff counts as older. A
        // missing file has lastModified 0, which falls before any current cutoff and yields false.
        if (last.after(previous))
            return true;
        else
            return false;
    }
    /**
     * Redraws the first six tiles each time the fragment resumes, using whatever the lists already
     * hold. The lin_bg containers and video overlays are not touched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where onViewCreated has not yet created the list. An
        // empty list skips every block.
        if (imagelist != null && imagelist.size() > 0) {
            main_circular1.setVisibility(View.VISIBLE);
            if (imagelist.get(0).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                // The suffix is checked on imagelist but the thumbnail is made from templist. Both
                // lists hold the same file at each index, so this reads the same video.
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(0).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                // The circular thumbnail goes into the view's background, keeping it separate from
                // the image that Picasso loads into the same view next.
                main_circular1.setBackgroundDrawable(mBitMapRounded);
            }

                // Picasso loads the file asynchronously, for videos as well as images, so the
                // view's content can change after onResume returns.
                Picasso.get().load(imagelist.get(0).getAbsoluteFile()).into(main_circular1);
        }
        if (imagelist != null && imagelist.size() > 1) {
            main_circular2.setVisibility(View.VISIBLE);
            if (imagelist.get(1).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(1).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                main_circular2.setBackgroundDrawable(mBitMapRounded);
            }

            Picasso.get().load(imagelist.get(1).getAbsoluteFile()).into(main_circular2);
        }
        if (imagelist != null && imagelist.size() > 2) {
            main_circular3.setVisibility(View.VISIBLE);
            if (imagelist.get(2).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(2).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                main_circular3.setBackgroundDrawable(mBitMapRounded);
            }

            Picasso.get().load(imagelist.get(2).getAbsoluteFile()).into(main_circular3);
        }
        if (imagelist != null && imagelist.size() > 3) {
            main_circular4.setVisibility(View.VISIBLE);
            if (imagelist.get(3).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(3).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                main_circular4.setBackgroundDrawable(mBitMapRounded);
            }

            Picasso.get().load(imagelist.get(3).getAbsoluteFile()).into(main_circular4);
        }
        if (imagelist != null && imagelist.size() > 4) {
            main_circular5.setVisibility(View.VISIBLE);
            if (imagelist.get(4).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(4).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                main_circular5.setBackgroundDrawable(mBitMapRounded);
            }

            Picasso.get().load(imagelist.get(4).getAbsoluteFile()).into(main_circular5);
        }
        if (imagelist != null && imagelist.size() > 5) {
            main_circular6.setVisibility(View.VISIBLE);
            if (imagelist.get(5).getAbsoluteFile().getName().endsWith(".mp4"))
            {
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(5).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                mBitMapRounded.setCircular(true);
                main_circular6.setBackgroundDrawable(mBitMapRounded);
            }

            Picasso.get().load(imagelist.get(5).getAbsoluteFile()).into(main_circular6);
        }
    }

    /**
     * Receives a list of files through HelperListener and hands it straight to setImagelist. It
     * must arrive after onViewCreated, because that is where templist is created and the views are
     * bound.
     */
    @Override
    public void onHelperFinished(ArrayList<File> imagelist) {
        setImagelist(imagelist);

    }
    /**
     * Filters the incoming files and fills tiles from the result. Entries are appended to what the
     * lists already hold, and nothing is cleared, so a second call adds its files after the first
     * call's files. For example, [a.jpg, b.png, c.mp4, d.JPG] keeps a.jpg and c.mp4: tile 1 shows
     * a.jpg with video_bg1 invisible, and tile 2 shows c.mp4 with its thumbnail and video_bg2
     * visible.
     */
    public void setImagelist(ArrayList<File> imagelist) {

        // A null or empty input skips all filtering and tile updates, but the visibility of the
        // no-status text below is still set from templist.
        if (imagelist != null && imagelist.size() > 0) {
            for (int i = 0; i < imagelist.size(); i++) {
                // The suffix test is case sensitive, so names like d.JPG or e.jpeg are dropped. A
                // name cannot end in both .jpg and .mp4, so no file is added twice in one pass.
                if (imagelist.get(i).getAbsoluteFile().getName().endsWith(".jpg")) {
                    templist.add(imagelist.get(i));
                    this.imagelist.add(imagelist.get(i));
                }

                // Videos are kept in their original position among the images, so the input order
                // decides which tile each file lands on.
                if (imagelist.get(i).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    templist.add(imagelist.get(i));
                    this.imagelist.add(imagelist.get(i));
                }

            }
            // Each block below fills one tile and runs only when templist has an entry at that
            // tile's index. Tiles beyond the count keep whatever state they had before.
            if (templist != null && templist.size() > 0) {
                main_circular1.setVisibility(View.VISIBLE);
                lin_bg_1.setVisibility(View.VISIBLE);
                if (templist.get(0).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg1.setVisibility(View.VISIBLE);
                    // ThumbnailUtils decodes a frame from the video on the calling thread before
                    // the tile is drawn.
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(0).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular1.setBackgroundDrawable(mBitMapRounded);
                } else {
                    // INVISIBLE rather than GONE keeps the overlay's space, so image tiles and
                    // video tiles stay aligned.
                    video_bg1.setVisibility(View.INVISIBLE);
                }


                // This load is also asynchronous, so the picture appears after the method returns.
                Picasso.get().load(templist.get(0).getAbsoluteFile()).into(main_circular1);

            }
            // Tile 2 is filled from index 1 using the same steps as tile 1.
            if (templist != null && templist.size() > 1) {

                main_circular2.setVisibility(View.VISIBLE);
                lin_bg_2.setVisibility(View.VISIBLE);

                if (templist.get(1).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg2.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(1).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular2.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg2.setVisibility(View.INVISIBLE);
                }


                Picasso.get().load(templist.get(1).getAbsoluteFile()).into(main_circular2);
            }

            // Tile 3 is filled from index 2.
            if (templist != null && templist.size() > 2) {
                main_circular3.setVisibility(View.VISIBLE);
                lin_bg_3.setVisibility(View.VISIBLE);

                if (templist.get(2).getAbsoluteFile().getName().endsWith(".mp4"))
                {

                    video_bg3.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(2).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular3.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg3.setVisibility(View.INVISIBLE);
                }

                Picasso.get().load(templist.get(2).getAbsoluteFile()).into(main_circular3);
            }

            // Tile 4 is filled from index 3.
            if (templist != null && templist.size() > 3) {

                main_circular4.setVisibility(View.VISIBLE);
                lin_bg_4.setVisibility(View.VISIBLE);
                if (templist.get(3).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg4.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(3).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular4.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg4.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(3).getAbsoluteFile()).into(main_circular4);
            }

            // Tile 5 is filled from index 4.
            if (templist != null && templist.size() > 4) {

                main_circular5.setVisibility(View.VISIBLE);
                lin_bg_5.setVisibility(View.VISIBLE);
                if (templist.get(4).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg5.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(4).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular5.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg5.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(4).getAbsoluteFile()).into(main_circular5);
            }

            // Tile 6 is filled from index 5, the last tile onResume also redraws.
            if (templist != null && templist.size() > 5) {

                main_circular6.setVisibility(View.VISIBLE);
                lin_bg_6.setVisibility(View.VISIBLE);
                if (templist.get(5).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg6.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(5).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular6.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg6.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(5).getAbsoluteFile()).into(main_circular6);
            }
            // Tile 7, from index 6, is filled only here and not in onResume.
            if (templist != null && templist.size() > 6) {

                main_circular7.setVisibility(View.VISIBLE);
                lin_bg_7.setVisibility(View.VISIBLE);
                if (templist.get(6).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg7.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(6).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular7.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg7.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(6).getAbsoluteFile()).into(main_circular7);
            }
            // Tile 8 is filled from index 7.
            if (templist != null && templist.size() > 7) {

                main_circular8.setVisibility(View.VISIBLE);
                lin_bg_8.setVisibility(View.VISIBLE);
                if (templist.get(7).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg8.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(7).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular8.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg8.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(7).getAbsoluteFile()).into(main_circular8);
            }
            // Tile 9, from index 8, is the last slot; later entries stay in the lists but get no
            // tile.
            if (templist != null && templist.size() > 8) {

                main_circular9.setVisibility(View.VISIBLE);
                lin_bg_9.setVisibility(View.VISIBLE);
                if (templist.get(8).getAbsoluteFile().getName().endsWith(".mp4"))
                {
                    video_bg9.setVisibility(View.VISIBLE);
                    Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail((templist.get(8).getAbsolutePath()), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable mBitMapRounded = RoundedBitmapDrawableFactory.create(getResources(), videoThumb);
                    mBitMapRounded.setCircular(true);
                    main_circular9.setBackgroundDrawable(mBitMapRounded);
                }
                else {
                    video_bg9.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(8).getAbsoluteFile()).into(main_circular9);
            }
        }
        // The "no status" text shows exactly while no tile is held.
        tv_no_status.setVisibility(templist.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
