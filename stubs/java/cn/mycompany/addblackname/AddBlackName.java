// Stand-in for the blacklist check of the full version: there is no list here, so nothing is found.
package cn.mycompany.addblackname;

import android.content.Context;
import android.util.Log;

public class AddBlackName {
    public AddBlackName(Context context) {
    }

    public static void Check() {
        Log.i("AddBlackName", "Check: no list, nothing found");
    }
}
