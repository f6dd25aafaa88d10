package printer

import app.printer.state.PrinterState

/** The receipt printer paired and saved for this retailer (PrinterState), or null when there is none. */
fun connectedPrinter() = PrinterState.printer.takeIf { PrinterState.hasPrinterCredentials }
