/*
 * Opens, stops and closes a full-screen page over the game, always through the one OGWebView held
 * in DiabloLOL.instance.mWebView, which openLoad fills and quitwebview clears.
 */
package com.JalroNex.Common;

import android.view.ViewGroup;

import com.JalroNex.DiabloLOL.DiabloLOL;

/**
 * The game's calls for a web page over the game, kept in DiabloLOL.instance.mWebView.
 */
public class OGPub {

    private static OGPub instance;

    public static OGPub Instance() {
        if (instance == null)
            instance = new OGPub();
        return instance;
    }

    /**
     * The view is built and added inside runOnUiThread because views must be touched on the UI
     * thread, so mWebView is set only after that runnable runs.
     */
    public void openLoad(final String name, final String url) {
        final DiabloLOL activity = DiabloLOL.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OGWebView web = new OGWebView(activity, name);
                web.loadUrl(url);
                activity.addContentView(web, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                activity.mWebView = web;
            }
        });
    }

    public void stopLoad() {
        // With no page open, both stopLoad and closeLoad do nothing.
        if (DiabloLOL.instance.mWebView != null)
            DiabloLOL.instance.mWebView.stopLoading();
    }

    public void closeLoad() {
        if (DiabloLOL.instance.mWebView != null)
            DiabloLOL.instance.mWebView.quitwebview();
    }
}
