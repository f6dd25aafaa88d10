/*
 * Wraps a native meter-card library behind Java calls over an NFC IsoDep connection. Each public
 * read or write passes an out-parameter to a native method, converts the returned int status to a
 * StatusCode and packs both into a model.ReadResult. The private helpers build ApduRequest objects
 * from raw command bytes, send bytes through the IsoDep tag and repackage replies as
 * length-prefixed byte arrays.
 */
package com.zaltevex.water.metrotech.sdk;

import apdu.ApduRequest;
import apdu.ApduResponse;
import status.StatusCode;

import android.nfc.tech.IsoDep;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.math.BigInteger;
import java.nio.ByteBuffer;

@Instrumented
public class MetrotecHcwwCPU {
    private IsoDep nfc;
    /**
     * Capacity of the buffer handed to NativeReadMeterFeedback; the native side must report a size
     * no larger than this.
     */
    private final int FEEDBACK_SIZE = 1536;

    static {
        // The native library loads once with the class; if loading fails, the class cannot
        // initialise and no instance can be made.
        System.loadLibrary("metrotec_hcww");
    }

    //Native JNI Methods
    private native int NativeReadIdentifier(StringBuffer identifier);

    private native int NativeReadVendor(StringBuffer vendor);

    private native int NativeReadCompanyIdentifier(StringBuffer companyIdentifier);

    private native int NativeReadSectorIdentifier(StringBuffer sectorIdentifier);

    private native int NativeReadClientIdentifier(StringBuffer clientIdentifier);

    private native int NativeReadMeterIdentifier(StringBuffer meterIdentifier);

    private native int NativeWriteCharge(byte[] charge);

    private native int NativeReadMeterFeedback(byte[] feedback, int[] feedbackSize);


    //Private Methods

    private ApduRequest createApduRequest(byte[] command) {
        // Byte 4 is read unsigned as a length, so 0x80 gives 128. If the command holds fewer than
        // length + 5 bytes, that length is taken as Le. Otherwise it is Lc, the next length bytes
        // become the data, and one further byte, if present, becomes Le.
        if (command == null || command.length < 4) return null;

        ApduRequest request = new ApduRequest();
        request.setCla(command[0]);
        request.setIns(command[1]);
        request.setP1(command[2]);
        request.setP2(command[3]);
        byte[] len = new byte[1];
        len[0] = (command[4]);
        BigInteger lengthBigInt = new BigInteger(1, len);
        int length = lengthBigInt.intValue();


        // For 00 B0 00 00 10, the length 16 needs 21 bytes but only five exist, so Le is 16. For
        // 00 A4 04 00 02 3F 00, the seven bytes suffice, giving Lc 2 and data 3F 00 with no Le.
        if (command.length < length + 5) {
            request.setLe(length);
        } else {
            request.setLc(length);
            byte[] data = new byte[length];

            System.arraycopy(command, 5, data, 0, length);
            request.setData(data);

            if (command.length > length + 5) {
                request.setLe(command[length + 5]);
            }
        }


        return request;
    }


    private byte[] formatResponse(ApduResponse apduResponse) {
        // A null response or a non-zero getStatus() yields null, which exchangeAPDU passes on.
        if (apduResponse == null || apduResponse.getStatus() != 0) {
            return null;
        }
        int dataLength = apduResponse.getDataLength();
        // The two-byte big-endian prefix counts the data plus SW1 and SW2. Three data bytes give
        // 00 05, then the data and the two status bytes, seven bytes in all.
        short length = (short) ((dataLength) + 2);
        byte[] responseBuffer = new byte[2 + length];

        ByteBuffer b = ByteBuffer.allocate(2);
        b.putShort(length);

        System.arraycopy(b.array(), 0, responseBuffer, 0, 2);
        System.arraycopy(apduResponse.getData(), 0, responseBuffer, 2, dataLength);
        responseBuffer[2 + dataLength] = apduResponse.getSw1();
        responseBuffer[2 + dataLength + 1] = apduResponse.getSw2();
        return responseBuffer;
    }

    private byte[] exchangeAPDU(byte[] command) {
        try {
            // The connection is opened only when needed, so the IsoDep may arrive unconnected, and
            // an open connection is reused.
            if (!nfc.isConnected()) {
                nfc.connect();
            }
            byte[] response = nfc.transceive(command);
            ApduResponse apduResponse = UtilsIMetroTech.apduByteResponseMapper(response);
            byte[] res = formatResponse(apduResponse);
            return res;
        } catch (Exception ex) {
            LogInstrumentation.w("MeterCard", ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Maps native status codes to StatusCode; 201 and 205 both become CHARGE_DATA_ERROR, and any
     * code not listed becomes UNKNOWN_ERROR.
     */
    private StatusCode translateStatus(int status) {
        StatusCode statusCode;
        switch (status) {
            case 0:
                statusCode = StatusCode.SUCCESSFUL;
                break;

            case 192:
                statusCode = StatusCode.LIBRARY_ERROR;
                break;

            case 193:
                statusCode = StatusCode.UN_ISSUED_CARD;
                break;

            case 194:
                statusCode = StatusCode.CARD_SECURITY_ERROR;
                break;

            case 195:
                statusCode = StatusCode.READ_IDENTIFIER_ERROR;
                break;

            case 197:
                statusCode = StatusCode.READ_SECTOR_IDENTIFIER_ERROR;
                break;

            case 204:
                statusCode = StatusCode.READ_CLIENT_IDENTIFIER_ERROR;
                break;

            case 206:
                statusCode = StatusCode.READ_METER_IDENTIFIER_ERROR;
                break;

            case 200:
                statusCode = StatusCode.CHARGE_EXIST;
                break;

            case 203:
                statusCode = StatusCode.WRITING_CHARGE_ERROR;
                break;

            case 205:
            case 201:
                statusCode = StatusCode.CHARGE_DATA_ERROR;
                break;

            case 202:
                statusCode = StatusCode.NOT_CHARGING_CARD;
                break;

            case 198:
                statusCode = StatusCode.READ_METER_FEEDBACK_ERROR;
                break;

            default:
                statusCode = StatusCode.UNKNOWN_ERROR;
        }
        return statusCode;
    }

    //Public Methods

    public MetrotecHcwwCPU(IsoDep nfc) {
        this.nfc = nfc;
    }

    public model.ReadResult readIdentifier() {
        // The value is read from the buffer whatever the status, so a failed read returns whatever
        // text the native call left there, possibly empty.
        StringBuffer identifier = new StringBuffer();
        int status = NativeReadIdentifier(identifier);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = identifier.toString();
        return result;
    }

    public model.ReadResult readVendor() {
        StringBuffer vendor = new StringBuffer();
        int status = NativeReadVendor(vendor);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = vendor.toString();
        return result;
    }

    public model.ReadResult readCompanyIdentifier() {
        StringBuffer companyIdentifier = new StringBuffer();
        int status = NativeReadCompanyIdentifier(companyIdentifier);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = companyIdentifier.toString();
        return result;
    }

    public model.ReadResult readSectorIdentifier() {
        StringBuffer sectorIdentifier = new StringBuffer();
        int status = NativeReadSectorIdentifier(sectorIdentifier);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = sectorIdentifier.toString();
        return result;
    }

    public model.ReadResult readClientIdentifier() {
        StringBuffer clientIdentifier = new StringBuffer();
        int status = NativeReadClientIdentifier(clientIdentifier);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = clientIdentifier.toString();
        return result;
    }

    public model.ReadResult readMeterIdentifier() {
        StringBuffer meterIdentifier = new StringBuffer();
        int status = NativeReadMeterIdentifier(meterIdentifier);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        result.value = meterIdentifier.toString();
        return result;
    }

    public model.ReadResult writeCharge(byte[] charge) {
        // Only a status comes back; value and data are left as model.ReadResult initialises them.
        int status = NativeWriteCharge(charge);
        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        return result;
    }

    public model.ReadResult readMeterFeedback() {
        // The native call fills up to FEEDBACK_SIZE bytes and writes the real count into
        // meterFeedbackSize[0], and the copy trims the result to that count. A count outside 0 to
        // 1536 makes the allocation or arraycopy throw.
        byte[] meterFeedback = new byte[FEEDBACK_SIZE];
        int[] meterFeedbackSize = new int[1];
        int status = NativeReadMeterFeedback(meterFeedback, meterFeedbackSize);

        model.ReadResult result = new model.ReadResult();
        result.status = translateStatus(status);
        byte[] meterFeedbackResponse = new byte[meterFeedbackSize[0]];
        System.arraycopy(meterFeedback, 0, meterFeedbackResponse, 0, meterFeedbackSize[0]);
        result.data = meterFeedbackResponse;
        return result;
    }

}
