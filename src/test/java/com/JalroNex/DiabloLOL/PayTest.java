/*
 * Places orders on DiabloLOL under different SIM operators and BLHelper.IPAYTAYPE routes, with the
 * pay stubs' static paid flags deciding success. It checks which SDK call was logged and what the
 * game was told under the cocos2dcpp tag. Every order, whether failed, paid or unknown, must leave
 * DiabloLOL.mPayIndex at -1. The older baidu activity's merged pay is tested the same way.
 */
package com.JalroNex.DiabloLOL;

import static com.JalroNex.DiabloLOL.StartTest.logged;
import static com.JalroNex.DiabloLOL.StartTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import cn.cmgame.billing.api.GameInterface;
import cn.easymobi.android.pay.common.EMPayManager;
import cn.play.egamemanager.GameManager;

import com.JalroNex.Common.BLHelper;
import com.duoku.platform.single.DKPlatform;
import com.unicom.dcLoader.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String SHIELD = "showShieldLayer 正在处理,请稍后.....";

    /**
     * The paid flags and mPayIndex are static and outlive a test, so each test starts unpaid with
     * no order pending.
     */
    @Before
    public void unpaid() {
        GameInterface.paid = GameManager.paid = Utils.paid = DKPlatform.paid = EMPayManager.paid = false;
        DiabloLOL.mPayIndex = -1;
    }

    private static DiabloLOL game(String operator, int payType) {
        // The route is set before the activity starts, so it is in place for the first order.
        BLHelper.IPAYTAYPE = payType;
        return start(DiabloLOL.class, operator).get();
    }

    /** What the game was told since the last call. */
    private static List<String> told() {
        // Reading clears the log, so each call returns only the lines since the last one.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
            lines.add(item.msg);
        ShadowLog.clear();
        return lines;
    }

    private static void order(DiabloLOL activity, String id) {
        ShadowLog.clear();
        activity.order(id);
        // Idling 50 ms runs posted work and any delayed steps due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void chinaMobileSms() {
        DiabloLOL activity = game("46000", 1);

        order(activity, "COM_LOL_4_2");
        assertTrue(logged("GameInterface", "doBilling 002"));
        // A failed SMS order still shows and then closes the shield layer, but sends no
        // purchaseComplete.
        assertEquals(Arrays.asList(SHIELD, "closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);

        GameInterface.paid = true;
        order(activity, "COM_LOL_4_2");
        // On success, purchaseComplete with pay type 1 lands between showing and closing the
        // shield.
        assertEquals(Arrays.asList(SHIELD, "purchaseComplete COM_LOL_4_2 1", "closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);
    }

    @Test
    public void chinaUnicomSms() {
        DiabloLOL activity = game("46001", 1);

        order(activity, "COM_LOL_GIFT_DAY");
        assertTrue(logged("Utils", "pay 023"));
        // With operator 46001 no shield is shown, only closed.
        assertEquals(Arrays.asList("closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);

        Utils.paid = true;
        order(activity, "COM_LOL_GIFT_DAY");
        assertTrue(logged("ReYun", "setPayment liantong 5.0 每日限购礼包"));
        assertEquals(Arrays.asList("purchaseComplete COM_LOL_GIFT_DAY 1", "closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);
    }

    @Test
    public void chinaTelecomSms() {
        DiabloLOL activity = game("46003", 1);

        order(activity, "COM_LOL_CARD");
        // The trailing flag is 1 while the ctcc preference is unset;
        // chinaTelecomSwitchOffHidesThePayUi shows it drop to 0.
        assertTrue(logged("GameManager", "EGamePay {toolsAlias=TOOL22} PaySdkUIForCP=1"));
        assertEquals(Arrays.asList("closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);

        GameManager.paid = true;
        order(activity, "COM_LOL_CARD");
        assertTrue(logged("ReYun", "setPayment dianxin 10.0 月卡"));
        assertEquals(Arrays.asList("purchaseComplete COM_LOL_CARD 1", "closeShieldLayer"), told());
    }

    @Test
    public void chinaTelecomSwitchOffHidesThePayUi() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ctcc", false).commit();
        order(game("46003", 1), "COM_LOL_CARD");
        assertTrue(logged("GameManager", "EGamePay {toolsAlias=TOOL22} PaySdkUIForCP=0"));
    }

    @Test
    public void baiduPayCentre() {
        DiabloLOL activity = game("46000", 0);

        order(activity, "COM_LOL_GIFT_JS");
        assertTrue(logged("DKPlatform", "invokePayCenterActivity 15094 25 剑圣大礼包 qpfangshua"));
        // A failed pay-centre order shows this toast and closes the shield without telling the
        // game of a purchase.
        assertEquals("支付失败，请确认网络状态和安装微信后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);

        DKPlatform.paid = true;
        order(activity, "COM_LOL_ONE_COINE");
        assertTrue(logged("DKPlatform", "invokePayCenterActivity 15018 0.1 畅玩礼包 qpfangshua"));
        assertTrue(logged("ReYun", "setPayment baidu 0.1 畅玩礼包"));
        // Pay-centre success reports pay type 2 and then purchaseSucess in fen: 0.1 becomes 10.
        assertEquals(Arrays.asList("purchaseComplete COM_LOL_ONE_COINE 2", "purchaseSucess 10", "closeShieldLayer"), told());
        assertEquals(-1, DiabloLOL.mPayIndex);
    }

    @Test
    public void payByAmountSendsDearItemsToThePayCentre() {
        DiabloLOL activity = game("46000", 3);

        // With route 3 the price decides, as in BLHelper.getPayWay, and this item is billed by
        // SMS.
        order(activity, "COM_LOL_30_2");
        assertTrue(logged("GameInterface", "doBilling 007"));

        order(activity, "COM_LOL_98_1");
        assertFalse(logged("GameInterface", "doBilling 101"));
        // 98 is 9800 fen, above the 3000-fen limit, so no SMS billing happens and the pay centre
        // is used instead.
        assertTrue(logged("DKPlatform", "invokePayCenterActivity 15106 98 140万铜币 qpfangshua"));
    }

    @Test
    public void unknownOrOverlappingOrdersPayNothingMore() {
        DiabloLOL activity = game("46000", 1);

        // An unknown id bills nothing and leaves no order pending.
        order(activity, "COM_LOL_NONE");
        assertEquals(-1, DiabloLOL.mPayIndex);
        assertTrue(ShadowLog.getLogsForTag("GameInterface").isEmpty());

        // This order is not idled, so it is still pending when the next one comes; only it is
        // billed and the second is dropped.
        activity.order("COM_LOL_2_2");
        order(activity, "COM_LOL_4_2");
        assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
        assertTrue(logged("GameInterface", "doBilling 001"));
    }

    @Test
    public void payTrain() {
        DiabloLOL activity = game("46000", 1);
        // With mPayIndex 0, payTrain answer 0 bills code 001; each of the other answers shows its
        // own toast.
        DiabloLOL.mPayIndex = 0;
        activity.payTrain("0");
        assertTrue(logged("GameInterface", "doBilling 001"));

        String[][] answers = {{"138000", "客户端参数问题"}, {"138100", "客户端参数类型问题"},
                {"138101", " 客户端参数有空值"}, {"200000", "服务器问题"}};
        for (String[] answer : answers) {
            activity.payTrain(answer[0]);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void monthlyContract() {
        DiabloLOL activity = game("46001", 1);
        ShadowLog.clear();
        Message message = Message.obtain();
        message.what = DiabloLOL.HANDLER_MONTHCONTRA;
        message.arg1 = 2;
        // arg1 2 becomes month_order_2; while unpaid, the game is told false.
        activity.sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Utils", "customCommand {\"command\":\"month_order_2\"}"));
        assertEquals(Arrays.asList("onMonthlyContractPurchased false"), told());

        Utils.paid = true;
        // Called directly, it reports the same way, here true once paid.
        activity.purchaseMonthlyContract(2);
        assertEquals(Arrays.asList("onMonthlyContractPurchased true"), told());
    }

    @Test
    public void olderVersionMergedPay() {
        com.JalroNex.DiabloLOL.baidu.DiabloLOL activity = start(com.JalroNex.DiabloLOL.baidu.DiabloLOL.class, "46000").get();

        ShadowLog.clear();
        activity.order("COM_LOL_VIP");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(logged("EMPayManager", "payMerge 213021 2900 021 TOOL21 029 vip"));
        // While unpaid, the older activity only closes the shield.
        assertEquals(Arrays.asList("closeShieldLayer"), told());

        EMPayManager.paid = true;
        activity.order("COM_LOL_VIP");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Arrays.asList("purchaseComplete COM_LOL_VIP 1", "closeShieldLayer"), told());

        // after a purchase, an unknown id pays nothing
        activity.order("COM_LOL_NONE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Not even closeShieldLayer is sent for the unknown id.
        assertTrue(ShadowLog.getLogsForTag("EMPayManager").isEmpty());
        assertTrue(told().isEmpty());
    }
}
