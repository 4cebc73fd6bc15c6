/*
 * Keeps an ad network interstitial ready on the home screen by asking the activity to load another
 * one when an interstitial is shown and again when it is dismissed. Errors, loads, clicks and
 * impressions are ignored.
 */
package app.listeners;

import com.example.whatsdeleted.Activities.Home_Activtiy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class HomeInterstitialListener implements InterstitialAdListener {

    public final Home_Activtiy activity;

    public HomeInterstitialListener(Home_Activtiy activity) {
        this.activity = activity;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
        activity.loadFbInterstitialAd();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.loadFbInterstitialAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
