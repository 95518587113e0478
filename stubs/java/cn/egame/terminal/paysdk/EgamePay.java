// Stand-in for China Telecom's Egame pay SDK (its init only).
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
    public static void init(Activity activity) {
        Log.i("EgamePay", "init");
    }
}
