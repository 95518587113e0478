/*
 * Shows a page with JavaScript over the game and passes the page's image upload request to the
 * activity as request code 1, keeping its callback in mUploadMessage for the answer. On quitting
 * it removes itself, clears DiabloLOL.instance.mWebView and messages the game's handler.
 */
package com.JalroNex.Common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.JalroNex.DiabloLOL.DiabloLOL;

/**
 * A web page shown over the game. DiabloLOL answers its file requests in onActivityResult.
 */
public class OGWebView extends WebView {

    /**
     * mName holds the name given by openLoad; JobsTest shows that a page named campaign_question
     * is not closed by the back key.
     */
    public String mName;
    public ValueCallback<Uri> mUploadMessage;

    public OGWebView(final Activity activity, String name) {
        super(activity);
        mName = name;
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this view instead of leaving for a
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            // Keeps the page's upload callback and offers image files only, as WebActivity does.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }
        });
    }

    /** Takes the page off the screen and tells the game through message 998, as WebActivity does. */
    public void quitwebview() {
        ((ViewGroup) getParent()).removeView(this);
        // Clearing the field makes later stopLoad and closeLoad calls do nothing.
        DiabloLOL.instance.mWebView = null;
        DiabloLOL.instance.aHandler.sendEmptyMessage(DiabloLOL.HANDLER_HIDEWEBDATA);
    }
}
