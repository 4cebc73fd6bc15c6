/*
 * Reacts to ad events for the download screen. A loaded ad gives the screen's ad container the
 * border_ad background; errors, clicks and impressions are ignored.
 */
package app.listeners;

import com.example.whatsdeleted.Activities.DownloadActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class DownloadAdListener implements AdListener {

    public final DownloadActivity activity;

    public DownloadAdListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The border is added only on a successful load, so if the ad fails the container keeps
        // its earlier background.
        activity.adContainer.setBackgroundResource(R.drawable.border_ad);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
