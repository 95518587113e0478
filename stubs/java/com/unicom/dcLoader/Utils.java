// Stand-in for China Unicom's pay SDK: no carrier here, so a payment or an order fails unless a test
// sets paid.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "Utils";
    private static Utils instance;
    public static boolean paid = false;

    public interface UnipayPayResultListener {
        void PayResult(String code, int flag, int flag2, String error);
    }

    public interface UnipayCommandResultListener {
        void CommandResult(String respond);
    }

    public static Utils getInstances() {
        if (instance == null)
            instance = new Utils();
        return instance;
    }

    public void pay(Context context, String code, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + code);
        listener.PayResult(code, paid ? 1 : 2, 0, paid ? "" : "unpaid");
    }

    public void customCommand(Context context, String command, UnipayCommandResultListener listener) {
        Log.i(TAG, "customCommand " + command);
        listener.CommandResult("{\"result\":\"" + (paid ? "1" : "3") + "\"}");
    }
}
