// Stand-in for com.sunmi:printerlibrary (Sunmi device printer SDK, an AAR): hears the printer
// service connect and disconnect.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();

    void connected(SunmiPrinterService service) {
        onConnected(service);
    }

    void disconnected() {
        onDisconnected();
    }
}
