// Stand-in for the PAX DAL (vendor device SDK, not public): a printer failure.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    public PrinterDevException(String message) {
        super(message);
    }
}
