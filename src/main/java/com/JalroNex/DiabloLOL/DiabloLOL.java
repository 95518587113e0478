/*
 * Hosts the Cocos2d-x game activity and connects it to several payment, advertising, analytics and
 * Bluetooth SDKs. The game asks for a purchase through order(), which stores the product's
 * position in PRO_ID_Str in the static mPayIndex and posts HANDLER_RECHARGE to aHandler. payStart
 * then picks either the DKPlatform pay center or a carrier SMS route, based on the SIM type found
 * in onCreate. Each SDK result callback reports to BLHelper, closes the shield layer and sets
 * mPayIndex back to -1, which lets the next order() through. The name, price and per-SDK code
 * tables are parallel arrays indexed by that same mPayIndex, and other UI work also arrives as
 * Message codes on aHandler.
 */
package com.JalroNex.DiabloLOL;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.mycompany.addblackname.AddBlackName;
import cn.play.egamemanager.GameManager;
import cn.play.egamemanager.SDKInitCallback;

import com.JalroNex.Common.BLHelper;
import com.JalroNex.Common.OGPub;
import com.JalroNex.Common.OGWebView;
import com.JalroNex.DiabloLOL.baidu.PurchaseItemData;
import com.JalroNex.pk.MatchVSHelper;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.example.bluetoothdemo.common.Bluetooth;
import com.example.bluetoothdemo.common.RequestResult;
import com.reyun.sdk.ReYun;
import com.umeng.analytics.mobclick.game.MobClickCppHelper;
import com.unicom.dcLoader.Utils;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DiabloLOL extends Cocos2dxActivity {

    /**
     * Set in onCreate after the SDK setup calls. exitGame, onActivityResult and onKeyDown reach
     * the activity through it.
     */
    public static DiabloLOL instance;

    public static String HS_Appid = "YOUR_HS_APP_ID";
    /**
     * Read by onActivityResult and onKeyDown. While it is non-null, the back key is routed to the
     * web view.
     */
    public OGWebView mWebView;

    public static final String LOG_TAG = DiabloLOL.class.getSimpleName();

    private static final String TelephonyManager = null;

    static {
        // Loads the native game library when the class is first used, before any native method
        // such as quitWeb can be called.
        System.loadLibrary("cocos2dcpp");
    }

    private native void quitWeb();

    private CmPopupWindow mShareWindow = null;

    /**
     * Searched by getParchaseKeyById, getParchaseIdByKey and parchaseMsgDebug. It starts as null.
     */
    private List<PurchaseItemData> purchaseItems = null;
    private PurchaseItemData purchaseItem = null;

    public static final int HANDLER_BOL_INIT_FINAL = 471;

    /**
     * These are message codes for aHandler's msg.what. HANDLER_SHOWBANNER, HANDLER_WEIXIN,
     * HANDLER_INITBAIDU, HANDLER_SHOWAD and HANDLER_BOL_INIT_FINAL have no case in its switch, so
     * they are dropped.
     */
    public static final int HANDLER_HIDEBANNER = 210;
    public static final int HANDLER_SHOWBANNER = 200;
    public static final int HANDLER_SHOWLARGEBANNER = 254;
    public static final int HANDLER_SHOWNYTOPBANNER = 213;
    public static final int HANDLER_RECHARGE = 30;
    public static final int HANDLER_CLOSEWEB = 102;
    public static final int HANDLER_SAVEPIC = 450;
    public static final int HANDLER_SHOW_INTER_AD = 211;
    public static final int HANDLER_WEIXIN = 460;
    public static final int HANDLER_SHOWSHARE = 420;
    public static final int HANDLER_SHOW_BACKPROMPT_DIALOG = 10;
    public static final int HANDLER_COPY_CODE = 11;
    public static final int HANDLER_REYUN_EXIT = 400;
    public static final int HANDLER_MONTHCONTRA = 470;
    public static final int HANDLER_INITBAIDU = 997;
    public static final int HANDLER_SHOWAD = 999;
    public static final int HANDLER_HIDEWEBDATA = 998;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Product codes passed to GamePropsInfo in payStart. Each entry lines up by position with
     * PRO_ID_Str, so any entry must be inserted at the same index in every table.
     */
    public String[] BAIDU_ID = {
    		"15080","15081","15082","15083","15084",
    		"15085","15086","15087","15088","15089",
    		"15090","15091","15092","15093","15094",
    		"15095","15096","15097","15098","15099",
    		"15100","15018","15110","15111","15112",
    		"15113","15114","15115","150116","15117",
    		"15019","15020","18083","18084","18085",
    		"15106","15102","15107","15103","15108",
    		"15104","15109","15105"};
    /**
     * Names used in the result text and reported to ReYun.setPayment, selected by mPayIndex.
     */
    public String[] PAY_NAME = {
            "20钻石",
            "45钻石",
            "96钻石",
            "155钻石",
            "400钻石",
            "2万铜币",
            "4.5万铜币",
            "9.6万铜币",
            "15万铜币",
            "40万铜币",
            "紫装礼包",
            "新手礼包",
            "解锁剑圣",
            "超值礼包",
            "剑圣大礼包",
            "2星紫装礼包",
            "3星紫装礼包",
            "4星紫装礼包",
            "5星紫装礼包",
            "2元购买复活",
            "vip",
            "畅玩礼包",
            "月卡",
            "每日限购礼包",
            "每周限购礼包",
            "1星橙装礼包",
            "2星橙装礼包",
            "3星橙装礼包",
            "4星橙装礼包",
            "5星橙装礼包",
            "神秘火柴盒",
            "解锁双天赋",
            "基金",
            "皮肤礼包",
            "限时英雄礼包",
            "140万铜币",
            "1400钻石",
            "340万铜币",
            "3400钻石",
            "630万铜币",
            "6300钻石",
            "1500万铜币",
            "15000钻石"
    };

    /**
     * Product IDs the game passes to order(). The position of a match becomes mPayIndex, which
     * then indexes every other price and code table. The same string is handed back to
     * BLHelper.purchaseComplete when the purchase succeeds.
     */
    public String[] PRO_ID_Str = {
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

            "COM_LOL_GIFT_EQUIP",
            "COM_LOL_GIFT_NEW",
            "COM_LOL_HERO_YI",

            "COM_LOL_GIFT_DIAMOND",
            "COM_LOL_GIFT_JS",
            "COM_LOL_GIFT_EQUIP_2",
            "COM_LOL_GIFT_EQUIP_3",
            "COM_LOL_GIFT_EQUIP_4",
            "COM_LOL_GIFT_EQUIP_5",
            "COM_LOL_RELIFE",
            "COM_LOL_VIP",
            "COM_LOL_ONE_COINE",
            "COM_LOL_CARD",
            "COM_LOL_GIFT_DAY",
            "COM_LOL_GIFT_WEEK",
            "COM_LOL_GIFT_ORANGEEQUIP1",
            "COM_LOL_GIFT_ORANGEEQUIP2",
            "COM_LOL_GIFT_ORANGEEQUIP3",
            "COM_LOL_GIFT_ORANGEEQUIP4",
            "COM_LOL_GIFT_ORANGEEQUIP5",
            "COM_LOL_GIFT_SMHCH",
            "COM_LOL_TALENT_LIMIT",
            "COM_LOL_GIFT_FUND",
            "COM_LOL_GIFT_JIANSHENGSKIN",
            "COM_LOL_GIFT_HERO",

            "COM_LOL_98_1",
            "COM_LOL_98_2",
			"COM_LOL_198_1",
			"COM_LOL_198_2",
			"COM_LOL_328_1",
            "COM_LOL_328_2",
			"COM_LOL_648_1",
            "COM_LOL_648_2"
    };

    /**
     * Prices in hundredths of a yuan. setPayment divides by 100 as a float, so 2500 becomes 25.0.
     * payStart divides as an int, which is why the entry 10 at index 21 gets its own "0.1" branch.
     */
    public int[] PAY_RMB = {
            200,
            400,
            800,
            1200,
            3000,

            200,
            400,
            800,
            1200,
            3000,

            600,
            1000,
            1800,

            200,
            2500,
            1200,
            1800,
            2400,
            2900,
            200,
            2900,
            10,
            1000,
            500,
            3000,
            600,
            1200,
            1800,
            2400,
            2900,
            100,
            800,
            2500,
            1500,
            
            2500,
            9800,
            9800,
            19800,
            19800,
            32800,
            32800,
            64800,
            64800
    };

    /**
     * Billing codes passed to GameInterface.doBilling by payInYidong, selected by mPayIndex.
     */
    public String[] PAY_CODE_MM = {
            "001",//20钻石
            "002",
            "004",
            "006",
            "007",

            "008",//2w
            "009",
            "011",
            "013",
            "014",

            "016",//紫装
            "017",
            "019",

            "021",
            "023",
            "024",
            "025",
            "026",
            "027",
            "040",
            "041",
            "037",
            "029",
            "030",
            "031",
            "032",
            "033",
            "034",
            "035",
            "036",
            "038",
            "039",
            "042",
            "043",
            "044",
            "101",
            "102",
            "103",
            "104",
            "105",
            "106",
            "107",
            "108",
    };

    /**
     * Codes passed to Utils.pay by payInUnicom, selected by mPayIndex.
     */
    public String[] PAY_CODE_UNICOM = {
            "001",//20钻石
            "002",
            "003",
            "004",
            "005",

            "006",//2w
            "007",
            "008",
            "009",
            "010",

            "011",//紫装
            "012",
            "013",

            "014",
            "015",
            "016",
            "017",
            "018",
            "019",
            "020",
            "021",
            "030",

            "022",
            "023",
            "024",
            "025",
            "026",
            "027",
            "028",
            "029",
            "031",
            "036",
            "037",
            "038",
            "039",
            "101",
            "102",
            "103",
            "104",
            "105",
            "106",
            "107",
            "108",
    };

    /**
     * Aliases put under "toolsAlias" for gameManager.EGamePay in payInEgame, selected by
     * mPayIndex.
     */
    public String[] PAY_CODE_SMS = {
            "TOOL1",//20钻石
            "TOOL2",
            "TOOL3",
            "TOOL4",
            "TOOL5",

            "TOOL6",//2w
            "TOOL7",
            "TOOL8",
            "TOOL9",
            "TOOL10",

            "TOOL11",//紫装
            "TOOL12",
            "TOOL13",

            "TOOL14",
            "TOOL15",
            "TOOL16",
            "TOOL17",
            "TOOL18",
            "TOOL19",
            "TOOL20",
            "TOOL21",
            "TOOL30",
            "TOOL22",
            "TOOL23",
            "TOOL24",
            "TOOL25",
            "TOOL26",
            "TOOL27",
            "TOOL28",
            "TOOL29",
            "TOOL31",
            "TOOL32",
            "TOOL33",
            "TOOL34",
            "TOOL35",
            "101",
            "102",
            "103",
            "104",
            "105",
            "106",
            "107",
            "108",
    };


    public int[] PAY_CODE_BENZHEN = {
            1,  2,   3, 21,  22,  6,  7,   8,  24,  25,  27,  16,  26,  14,  18,  28,  29,  30,  31,  32,  17,  19,  33,  34,  35,  36,  37,  38,  39,  40,  41,  42,  43,  44,  45,  101, 102 ,103 ,104 ,105 ,106 ,107 ,108,23,9,10,20,4,5
    };

    /**
     * getMMChannel matches BLHelper.getEmChannel() against these entries and stores the position
     * in mChannelIndex. MM_CHANNEL has the same length, so that position is also in range for it.
     */
    public String[] CHANNEL = {
            "a10020",
            "a10022",
            "a10095",
            "a10032",
            "a10054",
            "a10039",
            "a10084",
            "a10085",
            "a10086",
            "a10077",
            "a10037",
            "a10031",
            "a10055",
            "a10075",
            "a20066",
    };

    public String[] MM_CHANNEL = {
            "2200126245",
            "2200196424",
            "2200163860",
            "2200018292",
            "2200127261",
            "2200126245",
            "2200131164",
            "2200131784",
            "2200127422",
            "2200123366",
            "2200145619",
            "2200112411",
            "2200109612",
            "2200126383",
            "2200157780"
    };

    Cocos2dxGLSurfaceView glView;

    /**
     * payInDuanXin proceeds only when the digit of iFromPay occurs in this string. "rc_210"
     * contains 2, 1 and 0, so all three SIM types pass.
     */
    private static String RECHARGE_CHANNELS = "rc_210";
    public static int mChannelIndex = -1;

    /**
     * Position of the product being bought, or -1 when no purchase is in progress. order() refuses
     * a new purchase while it is not -1, and every handled result sets it back to -1. It is
     * static, so all instances of the activity share it.
     */
    public static int mPayIndex = -1;

    /**
     * exitGame exits straight away when this is 1 and otherwise shows the GameInterface exit
     * confirmation. It starts at 0.
     */
    int payType = 0;

    /**
     * Used for toasts raised from SDK callbacks. It is set in onCreate.
     */
    private Context context;

    /**
     * Cleared in onStop once ReYun reports that the app has left the foreground. onResume checks
     * it to restart the ReYun heartbeat once per return.
     */
    boolean isActive = true;

    /**
     * SIM carrier type from getSimType: 0, 1 or 2. It selects both the SDK set up in initSMS and
     * the route taken in payInDuanXin.
     */
    public int iFromPay = 0;

    /**
     * Created in initSMS only when the SIM type is 1.
     */
    GameManager gameManager;

    private static String AD_ID = "YOUR_AD_ID";
    YumiInterstitial interstitial;
    /**
     * Holds the last arg1 received with HANDLER_SHOWLARGEBANNER.
     */
    private int iSendMessage = 0;

    /**
     * Only logs interstitial events. The ad is created and loaded in initYUMI, shown in
     * showInterAd, offered the back key in onBackPressed and released in onDestroy.
     */
    IYumiInterstititalListener yumiListener = new IYumiInterstititalListener() {

        @Override
        public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {
            Log.e("ad", "=-------1" + errorCode);
        }

        @Override
        public void onInterstitialPrepared() {
            Log.e("ad", "=-------2");
        }

        @Override
        public void onInterstitialExposure() {
            Log.e("ad", "=-------3");
        }

        @Override
        public void onInterstitialClosed() {
            Log.e("ad", "=-------4");
        }

        @Override
        public void onInterstitialClicked() {
            Log.e("ad", "=-------5");
        }
    };

    /**
     * Order matters here. BLHelper receives aHandler before anything can post to it, and iFromPay
     * is computed before initSMS reads it. instance and context are assigned only after the SDK
     * init calls above, so those calls must not depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        init();
        Bluetooth.getInstance().init(this);

        BLHelper.init(aHandler, this);
        MobClickCppHelper.init(this, "YOUR_UMENG_APP_KEY", BLHelper.getUMChannel());

        // A ReYun init failure is only printed, so startup continues without it.
        try {
            ReYun.initWithKeyAndChannelId(this, "YOUR_REYUN_APP_KEY", BLHelper.getEmChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AddBlackName(this);
        AddBlackName.Check();

        context = this;
        instance = this;

        // Must run before initSMS, which picks the carrier SDK from this value.
        iFromPay = getSimType();

        initSMS();

        //百度支付初始化
        initBaiDu();

        initYUMI();

    }

    /**
     * Creates the interstitial and requests an ad right away, so one is already being loaded
     * before showInterAd is first called.
     */
    void initYUMI() {
        interstitial = new YumiInterstitial(this, "YOUR_YUMI_SLOT_ID", true);
        interstitial.setInterstitialEventListener(yumiListener);

        // 请求广告
        interstitial.requestYumiInterstitial();
    }

    /**
     * Maps the numeric SIM operator code to 0, 1 or 2 using the table below. A missing or blank
     * operator returns 0, as does any code not listed. For example, "46001" parses to 46001 and
     * yields 2.
     */
    private int getSimType() {

        int type = 0;

        // 移动:46000,46002,46007,46020 -> 0
        // 电信:46003,46005,46011,20404 -> 1
        // 联通:46001,46006 -> 2
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String sOperator = tm.getSimOperator();
        if (sOperator == null || sOperator.trim().equals("")) {
            return type;
        }
        sOperator = sOperator.trim();
        int sCode = Integer.valueOf(sOperator);

        switch (sCode) {
            case 46000:
            case 46002:
            case 46007:
            case 46020:
                type = 0;
                break;

            case 46003:
            case 46005:
            case 46011:
            case 20404:
                type = 1;
                break;
            case 46001:
            case 46006:
                type = 2;
                break;
        }

        return type;
    }
    
   /**
    * For SIM type 1 it initialises EgamePay, turns the "IC" preference on and starts the
    * GameManager that payInEgame later uses. For other types gameManager stays null.
    * GameInterface.initializeApp runs for every SIM type, and exitGame calls GameInterface.exit
    * whatever the carrier.
    */
   private void initSMS() {
        if (iFromPay == 1) {// 1 是中国电信
            EgamePay.init(this);// 电信初始化

            SharedPreferences defPreference = PreferenceManager.getDefaultSharedPreferences(this);
            // 设置开启鉴权模式，默认 鉴权
            defPreference.edit().putBoolean("IC", true).commit();// 推荐，打开鉴权模式。

            gameManager = GameManager.getInstantce();
            gameManager.init(this, new SDKInitCallback() {
                @Override
                public void InitSucceed() {
                    // 初始化成功
                    Log.e("qq", "电信初始化成功");
                    
                }

                @Override
                public void InitFailed(int errorCode) {
                    // 初始化失败
                    Log.e("qq", "电信初始化失败");
                }
            });

        }
         GameInterface.initializeApp(this);
    }

    /**
     * Starts DKPlatform in pay mode. Its callback JSON carries function_code, and only 5001 goes
     * on to initAds, so ad setup waits for the platform. A reply that is not valid JSON or lacks
     * the key is caught and logged.
     */
    private void initBaiDu() {
        IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
            @Override
            public void onResponse(String resultStr) {
                Log.e("GameMainActivity", resultStr);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    int function_code = jsonObject.getInt("function_code");
                    if (function_code == 5001) {
                        Log.e("百度--","初始化完成");
                        initAds();
                    }
                } catch (Exception e) {
                	Log.e("百度--","初始化失败");
                    e.printStackTrace();
                }
            }
        };

        DKPlatform.getInstance().init(this, true, DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, initcompletelistener);
    }

    private void initAds() {
        DKPlatform.getInstance().bdgameInit(this, new IDKSDKCallBack() {
            @Override
            public void onResponse(String resultStr) {
                Log.e("GameMainActivity", "bggameInit success");
            }
        });
    }

    private void showBanner() {
    	
    }

    private void hideBanner() {
    	
    }

    private void showLargeBanner() {
    	
    }

    private void showTopBanner() {
    	
    }

    /**
     * Does nothing if initYUMI has not yet created the interstitial.
     */
    private void showInterAd() {
        Log.e("ad", "ad——调用");
        if (interstitial != null) {
            Log.e("ad", "ad——展示");
            interstitial.showInterstitial(false);
        }
    }

    private void parserPurchaseXml() throws XmlPullParserException, IOException {
    }

    /**
     * Searches purchaseItems in order and returns the key of the first item whose ID equals Id, or
     * null when none matches. purchaseItems must already be filled.
     */
    public String getParchaseKeyById(String Id) {
        PurchaseItemData item;
        String sKey = null;
        for (int i = 0; i < purchaseItems.size(); i++) {
            item = purchaseItems.get(i);
            if (item.getPurchaseId().equals(Id)) {
                sKey = item.getPurchaseKey();
                break;
            }
        }
        return sKey;
    }

    /**
     * The reverse of getParchaseKeyById: returns the ID of the first item whose key equals Key, or
     * null.
     */
    public String getParchaseIdByKey(String Key) {
        PurchaseItemData item;
        String sId = null;
        for (int i = 0; i < purchaseItems.size(); i++) {
            item = purchaseItems.get(i);
            if (item.getPurchaseKey().equals(Key)) {
                sId = item.getPurchaseId();
                break;
            }
        }
        return sId;
    }

    /**
     * Prints each key and ID pair to standard output, plus a notice when the list is empty.
     */
    public void parchaseMsgDebug() {

        PurchaseItemData item;

        for (int i = 0; i < purchaseItems.size(); i++) {
            item = purchaseItems.get(i);
            System.out.println("####" + item.getPurchaseKey() + "###" + item.getPurchaseId() + "###");
        }
        if (purchaseItems.size() == 0) {
            System.out.println("####计费点信息为空#####");
        }

    }

    /**
     * Entry point for a purchase, and it does nothing while another purchase holds mPayIndex.
     * Otherwise it scans all of PRO_ID_Str without stopping, so the last equal entry wins;
     * "COM_LOL_4_1" gives index 6. A match posts HANDLER_RECHARGE with a 50 ms delay, so payStart
     * runs on aHandler's thread. An unknown ID leaves mPayIndex at -1 and only prints a message.
     */
    public void order(String proId) {

        Message message;

        if (mPayIndex == -1) {

            System.out.println("order id:" + proId);
            for (int i = 0; i < PRO_ID_Str.length; i++) {

                if (proId.equals(PRO_ID_Str[i])) {
                    mPayIndex = i;
                }

            }

            if (mPayIndex == -1) {
                System.out.println("没有找到计费点");
            }
            else {
                message = new Message();
                message.what = HANDLER_RECHARGE;

                aHandler.sendMessageDelayed(message, 50);
            }
        }
    }
    
    /**
     * Resets mChannelIndex, then records the last position in CHANNEL equal to
     * BLHelper.getEmChannel(). When nothing matches, it leaves -1 and returns false.
     */
    public Boolean getMMChannel()
    {
         mChannelIndex = -1;
         String mChannel = BLHelper.getEmChannel();

         for (int i = 0; i < CHANNEL.length; i++) {
             if (mChannel.equals(CHANNEL[i])) {
                 mChannelIndex = i;
             }
         }

         if (mChannelIndex == -1) {
             System.out.println("没有找到MM渠道");
             return false;
         } else {
             return true;
         }
    }

    /**
     * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer,
     * and keeps the view in glView.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        glView = glSurfaceView;
        return glSurfaceView;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!ReYun.isAppOnForeground( ))
            isActive = false;

    }

    /**
     * Runs the DKPlatform exit flow first, ignoring the content of its reply. From that callback
     * the game either quits through BLHelper.exitGame when payType is 1, or asks again through
     * GameInterface.exit. There, confirming quits and cancelling shows a toast while the game
     * keeps running.
     */
    private void exitGame() {
    	DKPlatform.getInstance().bdgameExit(this, new IDKSDKCallBack() {
			@Override
			public void onResponse(String resultStr) {
				if(payType == 1) {
					BLHelper.exitGame();
				}
				else {
					GameInterface.exit(instance, new GameInterface.GameExitCallback() {
						public void onConfirmExit() {
							BLHelper.exitGame();
						}

						public void onCancelExit() {
							Toast.makeText(context, "取消退出", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
        
    };

    /**
     * Reports the current purchase to ReYun with the carrier label for iFromPay and the price
     * divided by 100 as a float; 1200 gives 12.0. mPayIndex must still point at the product, so
     * callers run this before resetting it.
     */
    private void setPayment() {
    
    	String sFromPay = null;
        switch (iFromPay) {
        case 0:
            sFromPay = "yidong";
            break;
        case 1:
            sFromPay = "dianxin";
            break;
        case 2:
            sFromPay = "liantong";
            break;
        }                               
    	ReYun.setPayment("unkown", sFromPay, "RMB", (float) PAY_RMB[mPayIndex] / 100, 0f, PAY_NAME[mPayIndex], 0, 0); 
    }
    
    /**
     * Runs the UI and SDK work posted by order(), sendMessage and BLHelper on the thread that
     * created the activity. Codes with no case are ignored.
     */
    public Handler aHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_BACKPROMPT_DIALOG:
                	exitGame();
                    break;
                case HANDLER_COPY_CODE:
                
                    // The copied text comes from BLHelper.copyString, which must be set before
                    // HANDLER_COPY_CODE is posted.
                    ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", BLHelper.copyString);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(DiabloLOL.this, "拷贝成功！", Toast.LENGTH_SHORT).show();
                    
                  break;
                
                 case HANDLER_REYUN_EXIT:
                    ReYun.exitSdk();
                break;

                case HANDLER_RECHARGE:
                    payStart();
                break;

                case HANDLER_CLOSEWEB:
                    OGPub.Instance().closeLoad();
                break;
                
                case HANDLER_HIDEBANNER:
                    hideBanner();
                break;

                case HANDLER_SHOW_INTER_AD:
                    showInterAd();
                break;

                case HANDLER_SHOWNYTOPBANNER:
                    showTopBanner();
                break;

                case HANDLER_SHOWLARGEBANNER:
                    iSendMessage = msg.arg1;
                    Log.e("qq", "==iSendMessage" + iSendMessage);
                    showLargeBanner();
                break;
                
                case HANDLER_MONTHCONTRA:
                    // arg1 carries the contract index, which becomes the month_order_ command.
                    purchaseMonthlyContract(msg.arg1);
                break;
                
                case HANDLER_SAVEPIC:
                    BLHelper.savePic();
                break;
                
                case HANDLER_SHOWSHARE:
                    showShareDialog();
                break;
                
                case HANDLER_HIDEWEBDATA:
                    BLHelper.webout();
                break;
            }
        }
    };
    
    public void payThird(String sCode) {
    }
    
    /**
     * Result handler for GameInterface.doBilling in payInYidong. Code 1 grants the item through
     * BLHelper.purchaseComplete unless obj reads "10", and every result code clears mPayIndex. The
     * shield layer is closed in every case, including when mPayIndex is out of range and nothing
     * else happens.
     */
    GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String result = "";
            if (mPayIndex >= 0 && mPayIndex < PRO_ID_Str.length) {
                switch (resultCode) {

                    case 1:
                        if (!"10".equals(obj.toString())) {
                            // 购买道具：[道具名称] 成功！
                            result = "购买道具：[" + PAY_NAME[mPayIndex] + "] 成功！";
                            BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);

                        }
                        mPayIndex = -1;
                    break;

                    case 2:
                        // 计费操作，付费过程中，出现异常时的处理；
                        result = "购买道具：[" + PAY_NAME[mPayIndex] + "] 失败！";
                        mPayIndex = -1;
                    break;
                    default:
                        // 计费操作，付费过程中，出现异常时的处理；
                        result = "购买道具：[" + PAY_NAME[mPayIndex] + "] 取消！";
                        mPayIndex = -1;
                    break;
                }
            }

            BLHelper.closeShieldLayer();
        }
    };

    /**
     * A second result route keyed on msg.arg1: 0 grants the current product, while 1 to 3 only
     * clear mPayIndex. All four close the shield layer. Any other value leaves mPayIndex set, so
     * order() keeps refusing new purchases.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("计费结果", "计费结果==" + msg.arg1);
            switch (msg.arg1) {
                case 0:
                    BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);
                    mPayIndex = -1;
                    BLHelper.closeShieldLayer();
                break;

                case 1:
                    mPayIndex = -1;
                    BLHelper.closeShieldLayer();
                break;

                case 2:
                    mPayIndex = -1;
                    BLHelper.closeShieldLayer();
                break;

                case 3:
                    mPayIndex = -1;
                    BLHelper.closeShieldLayer();
                break;
            }
        }
    };

    public void showShareDialog() {
    }
    
    /**
     * Appends the current time in milliseconds to type, so "img" at 1000 ms gives "img1000". A
     * null type yields the digits alone.
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * Posts a message to the main handler.
     * @param msg
     */
    public void sendMessage(Message msg) {
        aHandler.sendMessage(msg);
    }

    /**
     * Request code 1 is treated as a file pick for the web view. The chosen Uri, or null when
     * cancelled or with no data, goes to mUploadMessage, which is then cleared so the same
     * callback is not answered twice. Separately, a result code of RESULT_SELECTED_DRIVICE opens
     * the Bluetooth client.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && instance.mWebView != null) {
            if (instance.mWebView.mUploadMessage == null) {
                return;
            }

            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            instance.mWebView.mUploadMessage.onReceiveValue(result);
            instance.mWebView.mUploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RequestResult.RESULT_SELECTED_DRIVICE) {
            Bluetooth.getInstance().openClient();
        }
    }

    /**
     * Reached through HANDLER_RECHARGE with mPayIndex already set. It builds the DKPlatform
     * product and picks a route from BLHelper.IPAYTAYPE. 1 takes the carrier SMS path, and any
     * value other than 1 or 3 opens the DKPlatform pay center. 3 defers to BLHelper.getPayWay for
     * the price: 1 means SMS, 2 means the pay center, and anything else starts nothing.
     */
    private void payStart() {

        // The pay center replies with JSON. Status 3010 counts as success: it reports to ReYun,
        // grants the product with source 2, records the price, closes the shield layer and then
        // clears mPayIndex. Every other status shows the same failure toast, clears the index and
        // closes the layer.
        IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {
            @Override
            public void onResponse(String resultStr) {
                Log.d("GamePropsActivity", resultStr);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    int mStatusCode = jsonObject.getInt("function_status_code");
                    if (mStatusCode == 3010) {
                        ReYun.setPayment("unkown", "baidu", "RMB", (float) PAY_RMB[mPayIndex] / 100, 0f, PAY_NAME[mPayIndex], 0, 0);

                        BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 2);
                        BLHelper.purchaseSucess(PAY_RMB[mPayIndex]);
                        BLHelper.closeShieldLayer();
                        mPayIndex = -1;
                    } else {
                        if (mStatusCode == 3015) {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                        } else if (mStatusCode == 3014) {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                        } else if (mStatusCode == 3011) {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                            if (jsonObject.has("bd_order_id")) {

                            }
                        } else if (mStatusCode == 3013) {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                        } else if (mStatusCode == 3012) {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "支付失败，请确认网络状态和安装微信后重试", Toast.LENGTH_SHORT).show();
                        }
                        mPayIndex = -1;
                        BLHelper.closeShieldLayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        GamePropsInfo propsInfo;
        // The price is sent as a whole-yuan string from int division, so 9800 becomes "98". The
        // entry 10 would become "0", so it is given "0.1" explicitly.
        if (PAY_RMB[mPayIndex] == 10) {
            propsInfo = new GamePropsInfo(BAIDU_ID[mPayIndex], "0.1", PAY_NAME[mPayIndex], "");
        } else {
            propsInfo = new GamePropsInfo(BAIDU_ID[mPayIndex], "" + PAY_RMB[mPayIndex] / 100, PAY_NAME[mPayIndex], "");
            Log.e("ss-----", BAIDU_ID[mPayIndex]);
        }
        if (BLHelper.IPAYTAYPE != 3) {
            if (BLHelper.IPAYTAYPE == 1)
                payInDuanXin();
            else {
                propsInfo.setThirdPay("qpfangshua");
                DKPlatform.getInstance().invokePayCenterActivity(this, propsInfo, RechargeCallback, "tencentmm");
            }
        } else {
        	int payway = BLHelper.getPayWay(PAY_RMB[mPayIndex]);
        	if (payway == 1) {
                    payInDuanXin();
            }else if(payway == 2){
                    propsInfo.setThirdPay("qpfangshua");
                    DKPlatform.getInstance().invokePayCenterActivity(this, propsInfo, RechargeCallback, "tencentmm");
            }
		}
    }
    
    /**
     * Reports and grants the current product without any SDK payment. It reads mPayIndex but does
     * not clear it.
     */
    private void buyWithoutPay() {
        setPayment();
        BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);
        BLHelper.closeShieldLayer();
    }

    /**
     * Releases Bluetooth, the MatchVS helper and the interstitial before the Cocos2d-x activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        Bluetooth.getInstance().close();
        MatchVSHelper.destory();
        
        if(interstitial != null)
            interstitial.onDestory();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        MobClickCppHelper.onPause(this);
        DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        MobClickCppHelper.onResume(this);
        super.onResume();
        DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
        // The ReYun heartbeat restarts only when onStop saw the app leave the foreground.
        if(!isActive){
            ReYun.startHeartBeat(this);
            isActive = true;
        }
    }

    private void showFiles() {
    }

    /**
     * Dispatches by SIM type: 2 goes to payInUnicom, 0 to payInYidong and 1 to payInEgame. The
     * RECHARGE_CHANNELS check looks for the type's digit; type 1 finds "1" at position 4 of
     * "rc_210".
     */
    private void payInDuanXin() {

        if (RECHARGE_CHANNELS.indexOf(String.valueOf(iFromPay)) != -1) {
            showFiles();
            if (iFromPay == 2)
                payInUnicom();
            else if (iFromPay == 0)
                payInYidong();
            else if (iFromPay == 1)
                payInEgame();
        }

    }

    /**
     * Flag 1 reports and grants the product, and flags 2 and 3 close the shield layer. Every flag
     * clears mPayIndex. setPayment and purchaseComplete run before the reset because both read it.
     */
    private void payInUnicom() {
        Utils.getInstances().pay(this, PAY_CODE_UNICOM[mPayIndex], new Utils.UnipayPayResultListener() {
            @Override
            public void PayResult(String code, int flag, int flag2, String error) {

                switch (flag) {

                    case 1:
                        setPayment();
                        BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);
                        BLHelper.closeShieldLayer();
                        mPayIndex = -1;
                        Log.e("qq", "Unicom支付成功");
                    break;

                    case 2:
                        BLHelper.closeShieldLayer();
                        mPayIndex = -1;
                        Log.e("qq", "Unicom支付Fail");
                    break;

                    case 3:
                        BLHelper.closeShieldLayer();
                        mPayIndex = -1;
                        Log.e("qq", "Unicom支付cancel");
                    break;

                    default:
                        mPayIndex = -1;
                        Log.e("qq", "Unicom支付Default");
                    break;
                }
            }
        });
    }

    /**
     * The shield layer is shown here only when LOLConstant.sCMCC_OPEN is 0. payCallback closes it
     * whatever the result.
     */
    private void payInYidong() {
        if (LOLConstant.sCMCC_OPEN == 0)
            BLHelper.showShieldLayer("正在处理,请稍后.....");
        GameInterface.doBilling(this, 2, PAY_CODE_MM[mPayIndex], null, payCallback);
    }

    /**
     * Stays -1 until payInEgame first asks BLHelper.getOpenCTCC. The answer is then kept for later
     * purchases.
     */
    private int iOpen = -1;

    /**
     * Needs the gameManager from initSMS, so it applies only when the SIM type was 1. An iOpen of
     * 1 sets PaySdkUIForCP to 1 and any other value sets 0, before EGamePay starts with the
     * product's alias. Success reports and grants, then clears mPayIndex; failure closes the
     * shield layer and clears it; cancel only clears it.
     */
    public void payInEgame() {
        HashMap<String, String> payParams = new HashMap<String, String>();

        payParams.put("toolsAlias", PAY_CODE_SMS[mPayIndex]);

        if (iOpen == -1)
            iOpen = BLHelper.getOpenCTCC("ctcc", this, true);

        Log.e("qq", "iOpen=" + iOpen);
        if (iOpen == 1) {
            gameManager.gameConfig.PaySdkUIForCP = 1;
        } else {
            gameManager.gameConfig.PaySdkUIForCP = 0;
        }

        gameManager.EGamePay(payParams, new EgamePayListener() {

            @Override
            public void paySuccess(Map<String, String> param) {
                // 支付成功，发放道具
                setPayment();
                BLHelper.purchaseComplete(PRO_ID_Str[mPayIndex], 1);
                BLHelper.closeShieldLayer();
                Log.e("qq", "Egame支付成功");
                mPayIndex = -1;
                
            }

            @Override
            public void payFailed(Map<String, String> param, int errorInt) {
                // 计费失败
                BLHelper.closeShieldLayer();
                Log.e("qq", "Egame支付Fail==" + errorInt);
                mPayIndex = -1;
            }

            @Override
            public void payCancel(Map<String, String> param) {
                // 取消支付
                mPayIndex = -1;
            }
        });

    }

    /**
     * The back key is always consumed. With a web view open, it goes to the GL view when the page
     * is named campaign_question; otherwise it stops loading and closes the web view. With no web
     * view it does nothing. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
             boolean retValue = true;
                                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    if (instance.mWebView != null) {
                		if (instance.mWebView.mName.equals("campaign_question")){
                			instance.mGLSurfaceView.onKeyDown(keyCode, event);
                		}
                        else {
                            OGPub.Instance().stopLoad();
                			instance.mWebView.quitwebview();
                        }
                    }
                }break;
                default:
                    retValue = super.onKeyDown(keyCode, event);
                    break;
                }
                return retValue;
    }

    /**
     * Lets other code abandon a purchase so that order() accepts the next one.
     */
    public void resetPayIndex() {
        mPayIndex = -1;
    }

    /**
     * Sends a month_order_ command through Utils.customCommand; index 2 gives
     * {"command":"month_order_2"}. A "result" of "1" reports success to BLHelper and "3" reports
     * failure. "2" or any other value reports nothing, and a reply that fails to parse is ignored.
     */
    public void purchaseMonthlyContract(int index) {

        JSONObject data = new JSONObject();
        try {
            data.put("command", "month_order_" + index);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.d(LOG_TAG, "purchaseMonthlyContract>>>command is " + data.toString());

        Utils.getInstances().customCommand(this, data.toString(), new Utils.UnipayCommandResultListener() {
            @Override
            public void CommandResult(String respond) {

                Log.d(LOG_TAG, "purchaseMonthlyContract>>>respond is " + respond);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(respond);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject == null) {
                    return;
                }

                String resultCode = jsonObject.optString("result");
                String setResultJson = jsonObject.optString("resultCode");

                if ("1".equals(resultCode)) {

                    // 订购成功，提交支付成功信息
                    BLHelper.onMonthlyContractPurchased(true);

                } else if ("2".equals(resultCode)) {

                    // 订购失败

                } else if ("3".equals(resultCode)) {

                    // 操作取消，提交支付失败信息
                    BLHelper.onMonthlyContractPurchased(false);
                }
            }
        });

    }

    /**
     * Maps a status code to an action. "0" starts the carrier SMS payment, each of the four listed
     * error codes shows a toast with its text, and any other code does nothing.
     */
    public void payTrain(String sCode) {

        if (sCode.equals("0")) {
            payInDuanXin();
        } else if (sCode.equals("138000")) {// 138000	客户端参数问题
            Toast.makeText(context, "客户端参数问题", Toast.LENGTH_LONG).show();
        } else if (sCode.equals("138100")) {// 138100	客户端参数类型问题
            Toast.makeText(context, "客户端参数类型问题", Toast.LENGTH_LONG).show();
        } else if (sCode.equals("138101")) {// 138101	客户端参数有空值
            Toast.makeText(context, " 客户端参数有空值", Toast.LENGTH_LONG).show();
        } else if (sCode.equals("200000")) {// 	服务器问题
            Toast.makeText(context, "服务器问题", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Gives the interstitial the first chance at the back press. The default back behaviour runs
     * only when it returns false.
     */
    @Override
    public void onBackPressed() {
        if (!interstitial.onBackPressed())
            super.onBackPressed();
    }

    void initBenZhen() {
    }
}
