// Stand-in for Baidu's game platform SDK: its JSON answers.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String resultStr);
}
