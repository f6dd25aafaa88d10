package nfccard;

import gpicard.ApduResponse;
import gpicard.CardInfo;
import gpicard.CommandConstants;
import gpicard.GpiCardConnection;

import android.nfc.Tag;

import java.io.IOException;
import java.nio.charset.Charset;

public class NfcCardReader extends GpiCardConnection {
    public CardInfo cardInfo;

    /**
     * Creates a reader for the given tag.
     *
     * @param tag the NFC tag to read
     * @throws Exception if the reader cannot be created
     */
    public NfcCardReader(Tag tag) throws Exception {
        super(tag);

    }

    /**
     * Reads one byte at address 1271 and checks that it marks a supported card.
     *
     * @throws IOException used for any kind of failed or interrupted I/O operations.
     */
    public boolean verifyCard() throws IOException {
        byte[] dataBuffer = new byte[1];
        ApduResponse result = transceiveApdu(
                1271,
                1,
                dataBuffer,
                0);
        if (result.getSw2() != 0 || result.getSw1() != -112) {
            return false;
        }
        if (dataBuffer[0] != 22) {
            return false;
        }
        return true;
    }


    /**
     * Reads the 49-byte card information block; closes the connection on failure.
     */
    public boolean readCardInfo() {
        try {
            if (!tagTech.isConnected()) {
                tagTech.connect();
            }
            byte[] dataBuffer = new byte[49];
            cardInfo = new CardInfo();
            ApduResponse result = transceiveApdu(0, 49, dataBuffer, 0);
            System.arraycopy(dataBuffer, 0x03, cardInfo.header, 0, 4);
            System.arraycopy(dataBuffer, 0x07, cardInfo.serial, 0, 15);
            System.arraycopy(dataBuffer, 0x16, cardInfo.cardNumber, 0, 16);
            System.arraycopy(dataBuffer, 0x26, cardInfo.issueDate, 0, 4);
            System.arraycopy(dataBuffer, 0x2a, cardInfo.expiryDate, 0, 4);
            System.arraycopy(dataBuffer, 0x30, cardInfo.trailer, 0, 1);
            if (result.getSw2() != 0 || result.getSw1() != -112) {
                cardInfo = null;
                tagTech.close();
                return false;
            }
            return true;
        } catch (Exception ignored) {
            cardInfo = null;
            try {
                tagTech.close();
            } catch (IOException ignoredException) {
            }
            return false;
        }
    }
    /**
     * method for extracting card number
     *
     * @return the card number, or an error code string
     * @throws IOException used for any kind of failed or interrupted I/O operations.
     */
    public String readCardNumber() throws IOException {
        selectMasterFile();
        if (!tagTech.isConnected()) {
            tagTech.connect();
        }
        if (cardInfo == null)
            return "Error:100";
        if (!verifyCard()) {
            return "Error:998";
        }
        byte[] TextBuffer = new byte[cardInfo.cardNumber.length];
        System.arraycopy(cardInfo.cardNumber, 0, TextBuffer, 0, cardInfo.cardNumber.length);
        String cardId = new String(TextBuffer, Charset.forName("US-ASCII"));
        return cardId.replaceAll("\u0000", "");
    }

    /**
     * This function is used to send APDUs commands to card.
     *
     * @param adr          read address
     * @param length       number of bytes to read
     * @param dataBuffer   byte array for response
     * @param dataPosition determine start position of response
     * @return the parsed response
     * @throws IOException Used for any kind of failed or interrupted I/O operations.
     */
    public ApduResponse transceiveApdu(int adr, int length, byte[] dataBuffer, int dataPosition) throws IOException {
        byte[] send = new byte[5];
        send[0] = (byte) CommandConstants.COMMAND_READ_BINARY[0];
        send[1] = (byte) CommandConstants.COMMAND_READ_BINARY[1];
        send[2] = (byte) (adr >> 8);
        send[3] = (byte) (adr & 0xff);
        send[4] = (byte) length;
        if (!tagTech.isConnected()) {
            tagTech.connect();
        }
        byte[] received = tagTech.transceive(send);

        ApduResponse result = new ApduResponse().parse(received);
        if ((byte) result.getStatus() == (byte) 0) {
            if (result.getLength() > 0) {
                byte[] buff = result.getData();
                if (buff.length > 0) {
                    System.arraycopy(buff, 0, dataBuffer, dataPosition, result.getLength());
                }
            }
        }
        return result;
    }

    /**
     * Selects the master file (MF) of the card.
     *
     * @throws IOException used for any kind of failed or interrupted I/O operations.
     */
    public void selectMasterFile() throws IOException {
        byte[] send = new byte[CommandConstants.COMMAND_SELECT_MF.length + 2];
        send[0] = (byte) CommandConstants.COMMAND_SELECT_MF[0];
        send[1] = (byte) CommandConstants.COMMAND_SELECT_MF[1];
        send[2] = (byte) CommandConstants.COMMAND_SELECT_MF[2];
        send[3] = (byte) CommandConstants.COMMAND_SELECT_MF[3];
        send[4] = (byte) CommandConstants.COMMAND_SELECT_MF[4];
        send[5] = (byte) 0x74;
        send[6] = (byte) 0x19;
        if (!tagTech.isConnected()) {
            tagTech.connect();
        }
        byte[] received = tagTech.transceive(send);
        if (received[received.length - 2] != (byte) 0x90 || received[received.length - 1] != (byte) 0x00) {
            throw new IOException("could not select MF!!");
        }
        tagTech.close();
    }
}
