package printer;

import Wh.b_2;
import Wh.c_2;
import Wh.d_2;
import Wh.e_2;
import Wh.f_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

public class PrinterManager {

    /**
     * Left unassigned, so it defaults to 0, distinct from the other statuses 1 to 3.
     */
    public static int STATUS_FAILED;
    public static int STATUS_IDLE = 1;
    public static int STATUS_SUCCESS = 2;
    public static int STATUS_DISCONNECTED = 3;
    // Declared after the status values, which the constructor reads.
    private static final PrinterManager INSTANCE = new PrinterManager();
    public int status;
    private f_2 printService;

    /**
     * Connect stores the service and refreshes status; disconnect clears the service so print
     * calls become no-ops.
     */
    private final b_2 callback = new b_2() {

        @Override
        protected void a(f_2 printService) {
            PrinterManager.this.printService = printService;
            checkStatus(printService);
        }

        @Override
        protected void b() {
            // Without this, print calls would keep using a service that is no longer connected.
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
     * Any c_2 thrown while checking leaves the flag false, so the status ends as failed.
     */
    private void checkStatus(f_2 printService) {
        boolean checkStatus = false;
        try {
            checkStatus = d_2.b().c(printService);
        } catch (c_2 ignore ) {
            ignore.printStackTrace();
        }
        status = checkStatus ? STATUS_SUCCESS : STATUS_FAILED;
    }

    /**
     * A false bind result sets failed; a thrown c_2 leaves the status unchanged.
     */
    public void bindService(Context context) {
        try {
            boolean bindStatus = d_2.b().a(context, callback);
            if (!bindStatus) {
                status = STATUS_FAILED;
            }
        } catch (c_2 ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Does nothing while no service is connected; remote errors are printed, not rethrown.
     */
    public void printBitmap(Bitmap bitmap, e_2 callback) {
        if (printService == null) {
            return;
        }
        try {
            printService.p(bitmap, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes no callback, so no completion result reaches the caller.
     */
    public void printCode(int code) {
        if (printService == null) {
            return;
        }
        try {
            printService.l(code, null);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }
}
