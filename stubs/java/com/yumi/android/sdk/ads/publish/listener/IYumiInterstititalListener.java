// Stand-in for the Yumi ad SDK: what an interstitial tells the app.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener {
    void onInterstitialPreparedFailed(LayerErrorCode code);

    void onInterstitialPrepared();

    void onInterstitialExposure();

    void onInterstitialClosed();

    void onInterstitialClicked();
}
