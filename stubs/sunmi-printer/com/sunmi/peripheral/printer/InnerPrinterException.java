// Stand-in for com.sunmi:printerlibrary (Sunmi device printer SDK, an AAR): a failed bind or check.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
