/*
 * Reacts to the banner ad on MainActivity. Once an ad loads, the activity's banner container gets
 * the border_ad background, so the border appears only around a loaded ad. Errors, clicks and
 * impressions are ignored.
 */
package app.listeners;

import com.example.whatsdeleted.Activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class MainAdListener implements AdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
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
