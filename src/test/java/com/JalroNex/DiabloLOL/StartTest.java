/*
 * Provides start and logged, which JobsTest and PayTest import, and checks that the full game, the
 * older activity and WebActivity come up. start fixes the SIM operator before the lifecycle runs,
 * and logged searches the shadow log, so log checks depend on what has not been cleared.
 */
package com.JalroNex.DiabloLOL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.JalroNex.DiabloLOL.baidu.WebActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts an activity from the launcher's intent on a phone whose SIM has the given operator. */
    static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, String operator) {
        // buildActivity only creates the activity, so its telephony service can be set before
        // setup runs onCreate and reads the operator.
        ActivityController<T> controller = Robolectric.buildActivity(type);
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
        return controller.setup();
    }

    /**
     * Needs an exact match of the whole message under the tag.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.equals(message))
                return true;
        return false;
    }

    @Test
    public void fullVersionStarts() {
        DiabloLOL activity = start(DiabloLOL.class, "46003").get();

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The game's GL surface must be the first view in the content frame.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, DiabloLOL.instance);
        // With operator 46003, iFromPay is expected to be 1.
        assertEquals(1, activity.iFromPay);
        assertTrue(logged("EgamePay", "init"));
        assertTrue(logged("DKPlatform", "bdgameInit"));
        assertTrue(logged("ad", "=-------2"));
    }

    @Test
    public void olderVersionStarts() {
        com.JalroNex.DiabloLOL.baidu.DiabloLOL activity = start(com.JalroNex.DiabloLOL.baidu.DiabloLOL.class, "46001").get();

        // Start-up in the older activity shows three toasts here.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(activity.findViewById(android.R.id.content) != null);
        // Merged pay is set up for 46003 but not for 46001.
        assertFalse(logged("EMPayManager", "initMerge"));
        assertTrue(logged("DKPlatform", "bdgameInit"));

        start(com.JalroNex.DiabloLOL.baidu.DiabloLOL.class, "46003");
        assertTrue(logged("EMPayManager", "initMerge"));
    }

    @Test
    public void webScreenStarts() {
        Intent intent = new Intent().putExtra("url", "http://localhost/page").putExtra("data", "a=1");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // Both clients must be set, since the other tests drive them through the shadow.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getWebViewClient());
        assertNotNull(shadow.getWebChromeClient());
    }
}
