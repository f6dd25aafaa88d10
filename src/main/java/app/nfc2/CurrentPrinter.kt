package app.nfc2

import app.printer.state.PrinterState

/** The id of the printer the retailer paired (sent with a confirmed payment), or null when none is. */
fun currentErrorMessageId(): Int? = PrinterState.instance.printer?.id
