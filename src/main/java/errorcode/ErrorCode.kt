package errorcode

import app.printer.state.PrinterState

/** The paired printer's id, sent with a print request as its printer_id (none when no printer is paired). */
fun getErrorCode(): Int? = PrinterState.printer?.id
