// Stand-in for the Zaltevex water-meter card SDK (renamed vendor device SDK, not public): a water
// card read's status, its text value and its raw bytes.
package model;

import status.StatusCode;

public class ReadResult {
    public StatusCode status;
    public String value;
    public byte[] data;
}
