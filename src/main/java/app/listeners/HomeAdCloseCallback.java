package app.listeners;

import com.example.whatsdeleted.Activities.Home_Activtiy;

public class HomeAdCloseCallback extends c.d.b.a.a.k {

    public final Home_Activtiy.AdCloseHandler owner;

    public HomeAdCloseCallback(Home_Activtiy.AdCloseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(c.d.b.a.a.a_2 error) {
        owner.activity.adMobInterstitial = null;
    }

    @Override
    public void c() {

    }

    /**
     * Both b and a clear adMobInterstitial, but only a also requests a replacement ad.
     */
    @Override
    public void a() {
        owner.activity.adMobInterstitial = null;
        owner.activity.loadInterstitialAd();
    }

}
