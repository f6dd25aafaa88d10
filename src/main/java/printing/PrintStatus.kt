/*
 * Lists printer and Bluetooth states for print jobs; a state with a string resource id gets a
 * dialog from PrintController, while those without one stay silent.
 */
package printing

import androidx.annotation.StringRes
import res.R

enum class PrintStatus(@StringRes val messageResId: Int? = null) {
    // printer status
    PRINTER_STARTED,
    PRINT_SUCCESS(R.string.printing_success),
    PRINTER_BUSY,
    PRINTER_OUT_OF_PAPER(R.string.printing_error_out_of_paper),
    PRINTER_DOOR_OPEN,
    PRINTER_OVER_HEATS,

    // bluetooth status
    CONNECTING(R.string.connecting),
    CONNECTION_FAIL(R.string.connection_failed),
    BLUETOOTH_DISABLED(R.string.bluetooth_disabled),
    PRINT_FAILED(R.string.printing_error),
    ;
}
