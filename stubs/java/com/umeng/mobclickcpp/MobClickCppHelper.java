// Stand-in for the older Umeng analytics helper: logs what it is told; nothing is sent.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {
    public static void init(Context context) {
        Log.i("MobClickCppHelper", "init");
    }
}
