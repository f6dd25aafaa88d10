// Stand-in for Sunmi's print result callback (com.sunmi:printerlibrary, an AAR) as the app
// imports it under this name.
package callback;

import com.sunmi.peripheral.printer.InnerResultCallback;

public interface NetworkProvider extends InnerResultCallback {
}
