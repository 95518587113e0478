// Stand-in for the Bluetooth device helper: there is no radio here, so it keeps the activity and
// logs what it is asked.
package com.example.bluetoothdemo.common;

import android.app.Activity;
import android.util.Log;

public class Bluetooth {
    private static final String TAG = "Bluetooth";
    private static Bluetooth instance;
    private Activity activity;

    public static Bluetooth getInstance() {
        if (instance == null)
            instance = new Bluetooth();
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void openClient() {
        Log.i(TAG, "openClient " + activity.getLocalClassName());
    }

    public void close() {
        Log.i(TAG, "close");
    }
}
