/*
 * Shows a web page in a WebView, loaded by POSTing the intent's "data" extra to its "url" extra,
 * and closes itself when the page navigates to either marker URL. Page start and finish post
 * messages to splashHandle, which shows and hides a loading dialog. A marker URL posts
 * MSG_DIALOG_DIS, which stops loading and finishes the activity. The chrome client lets the page
 * pick an image file, keeping the pending callback until onActivityResult delivers the chosen Uri
 * or null. On a load error an offline notice whose link is a marker URL replaces the page, so
 * tapping it closes the activity.
 */
package com.JalroNex.DiabloLOL.baidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.util.EncodingUtils;

import com.JalroNex.DiabloLOL.DiabloLOL;
import com.JalroNex.DiabloLOL.R;

public class WebActivity extends Activity {
	private WebView web;
	/**
	 * Codes used only inside this activity, between the WebView callbacks and splashHandle.
	 */
	private static final int MSG_DIALOG_CANCLE = 1000;
	private static final int MSG_DIALOG_SHOW  = 1001;
	private static final int MSG_DIALOG_DIS   = 1002;
	private Dialog dialog;
	private ValueCallback<Uri> mUploadMessage;
	
	private final static int FILECHOOSER_RESULTCODE=1;
	
	  /**
	   * Bound to the main thread, so the dialog is created, cancelled and cleared only here.
	   */
	  private Handler splashHandle = new Handler() {
          @Override
          public void handleMessage(Message msg) {
                  switch (msg.what) {
                  case MSG_DIALOG_CANCLE:
                          if (null != dialog) {
                                  dialog.cancel();
                                  dialog = null;
                          }
                          break;
                  case MSG_DIALOG_SHOW:
                          // The null check stops repeated page starts, such as redirects, from
                          // stacking dialogs.
                          if (dialog == null) {
                                  displayLoadingDlg();
                          }
                          break;
                  case MSG_DIALOG_DIS:
                	  web.stopLoading();
                	  WebActivity.this.finish();
                	  break;
                  }
          };
  };
  
  /**
   * Any failure while building the dialog clears the field and finishes the activity instead of
   * showing the page without it.
   */
  private void displayLoadingDlg() {
          try {
                  LayoutInflater inflater = LayoutInflater.from(this);
                  View v = inflater.inflate(R.layout.loading_dialog, null);
                  LinearLayout layout = v.findViewById(R.id.dialog_view);
                  ImageView loadingImage = v.findViewById(R.id.img);
                  TextView tipTextView = v.findViewById(R.id.tipTextView);

                  Animation loadingAnimation = AnimationUtils.loadAnimation(
                                  this, R.anim.loading_animation);
                  loadingImage.startAnimation(loadingAnimation);
                  tipTextView.setText("Please wait while loading...");
                  dialog = new Dialog(this, R.style.loading_dialog);
                  dialog.setContentView(layout, new LinearLayout.LayoutParams(
                                  LinearLayout.LayoutParams.FILL_PARENT,
                                  LinearLayout.LayoutParams.FILL_PARENT));
                  dialog.setCancelable(true);
                  dialog.show();
          } catch (Exception e) {
                  dialog = null;
                  finish();
          }
  }
	
	/**
	 * A cancelled pick or a missing intent still answers the page with null. Clearing the field
	 * afterwards lets the next chooser request be stored.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
            android.content.Intent intent) {
				if (requestCode == FILECHOOSER_RESULTCODE) {
							if (null == mUploadMessage)
									return;
							Uri result = intent == null || resultCode != RESULT_OK ? null
											: intent.getData();
							mUploadMessage.onReceiveValue(result);
							mUploadMessage = null;
					}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myweb);
		// The intent must carry extras holding both "url" and "data".
		Bundle data=getIntent().getExtras();
		String url=data.getString("url");
		String postdata=data.getString("data");
		web=findViewById(R.id.webview);  
		WebSettings s = web.getSettings();
		s.setJavaScriptEnabled(true);   
		web.clearCache(true);
		web.getSettings().setSupportZoom(true);
		web.postUrl(url, EncodingUtils.getBytes(postdata, "BASE64"));
		web.setWebChromeClient(new WebChromeClient() {
			// Stores the page's callback and opens a system chooser limited to images. The result
			// comes back through onActivityResult under FILECHOOSER_RESULTCODE.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	            
				mUploadMessage = uploadMsg; 
		        Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
		        i.addCategory(Intent.CATEGORY_OPENABLE); 
		        i.setType("image/*"); 
		        WebActivity.this.startActivityForResult( 
		            Intent.createChooser( i, "File Chooser" ), 
		            FILECHOOSER_RESULTCODE );
			}
	    });
		
		web.setWebViewClient(new  WebViewClient(){
			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				splashHandle.sendEmptyMessage(MSG_DIALOG_CANCLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				splashHandle.sendEmptyMessage(MSG_DIALOG_SHOW);
			}



			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the URL itself.
				boolean result = true;
				
				// Either marker URL closes the activity and is not loaded. All other URLs get the default handling.
				if(url.contains("http://easymobi_xiaosan/")){
					splashHandle.sendEmptyMessage(MSG_DIALOG_DIS);
				}
				else if(url.contains("http://easymobi_close/")){
					splashHandle.sendEmptyMessage(MSG_DIALOG_DIS);
				}else{
					result = super.shouldOverrideUrlLoading(view, url);
				}
				
				return result;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The notice's link points at the easymobi_xiaosan marker, so tapping it goes
				// through shouldOverrideUrlLoading and closes the activity.
				view.getSettings().setDefaultTextEncodingName("UTF-8");
        	  	
        	  	String data  = "断网提示:\n请链接网络或更换更好的网络环境~~<a href='http://easymobi_xiaosan/'>返回</a>";
				view.loadDataWithBaseURL(null,data,"text/html", "UTF-8", null);
			}
		});
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// HANDLER_HIDEWEBDATA makes the game run BLHelper.webout when this page goes away.
		DiabloLOL.instance.aHandler.sendEmptyMessage(DiabloLOL.HANDLER_HIDEWEBDATA);
		// The dialog is dismissed before the WebView is destroyed, so its window is not left
		// attached to a finished activity.
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
		web.destroy();
		super.onDestroy();
	}
	
	

	

}
