// Stand-in for China Telecom's game manager SDK: the answer to its init.
package cn.play.egamemanager;

public interface SDKInitCallback {
    void InitSucceed();

    void InitFailed(int errorCode);
}
