/*
 * Singleton holding the connection to the built-in printer service and an int status other code
 * can read. bindService starts the bind with the callback; onConnected stores the service and sets
 * status to success or failed from a printer check, while onDisconnected clears the service and
 * marks it disconnected. Both print methods do nothing until a service has been stored.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class PrinterManager {

    /**
     * No initializer, so failed is 0, distinct from idle 1, success 2 and disconnected 3.
     */
    public static int STATUS_FAILED;
    public static int STATUS_IDLE = 1;
    public static int STATUS_SUCCESS = 2;
    public static int STATUS_DISCONNECTED = 3;
    // Declared after the status values, which the constructor reads.
    private static final PrinterManager INSTANCE = new PrinterManager();
    /**
     * Starts as idle; later set by the connect, disconnect and bind paths.
     */
    public int status;
    private SunmiPrinterService printService;

    /**
     * Passed to bindService; its two methods are the only writers of printService.
     */
    private final InnerPrinterCallback callback = new InnerPrinterCallback() {

        @Override
        protected void onConnected(SunmiPrinterService printService) {
            PrinterManager.this.printService = printService;
            checkStatus(printService);
        }

        @Override
        protected void onDisconnected() {
            // Clearing the service makes printBitmap and printCode return early until the next
            // connect.
            printService = null;
            status = STATUS_DISCONNECTED;
        }
    };

    private PrinterManager() {
        status = STATUS_IDLE;
    }

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    private void onRemoteError(RemoteException remoteException) {
        // Remote errors are ignored here.
    }

    /**
     * Any InnerPrinterException thrown while checking leaves the flag false, so the status ends as failed.
     */
    private void checkStatus(SunmiPrinterService printService) {
        boolean checkStatus = false;
        try {
            checkStatus = InnerPrinterManager.getInstance().hasPrinter(printService);
        } catch (InnerPrinterException ignore ) {
            ignore.printStackTrace();
        }
        status = checkStatus ? STATUS_SUCCESS : STATUS_FAILED;
    }

    /**
     * A false bind result sets failed; a thrown InnerPrinterException leaves the status unchanged.
     */
    public void bindService(Context context) {
        try {
            boolean bindStatus = InnerPrinterManager.getInstance().bindService(context, callback);
            if (!bindStatus) {
                status = STATUS_FAILED;
            }
        } catch (InnerPrinterException ignore) {
            ignore.printStackTrace();
        }
    }

    public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        if (printService == null) {
            return;
        }
        try {
            // The result callback goes straight to the service; a RemoteException is logged and
            // not reported to that callback.
            printService.printBitmap(bitmap, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printCode(int code) {
        if (printService == null) {
            return;
        }
        try {
            // Feeds code blank lines with no result callback; remote errors go to onRemoteError,
            // which ignores them.
            printService.lineWrap(code, null);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }
}
