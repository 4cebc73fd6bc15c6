/*
 * Logs the ad network's initialization result message under the FBAudienceNetwork tag, whether or
 * not initialization succeeded.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdNetworkInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
