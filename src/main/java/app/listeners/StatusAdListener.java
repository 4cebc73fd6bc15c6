/*
 * Reacts to the banner ad on the status screen. A loaded ad gives the activity's banner container
 * the border_ad background, so the border shows only around a loaded ad. Errors, clicks and
 * impressions are ignored.
 */
package app.listeners;

import com.example.whatsdeleted.Activities.WhatsStatus_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class StatusAdListener implements AdListener {

    public final WhatsStatus_Activity activity;

    public StatusAdListener(WhatsStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.bannerContainer.setBackgroundResource(R.drawable.border_ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
