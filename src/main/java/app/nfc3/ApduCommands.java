/*
 * Header bytes for the read, write and select commands, stored as ints that callers cast to byte.
 */
package app.nfc3;

public abstract class ApduCommands {
    public static int[] writeHeader  = new int[]{0x00,(byte)0xD6,0x00,0x00,0x00,0x00};
    public static int[] readHeader  = new int[]{0x00,(byte)0xB0,0x00,0x00,0x00,0x00};
    public static int[] selectHeader = new int[] { 0x00, (byte)0xA4, 0x00, 0x00, 0x02, 0x00 };
}
