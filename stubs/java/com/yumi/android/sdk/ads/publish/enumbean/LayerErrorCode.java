// Stand-in for the Yumi ad SDK: why an ad could not be prepared.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode {
    ERROR_NO_FILL
}
