/*
 * Binds a list of media files to grid rows, each showing a thumbnail, a source badge, a name and a
 * time. When Slave.hasPurchased is false and the network was up at construction, native ads also
 * fill positions 1, 18, 27 and so on. The constructor duplicates the items at those positions so
 * each ad covers a copy rather than a file. A tap opens a file in a viewer or editor, and a long
 * press puts every row into selection mode, with checkboxes whose state is kept both in each item
 * and in boolarray; resetSelection leaves that mode. The three-dot menu shares a file through
 * FileProvider or deletes it after a confirmation dialog, and long press and delete each post a
 * sticky EventBus event.
 */
package com.galrifen.universal.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;
import com.galrifen.universal.fragment.HomeFragment;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.helper.VideoRequestHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are known only by position, since getItem and getItemId give nothing per row, so a position
 * is the shared key into mGalleryList and boolarray.
 */
public class GalleryAdapter extends BaseAdapter {
    /**
     * Shared by every adapter and built by the first constructor that finds it null, so it carries
     * that first adapter's VideoRequestHandler.
     */
    static Picasso picassoInstance;
    /**
     * Selection mode: while true, each bound row shows its checkbox and a tap does not open the
     * file. A long press sets it to true, and resetSelection sets it to the caller's value.
     */
    private boolean isLongPress;
    /**
     * Shared by all instances; it prints only the time of day on a 12-hour clock with an AM/PM
     * marker and a trailing space, in the device's default zone, so no day is shown.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("hh:mm a ");
    private Context mContext;
    public boolean mLongClicked;
    /**
     * Rows in display order, including the ad-slot duplicates. It is the same list object the
     * caller passed in, and the constructor grows it in place.
     */
    public List<MediaData> mGalleryList;
    private LayoutInflater inflater;
    /**
     * Tick state by row position, kept alongside each item's isChcked flag. The constructor,
     * setList and resetSelection each re-create it all false, sized to the list at that moment; it
     * is public so callers can read the ticks.
     */
    public boolean boolarray[];
    private int mLongPosition;
    private HomeFragment homeFragment;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Whether the network was up when the constructor decided on the ad duplicates; getView reads
     * this rather than the current network state, so its ad rule keeps matching the list.
     */
    private boolean adNetwork;

    /**
     * Replaces the rows and clears the ticks but inserts no ad-slot duplicates, while getView
     * still chooses ad slots from adNetwork and the purchase check, so in ad mode the items at
     * positions 1, 18, 27 and so on of this list sit under ads.
     */
    public void setList(ArrayList<MediaData> mGalleryList) {
        this.mGalleryList = mGalleryList;
        boolarray = new boolean[mGalleryList.size()];
        notifyDataSetChanged();
    }

    public GalleryAdapter(List<MediaData> mGalleryList, Context mContext, HomeFragment homeFragment) {
        this.mGalleryList = mGalleryList;
        this.mContext = mContext;
        adNetwork = Utils.isNetworkConnected(mContext);
        if (!Slave.hasPurchased(mContext) && adNetwork) {
            // duplicate the entries at ad slots so a native ad can take their place
            for (int i = 0; i < this.mGalleryList.size(); i++) {
                // && binds before ||, so a slot is i == 1 or a multiple of 9 above 9 (18, 27, 36
                // ...). The loop bound re-reads the growing size. Trace with 20 items: i = 1
                // copies item 1 into position 1, giving 21; i = 18 copies the item now at 18,
                // giving 22; i = 27 is past the end. Rows 1 and 18 become ads and every file keeps
                // a visible row. The copy is the same MediaData reference, not a new object.
                if (i == 1 || i % 9 == 0 && i > 9)
                    this.mGalleryList.add(i, mGalleryList.get(i));
            }
        }
        this.homeFragment = homeFragment;
        // Sized after the duplicates are in, so it has one slot for each displayed row, ad rows
        // included.
        boolarray = new boolean[this.mGalleryList.size()];
        this.inflater = LayoutInflater.from(mContext);
        System.out.println("my own gallery item " + this.mGalleryList.size());
        // Each adapter makes its own handler, but only one is ever registered with the shared
        // picassoInstance, the handler of the adapter that built it.
        videoRequestHandler = new VideoRequestHandler();
        // A separate Picasso instance is built with the application context so that it can carry
        // the video request handler. Only this instance can load the video scheme. It is built
        // once and shared by every adapter, as each Picasso keeps its own threads and cache.
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(mContext.getApplicationContext()).addRequestHandler(videoRequestHandler).build();
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * Leaves or enters selection mode as the caller asks and clears every item's checked flag and
     * boolarray, so a later share does not pick up ticks cleared here. At least one row must have
     * been bound first, because the last bound holder is used.
     */
    public boolean resetSelection(boolean longPress) {
        hideCheckBox(holder);
        isLongPress = longPress;
        // Both branches clear the flag, so every item ends unticked whatever boolarray held. A
        // shared duplicate is reached through both of its positions.
        for (int i = 0; i < getCount(); i++) {
            if (boolarray[i]) {
                System.out.println("i min 1st ck");
                mGalleryList.get(i).setChcked(false);
            } else if (!boolarray[i])
                mGalleryList.get(i).setChcked(false);
        }
        boolarray = new boolean[getCount()];
        notifyDataSetChanged();
        // Returns the argument unchanged, so a caller can use the call's result as the new mode.
        return longPress;
    }

    @Override
    public int getCount() {
        // Counts ad-slot rows too, since their duplicates are real list entries.
        return mGalleryList.size();
    }

    @Override
    public Object getItem(int position) {
        // AdapterView lookups of a row's item get null; the data is reached through mGalleryList
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Caches the child views of one inflated row. It is stored as the row's tag and read back when
     * the row is recycled.
     */
    private static class ViewHolder {
        private GalleryAdapter adapter;
        private TextView title;
        private CheckBox checkBox;
        private ImageView image, three_dot_image, video_bg_thub;
        private RelativeLayout img_rel, rel_video_overlay, parent_home;
        private TextView video_name, video_date;
        private LinearLayout ads_native_grid;
    }

    /**
     * The holder of the row bound most recently. getView reassigns it on every call, and
     * resetSelection hides the checkbox of whichever row that was.
     */
    private ViewHolder holder;
    /**
     * Scratch value for the row being bound, reassigned on every non-ad bind.
     */
    private File file;

    VideoRequestHandler videoRequestHandler;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("i min getview1");
        View v = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout attributes on the XML root are not applied.
            v = inflater.inflate(R.layout.video_gallery, null);
            holder.title = v.findViewById(R.id.title);
            holder.checkBox = v.findViewById(R.id.checkbox);
            holder.image = v.findViewById(R.id.galleryImage);
            holder.video_name = v.findViewById(R.id.video_name);
            holder.video_date = v.findViewById(R.id.video_date);
            holder.img_rel = v.findViewById(R.id.img_rel);
            holder.three_dot_image = v.findViewById(R.id.three_dot_image);
            holder.rel_video_overlay = v.findViewById(R.id.rel_video_overlay);
            holder.video_bg_thub = v.findViewById(R.id.image_social_downloaded);

            holder.parent_home = v.findViewById(R.id.parent_home);
            holder.ads_native_grid = v.findViewById(R.id.native_grid_ads);
            v.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        // hasPurchased is read on every bind while adNetwork stays fixed. If a purchase happens
        // after construction, binds take the else branch and each duplicate shows as an ordinary
        // row next to its original.
        if (!Slave.hasPurchased(mContext) && adNetwork) {
            // This position rule must match the one in the constructor, because the duplicates
            // were inserted only when the same purchase check and adNetwork held there.
            if (position == 1 || (position % 9 == 0 && position > 9)) {
                // ad slot: show a native grid ad instead of the media item
                Log.d("GalleryAdapter", "Hello getView count fksadjk");
                holder.ads_native_grid.setVisibility(View.VISIBLE);
                holder.parent_home.setVisibility(View.GONE);
                // A recycled ad row still holds the ad of its last bind.
                holder.ads_native_grid.removeAllViews();
                // getNativeGrid is handed mContext cast to Activity, so the adapter must be built
                // with an Activity context or this cast throws ClassCastException.
                holder.ads_native_grid.addView(AHandler.getInstance().getNativeGrid((Activity) mContext));
            } else {
                holder.ads_native_grid.setVisibility(View.GONE);
                holder.parent_home.setVisibility(View.VISIBLE);
                // getPath is treated as a file path. The badge tests use the absolute form, while
                // the labels and the loader choice use the bare name.
                file = new File(mGalleryList.get(position).getPath());

                // The badge and label are chosen by file-name suffix. "insta_dp" names end in
                // "_dp.*", so they never match the "insta.*" branch. A name matching none of the
                // suffixes gets no badge and keeps the name and date the recycled row last showed.
                if (file.getAbsolutePath().endsWith("fb.mp4") || file.getAbsolutePath().endsWith("fb.jpg")) {
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fb));
                    // lastModified gives 0 for a missing file, which prints as the epoch instant
                    // in local time. String.valueOf never returns null, so the check always passes
                    // and parseLong gives back the same long.
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("fb.jpg")) {
                        holder.video_name.setText("Facebook_img");
                    } else {
                        holder.video_name.setText("Facebook_vid");
                    }
                } else if (file.getAbsolutePath().endsWith("insta.mp4") || file.getAbsolutePath().endsWith("insta.jpg")) {
                    System.out.println("postion insta video " + file.getAbsoluteFile().lastModified());
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.insta));
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("insta.jpg")) {
                        holder.video_name.setText("Insta_img");
                    } else {
                        holder.video_name.setText("Insta_vid");
                    }
                } else if (file.getAbsolutePath().endsWith("insta_dp.mp4") || file.getAbsolutePath().endsWith("insta_dp.jpg")) {
                    System.out.println("postion insta video " + file.getAbsoluteFile().lastModified());
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.insta));
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("insta_dp.jpg")) {
                        holder.video_name.setText("insta_dp");
                    } else {
                        holder.video_name.setText("Insta_dp_vid");
                    }
                } else if (file.getAbsolutePath().endsWith("like.mp4") || file.getAbsolutePath().endsWith("like.jpg")) {
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like));
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("like.jpg")) {
                        holder.video_name.setText("Like_img");
                    } else {
                        holder.video_name.setText("Like_vid");
                    }
                } else if (file.getAbsolutePath().endsWith("tum.mp4") || file.getAbsolutePath().endsWith("tum.jpg")) {
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tumbler));
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("tum.jpg")) {
                        holder.video_name.setText("Tumblr_img");
                    } else {
                        holder.video_name.setText("Tumblr_vid");
                    }
                } else if (file.getAbsolutePath().endsWith("pin.mp4") || file.getAbsolutePath().endsWith("pin.jpg")) {
                    holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pinterest));
                    String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                    if (epoc != null) {
                        long lastModDate = Long.parseLong(epoc);
                        holder.video_date.setText(DATEFORMAT.format(lastModDate));
                    }
                    if (file.getName().endsWith("pin.jpg")) {
                        holder.video_name.setText("Pinterest_img");
                    } else {
                        holder.video_name.setText("Pinterest_vid");
                    }
                } else {
                    // Clearing the badge stops a recycled row from keeping the badge of another
                    // source.
                    holder.video_bg_thub.setImageDrawable(null);
                }


                // Videos load as a string made of SCHEME_VIDEO, a colon and the raw path. Images
                // go through the default Picasso singleton with fit and centerCrop. A name ending
                // in neither suffix loads nothing, so the row keeps the thumbnail and overlay
                // state of its last bind.
                if (file.getName().endsWith(".mp4")) {
                    picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(position).getPath()).into(holder.image);
                    holder.rel_video_overlay.setVisibility(View.VISIBLE);
                } else if (file.getName().endsWith(".jpg")) {
                    holder.rel_video_overlay.setVisibility(View.GONE);
                    Picasso.get().load(new File(mGalleryList.get(position).getPath()))
                            .fit()
                            .centerCrop()
                            .into(holder.image);
                }
                System.out.println("my data is here dqgasdG " + mGalleryList.size());

                // A tap opens the file only outside selection mode. The full-screen ad call
                // follows either start, and it also runs for a path ending in neither suffix.
                // VideoActivity.getNewIntent takes the date before the path, while
                // EditImageActivity.getNewIntent takes the path before the date.
                holder.img_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isLongPress) {
                            if (mGalleryList.get(position).getPath().endsWith(".mp4")) {
                                mContext.startActivity(VideoActivity.getNewIntent(mContext, true, mGalleryList.get(position).getDate(), mGalleryList.get(position).getPath()));
                            } else if (mGalleryList.get(position).getPath().endsWith(".jpg")) {
                                mContext.startActivity(EditImageActivity.getNewIntent(mContext, false, mGalleryList.get(position).getPath(), mGalleryList.get(position).getDate()));
                            }
                            AHandler.getInstance().showFullAds((Activity) mContext, false);
                        }
                    }
                });

                // Returning true consumes the press, so the tap listener does not also fire. A
                // sticky event stays stored in EventBus, so a subscriber that registers later
                // still receives it. notifyDataSetChanged rebinds the visible rows so each one
                // shows its checkbox.
                holder.img_rel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("GalleryAdapter", "Hello onLongClick home long click if");
                        EventBus.getDefault().postSticky(new SimpleEvent(199371L));
                        isLongPress = true;
                        notifyDataSetChanged();
                        return true;
                    }
                });

                // The box is set from the item flag on every bind, since a recycled row's box
                // still shows the state of the item it held before.
                if (isLongPress) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(mGalleryList.get(position).isChcked);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CheckBox checkBox = (CheckBox) v;
                        // The position is captured from this bind. The item flag and boolarray
                        // (made in the constructor) are both updated, so the first tick counts.
                        mGalleryList.get(position).isChcked = checkBox.isChecked();
                        if (boolarray == null)
                            boolarray = new boolean[mGalleryList.size()];
                        else
                            boolarray[position] = checkBox.isChecked();
                    }
                });

                // The menu works from the path and position captured at this bind.
                holder.three_dot_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        showMenu(v, mGalleryList.get(position).getPath(), position);
                    }
                });

            }
        } else {
            // Same binding as the non-ad rows above, with no ad slots. It is used when
            // Slave.hasPurchased is true or adNetwork was false at construction.
            holder.ads_native_grid.setVisibility(View.GONE);
            holder.parent_home.setVisibility(View.VISIBLE);
            file = new File(mGalleryList.get(position).getPath());

            if (file.getAbsolutePath().endsWith("fb.mp4") || file.getAbsolutePath().endsWith("fb.jpg")) {
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fb));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("fb.jpg")) {
                    holder.video_name.setText("Facebook_img");
                } else {
                    holder.video_name.setText("Facebook_vid");
                }
            } else if (file.getAbsolutePath().endsWith("insta.mp4") || file.getAbsolutePath().endsWith("insta.jpg")) {
                System.out.println("postion insta video " + file.getAbsoluteFile().lastModified());
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.insta));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("insta.jpg")) {
                    holder.video_name.setText("Insta_img");
                } else {
                    holder.video_name.setText("Insta_vid");
                }
            } else if (file.getAbsolutePath().endsWith("insta_dp.mp4") || file.getAbsolutePath().endsWith("insta_dp.jpg")) {
                System.out.println("postion insta video " + file.getAbsoluteFile().lastModified());
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.insta));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("insta_dp.jpg")) {
                    holder.video_name.setText("insta_dp");
                } else {
                    holder.video_name.setText("Insta_dp_vid");
                }
            } else if (file.getAbsolutePath().endsWith("like.mp4") || file.getAbsolutePath().endsWith("like.jpg")) {
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("like.jpg")) {
                    holder.video_name.setText("Like_img");
                } else {
                    holder.video_name.setText("Like_vid");
                }
            } else if (file.getAbsolutePath().endsWith("tum.mp4") || file.getAbsolutePath().endsWith("tum.jpg")) {
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tumbler));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("tum.jpg")) {
                    holder.video_name.setText("Tumblr_img");
                } else {
                    holder.video_name.setText("Tumblr_vid");
                }
            } else if (file.getAbsolutePath().endsWith("pin.mp4") || file.getAbsolutePath().endsWith("pin.jpg")) {
                holder.video_bg_thub.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pinterest));
                String epoc = String.valueOf(file.getAbsoluteFile().lastModified());
                if (epoc != null) {
                    long lastModDate = Long.parseLong(epoc);
                    holder.video_date.setText(DATEFORMAT.format(lastModDate));
                }
                if (file.getName().endsWith("pin.jpg")) {
                    holder.video_name.setText("Pinterest_img");
                } else {
                    holder.video_name.setText("Pinterest_vid");
                }
            } else {
                holder.video_bg_thub.setImageDrawable(null);
            }


            if (file.getName().endsWith(".mp4")) {
                picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(position).getPath()).into(holder.image);
                holder.rel_video_overlay.setVisibility(View.VISIBLE);
            } else if (file.getName().endsWith(".jpg")) {
                holder.rel_video_overlay.setVisibility(View.GONE);
                Picasso.get().load(new File(mGalleryList.get(position).getPath()))
                        .fit()
                        .centerCrop()
                        .into(holder.image);
            }
            System.out.println("my data is here dqgasdG " + mGalleryList.size());

            // Outside selection mode a tap opens the file; inside it the tap does nothing, and
            // only the checkbox changes the ticks.
            holder.img_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isLongPress) {
                        if (mGalleryList.get(position).getPath().endsWith(".mp4")) {
                            mContext.startActivity(VideoActivity.getNewIntent(mContext, true, mGalleryList.get(position).getDate(), mGalleryList.get(position).getPath()));
                        } else if (mGalleryList.get(position).getPath().endsWith(".jpg")) {
                            mContext.startActivity(EditImageActivity.getNewIntent(mContext, false, mGalleryList.get(position).getPath(), mGalleryList.get(position).getDate()));
                        }
                        AHandler.getInstance().showFullAds((Activity) mContext, false);
                    }
                }
            });

            // Same effect as the ad-mode long press: the sticky event, selection mode on, and a
            // rebind of the visible rows.
            holder.img_rel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d("GalleryAdapter", "Hello onLongClick home long click else");
                    EventBus.getDefault().postSticky(new SimpleEvent(199371L));
                    isLongPress = true;
                    notifyDataSetChanged();
                    return true;
                }
            });

            if (isLongPress) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(mGalleryList.get(position).isChcked);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;
                    mGalleryList.get(position).isChcked = checkBox.isChecked();
                    if (boolarray == null)
                        boolarray = new boolean[mGalleryList.size()];
                    else
                        boolarray[position] = checkBox.isChecked();
                }
            });

            holder.three_dot_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showMenu(v, mGalleryList.get(position).getPath(), position);
                }
            });

        }
        return v;
    }

    public static void shareImage(Activity mActivity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        mActivity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Hides only the given holder's box at once. The rebind that notifyDataSetChanged asks for
     * then applies isLongPress to every visible row.
     */
    private void hideCheckBox(final ViewHolder holder) {

        Log.d("GalleryAdapter", "Hello hideCheckBox bghsjhf  ");
        holder.checkBox.setVisibility(View.GONE);
        notifyDataSetChanged();

    }

    /**
     * Each call inflates a new popup anchored at the tapped view. Returning true marks every item
     * as handled, including any that match neither id.
     */
    public void showMenu(final View view, final String path, final int position) {
        final PopupMenu menu = new PopupMenu(mContext, view);
        menu.getMenuInflater().inflate(R.menu.gallery_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_share) {
                    System.out.println("gallery sharesdddd " + path + " " + position);
                    // getUriForFile needs a declared provider with this authority, the package
                    // name plus .provider, whose configured paths cover the file; otherwise it
                    // throws IllegalArgumentException.
                    shareImage((Activity) mContext, FileProvider.getUriForFile(mContext.getApplicationContext(),
                            mContext.getApplicationContext().getPackageName() + ".provider", new File(path)));
                }
                if (itemId == R.id.action_delete) {
                    System.out.println("gallery delete");
                    deleteImage(path, position);
                }
                return true;
            }
        });
        menu.show();
    }

    /**
     * The File of the last confirmed delete, set only inside the dialog's positive button.
     */
    private File path;

    /**
     * Asks for confirmation before removing the file at data. The position is only logged.
     */
    private void deleteImage(final String data, int position) {
        System.out.println("gallery shareswwww " + data + " " + position);
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(mContext);
        deleteDialog.setTitle(mContext.getResources().getString(R.string.delete_image));
        deleteDialog.setMessage(mContext.getResources().getString(R.string.photo_delete_msg)).setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only after the positive button; dismissing or choosing no leaves the file
                // in place.
                path = new File(data);
                path.delete();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
                // mGalleryList is not changed here, so the rebind alone keeps the row for the
                // deleted path. The row leaves the grid only when the list is replaced, for
                // example through setList, and this sticky event gives subscribers a chance to
                // react to the delete.
                EventBus.getDefault().postSticky(new SimpleEvent(123123L));
                notifyDataSetChanged();
                dialog.cancel();

            }
        }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Choosing no only closes the dialog; nothing else changes.
                dialog.cancel();
            }
        });
        AlertDialog alert = deleteDialog.create();
        alert.show();

    }
}
