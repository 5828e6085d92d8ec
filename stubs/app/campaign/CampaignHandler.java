// Stand-in for the ad library's install-campaign handler: it tracks nothing and sends nothing.
package app.campaign;

import android.content.Context;

public class CampaignHandler {
    private static final CampaignHandler INSTANCE = new CampaignHandler();

    public static CampaignHandler getInstance() {
        return INSTANCE;
    }

    public void initCampaign(Context context, String campaign) {
    }
}
