// Stand-in for com.sunmi:printerlibrary (Sunmi device printer SDK, an AAR): the answers to a
// print command.
package com.sunmi.peripheral.printer;

public interface InnerResultCallback {
    void onRunResult(boolean isSuccess);

    void onReturnString(String result);

    void onRaiseException(int code, String msg);

    void onPrintResult(int code, String msg);
}
