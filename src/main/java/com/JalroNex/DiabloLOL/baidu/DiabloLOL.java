/*
 * Runs the Cocos2d-x game activity and connects it to the billing, Baidu platform and Bluetooth
 * libraries. onCreate starts the helpers and picks an operator type from the SIM. It starts the
 * merged payment library unless that type is 2, then initialises the Baidu SDK, whose init
 * callback starts ads on function code 5001. A purchase begins in order, which turns a product id
 * string into an index into the parallel pay arrays, stores it in mPayIndex and posts
 * HANDLER_RECHARGE to aHandler. The handler passes that index to the payment library, whose finish
 * callback reports through BLHelper and resets the index.
 */
package com.JalroNex.DiabloLOL.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.easymobi.android.pay.common.EMPayManager;
import cn.easymobi.android.pay.common.OnPayFinishListener;
import cn.easymobi.blackname.BlackName;

import com.JalroNex.Common.BLHelper;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.example.bluetoothdemo.common.Bluetooth;
import com.example.bluetoothdemo.common.RequestResult;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DiabloLOL extends Cocos2dxActivity{
	/**
	 * Message codes for aHandler: the back-prompt code runs the Baidu exit flow and then kills the
	 * process, and the recharge code runs the payment for mPayIndex.
	 */
	public static final int HANDLER_SHOW_BACKPROMPT_DIALOG = 10;
	public static final int HANDLER_RECHARGE = 30;
	/**
	 * Number of entries order scans; each of PAY_NAME, PRO_ID, PRO_ID_Str, PAY_RMB and the three
	 * PAY_CODE arrays holds exactly 21 entries, so the count must change together with them.
	 */
	public static final int RECHAGE_SUM = 21;
	/**
	 * Set in onCreate, so it is null until the activity has been created.
	 */
	public static DiabloLOL instance;
	private static final String TelephonyManager = null;
	private Context context;
	static {
        System.loadLibrary("cocos2dcpp");
    }
	private GameInterface.IPayCallback payCallback = null;
	/**
	 * Read by getParchaseIdByKey, getParchaseKeyById and parchaseMsgDebug, so it must be filled
	 * before any of them is called.
	 */
	private List<PurchaseItemData> purchaseItems = null;
	private PurchaseItemData  purchaseItem = null;
	
	/**
	 * PAY_NAME through PAY_CODE_SMS are parallel arrays indexed by mPayIndex, and entry i of each
	 * describes the same product; for example, index 0 is PRO_ID 213001, id string COM_LOL_2_2 and
	 * price 200.
	 */
	public  String[] PAY_NAME={"20钻石", "45钻石","96钻石"
			,"155钻石","400钻石","2万铜币","4.5万铜币","9.6万铜币","15万铜币","40万铜币",
			"紫装礼包","新手礼包","解锁剑圣","超值礼包","剑圣大礼包","2星紫装礼包","3星紫装礼包",
			"4星紫装礼包","5星紫装礼包","2元购买复活","vip"};
	
	public  int[] PRO_ID ={	213001,
							213002,
							213003,
							213004,
							213005,
							213006,
							213007,
							213008,
							213009,
							213010,
							213011,
							213012,
							213013,
							213014,
							213015,
							213016,
							213017,
							213018,
							213019,
							213020,
							213021};
	public  String[] PRO_ID_Str ={
								"COM_LOL_2_2",
								"COM_LOL_4_2",
								"COM_LOL_8_2",		
								"COM_LOL_12_2",		
								"COM_LOL_30_2", 
								"COM_LOL_2_1",
								"COM_LOL_4_1",		
								"COM_LOL_8_1",		
								"COM_LOL_12_1",		
								"COM_LOL_30_1",
								"COM_LOL_GIFT_EQUIP" ,
								"COM_LOL_GIFT_NEW"	,
								"COM_LOL_HERO_YI"	,
								"COM_LOL_GIFT_DIAMOND",
								"COM_LOL_GIFT_JS",
								"COM_LOL_GIFT_EQUIP_2",
								"COM_LOL_GIFT_EQUIP_3",
								"COM_LOL_GIFT_EQUIP_4",
								"COM_LOL_GIFT_EQUIP_5",
								"COM_LOL_RELIFE",
								"COM_LOL_VIP"};
	

	/**
	 * Each price is written as a whole amount times 100, so the first entry is 2*100 = 200.
	 */
	public   int[]  PAY_RMB={2*100, 4*100, 8*100, 12*100, 30*100,
			2*100, 4*100, 8*100, 12*100, 30*100,6*100,10*100,
			18*100,2*100,25*100,12*100,18*100,24*100,29*100,2*100,29*100};
	
	public  String[] PAY_CODE_MM = {"001", "002", "004", "006", "007", "008",
			"009", "011", "013", "014", "016","017","019","021",
	        "023","024","025","026","027","028","029"};        	
	
	public  String[] PAY_CODE_UNICOM = {"001", "002", "003", "004", "005", "006",
			"007", "008", "009", "010", "011","012","013","014",
	        "015","016","017","018","019","020","021"};    
			                             			      
	
	public  String[] PAY_CODE_SMS = {"5170721", "5170722", "5170723", "5170724", "5170725", "5170726",
			"5170727", "5170728", "5170729", "5170730","5170731","5170732","5170733","5170734","TOOL15","TOOL16","TOOL17","TOOL18","TOOL19","TOOL20","TOOL21"}

			;
	/**
	 * -1 means no order is pending. order sets it, the recharge handler reads it, and the pay
	 * callback sets it back.
	 */
	private int mPayIndex = -1;
	
	/**
	 * Shows the billing library's exit prompt. Confirming tells BLHelper and then finishes, and
	 * cancelling shows a toast through context, which is only set once onCreate has run.
	 */
	private void exitGame(){
		  GameInterface.exit(this, new GameInterface.GameExitCallback() {
			  public void onConfirmExit() {
				  BLHelper.exitGame();
				  DiabloLOL.this.finish();
			  }
			  public void onCancelExit() {
				  Toast.makeText(context, "取消退出", Toast.LENGTH_SHORT).show();
			  }	
		  });
	}
	
	/**
	 * Called only from the init callback in initSDK, once the SDK reports function code 5001.
	 */
	private void initAds(){
		 DKPlatform.getInstance().bdgameInit(this, new IDKSDKCallBack() {
				
				@Override
				public void onResponse(String resultStr) {
					Log.d("GameMainActivity", "bggameInit success");
				}
			});
	 }
	
	 private void initSDK() {
			
			IDKSDKCallBack mInitListener = new IDKSDKCallBack() {
				@Override
				public void onResponse(String callBackResultJsonStr) {
					Log.e("GameMainActivity", callBackResultJsonStr);
					try {
						JSONObject callBackResultJson = new JSONObject(
								callBackResultJsonStr);

						// Only code 5001 leads to any action. A response that is not valid JSON or
						// has no function_code is printed and otherwise ignored.
						int flag = callBackResultJson.getInt("function_code");
						switch (flag) {
						case 5001:
							initAds();
							
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
				};
				DKPlatformSettings.SdkMode mode = DKPlatformSettings.SdkMode.SDK_BASIC;
				
				DKPlatform.getInstance().init(this, true, mode,
						null, null,mInitListener
						);
		}
	 
	 /**
	  * Created without a Looper, so its messages run on the thread that built the activity.
	  * BLHelper gets it in onCreate so it can post these codes.
	  */
	 public Handler aHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what){
				
				case HANDLER_SHOW_BACKPROMPT_DIALOG:

					// Finishing and killing the process happen only when the Baidu exit callback
					// answers.
					DKPlatform.getInstance().bdgameExit(DiabloLOL.this,new IDKSDKCallBack() {

							public void onResponse(String resultStr) {
								DiabloLOL.this.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							
							}
					   });
				break;
				case HANDLER_RECHARGE:
					
					// Reads all seven arrays at mPayIndex, so the index must be in 0..20 when this
					// runs; order posts the message only after setting it.
					EMPayManager.payMerge(DiabloLOL.this, PRO_ID[mPayIndex], PAY_RMB[mPayIndex], PAY_CODE_UNICOM[mPayIndex], PAY_CODE_SMS[mPayIndex], PAY_NAME[mPayIndex],
							PAY_CODE_MM[mPayIndex], 2, 0, null, false,
							"shit",new OnPayFinishListener() {
					    	@Override
							public void onPayFinish(int result) {
					    		// Only 1 counts as paid. Either way the shield layer is closed so
					    		// the game does not stay blocked, and mPayIndex goes back to -1 for
					    		// the next order.
					    		if(result == 1){
					    			Log.e("test", "rechager sucess");
					    			BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);
					    			BLHelper.closeShieldLayer();
					    		} else {
					    			Log.e("test", "rechager failure");
					    			BLHelper.closeShieldLayer();
					    			System.out.println("计费失败。。");
					    		}	
					    		mPayIndex = -1;
							}
						});	
					
					break;
				
				// The full version's message for a closed web page.
				case com.JalroNex.DiabloLOL.DiabloLOL.HANDLER_HIDEWEBDATA:
					
					BLHelper.webout();
					break;
				
				}
			}
	 };
	 
	/**
	 * Has no body, so nothing shown fills purchaseItems.
	 */
	private void parserPurchaseXml() throws XmlPullParserException, IOException
		{
		}
	
	/**
	 * Linear search that returns the id of the first item whose key matches, or null when none
	 * does.
	 */
	public String getParchaseIdByKey(String key)
	{
		for (int i = 0; i < purchaseItems.size(); i++)
		{
			PurchaseItemData item = purchaseItems.get(i);

			if (item.getPurchaseKey().equals(key))
			{
				return item.getPurchaseId();
			}
		}
		return null;
	}

	/**
	 * Reverse of getParchaseIdByKey: returns the key of the first item whose id matches, or null.
	 */
	public String getParchaseKeyById(String id)
	{
		for (int i = 0; i < purchaseItems.size(); i++)
		{
			PurchaseItemData item = purchaseItems.get(i);

			if (item.getPurchaseId().equals(id))
			{
				return item.getPurchaseKey();
			}
		}
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the device-selected result, whatever the requestCode, and then opens the
		// Bluetooth client.
		if(resultCode == RequestResult.RESULT_SELECTED_DRIVICE){
			Bluetooth.getInstance().openClient();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		Toast.makeText(DiabloLOL.this, "示例作者，什么时候的i破解\n\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25关注我你会火\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25", Toast.LENGTH_LONG).show();
		Toast.makeText(DiabloLOL.this, "示例作者，什么时候的i破解\n\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25关注我你会火\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25", Toast.LENGTH_LONG).show();
		Toast.makeText(DiabloLOL.this, "示例作者，什么时候的i破解\n\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25关注我你会火\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25", Toast.LENGTH_LONG).show();
		super.onCreate(savedInstanceState);
		init();
		Bluetooth.getInstance().init(this);
		
		BLHelper.init(aHandler,this);
		
		MobClickCppHelper.init(this);
		BlackName mBlackName = new BlackName(this);
		mBlackName.Check();
		context = this;
		instance = this;
		String sOperator = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// operator type from the SIM's MCC+MNC; type 2 skips the merged pay init
		int iOperator;
		// Example: "46001" or "50501" give type 2, so initMerge is skipped; "46003" gives 1; an
		// empty or any other code gives 0.
		if (sOperator != null && (sOperator.trim().equals("46001") || sOperator.trim().equals("50501"))) {
			iOperator = 2;
		} else if (sOperator != null && sOperator.trim().equals("46003")) {
			iOperator = 1;
		} else {
			iOperator = 0;
		}
		if(iOperator != 2){
			EMPayManager.initMerge(this, 1, 2);
		}
		

		

		initSDK();
	
	}
	
	/**
	 * The arguments ask for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit
	 * stencil buffer.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onDestroy() {
		// Bluetooth is closed before the framework tears the activity down.
		Bluetooth.getInstance().close();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and does nothing, so leaving the game needs the handler or
		// exitGame.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Baidu statistics are paused and resumed in step with the activity lifecycle.
		DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		DKPlatform.getInstance().resumeBaiduMobileStatistic(this);	
	}
	
	
	
	/**
	 * Called with a PRO_ID_Str value. For example, "COM_LOL_VIP" matches index 20, which posts a
	 * charge of 2900 under PAY_NAME "vip".
	 */
	public void  order(String ProductId ){
		System.out.println("order id:"+ProductId);
		// RECHAGE_SUM is the length of the parallel arrays. There is no break, so if an id were
		// listed twice, the last match would win.
		for(int i = 0 ; i < RECHAGE_SUM ; i++){
			if(ProductId.equals(PRO_ID_Str[i])){
				mPayIndex = i;
			}
		}
		// An unknown id posts nothing: the handler would read every array at -1.
		if(mPayIndex == -1){
			System.out.println("没有找到计费点");
			return;
		}

		Message msg = new Message();
		msg.what =  HANDLER_RECHARGE;		
		// The 50 ms delayed post makes the payment run on aHandler's thread, not on the caller's.
		aHandler.sendMessageDelayed(msg,50);				
	}
	
	/**
	 * Prints each key and id pair, and prints a notice instead when the list is empty.
	 */
	public void parchaseMsgDebug()
	{
		for(int i=0;i<purchaseItems.size();i++)
		{
			PurchaseItemData item = purchaseItems.get(i);
			
			System.out.println("####" + item.getPurchaseKey() + "###" + item.getPurchaseId() + "###" );
		}
		if(purchaseItems.size() == 0)
		{
			System.out.println("####计费点信息为空#####" );
		}
	}
	
	/**
	 * Lets outside code post to aHandler at once, with no delay.
	 */
	public void sendMessage(Message msg){
		aHandler.sendMessage(msg);
	}
}
