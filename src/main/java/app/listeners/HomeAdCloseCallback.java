package app.listeners;

import com.example.whatsdeleted.Activities.Home_Activtiy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class HomeAdCloseCallback extends FullScreenContentCallback {

    public final Home_Activtiy.AdCloseHandler owner;

    public HomeAdCloseCallback(Home_Activtiy.AdCloseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        owner.activity.adMobInterstitial = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    /**
     * A failed show and a dismissal both clear adMobInterstitial, but only a dismissal also
     * requests a replacement ad.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.adMobInterstitial = null;
        owner.activity.loadInterstitialAd();
    }

}
