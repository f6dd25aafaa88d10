package app.printer2;

import com.velrerel.basemodule.models.emoney.addprinter.PrinterData;

import printing.ConnectionType;

public abstract class PrinterModelChecker {
    public static final boolean isBlePrinter(PrinterData printerData) {
        // A null printerData looks up a null key. Only a result identical to BLE gives true.
        return ConnectionType.lookup.get((printerData != null ? printerData.getPrinterType() : null)) == ConnectionType.BLE;
    }
}
