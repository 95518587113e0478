/*
 * Links the Java side with the game's native library: the native methods tell the game about
 * purchases, the shield layer, a closed page and the monthly contract, while the static methods
 * answer its requests for channel meta-data, the pay route, a stored flag, saving the share
 * picture and quitting. init must run before anything that uses mActivity.
 */
package com.JalroNex.Common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bridge between the game (libcocos2dcpp) and the Java side: the natives tell the game, the
 * statics hold what the game asks for.
 */
public class BLHelper {

    private static Handler mHandler;
    private static Activity mActivity;

    /** Text the game asks to copy to the clipboard (message 11). */
    public static String copyString = "";

    /** The game's pay route: 1 SMS, 3 by amount (getPayWay), else the Baidu pay centre. */
    public static int IPAYTAYPE = 0;

    /** The dearest item that has carrier pay codes, in fen. */
    private static final int SMS_MAX_RMB = 3000;

    /**
     * Every later call that touches the activity fails on null until this has run.
     */
    public static void init(Handler handler, Activity activity) {
        mHandler = handler;
        mActivity = activity;
    }

    public static String getUMChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    public static String getEmChannel() {
        return getMetaData("EM_CHANNEL");
    }

    /**
     * Gives null when the package is not found or the key is absent from the manifest meta-data.
     */
    private static String getMetaData(String name) {
        try {
            return mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 1 pays by SMS, 2 in the Baidu pay centre. */
    public static int getPayWay(int rmb) {
        // The limit is inclusive: 3000 fen gives 1 and 3001 gives 2.
        return rmb <= SMS_MAX_RMB ? 1 : 2;
    }

    public static int getOpenCTCC(String key, Activity activity, boolean def) {
        // A key never written gives def; the result is 1 for true and 0 for false.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, def) ? 1 : 0;
    }

    /** Copies the share picture into the public Pictures folder and adds it to the gallery. */
    public static void savePic() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "share.png");
        // Made before the stream opens, since FileOutputStream fails when the folder is missing.
        dir.mkdirs();
        try (InputStream in = mActivity.getAssets().open("share.png");
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after the try block has closed both streams, so the scanner sees the whole
        // file; a failed copy returns earlier.
        MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
        Toast.makeText(mActivity, "已保存到相册", Toast.LENGTH_SHORT).show();
    }

    public static void exitGame() {
        mActivity.finish();
        // finish comes first because killProcess ends the process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * payType is 1 for SMS and 2 for the pay centre in PayTest's expectations.
     */
    public static native void purchaseComplete(String proId, int payType);

    /**
     * Takes fen: a 0.1 purchase reports 10.
     */
    public static native void purchaseSucess(int rmb);

    public static native void showShieldLayer(String text);

    public static native void closeShieldLayer();

    public static native void onMonthlyContractPurchased(boolean purchased);

    public static native void webout();
}
