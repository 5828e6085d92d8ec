/*
 * Shows up to nine recent status files as round tiles and sends a tap on a tile to a video or
 * image viewer. onCreateView wires the header buttons and the tiles, then asks FilesHelper to load
 * files with this fragment as its HelperListener. The answer arrives in onHelperFinished, which
 * compares the file count with the one kept in MediaPreferences, may post a sticky EventBus event,
 * and hands the files to setImagelist. setImagelist keeps only .jpg and .mp4 files, in order, in
 * two parallel lists and draws the tiles, and onResume redraws the first six tiles from those same
 * lists. Tap handlers read the list when the tap happens, so they follow the latest setImagelist
 * call.
 */
package com.galrifen.universal.whatsappstatus.v2.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.activity.OwnGallary;
import com.galrifen.universal.whatsappstatus.activity.StoryShowCaseActivity;
import com.galrifen.universal.whatsappstatus.activity.StoryViewActivity;
import com.galrifen.universal.whatsappstatus.helper.FilesHelper;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;
import com.galrifen.universal.whatsappstatus.listener.HelperListener;
import com.galrifen.universal.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StoryFragmentV2 extends Fragment implements HelperListener {

    private int gallerycount;
    /**
     * Bound by ButterKnife and looked up again in onCreateView; a tap requests a full-screen ad
     * and then opens StoryViewActivity.
     */
    @BindView(R.id.tv_viewAll)
    TextView tv_viewAll;
    /**
     * The filtered statuses in the order given to setImagelist; index i feeds tile i+1 and that
     * tile's tap handler.
     */
    private ArrayList<File> imagelist;
    /**
     * setImagelist fills this with exactly the same files as imagelist, so both lists share size
     * and order. The drawing code checks sizes on one list and reads thumbnail paths from the
     * other, which relies on that match.
     */
    private ArrayList<File> templist;
    /**
     * Nine round tiles; tile n shows the entry at index n-1 of the lists.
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
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.removeads)
    ImageView removeads;
    /**
     * Made visible by setImagelist when it has nothing to draw, and hidden when it draws tiles.
     */
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;
    @BindView(R.id.mLinear)
    LinearLayout mLinear;

    /**
     * Frames behind the nine tiles; setImagelist makes frame n visible together with tile n.
     */
    private RelativeLayout lin_bg_1,lin_bg_2,lin_bg_3,lin_bg_4,lin_bg_5,lin_bg_6,lin_bg_7,lin_bg_8,lin_bg_9;
    /**
     * Per-tile video markers: VISIBLE when the tile's file name ends in .mp4, INVISIBLE otherwise,
     * so the layout keeps their space either way.
     */
    private LinearLayout video_bg1,video_bg2,video_bg3,video_bg4,video_bg5,video_bg6,video_bg7,video_bg8,video_bg9;
    /**
     * Opens OwnGallary; onResume picks its saved_active or saved_inactive background from
     * MediaPreferences.
     */
    private ImageView download;
    /**
     * Ripple layout around the delete icon; a tap on that icon stops its animation.
     */
    RipplePulseLayout mRipplePulseLayout;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Inflates the layout, binds views, wires every click handler and starts the file load, in
     * that order. ButterKnife has to bind before any bound field such as main_circular1 is
     * touched, and the two lists and mediaPreferences have to exist before FilesHelper runs,
     * because its callback reads all three. The returned view becomes this fragment's view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main,container,false);
        // Fills every @BindView field from this inflated view; a bound field read before this line
        // is still null.
        ButterKnife.bind(StoryFragmentV2.this, view);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());


        mRipplePulseLayout = view.findViewById(R.id.layout_ripplepulse);

        imageViewWhatsDelete = view.findViewById(R.id.whats_delete);

        // A tap on the delete icon only stops the ripple; nothing else happens in this handler.
        imageViewWhatsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRipplePulseLayout.stopRippleAnimation();
            }
        });

        // The video markers and frames are looked up by hand, not bound, so they can be used only
        // after these lines have run.
        video_bg1 = view.findViewById(R.id.video_bg1);
        video_bg2 = view.findViewById(R.id.video_bg2);
        video_bg3 = view.findViewById(R.id.video_bg3);
        video_bg4 = view.findViewById(R.id.video_bg4);
        video_bg5 = view.findViewById(R.id.video_bg5);
        video_bg6 = view.findViewById(R.id.video_bg6);
        video_bg7 = view.findViewById(R.id.video_bg7);
        video_bg8 = view.findViewById(R.id.video_bg8);
        video_bg9 = view.findViewById(R.id.video_bg9);

        // The nine tile frames that setImagelist switches to VISIBLE.
        lin_bg_1 = view.findViewById(R.id.lin_bg_1);
        lin_bg_2 = view.findViewById(R.id.lin_bg_2);
        lin_bg_3 = view.findViewById(R.id.lin_bg_3);
        lin_bg_4 = view.findViewById(R.id.lin_bg_4);
        lin_bg_5 = view.findViewById(R.id.lin_bg_5);
        lin_bg_6 = view.findViewById(R.id.lin_bg_6);
        lin_bg_7 = view.findViewById(R.id.lin_bg_7);
        lin_bg_8 = view.findViewById(R.id.lin_bg_8);
        lin_bg_9 = view.findViewById(R.id.lin_bg_9);

        // The settings and saved-files buttons both request a full-screen ad first and then start
        // their activity.
        ImageView settings = view.findViewById(R.id.ic_setting);
        settings.setOnClickListener(view1 -> {
            AHandler.getInstance().showFullAds(getActivity(), false);
            Intent goSetting = new Intent(getActivity(), SettingFragmentActivity.class);
            startActivity(goSetting);
        });
        download = view.findViewById(R.id.download);
        download.setOnClickListener(view1 -> {
            AHandler.getInstance().showFullAds(getActivity(), false);
            Intent goSaved = new Intent(getActivity(), OwnGallary.class);
            startActivity(goSaved);
        });

        // Both lists must exist before FilesHelper runs. Its callback goes to setImagelist, which
        // fills them.
        templist = new ArrayList<>();
        imagelist = new ArrayList<>();
        // Must exist before loadHelper, since onHelperFinished reads and writes counts through it,
        // and onResume reads its download flag.
        mediaPreferences = new MediaPreferences(getActivity());

        // Looks the view up again by the same id ButterKnife used, then gives it its click
        // handler.
        tv_viewAll = view.findViewById(R.id.tv_viewAll);
        tv_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AHandler.getInstance().showFullAds(getActivity(), false);

                Intent mIntent = new Intent(getActivity(), StoryViewActivity.class);
                startActivity(mIntent);
            }
        });

        // Starts the status load with this fragment as the listener; results come back through
        // onHelperFinished. An exception thrown from this call is dropped, so the view is still
        // built and returned.
        try {
            new FilesHelper(StoryFragmentV2.this).loadHelper();
        } catch (Exception ignored) {
        }

        // Each tile handler reads imagelist at tap time, so it follows the latest setImagelist
        // call. A name ending in .mp4 (case-sensitive, so .MP4 counts as an image) opens
        // VideoActivity with the path under "video" and lastModified as a decimal string under
        // "timedate". Any other file opens StoryShowCaseActivity with the path under both
        // "imageuri" and "imageuri_new". Uri.parse(path).toString() gives back the path text, e.g.
        // "/s/a.mp4". The ad request follows startActivity. The handler expects index 0 to exist
        // when tapped.
        main_circular1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 1");
                if (imagelist.get(0).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(0).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    // Only this first tile also sends "videodate_time", as a long of epoch
                    // milliseconds.
                    long videodatetime = imagelist.get(0).getAbsoluteFile().lastModified();
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    intent.putExtra("videodate_time", videodatetime);
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Same routing for index 1, without the "videodate_time" extra that only the first tile
        // sends.
        main_circular2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 2");
                if (imagelist.get(1).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(1).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Index 2. The two image extras are put in the other order, which leaves the Intent's
        // contents the same.
        main_circular3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 3");
                if (imagelist.get(2).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(2).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Index 3, same routing as the tile above.
        main_circular4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 4");
                if (imagelist.get(3).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(3).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Index 4, same routing.
        main_circular5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 5");
                if (imagelist.get(4).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(4).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Index 5, same routing.
        main_circular6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 6");
                if (imagelist.get(5).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(5).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });
        // Index 6, same routing; onResume does not redraw this tile, only setImagelist does.
        main_circular7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 6");
                if (imagelist.get(6).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(6).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });

        // Index 7, same routing.
        main_circular8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 6");
                if (imagelist.get(7).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(7).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });


        // Index 8, the last tile; files after the ninth have no tile and no handler.
        main_circular9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my log on click 6");
                if (imagelist.get(8).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());
                    intent.putExtra("timedate", String.valueOf(imagelist.get(8).getAbsoluteFile().lastModified()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent.putExtra("imageuri_new", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());
                    startActivity(intent);
                }
                AHandler.getInstance().showFullAds(getActivity(), false);
            }
        });

        return view;
    }

    /**
     * Created in onCreateView and used by onResume, onHelperFinished and getNewStoriesCount, so
     * each of these needs onCreateView to have run first; the fragment lifecycle calls onResume
     * after it.
     */
    private MediaPreferences mediaPreferences;
    /**
     * Found in onCreateView; its click handler only stops the ripple.
     */
    private ImageView imageViewWhatsDelete;

    // true if the file was modified within the last 24 hours
    private boolean is24Hour(File mFile) {
        // The cutoff is now minus 24 hours. add with Calendar.HOUR and -24 steps back a full day,
        // e.g. now 10:00 on the 5th gives a cutoff of 10:00 on the 4th.
        Date now = new Date();
        Calendar calender = Calendar.getInstance();
        calender.setTime(now);
        calender.add(Calendar.HOUR, -24);
        Date cutoff = calender.getTime();
        Date fileData = new Date(mFile.lastModified());
        // The test is strictly after: a file stamped 09:59 or exactly 10:00 on the 4th gives
        // false. File.lastModified returns 0 for a file it cannot read, which is 1970 and so gives
        // false.
        if (fileData.after(cutoff)) {
            return true;
        }
        return false;
    }


    /**
     * Counts the files in AppUtils.WHATSAPP_STATUS_DIR changed in the last 24 hours and stores
     * that count only when it is larger than the stored one, so this method never lowers the
     * stored value. E.g. stored 3 and found 5 stores 5; stored 3 and found 2 keeps 3.
     */
    private void getNewStoriesCount() {
        File[] statusFiles = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
        ArrayList<File> filteredStatusFiles = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be listed; then nothing
        // is stored.
        if (statusFiles != null) {
            for (File file : statusFiles) {

                // Only the time stamp is tested, so subfolders and files of any type count alike.
                if (is24Hour(file)) {
                    filteredStatusFiles.add(file);
                }
            }
            final int size = filteredStatusFiles.size();
            if ((mediaPreferences.getAppNewMediaCount() != size)) {
                if (size > mediaPreferences.getAppNewMediaCount()) {
                    mediaPreferences.getAppNewMediaCount();
                    mediaPreferences.setAppNewMediaCount(size);
                }
            }
        }


    }

    /**
     * Runs each time the fragment comes back to the screen, after onCreateView, so the lists and
     * mediaPreferences made there exist. It sets the saved-files icon from a flag in
     * MediaPreferences and redraws tiles 1 to 6 from the current lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("ProgressFragment", "Test onResume...status...");
        startRippleAnimation();


        // getDummyDownload true gives the active icon, false the inactive one.
        if (mediaPreferences.getDummyDownload() && download != null) {
            download.setBackground(getResources().getDrawable(R.drawable.saved_active));
        } else {
            download.setBackground(getResources().getDrawable(R.drawable.saved_inactive));
        }

        System.out.println("my list size in onresume " + templist.size() + " " + imagelist.size());
        // Skipped while the fragment is detached, since getResources needs a host.
        if (getActivity() != null) {
            // Sizes are checked on imagelist but the thumbnail path comes from templist;
            // setImagelist fills both with the same files in the same order, so index i names one
            // file in each. Only tiles 1 to 6 are redrawn here; tiles 7 to 9 keep what
            // setImagelist drew.
            if (imagelist != null && imagelist.size() > 0) {
                main_circular1.setVisibility(View.VISIBLE);
                if (imagelist.get(0).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    // MINI_KIND asks for a small video frame, which is wrapped as a circular
                    // drawable and set as the tile background, while Picasso loads the file itself
                    // into the foreground.
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(0).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular1.setBackgroundDrawable(dr);
                }
                // Picasso loads asynchronously and runs for videos as well as images.
                Picasso.get().load(imagelist.get(0).getAbsoluteFile()).into(main_circular1);
            }
            // Tile 2, index 1, same steps.
            if (imagelist != null && imagelist.size() > 1) {
                main_circular2.setVisibility(View.VISIBLE);
                if (imagelist.get(1).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(1).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular2.setBackgroundDrawable(dr);
                }
                Picasso.get().load(imagelist.get(1).getAbsoluteFile()).into(main_circular2);
            }
            // Tile 3, index 2, same steps.
            if (imagelist != null && imagelist.size() > 2) {
                main_circular3.setVisibility(View.VISIBLE);
                if (imagelist.get(2).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(2).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular3.setBackgroundDrawable(dr);
                }
                Picasso.get().load(imagelist.get(2).getAbsoluteFile()).into(main_circular3);
            }
            // Tile 4, index 3, same steps.
            if (imagelist != null && imagelist.size() > 3) {
                main_circular4.setVisibility(View.VISIBLE);
                if (imagelist.get(3).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(3).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular4.setBackgroundDrawable(dr);
                }
                Picasso.get().load(imagelist.get(3).getAbsoluteFile()).into(main_circular4);
            }
            // Tile 5, index 4, same steps.
            if (imagelist != null && imagelist.size() > 4) {
                main_circular5.setVisibility(View.VISIBLE);
                if (imagelist.get(4).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(4).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular5.setBackgroundDrawable(dr);
                }
                Picasso.get().load(imagelist.get(4).getAbsoluteFile()).into(main_circular5);
            }
            // Tile 6, index 5, the last tile this method redraws.
            if (imagelist != null && imagelist.size() > 5) {
                main_circular6.setVisibility(View.VISIBLE);
                if (imagelist.get(5).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(5).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular6.setBackgroundDrawable(dr);
                }
                Picasso.get().load(imagelist.get(5).getAbsoluteFile()).into(main_circular6);
            }

        }
    }


    /**
     * FilesHelper's callback. If more files came back than the stored previous count, a sticky
     * SimpleEvent is posted, which EventBus keeps for subscribers that register later. The current
     * count is saved before setImagelist draws. E.g. previous 4 and 6 files posts the event and
     * saves 6; 4 files saves 4 and posts nothing. A null list changes nothing, not even the
     * no-status text.
     */
    @Override
    public void onHelperFinished(ArrayList<File> mFiles) {
        if (mFiles != null) {
            if (mFiles.size() > mediaPreferences.getStatusCountPrivious()) {
                Log.d("StoryFragmentV2", "Hello onHelperFinished grather");
                EventBus.getDefault().postSticky(new SimpleEvent(7777L));
            }
            mediaPreferences.setStatusCountCurrent(mFiles.size());
            setImagelist(mFiles);
        }
    }

    /**
     * Puts the .jpg and .mp4 files from mFiles in both lists and fills the first nine tiles. Both
     * this fragment's load and MainActivityV2's call it with the same files, so the lists are
     * emptied first and each status is held once.
     */
    public void setImagelist(ArrayList<File> mFiles) {
        // A null or empty list, or a fragment that is not attached, skips everything and shows the
        // "no status" text; a later list with files hides it again.
        if (mFiles != null && mFiles.size() > 0 && getActivity() != null) {
            tv_no_status.setVisibility(View.GONE);
            templist.clear();
            imagelist.clear();

            // Keeps only names ending in .jpg or .mp4, case-sensitive, in input order; e.g.
            // [a.jpg, b.txt, c.mp4] gives [a.jpg, c.mp4]. A name cannot end in both, so each file
            // is added at most once per call.
            for (int i = 0; i < mFiles.size(); i++) {
                if (mFiles.get(i).getAbsoluteFile().getName().endsWith(".jpg")) {
                    templist.add(mFiles.get(i));
                    imagelist.add(mFiles.get(i));
                }
                if (mFiles.get(i).getAbsoluteFile().getName().endsWith(".mp4")) {
                    templist.add(mFiles.get(i));
                    imagelist.add(mFiles.get(i));
                }
            }
            // Tile blocks for indexes 0 to 8, each run only when the list holds that index; files
            // after the ninth stay in the lists but are not drawn.
            if (templist != null && templist.size() > 0) {
                main_circular1.setVisibility(View.VISIBLE);
                lin_bg_1.setVisibility(View.VISIBLE);

                // A video shows its marker and gets a circular frame as background; an image sets
                // the marker INVISIBLE, which also clears a marker left by a video drawn earlier
                // on this tile.
                if (templist.get(0).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg1.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(0).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular1.setBackgroundDrawable(dr);
                }else {
                    video_bg1.setVisibility(View.INVISIBLE);
                }
                // The file goes into the tile's foreground through Picasso for both kinds.
                Picasso.get().load(templist.get(0).getAbsoluteFile()).into(main_circular1);
            }
            // Tile 2, index 1, same steps as the first tile.
            if (templist != null && templist.size() > 1) {
                main_circular2.setVisibility(View.VISIBLE);
                lin_bg_2.setVisibility(View.VISIBLE);

                if (templist.get(1).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg2.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(1).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular2.setBackgroundDrawable(dr);
                }else{
                    video_bg2.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(1).getAbsoluteFile()).into(main_circular2);
            }
            // Tile 3, index 2, same steps.
            if (templist != null && templist.size() > 2) {
                main_circular3.setVisibility(View.VISIBLE);
                lin_bg_3.setVisibility(View.VISIBLE);

                if (templist.get(2).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg3.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(2).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular3.setBackgroundDrawable(dr);
                }else {
                    video_bg3.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(2).getAbsoluteFile()).into(main_circular3);
            }
            // Tile 4, index 3, same steps.
            if (templist != null && templist.size() > 3) {
                main_circular4.setVisibility(View.VISIBLE);
                lin_bg_4.setVisibility(View.VISIBLE);

                if (templist.get(3).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg4.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(3).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular4.setBackgroundDrawable(dr);
                }else {
                    video_bg4.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(3).getAbsoluteFile()).into(main_circular4);
            }
            // Tile 5, index 4, same steps.
            if (templist != null && templist.size() > 4) {
                main_circular5.setVisibility(View.VISIBLE);
                lin_bg_5.setVisibility(View.VISIBLE);

                if (templist.get(4).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg5.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(4).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular5.setBackgroundDrawable(dr);
                }else {
                    video_bg5.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(4).getAbsoluteFile()).into(main_circular5);
            }
            // Tile 6, index 5, same steps.
            if (templist != null && templist.size() > 5) {
                main_circular6.setVisibility(View.VISIBLE);
                lin_bg_6.setVisibility(View.VISIBLE);

                if (templist.get(5).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg6.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(5).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular6.setBackgroundDrawable(dr);
                }else {
                    video_bg6.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(5).getAbsoluteFile()).into(main_circular6);
            }
            // Tile 7, index 6; from here on onResume never redraws the tile.
            if (templist != null && templist.size() > 6) {
                main_circular7.setVisibility(View.VISIBLE);
                lin_bg_7.setVisibility(View.VISIBLE);

                if (templist.get(6).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg7.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(6).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular7.setBackgroundDrawable(dr);
                }else {
                    video_bg7.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(6).getAbsoluteFile()).into(main_circular7);
            }
            // Tile 8, index 7, same steps.
            if (templist != null && templist.size() > 7) {
                main_circular8.setVisibility(View.VISIBLE);
                lin_bg_8.setVisibility(View.VISIBLE);

                if (templist.get(7).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg8.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(7).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular8.setBackgroundDrawable(dr);
                }else {
                    video_bg8.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(7).getAbsoluteFile()).into(main_circular8);
            }
            // Tile 9, index 8, the last tile drawn.
            if (templist != null && templist.size() > 8) {
                main_circular9.setVisibility(View.VISIBLE);
                lin_bg_9.setVisibility(View.VISIBLE);

                if (templist.get(8).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg9.setVisibility(View.VISIBLE);
                    Bitmap bmThumbnail;
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(templist.get(8).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmThumbnail);
                    dr.setCircular(true);
                    main_circular9.setBackgroundDrawable(dr);
                }else {
                    video_bg9.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(8).getAbsoluteFile()).into(main_circular9);
            }
        } else {
            // Shown only on the empty or detached path.
            tv_no_status.setVisibility(View.VISIBLE);
        }
    }


    public void startRippleAnimation() {

    }


}
