// Stand-in for China Telecom's game manager SDK: no carrier here, so a payment fails unless a test
// sets paid.
package cn.play.egamemanager;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class GameManager {
    private static final String TAG = "GameManager";
    private static GameManager instance;
    public static boolean paid = false;

    public static class GameConfig {
        public int PaySdkUIForCP;
    }

    public GameConfig gameConfig = new GameConfig();

    public static GameManager getInstantce() {
        if (instance == null)
            instance = new GameManager();
        return instance;
    }

    /**
     * Reports success at once and never calls InitFailed, so a caller's failure path is not
     * reached here.
     */
    public void init(Activity activity, SDKInitCallback callback) {
        Log.i(TAG, "init");
        callback.InitSucceed();
    }

    public void EGamePay(Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "EGamePay " + params + " PaySdkUIForCP=" + gameConfig.PaySdkUIForCP);
        if (paid)
            listener.paySuccess(params);
        else
            listener.payFailed(params, -1);
    }
}
