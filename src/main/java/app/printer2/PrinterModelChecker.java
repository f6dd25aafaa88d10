package app.printer2;

import com.velrerel.basemodule.models.emoney.addprinter.PrinterData;

import printing.ConnectionType;

public abstract class PrinterModelChecker {
    public static final boolean isBlePrinter(PrinterData printerData) {
        // A null printerData or an unknown type reads as classic. Only a BLE type gives true.
        return ConnectionType.Lookup.fromValue((printerData != null ? printerData.getPrinterType() : null)) == ConnectionType.BLE;
    }

    /** A BLE (Datecs) printer is given a new PIN once the server keeps it; a classic printer keeps its own. */
    public static final boolean requiresPin(PrinterData printerData) {
        return isBlePrinter(printerData);
    }
}
