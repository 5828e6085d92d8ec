/*
 * Shows a branded exit prompt whose layout is picked from the app's own package name. onCreate
 * asks getAccountName for a prompt key, loads the layout that matches it, and then calls
 * implementation to wire up the ad slot and the buttons that every layout shares. Keys with no
 * layout of their own skip the prompt. They show a toast, set a static flag and close at once.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.adshandler.AHandler;
import app.adshandler.PromptHander;
import app.pnd.adshandler.R;
import app.server.v2.DataHubConstant;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

public class ExitAdsActivity extends Activity {

    /**
     * Set to true only in the fallback branch of onCreate, just before the activity finishes
     * without a prompt.
     */
    public static boolean isThinkCodersBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each branch calls getAccountName again, so the package name is checked afresh for every
        // comparison until one matches.
        if (getAccountName().equalsIgnoreCase("EXIT_PROMPT_Q4U")) {
            setContentView(R.layout.exit_layout_q4u);
            implementation();
        } else if (getAccountName().equalsIgnoreCase("EXIT_PROMPT_QUANTUM")) {
            setContentView(R.layout.exit_layout_quantum4u);
            implementation();
        } else if (getAccountName().equalsIgnoreCase("EXIT_PROMPT_M24APPS")) {
            setContentView(R.layout.exit_layout_m24apps);
            implementation();
        } else if (getAccountName().equalsIgnoreCase("EXIT_PROMPT_APPS24")) {
            setContentView(R.layout.exit_layout_apps24);
            implementation();
            // The share and feedback views exist only in some layouts, so they are looked up in
            // the branches that load those layouts and not in implementation.
            RelativeLayout rel_share_us = findViewById(R.id.share_exit);
            rel_share_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new Utils().shareUrl(ExitAdsActivity.this);
                }
            });
        } else if (getAccountName().equalsIgnoreCase("EXIT_PROMPT_OTHERS")) {
            setContentView(R.layout.exit_layout_other);
            implementation();
            RelativeLayout rel_feedback = findViewById(R.id.feedback_exit);
            RelativeLayout rel_share_us = findViewById(R.id.share_exit);
            rel_share_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new Utils().shareUrl(ExitAdsActivity.this);
                }
            });
            rel_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new Utils().sendFeedback(ExitAdsActivity.this);
                }
            });
        } else {
            // Reached for the THINKCODERS and TOPAPP keys that getAccountName can return, since no
            // branch above handles them.
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            ExitAdsActivity.isThinkCodersBack = true;
            finish();
        }
    }

    public String getAccountName() {

        Log.d("ExitAdsActivity", "Hello getAccountName onCreategsgszgsa 002 " + Slave.ETC_4);

        String pack = getPackageName();
        // Quantum apps
        String[] quantumList = DataHubConstant.quantumList;
        // The contains("quantum") test sits inside the loop, so it never runs when quantumList is
        // empty. With a non-empty list, a package such as "com.galrifen.x" returns the QUANTUM key
        // on the first pass.
        for (String quantum : quantumList) {
            if ((pack.contains("quantum") || pack.equalsIgnoreCase(quantum))) {
                return "EXIT_PROMPT_QUANTUM";
            }
        }

        // Order decides overlaps. A package containing both "mtool" and "q4u" gets OTHERS because
        // this test runs first.
        if (pack.contains("mtool") || pack.equalsIgnoreCase("com.appsbackupshare_pro")
                || pack.equalsIgnoreCase("com.appsbackupshare")
                || pack.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader")
                || pack.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader_pro")) {
            return "EXIT_PROMPT_OTHERS";
        }
        if (pack.contains("q4u") || pack.equalsIgnoreCase("app.phone2location")
                || pack.equalsIgnoreCase("com.pnd.fourgspeed")
                || pack.equalsIgnoreCase("com.q4u.qrscanner")) {
            return "EXIT_PROMPT_Q4U";
        } else if (pack.contains("qsoft")) {
            return "EXIT_PROMPT_OTHERS";
        } else if (pack.contains("appnextg")) {
            return "EXIT_PROMPT_OTHERS";
        } else if (pack.contains("livideo")) {
            return "EXIT_PROMPT_OTHERS";
        } else if (pack.contains("m24apps") || pack.contains("m24")) {
            return "EXIT_PROMPT_M24APPS";
        } else if (pack.contains("microapp")) {
            return "EXIT_PROMPT_OTHERS";
        } else if (pack.contains("techproof")) {
            return "EXIT_PROMPT_OTHERS";
        } else if (pack.contains("apps24")) {
            return "EXIT_PROMPT_APPS24";
        } else if (pack.contains("thinkcoders")) {
            return "EXIT_PROMPT_THINKCODERS";
        } else if (pack.contains("topapp") || pack.contains("indapp")) {
            return "EXIT_PROMPT_TOPAPP";
        } else {
            return "EXIT_PROMPT_OTHERS";
        }
    }

    /**
     * Requires the current layout to contain every id looked up here, so it may only be called
     * after setContentView.
     */
    private void implementation() {
        LinearLayout linearLayout_bigMain = findViewById(R.id.exit_ads_layout);
        LinearLayout linearLayout_adsMain = findViewById(R.id.exit_ads);

        // The ad block is hidden when the server flag is null or anything other than the exact
        // lowercase string "true".
        if (Slave.EXIT_SHOW_NATIVE_AD_ON_EXIT_PROMPT == null || !Slave.EXIT_SHOW_NATIVE_AD_ON_EXIT_PROMPT.equals("true")) {
            linearLayout_bigMain.setVisibility(View.GONE);
        } else {
            // Even with the flag on, buyers and offline devices get the block hidden, so a
            // rectangle banner is requested only when an ad can be shown.
            if (!Slave.hasPurchased(this) && Utils.isNetworkConnected(this)) {
                linearLayout_bigMain.setVisibility(View.VISIBLE);
                linearLayout_adsMain.addView(AHandler.getInstance().getBannerRectangle(this));
            } else {
                linearLayout_bigMain.setVisibility(View.GONE);
            }
        }

        RelativeLayout more_apps_laout = findViewById(R.id.more_apps_exit_prompt);
        RelativeLayout rate_us_exit_prompt = findViewById(R.id.rate_us_exit_prompt);

        rate_us_exit_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity stays open here, so the rating dialog appears over the prompt.
                new PromptHander().rateUsDialog(ExitAdsActivity.this);
            }
        });

        more_apps_laout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first means that leaving the app opened by moreApps does not return
                // the user to this prompt.
                finish();
                new Utils().moreApps(ExitAdsActivity.this);
            }
        });

        LinearLayout close = findViewById(R.id.close_exit_prompt);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Closes only the prompt and returns to the screen that opened it.
                finish();
            }
        });

        LinearLayout exit = findViewById(R.id.exit_exit_prompt);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Closes this activity together with the ones below it in the task that share its
                // affinity, which exits the app's stack.
                finishAffinity();
            }
        });
    }

}
