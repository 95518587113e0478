// Stand-in for Baidu's game platform SDK: init and the game calls answer at once; the pay centre has
// no account here, so a payment fails unless a test sets paid.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static DKPlatform instance;
    public static boolean paid = false;

    public static DKPlatform getInstance() {
        if (instance == null)
            instance = new DKPlatform();
        return instance;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
                     Object settings1, Object settings2, Object settings3, IDKSDKCallBack callback) {
        // Drops settings3 and forwards to the six-argument init, so both overloads behave the same
        // here.
        init(activity, landscape, mode, settings1, settings2, callback);
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
                     Object settings1, Object settings2, IDKSDKCallBack callback) {
        // Ignores landscape and the settings objects and answers with the same fixed JSON,
        // whatever mode is passed.
        Log.i(TAG, "init " + mode);
        callback.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameInit");
        callback.onResponse("");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameExit");
        callback.onResponse("");
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, IDKSDKCallBack callback, String channel) {
        Log.i(TAG, "invokePayCenterActivity " + props);
        callback.onResponse("{\"function_status_code\":" + (paid ? 3010 : 3015) + "}");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        Log.i(TAG, "pauseBaiduMobileStatistic");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        Log.i(TAG, "resumeBaiduMobileStatistic");
    }
}
