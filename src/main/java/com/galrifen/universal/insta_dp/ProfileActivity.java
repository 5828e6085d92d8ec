/*
 * Builds a two-mode download screen. One panel turns a typed user name into a profile page
 * address, scrapes that page for a high-resolution profile picture and opens a prompt screen with
 * the URL it finds. The other panel takes a pasted media link and hands it to ClipBoardService,
 * first resolving Pinterest links through a web service. onCreateView wires the controls and
 * restores the panel last chosen from MediaPreferences, which both radio buttons write.
 * DownloadingAsynTask scrapes with Jsoup off the main thread, parses the embedded JSON through
 * getDataFromGson and reports in onPostExecute; PinterestAsynTask follows the pasted link and
 * passes the answer to the static startDownloadingLink.
 */
package com.galrifen.universal.insta_dp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.adshandler.AHandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.micro.vidownloader.R;
import com.galrifen.universal.fragment.BaseFragment;
import com.galrifen.universal.helper.ClipBoardService;
import com.galrifen.universal.helper.SimpleEvent;
import com.galrifen.universal.launcher.SettingFragmentActivity;
import com.galrifen.universal.parseprofile.ParseProfile;
import com.galrifen.universal.parseprofile.ProfilePage;
import com.galrifen.universal.retrofit.Api;
import com.galrifen.universal.retrofit.PinterestRequest;
import com.galrifen.universal.transparent.InstaDpDownloaderPrompt;
import com.galrifen.universal.whatsappstatus.AppUtils;
import com.galrifen.universal.whatsappstatus.fragment.InstaDpDownloaderNew;
import com.galrifen.universal.whatsappstatus.helper.MediaPreferences;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseFragment {

    private RadioButton radio_manual;
    private TextView down_one;
    private RadioButton radio_insta_dp;

    private EditText insta_profile_edit;
    private  ImageView gallery_dp;
    private ImageView home_icon;

    private RelativeLayout parent_insta_dp_downloader;
    private RelativeLayout parent_manual_downloader;
    private EditText profile_edit_manual;
    private Button insta_download_button;
    private ImageView ic_tutorial;
    private Button download_button_manual;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView dp_setting;
    private MediaPreferences mediaPreferences;

    private  final String instaurl = System.getProperty("insta.url", "https://www.instagram.com/");
    /**
     * Collects the first picture URL of each successful scrape. It is created in onCreateView only
     * when null, so its entries outlive view recreation for as long as the fragment instance
     * lives.
     */
    private ArrayList<String> stringsUrl;
    private ImageView clear_url;
    private ImageView clear_url_manual;
    private CardView cardView_dp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_layout, container, false);

        insta_profile_edit = view.findViewById(R.id.insta_profile_edit);
        gallery_dp = view.findViewById(R.id.gallery_dp);
        home_icon = view.findViewById(R.id.home_icon);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        ic_tutorial = view.findViewById(R.id.ic_tutorial);
        dp_setting = view.findViewById(R.id.dp_setting);
        radio_manual = view.findViewById(R.id.radio_manual);
        down_one = view.findViewById(R.id.down_one);
        radio_insta_dp = view.findViewById(R.id.radio_insta_dp);
        parent_insta_dp_downloader = view.findViewById(R.id.parent_insta_dp_downloader);
        parent_manual_downloader = view.findViewById(R.id.parent_manual_downloader);
        insta_download_button = view.findViewById(R.id.insta_download_button);
        profile_edit_manual = view.findViewById(R.id.profile_edit_manual);
        download_button_manual = view.findViewById(R.id.download_button_manual);

        clear_url = view.findViewById(R.id.clear_url);
        clear_url_manual = view.findViewById(R.id.clear_url_manual);
        cardView_dp = view.findViewById(R.id.cardView_dp);
        // Holds the mode flag that the radio listeners write and that the end of this method reads
        // to pick the visible panel.
        mediaPreferences = new MediaPreferences(getActivity());

        if (stringsUrl == null) {
            stringsUrl = new ArrayList<>();
        }

        clear_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insta_profile_edit.setText("");
            }
        });

        clear_url_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profile_edit_manual.setText("");
            }
        });

        profile_edit_manual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ProfileActivity", "Hello onTextChanged fbsdbga " + start + " " + count);
                // count is the number of characters inserted by this edit, not the field's length.
                // Typing a letter gives 1 and shows the clear icon, while a backspace or the clear
                // icon's setText("") gives 0. A count of 0 hides the icon and the keyboard even if
                // text remains.
                if (count>0) {
                    clear_url_manual.setVisibility(View.VISIBLE);

                } else  {
                    clear_url_manual.setVisibility(View.GONE);

                    // getCurrentFocus can return null when no view has focus; the empty catch
                    // swallows that and any other failure here, so it is simply ignored.
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e) {}
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        insta_profile_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ProfileActivity", "Hello onTextChanged fbsdbga " + start + " " + count);
                // Same rule as the manual field: visibility follows the size of the latest
                // insertion, not the field's length.
                if (count>0) {
                    clear_url.setVisibility(View.VISIBLE);

                } else  {
                    clear_url.setVisibility(View.GONE);

                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e) {}
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dp_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap as an analytics event before opening the settings screen; the same
                // helper also records the tutorial and radio taps.
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "setting_click", view.getId(), "insta_dp_setting");

                startActivity(new Intent(getActivity(), SettingFragmentActivity.class));
                AHandler.getInstance().showFullAds(getActivity(), false);


            }
        });

        download_button_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before either branch; the non-Pinterest path hides it after
                // a refusal or a fixed delay, the Pinterest path once the page has been read.
                showProgressDialog();

                 if (profile_edit_manual.getText().toString().contains("https://pin.it") || profile_edit_manual.getText().toString().contains("https://in.pinterest") || profile_edit_manual.getText().toString().contains("https://www.pinterest")){
                     new PinterestAsynTask(getActivity(), profile_edit_manual.getText().toString()).execute();

                 }
                 else {
                     startDownloadingLink(getActivity(), profile_edit_manual.getText().toString(), true);

                 }
            }
        });

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a sticky SimpleEvent carrying a fixed id. Because it is sticky, EventBus
                // keeps it and also delivers it to subscribers that register afterwards.
                EventBus.getDefault().postSticky(new SimpleEvent(232323L));


            }
        });
        ic_tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "tutorial_click", view.getId(), "instadp_tutorial");

                Intent intent = new Intent(getActivity(), DPTutorial.class);
                        startActivity(intent);
                AHandler.getInstance().showFullAds(getActivity(), false);


            }
        });

        gallery_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InstaDpDownloaderNew.class);
                startActivity(intent);

            }
        });

        insta_download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (insta_profile_edit != null){


                    // The typed text is appended unchanged to instaurl; the same text is kept
                    // separately as name_edit for the task.
                    String url = instaurl + insta_profile_edit.getText();
                    String name_edit = insta_profile_edit.getText().toString();
                    // THREAD_POOL_EXECUTOR lets this scrape run alongside other AsyncTasks instead
                    // of queuing on the default serial executor. The task shows the progress
                    // dialog itself in onPreExecute.
                    new DownloadingAsynTask(ProfileActivity.this, name_edit).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e) {}

                }
                else {
                    Toast.makeText(getActivity(), "Please Enter valid user name", Toast.LENGTH_LONG).show();
                }

            }
        });

        radio_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "DB_Paste_manual", view.getId(), "DB_Paste_manual");

                down_one.setText("Download Media");
                // The click has already changed the checked state, so the branch reads the new
                // state. Both branches keep the two panels mutually exclusive, mirroring the insta
                // radio's listener.
                if (radio_manual.isChecked()) {
                    // The stored flag is read again below to restore the same panel the next time
                    // the view is created.
                    mediaPreferences.setInstaDpDownloader(false);
                    parent_manual_downloader.setVisibility(View.VISIBLE);
                    parent_insta_dp_downloader.setVisibility(View.GONE);

                } else {
                    parent_manual_downloader.setVisibility(View.GONE);
                    parent_insta_dp_downloader.setVisibility(View.VISIBLE);
                    mediaPreferences.setInstaDpDownloader(true);

                }
                Log.d("ProfileActivity", "Hello onClick ghtgtgtg" + radio_manual.isChecked());
            }
        });

        radio_insta_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonFirebaseAnalytics(mFirebaseAnalytics, "DB_Paste_insta", view.getId(), "DB_Paste_insta");

                down_one.setText("Download Insta DP");
                if (radio_insta_dp.isChecked()) {
                    mediaPreferences.setInstaDpDownloader(true);

                    parent_manual_downloader.setVisibility(View.GONE);
                    parent_insta_dp_downloader.setVisibility(View.VISIBLE);

                } else {
                    parent_manual_downloader.setVisibility(View.VISIBLE);
                    parent_insta_dp_downloader.setVisibility(View.GONE);
                    mediaPreferences.setInstaDpDownloader(false);

                }
                Log.d("ProfileActivity", "Hello onClick ghtgtgtg 02" + radio_insta_dp.isChecked());
            }
        });

        // Restores the saved mode. setChecked does not fire the OnClickListeners above, so no
        // analytics event or preference write happens during this restore.
        if (mediaPreferences.getInstaDpDownloader()) {
            radio_insta_dp.setChecked(true);
            down_one.setText("Download Insta DP");

            parent_manual_downloader.setVisibility(View.GONE);
            parent_insta_dp_downloader.setVisibility(View.VISIBLE);

        }else {
            radio_manual.setChecked(true);
            down_one.setText("Download Media");

            parent_manual_downloader.setVisibility(View.VISIBLE);
            parent_insta_dp_downloader.setVisibility(View.GONE);

        }

        return view;
    }

    /**
     * Parses the window._sharedData JSON into ParseProfile and collects the HD profile picture URL
     * of the first profile page entry. Returns null for null input, a one-element list on success,
     * and an empty list when the URL is missing or any step throws. Exceptions from Gson or from a
     * missing level of the getter chain are caught and only logged.
     */
    private ArrayList<String> getDataFromGson(String jsonString) {
        Log.d("ProfileActivity", "Hello getDataFromGson 001 " + jsonString );
        ArrayList<String> item_graphql_profile = null;
        Gson gson = new Gson();



            try {
            if (jsonString != null){
                item_graphql_profile = new ArrayList<>();
                ParseProfile parseProfile = gson.fromJson(jsonString, ParseProfile.class);
                Log.d("ProfileActivity", "Hello getDataFromGson dummy 001 " + parseProfile.getEntryData().getProfilePage() );
                Log.d("ProfileActivity", "Hello getDataFromGson dummy 002 " + parseProfile.getEntryData().getProfilePage().get(0).getGraphql() );
                Log.d("ProfileActivity", "Hello getDataFromGson dummy 003 " + parseProfile.getEntryData().getProfilePage().get(0).getGraphql().getUser().getProfilePicUrlHd() );

                if (parseProfile != null && parseProfile.getEntryData() != null && parseProfile.getEntryData().getProfilePage().get(0).getGraphql().getUser().getProfilePicUrlHd() != null) {
                    System.out.println("ProfileActivity.getDataFromGson url post "+parseProfile.getEntryData().getProfilePage().get(0).getGraphql().getUser().getProfilePicUrlHd());

                    item_graphql_profile.add(parseProfile.getEntryData().getProfilePage().get(0).getGraphql().getUser().getProfilePicUrlHd());
                }
                else {
                    Log.d("ClipBoardService", "Hello getDataFromGson 00 003 here fajshdgfsjkdhfg");

                    Toast.makeText(getActivity(), "Please Enter valid user name", Toast.LENGTH_LONG).show();

                }
            }
            else {
                Log.d("ClipBoardService", "Hello getDataFromGson 00 003 here");

            }
            } catch (Exception e ) {
                Log.d("ClipBoardService", "Hello getDataFromGson 00 004 here " + e.getMessage());

            }


        return item_graphql_profile;
    }

    /**
     * Resolves a pasted Pinterest link. Jsoup fetches the page following redirects, so baseUri is
     * the final address a short pin.it link leads to, and that address is sent to the Api service.
     * The Retrofit call is enqueued, so its answer arrives after doInBackground has returned null.
     * It may also come after onPostExecute has hidden the dialog.
     */
    class PinterestAsynTask extends AsyncTask<Void, Integer, String> {

        private Context mContext;
        private String pastedUrl;

        PinterestAsynTask(Context context, String mediaUrl) {
            pastedUrl = mediaUrl;
            mContext = context;

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                final Document document = Jsoup.connect(pastedUrl).get();
                Log.d("HomeFragmentV2", "Hello onClick gsdjfgsjddg "+document.baseUri());
                Api.getClient().registration(document.baseUri()).enqueue(new Callback<PinterestRequest>() {
                    @Override
                    public void onResponse(Call<PinterestRequest> call, Response<PinterestRequest> response) {
                        // A non-success answer has no body, and nothing is shown for it either.
                        if (response.body() == null) {
                            return;
                        }
                        Log.d("HomeFragmentV2", "Hello onResponse pipipipipi ok "+response.body().getUrl()+" "+response.body().getMedia());

                        // Only a non-empty resolved URL starts a download. The static overload
                        // passes the page address, the resolved URL and the media field to
                        // ClipBoardService, with no network or empty check.
                        if (response.body().getUrl() != null && !response.body().getUrl().equalsIgnoreCase("")){
                            startDownloadingLink(mContext, document.baseUri(),true,response.body().getUrl(),response.body().getMedia());
                        }

                    }

                    @Override
                    public void onFailure(Call<PinterestRequest> call, Throwable t) {
                        Log.d("HomeFragmentV2", "Hello onResponse pipipipipi failed "+t.getStackTrace().toString());
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The page has been read and the service asked, so the dialog shown by the click comes
            // down, as on the other path, unless the user has left the page.
            if (getActivity() != null) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Scrapes a profile page for the picture URL. onPreExecute shows the dialog on the main thread
     * and doInBackground fetches and parses. onPostExecute then hides the dialog and either opens
     * InstaDpDownloaderPrompt or shows a toast.
     */
    public class DownloadingAsynTask extends AsyncTask<String,String, ArrayList<String>> {

        String name_edit;

        public DownloadingAsynTask(ProfileActivity context, String name_edit){
            this.name_edit = name_edit;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected ArrayList<String> doInBackground(String... strings) {


            ArrayList<String> urls = null;

            String url = strings[0];
            // A URL built from instaurl always passes this check; a URL without the prefix yields
            // null, which onPostExecute reports as an invalid user name.
            if (url.contains(instaurl)) {

                urls = downloadInstaGram(url);

            }


            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            super.onPostExecute(strings);

            // The user may have left the page while the scrape ran; then there is no screen to
            // report to.
            if (getActivity() == null) {
                return;
            }
            hideProgressDialog();

            // Null (no matching script or a fetch error) and an empty list (URL missing from the
            // JSON) end the same way, in the toast below.
            if (strings!= null && strings.size() > 0) {

                stringsUrl.add(strings.get(0));
                Log.d("DownloadingAsynTask", "Hello onPostExecute string " + stringsUrl.size() + " " + strings.get(0));

                // Only the first URL is passed on, under the extra key instadp_url, which the
                // prompt screen must read under the same name.
                Intent intent = new Intent(getActivity(), InstaDpDownloaderPrompt.class);
                intent.putExtra("instadp_url", strings.get(0));
                getActivity().startActivity(intent);
            }else {
                Log.d("DownloadingAsynTask", "Hello onPostExecute string else ");
                Toast.makeText(getActivity(), "Please Enter valid user name", Toast.LENGTH_LONG).show();

            }
        }


        /**
         * Reads every data node of every script tag and parses the one whose text starts with
         * window._sharedData; if several match, the last parse wins. Returns null when no node
         * matches or the fetch fails, because each exception is caught and only logged.
         */
        private ArrayList<String> downloadInstaGram(String url_child) {

            ArrayList<String> strings = null;

            try {
                Document doc = Jsoup.connect(url_child).get();
                Elements scriptElements = doc.getElementsByTag("script");


                for (Element script : scriptElements){

                    for (DataNode node : script.dataNodes()) {

                        System.out.println("Hello downloadInstaGram document 001 " + node.getWholeData());
                        if(node.getWholeData().startsWith("window._sharedData")){
                            System.out.println("Hello downloadInstaGram document 001 resal " + node.getWholeData());

                            // drop the "window._sharedData =" prefix, leaving the JSON
                            String sharedData = node.getWholeData().substring(20);
                            System.out.println("Hello downloadInstaGram document 001 resal " + sharedData);
                            try {
                                // Removes every semicolon in the text, which takes off the one
                                // ending the script statement so Gson receives plain JSON.
                                String json = sharedData.replace(";","");

                                strings = getDataFromGson(json);

                                for (int i =0; i<strings.size(); i++ ){
                                    Log.d("DownloadingAsynTask", "Hello downloadInstaGram for loop " + i);
                                    strings.get(i).toString();

                                }

                                Log.d("DownloadingAsynTask", "Hello downloadInstaGram main multi link  " + strings);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else {
                            Log.d("DownloadingAsynTask", "Hello downloadInstaGram hahahaha" );
                        }

                    }
                }

                Log.d("DownloadingAsynTask", "Hello downloadInstaGram document fghagfh su " + strings.size());
            }catch (Exception e) {
                Log.d("DownloadingAsynTask", "Hello downloadInstaGram catch  " + e.getMessage());

            }

            return strings;
        }


    }


    /**
     * Hands a pasted link to ClipBoardService for the manual panel. Empty text or a missing
     * network shows a message and hides the dialog at once. Otherwise the service is started with
     * the URL and the go_button_click flag, and the dialog is hidden a fixed 1000 ms later without
     * waiting for the service.
     */
    public void startDownloadingLink(Context context, String pasteMediaUrl, boolean goButtonClick){

        if (pasteMediaUrl.isEmpty()) {
            showMessage("Empty URL");
            hideProgressDialog();
            return;
        }
        if (!AppUtils.isNetworkConnected(getActivity())) {
            showMessage("Please check your network");
            hideProgressDialog();
            return;
        }
        Intent intent = new Intent(context, ClipBoardService.class);
        intent.putExtra("paste_media_url", pasteMediaUrl).putExtra("go_button_click",goButtonClick);
        context.startService(intent);
        // new Handler() binds to the calling thread's looper; this method is reached from a click
        // on the main thread, so the delayed hide runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();

            }
        },1000);
    }

    /**
     * Being static, it needs only a Context and reads no fragment state. It adds the PINTEREST_URL
     * and PINTEREST_VIDEO_IMAGE extras to the two the instance method sends, and does none of its
     * empty, network or dialog handling.
     */
    public static void startDownloadingLink(Context context, String pasteMediaUrl, boolean goButtonClick, String pinterestUrl, String pinterestImgOrVideo){

        Intent intent = new Intent(context, ClipBoardService.class);
        intent.putExtra("paste_media_url", pasteMediaUrl).putExtra("go_button_click",goButtonClick).putExtra("PINTEREST_URL", pinterestUrl).putExtra("PINTEREST_VIDEO_IMAGE", pinterestImgOrVideo);
        context.startService(intent);


    }

}
