/*
 * Drives both game activities and WebActivity under Robolectric through handler messages, back
 * keys, activity results and lifecycle steps. It checks the effects through toasts, dialogs, the
 * clipboard, the shadow log and the recorded process kill. Work posted to the main looper runs
 * only when a test idles it, so nearly every step is followed by an idle. Activities start through
 * StartTest.start with a SIM operator code, and log checks go through StartTest.logged.
 */
package com.JalroNex.DiabloLOL;

import static com.JalroNex.DiabloLOL.StartTest.logged;
import static com.JalroNex.DiabloLOL.StartTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.JalroNex.Common.BLHelper;
import com.JalroNex.Common.OGPub;
import com.JalroNex.DiabloLOL.baidu.WebActivity;
import com.example.bluetoothdemo.common.RequestResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * One shared back-key press, reused for every onKeyDown call.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Both activity classes have sendMessage but no common type, hence the cast on each branch;
     * the idle then runs the handled message before the caller asserts.
     */
    private static void send(Activity activity, int what) {
        Message message = Message.obtain();
        message.what = what;
        if (activity instanceof DiabloLOL)
            ((DiabloLOL) activity).sendMessage(message);
        else
            ((com.JalroNex.DiabloLOL.baidu.DiabloLOL) activity).sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page's file request: the callback keeps what it is answered. */
    private static List<Uri> askForFile(WebView web) {
        // Calls openFileChooser directly, as a page would; an empty list means no answer yet, and
        // a null entry means the request was answered without a file.
        final List<Uri> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                answers.add(value);
            }
        }, "", "");
        return answers;
    }

    @Test
    public void exitAsksThenEndsTheGame() {
        DiabloLOL activity = start(DiabloLOL.class, "46000").get();

        send(activity, DiabloLOL.HANDLER_SHOW_BACKPROMPT_DIALOG);
        // Cancelling first proves the dialog can be dismissed with a toast and no exit, and the
        // same message then shows a fresh dialog to confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        send(activity, DiabloLOL.HANDLER_SHOW_BACKPROMPT_DIALOG);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Robolectric records killProcess instead of ending the test JVM, so the kill can be
        // checked here.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void copyReyunExitAndSavePicture() {
        DiabloLOL activity = start(DiabloLOL.class, "46000").get();

        // copyString must be set before the message, since the handler reads it when the message
        // runs.
        BLHelper.copyString = "LOL-2026";
        send(activity, DiabloLOL.HANDLER_COPY_CODE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LOL-2026", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("拷贝成功！", ShadowToast.getTextOfLatestToast());

        send(activity, DiabloLOL.HANDLER_REYUN_EXIT);
        assertTrue(logged("ReYun", "exitSdk"));

        send(activity, DiabloLOL.HANDLER_SAVEPIC);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share.png");
        // 136 is the byte size of the share.png asset, so this checks that the copy was complete.
        assertEquals(136, picture.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsAndBackClosesIt() {
        DiabloLOL activity = start(DiabloLOL.class, "46000").get();

        send(activity, DiabloLOL.HANDLER_SHOW_INTER_AD);
        assertTrue(logged("ad", "=-------3"));

        // The first back only closes the interstitial; the second, with nothing shown, finishes
        // the activity.
        activity.onBackPressed();
        assertTrue(logged("ad", "=-------4"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageOverTheGame() {
        DiabloLOL activity = start(DiabloLOL.class, "46000").get();

        OGPub.Instance().openLoad("notice", "http://localhost/notice");
        // openLoad posts to the UI thread, so mWebView stays null until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.mWebView;
        assertSame(activity.findViewById(android.R.id.content), web.getParent());
        assertEquals("http://localhost/notice", shadowOf(web).getLastLoadedUrl());

        List<Uri> answers = askForFile(web);
        // Request code 1 is the one OGWebView's chooser uses.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri picked = Uri.parse("content://pictures/1");
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        // The same result twice still gives one answer: the callback is used once and then
        // dropped.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(picked), answers);

        // Clearing the log makes the webout check below see only this close.
        ShadowLog.clear();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mWebView);
        assertNull(web.getParent());
        assertTrue(logged("cocos2dcpp", "webout"));
        // Back with no page open is still consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));

        OGPub.Instance().openLoad("campaign_question", "http://localhost/question");
        shadowOf(Looper.getMainLooper()).idle();
        // A page named campaign_question ignores the back key, and only HANDLER_CLOSEWEB removes
        // it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertNotNull(activity.mWebView);

        send(activity, DiabloLOL.HANDLER_CLOSEWEB);
        assertNull(activity.mWebView);
    }

    @Test
    public void webScreenLoadsClosesAndAnswersFiles() {
        DiabloLOL game = start(DiabloLOL.class, "46000").get();
        Intent intent = new Intent().putExtra("url", "http://localhost/page").putExtra("data", "a=1");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();

        // A loading dialog shows while the page starts and hides when it finishes.
        client.onPageStarted(web, "http://localhost/page", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, "http://localhost/page");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<Uri> answers = askForFile(web);
        // A cancelled result answers null and drops the callback, so the later OK result reaches
        // nobody and the list holds one null.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // false lets the WebView load the next link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/next"));
        // A load error replaces the page with a notice whose single-quoted href, pulled out by the
        // regex, closes the screen when followed; the regex needs the notice on one line, since
        // dot does not match a newline.
        client.onReceivedError(web, -2, "offline", "http://localhost/page");
        String notice = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(notice.startsWith("断网提示"));
        client.shouldOverrideUrlLoading(web, notice.replaceAll(".*href='([^']*)'.*", "$1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        ShadowLog.clear();
        // Destroying the screen also tells the game webout.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("cocos2dcpp", "webout"));

        WebActivity other = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView otherWeb = other.findViewById(R.id.webview);
        // This fixed close URL finishes a freshly started screen as well.
        shadowOf(otherWeb).getWebViewClient().shouldOverrideUrlLoading(otherWeb, "http://easymobi_close/");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void olderVersionMessagesAndBack() {
        com.JalroNex.DiabloLOL.baidu.DiabloLOL activity = start(com.JalroNex.DiabloLOL.baidu.DiabloLOL.class, "46000").get();

        // In the older activity, back is consumed without finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(activity.isFinishing());

        send(activity, 998);
        assertTrue(logged("cocos2dcpp", "webout"));

        // Request 0 with RESULT_SELECTED_DRIVICE opens the Bluetooth client, logged with the
        // activity's class.
        shadowOf(activity).callOnActivityResult(0, RequestResult.RESULT_SELECTED_DRIVICE, null);
        assertTrue(logged("Bluetooth", "openClient baidu.DiabloLOL"));

        // Unlike the full version, this message quits at once with no dialog.
        send(activity, com.JalroNex.DiabloLOL.baidu.DiabloLOL.HANDLER_SHOW_BACKPROMPT_DIALOG);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReportsAndReleases() {
        ActivityController<DiabloLOL> controller = start(DiabloLOL.class, "46000");
        DiabloLOL activity = controller.get();

        // A plain pause and resume while the process stays in the foreground reports the pause but
        // does not restart the heartbeat.
        controller.pause().stop();
        controller.restart().start().resume();
        assertTrue(logged("MobClickCppHelper", "onPause"));
        assertTrue(logged("DKPlatform", "pauseBaiduMobileStatistic"));
        assertFalse(logged("ReYun", "startHeartBeat"));

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), Process.myPid(), null);
        // Marking the process cached makes the next resume look like a return from the background,
        // which the heartbeat log then shows.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        controller.pause().stop();
        controller.restart().start().resume();
        assertTrue(logged("ReYun", "startHeartBeat"));

        shadowOf(activity).callOnActivityResult(0, RequestResult.RESULT_SELECTED_DRIVICE, null);
        assertTrue(logged("Bluetooth", "openClient DiabloLOL"));

        // Destroy closes Bluetooth and releases the interstitial.
        controller.pause().stop().destroy();
        assertTrue(logged("Bluetooth", "close"));
        assertTrue(logged("YumiInterstitial", "onDestory"));
    }

    @Test
    public void mmChannelIsOneOfTheChannels() {
        DiabloLOL activity = start(DiabloLOL.class, "46000").get();
        assertTrue(activity.getMMChannel());

        // A list without the current channel makes getMMChannel false.
        activity.CHANNEL = new String[]{"a99999"};
        assertFalse(activity.getMMChannel());
    }
}
