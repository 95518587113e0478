// Stand-in for the Yumi ad SDK's interstitial: no ad network here; a request is prepared at once and
// showing it only tells the listener.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.util.Log;

import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial {
    private static final String TAG = "YumiInterstitial";
    private IYumiInterstititalListener listener;
    private boolean prepared;
    private boolean shown;

    public YumiInterstitial(Activity activity, String slotId, boolean autoLoad) {
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        this.listener = listener;
    }

    /**
     * Prepares at once without fetching anything; the constructor ignores autoLoad, so nothing is
     * prepared until this runs.
     */
    public void requestYumiInterstitial() {
        Log.i(TAG, "requestYumiInterstitial");
        prepared = true;
        listener.onInterstitialPrepared();
    }

    public void showInterstitial(boolean delay) {
        Log.i(TAG, "showInterstitial");
        if (prepared) {
            prepared = false;
            shown = true;
            listener.onInterstitialExposure();
        }
    }

    public boolean onBackPressed() {
        if (!shown)
            return false;
        shown = false;
        listener.onInterstitialClosed();
        return true;
    }

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }
}
