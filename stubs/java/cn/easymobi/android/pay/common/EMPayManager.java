// Stand-in for Easymobi's merged pay SDK: no carrier here, so a payment fails unless a test sets paid.
package cn.easymobi.android.pay.common;

import android.app.Activity;
import android.util.Log;

public class EMPayManager {
    private static final String TAG = "EMPayManager";
    public static boolean paid = false;

    public static void initMerge(Activity activity, int type, int mode) {
        Log.i(TAG, "initMerge");
    }

    public static void payMerge(Activity activity, int proId, int rmb, String unicomCode, String smsCode, String name,
                                String mmCode, int type, int mode, Object extra, boolean repeat, String desc,
                                OnPayFinishListener listener) {
        Log.i(TAG, "payMerge " + proId + " " + rmb + " " + unicomCode + " " + smsCode + " " + mmCode + " " + name);
        listener.onPayFinish(paid ? 1 : 0);
    }
}
