/*
 * Converts between raw APDU byte arrays and ApduRequest or ApduResponse objects. Requests follow
 * the short layout of a four-byte header, optional Lc and data, and optional Le. Response arrays
 * hold the data followed by the two status bytes.
 */
package com.zaltevex.water.metrotech.sdk;

import apdu.ApduRequest;
import apdu.ApduResponse;

import java.nio.ByteBuffer;

public class UtilsIMetroTech {


    public static ApduRequest apduByteRequestMapper(byte[] commandApdu) {
        ApduRequest request = new ApduRequest();
        // Fewer than four header bytes throws UnsupportedOperationException rather than returning
        // null.
        if (commandApdu.length < 4)
            throw (new UnsupportedOperationException("Wrong Apdu Command"));

        request.setCla(commandApdu[0]);
        request.setIns(commandApdu[1]);
        request.setP1(commandApdu[2]);
        request.setP2(commandApdu[3]);

        // Five bytes mean header plus Le. Any longer command treats byte 4 as Lc, and exactly six
        // bytes also take byte 5 as Le.
        if (commandApdu.length == 5) {
            request.setLe(commandApdu[4]);
        } else if (commandApdu.length > 4) {
            request.setLc(commandApdu[4]);
        }

        if (commandApdu.length == 6) {
            request.setLe(commandApdu[5]);
        } else if (commandApdu.length > 6) {
            int length = commandApdu[4] & 0xFF;


            // The length byte is read as unsigned, so a value of 0x80 or above gives 128 to 255
            // data bytes.
            byte[] data = new byte[length];

            System.arraycopy(commandApdu, 5, data, 0, length);
            request.setData(data);

            // For example, 00 A4 04 00 02 3F 00 01 holds eight bytes, and 8 - 2 - 5 = 1, so the
            // final 01 becomes Le.
            if (commandApdu.length - length - 5 == 1) {
                request.setLe(commandApdu[commandApdu.length - 1]);
            }

        }

        return request;
    }

    public static ApduResponse apduByteResponseMapper(byte[] commandApdu) {
        ApduResponse response = new ApduResponse();

        // The array must hold at least SW1 and SW2; with exactly two bytes the data is empty and
        // setDataLength is not called.
        response.setSw1(commandApdu[commandApdu.length - 2]);
        response.setSw2(commandApdu[commandApdu.length - 1]);

        if (commandApdu.length > 2) {
            int dataLength = commandApdu.length - 2;
            byte[] data = new byte[dataLength];
            System.arraycopy(commandApdu, 0, data, 0, dataLength);
            response.setData(data);
            response.setDataLength(dataLength);
        } else {
            response.setData(new byte[0]);
        }
        return response;
    }


    public static byte[] map(ApduRequest apduRequest) {

        if (apduRequest == null) {
            throw new IllegalArgumentException("apdu request must not be null");
        }
        byte[] toRet = new byte[4];

        toRet[0] = apduRequest.getCla();
        toRet[1] = apduRequest.getIns();
        toRet[2] = apduRequest.getP1();
        toRet[3] = apduRequest.getP2();

        // Capacity is the 4-byte header, the data, one Lc byte when Lc is positive, and one Le
        // byte. Data 3F 00 with Lc 2 gives 2 + 1 + 5 = 8 bytes.
        int capSize = (apduRequest.getData() != null ? apduRequest.getData().length : 0);
        if (apduRequest.getLc() > 0)
            capSize += 1;
        capSize += 5; //Lc- Le - Data will be provided in next steps

        ByteBuffer byteBuffer = ByteBuffer.allocate(capSize);

        byteBuffer.put(toRet);

        if (apduRequest.getLc() > 0)
            byteBuffer.put((byte) apduRequest.getLc());

        if (apduRequest.getData() != null)
            byteBuffer.put(apduRequest.getData());

        // Le is always appended, cast to its low byte, so an Le of 256 is written as 00.
        byteBuffer.put((byte) (apduRequest.getLe()));

        return byteBuffer.array();
    }


    public static byte[] apduByteResponseMapper(ApduResponse response) {

        int dataSize = (response.getData() != null ? response.getData().length : 0);
        byte[] toRet = new byte[2 + dataSize];

        int i = dataSize;

        // The status bytes are placed after the data slot first, and the data copy then fills the
        // front; the two ranges do not overlap.
        toRet[i++] = response.getSw1();
        toRet[i] = response.getSw2();

        //data copy
        if (dataSize > 0)
            System.arraycopy(response.getData(), 0, toRet, 0, dataSize);

        return toRet;
    }
}
