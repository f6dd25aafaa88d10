// Stand-in for com.sunmi:printerlibrary (Sunmi device printer SDK, an AAR): binds the device's
// printer service; on this stand-in device the service is a StandInSunmiPrinter that connects on
// the main thread right after the bind.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final StandInSunmiPrinter printer = new StandInSunmiPrinter();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must be not null!");
        new Handler(Looper.getMainLooper()).post(() -> callback.connected(printer));
        return true;
    }

    public boolean hasPrinter(SunmiPrinterService service) throws InnerPrinterException {
        if (service == null) throw new InnerPrinterException("service is null");
        return service instanceof StandInSunmiPrinter;
    }

    public StandInSunmiPrinter getPrinter() {
        return printer;
    }
}
