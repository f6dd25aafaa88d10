/*
 * Static helpers that convert APDUs between raw byte arrays and ApduRequest or ApduResponse
 * objects, plus a readable device name. ISKRACPU uses map to serialize outgoing commands,
 * apduByteResponseMapper(byte[]) to parse card replies, and getDeviceName for its device-specific
 * adjustment.
 */
package com.zaltevex.electricity.iskra.sdk;

import apdu.ApduRequest;
import apdu.ApduResponse;

import android.os.Build;

import java.nio.ByteBuffer;

public class UtilsISKRA {

    public static ApduRequest apduByteRequestMapper(byte[] bytes) {
        ApduRequest commandApdu = new ApduRequest();
        int dataLength = 0;
        if (bytes.length < 4)
            throw new UnsupportedOperationException("Wrong Apdu Command");
        commandApdu.setCla(bytes[0]);
        commandApdu.setIns(bytes[1]);
        commandApdu.setP1(bytes[2]);
        commandApdu.setP2(bytes[3]);

        // Five bytes mean header plus Le; longer arrays take the fifth byte as Lc, and exactly six
        // take the sixth byte as Le as well.
        if (bytes.length == 5) {
            commandApdu.setLe(bytes[4]);
        } else if (bytes.length > 4) {
            commandApdu.setLc(bytes[4]);
        }

        if (bytes.length == 6) {
            commandApdu.setLe(bytes[5]);
        } else if (bytes.length > 6) {
            // Masking reads the length unsigned; for {80,CA,00,00,02,11,22,00} this copies 11 22
            // and the single trailing byte becomes Le. A length beyond the array makes arraycopy
            // throw.
            dataLength = bytes[4] & 0xFF;
            byte data[] = new byte[dataLength];
            System.arraycopy(bytes, 5, data, 0, dataLength);
            commandApdu.setData(data);
            if (bytes.length - dataLength - 5 == 1) {
                commandApdu.setLe(bytes[bytes.length - 1]);
            }
        }
        return commandApdu;
    }

    public static ApduResponse apduByteResponseMapper(byte[] bytes) {
        ApduResponse responseApdu = new ApduResponse();

        // The last two bytes are always the status words, so at least two bytes are required;
        // {01,02,90,00} gives data 01 02 of length 2, while {90,00} gives empty data.
        responseApdu.setSw1(bytes[bytes.length - 2]);
        responseApdu.setSw2(bytes[bytes.length - 1]);

        if (bytes.length > 2) {
            byte[] data = new byte[bytes.length - 2];
            System.arraycopy(bytes, 0, data, 0, bytes.length - 2);
            responseApdu.setData(data);
            responseApdu.setDataLength(data.length);
        } else {
            responseApdu.setData(new byte[0]);
        }
        return responseApdu;
    }

    /**
     * Maps {@link ApduRequest apdu command} to bytes to be sent later to be card.
     *
     * @param apduRequest the apdu command
     * @return the bytes of the apdu command
     */
    public static byte[] map(ApduRequest apduRequest) {
        if (apduRequest == null) {
            throw new IllegalArgumentException("apdu request must not be null");
        }
        byte[] headerBytes = new byte[]{apduRequest.getCla(), apduRequest.getIns(), apduRequest.getP1(), apduRequest.getP2()};
        int dataLength = apduRequest.getData() != null ? apduRequest.getData().length : 0;
        // The Lc byte is written only when Lc is positive, and one Le byte is always appended:
        // Lc=2, data AA BB, Le=0 serializes to 8 bytes, header then 02 AA BB 00.
        if (apduRequest.getLc() > 0) {
            dataLength++;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(headerBytes.length + 1 + dataLength);
        byteBuffer.put(headerBytes);
        if (apduRequest.getLc() > 0) {
            byteBuffer.put((byte) apduRequest.getLc());
        }
        if (apduRequest.getData() != null) {
            byteBuffer.put(apduRequest.getData());
        }
        // Le is cut to its low byte, so 256 is sent as 0x00.
        byteBuffer.put((byte) apduRequest.getLe());
        return byteBuffer.array();
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////	ResponseApdu to bytes converter	//////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Maps an {@link ApduResponse apdu response} to its bytes: the data followed by the two status bytes.
     *
     * @param apduResponse the apdu response
     * @return the bytes of the apdu response
     */
    public static byte[] apduByteResponseMapper(ApduResponse apduResponse) {
        int dataSize = apduResponse.getData() != null ? apduResponse.getData().length : 0;
        byte[] bytes = new byte[dataSize + 2];
        // With null data only the two status bytes are returned.
        bytes[dataSize] = apduResponse.getSw1();
        bytes[dataSize + 1] = apduResponse.getSw2();
        if (dataSize > 0)
            System.arraycopy(apduResponse.getData(), 0, bytes, 0, dataSize);
        return bytes;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it (case-sensitive): maker
        // "Acme" with model "Acme X1" or "X1" both give "Acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }
}
