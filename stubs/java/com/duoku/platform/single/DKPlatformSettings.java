// Stand-in for Baidu's game platform SDK: the modes its init takes.
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_BASIC, SDK_PAY
    }
}
