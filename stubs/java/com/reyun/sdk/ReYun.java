// Stand-in for the ReYun analytics SDK: logs what it is told; nothing is sent.
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class ReYun {
    private static final String TAG = "ReYun";
    private static Context context;

    /**
     * Keeps only the application context; isAppOnForeground reads it, so this must run before that
     * method.
     */
    public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
        context = ctx.getApplicationContext();
        Log.i(TAG, "initWithKeyAndChannelId " + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
                                  float virtualCoinAmount, String iapName, long iapAmount, int level) {
        Log.i(TAG, "setPayment " + paymentType + " " + currencyAmount + " " + iapName);
    }

    public static void startHeartBeat(Context ctx) {
        Log.i(TAG, "startHeartBeat");
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName()))
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return false;
    }
}
