/*
 * Repeats the steps ProfileActivity uses to pull the HD profile picture address out of a page.
 * jsoup collects every script element. The one whose data begins with "window._sharedData" has its
 * prefix cut off and its semicolons removed. Gson then maps the remaining JSON onto ParseProfile,
 * and the address is read through entry data, the first profile page, graphql and user. Only jsoup
 * and Gson run, so no Robolectric runner is needed.
 */
package com.galrifen.universal.parseprofile;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class ParseProfileTest {

    /**
     * The query string is kept so the check shows that the address comes back whole, parameters
     * included.
     */
    private static final String PIC = "https://cdn.example.test/p/alice_hd.jpg?oh=ab12&oe=5F00";

    @Test
    public void sharedDataScriptAsProfileActivityCutsItGivesTheHdPicture() {
        // The first script begins with "window.__bufferedData", which fails the prefix test, so
        // only the second script is parsed. The remaining fields surround the profile data as they
        // would on a full page.
        String html = "<html><head>"
                + "<script type=\"text/javascript\">window.__bufferedData = {\"x\":1};</script>"
                + "<script type=\"text/javascript\">window._sharedData = {"
                + "\"config\":{\"csrf_token\":\"tok\",\"viewer\":null,\"viewerId\":null},"
                + "\"country_code\":\"DE\",\"language_code\":\"en\",\"locale\":\"en_US\","
                + "\"entry_data\":{\"ProfilePage\":[{\"logging_page_id\":\"profilePage_1\","
                + "\"graphql\":{\"user\":{\"username\":\"alice\",\"profile_pic_url\":\"https://cdn.example.test/p/alice.jpg\","
                + "\"profile_pic_url_hd\":\"" + PIC + "\"}}}]},"
                + "\"mid_pct\":42.5,\"zero_data\":{},\"cache_schema_version\":3,"
                + "\"server_checks\":{\"hfe\":true},"
                + "\"knobs\":{\"acct:ntb\":0,\"cb\":0,\"captcha\":0,\"fr\":0},"
                + "\"to_cache\":{\"gatekeepers\":{\"3\":true,\"17\":false},"
                + "\"qe\":{\"app_upsell\":{\"g\":\"\",\"p\":{\"has_bullet_variant\":\"true\"}},"
                + "\"felix_creation_duration_limits\":{\"g\":\"\",\"p\":{\"maximum_length_seconds\":\"600\"}},"
                + "\"sdc\":{\"g\":\"\",\"p\":{}},\"web_sentry\":{\"g\":\"\",\"p\":{}},"
                + "\"0\":{\"0\":true},\"20\":{\"0\":\"a\",\"1\":false},\"22\":{\"0\":true,\"2\":3},"
                + "\"23\":{\"0\":7}},\"probably_has_app\":false,\"cb\":false},"
                + "\"rollout_hash\":\"abc\",\"is_canary\":false};</script>"
                + "</head><body></body></html>";

        // The cutting steps of ProfileActivity.downloadInstaGram and getDataFromGson.
        String url = null;
        for (Element element1 : Jsoup.parse(html).getElementsByTag("script")) {
            for (DataNode node : element1.dataNodes()) {
                // getWholeData returns the raw script text, which jsoup holds as data nodes, not
                // text nodes.
                if (node.getWholeData().startsWith("window._sharedData")) {
                    // Index 20 falls just after the "=" in "window._sharedData = ", so the cut
                    // leaves " {...};" with a leading space that Gson skips. replace then removes
                    // every semicolon, and in this page that is only the trailing one.
                    String std = node.getWholeData().substring(20).replace(";", "");
                    ParseProfile parseProfile = new Gson().fromJson(std, ParseProfile.class);
                    // get(0) needs at least one ProfilePage entry, and the page has exactly one.
                    url = parseProfile.getEntryData().getProfilePage().get(0).getGraphql().getUser().getProfilePicUrlHd();
                }
            }
        }

        // url stays null if no script matched the prefix, so a changed prefix shows up here as a
        // null.
        assertEquals(PIC, url);
    }
}
