// Stand-in for the Bluetooth device helper: the result code of its device picker.
package com.example.bluetoothdemo.common;

public class RequestResult {
    public static final int RESULT_SELECTED_DRIVICE = 1;
}
