// Stand-in for the Cocos2d-x engine's Java side (org.cocos2dx.lib): the real engine renders the game
// from libcocos2dcpp; this one only gives the activity its context and its GL view as content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cocos2d-x calls init from onCreate, but this stub doesn't, so subclasses must call it.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public void init() {
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
