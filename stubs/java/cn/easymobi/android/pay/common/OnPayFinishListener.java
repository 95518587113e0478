// Stand-in for Easymobi's merged pay SDK: the answer to a payment.
package cn.easymobi.android.pay.common;

public interface OnPayFinishListener {
    void onPayFinish(int result);
}
