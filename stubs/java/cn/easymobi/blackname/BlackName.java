// Stand-in for Easymobi's blacklist check: there is no list here, so nothing is found.
package cn.easymobi.blackname;

import android.content.Context;
import android.util.Log;

public class BlackName {
    public BlackName(Context context) {
    }

    public void Check() {
        Log.i("BlackName", "Check: no list, nothing found");
    }
}
