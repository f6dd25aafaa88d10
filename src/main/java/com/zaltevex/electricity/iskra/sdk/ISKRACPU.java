/*
 * Implements the prepaid-electricity card interface over an Android IsoDep NFC link, with the card
 * logic itself in a native library loaded when the class initializes. Each public read or write
 * method calls one native routine, turns its integer status into an ElectricityStatus through
 * translateStatus, and wraps any text or bytes it returned into an ElectricityResponse.
 * exchangeAPDU is the Java-side APDU path: it parses a raw command with createApduRequest,
 * serializes it with UtilsISKRA.map, sends it over the shared nfc connection, and repackages the
 * reply through formatResponse as a length-prefixed byte array.
 */
package com.zaltevex.electricity.iskra.sdk;

import apdu.ApduRequest;
import apdu.ApduResponse;

import android.nfc.tech.IsoDep;

import com.zaltevex.electricity.sdk.ElectricityResponse;
import com.zaltevex.electricity.sdk.ElectricityStatus;
import com.zaltevex.electricity.sdk.PrepaidElectricity;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

@Instrumented
public class ISKRACPU implements PrepaidElectricity {

    /**
     * Capacity of the buffer handed to the native meter-feedback reader; the length it reports
     * must fall within 0 to this value.
     */
    private static final int FEEDBACK_SIZE = 2048;


    /**
     * Single NFC connection shared by every call; opened in the constructor and reopened by
     * exchangeAPDU if it has dropped.
     */
    private IsoDep nfc;

    static {
        // Runs once at class initialization, so every native method below is bound before any
        // instance exists; if the library is absent, class loading fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("ISKRACPU");
    }

    /**
     * Each native reader fills the given buffer with its text result and returns a status code
     * that translateStatus maps; the message is used whatever the status.
     */
    native private int NativeReadIdentifier(StringBuffer message);

    native private int NativeReadMeterIdentifier(StringBuffer message);

    native private int NativeReadCompanyIdentifier(StringBuffer message);

    native private int NativeReadVendor(StringBuffer message);

    native private int NativeReadClientIdentifier(StringBuffer message);

    native private int NativeReadSectorIdentifier(StringBuffer message);

    native private int NativeReadMeterFeedback(byte[] feedBackArray, int[] feedBackLen);

    native private int NativeWriteChargeToken(byte[] commandAPDU);


    /**
     * Returns null for fewer than 4 bytes, which makes UtilsISKRA.map throw inside exchangeAPDU
     * and so yields a null response.
     */
    private ApduRequest createApduRequest(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        ApduRequest commandApdu = new ApduRequest();
        commandApdu.setCla(bytes[0]);
        commandApdu.setIns(bytes[1]);
        commandApdu.setP1(bytes[2]);
        commandApdu.setP2(bytes[3]);
        if (bytes.length == 4) {
            return commandApdu;
        }
        byte[] lenBytes = new byte[]{bytes[4]};
        // The signum of 1 reads the length byte as unsigned, so 0xFF gives 255 rather than -1.
        int len = new BigInteger(1, lenBytes).intValue();
        // Too few bytes to hold len data bytes means the fifth byte is Le: {00,B0,00,00,10} gives
        // Le=16; {00,D6,00,00,02,AA,BB} gives Lc=2 with data AA BB, and an eighth byte would
        // become Le.
        if (bytes.length < len + 5) {
            commandApdu.setLe(len);
        } else {
            commandApdu.setLc(len);
            byte data[] = new byte[len];
            System.arraycopy(bytes, 5, data, 0, len);
            commandApdu.setData(data);
            if (bytes.length > len + 5) {
                commandApdu.setLe(bytes[len + 5]);
            }
        }

        String deviceName = UtilsISKRA.getDeviceName();
        // On one specific device model, a read command (INS 0xB0) that expects a single byte has
        // its Le raised to 5 before sending.
        if (deviceName.equalsIgnoreCase("HMD Global Nokia 6.2") && bytes[1] == (byte) 0xB0 && commandApdu.getLe() == 1) {
            commandApdu.setLe(5);
        }
        return commandApdu;
    }

    /**
     * Output layout is a big-endian two-byte count of data plus status bytes, then the data, then
     * SW1 and SW2; for 3 data bytes the array is 7 long and starts 00 05. Returns null when the
     * response is null or has a nonzero error code.
     */
    private byte[] formatResponse(ApduResponse apduResponse) {
        byte[] data = null;
        if (apduResponse != null && apduResponse.getErrorCode() == 0) {
            int dataLength = apduResponse.getDataLength();
            data = new byte[(short) (2 + dataLength) + 2];
            ByteBuffer bb = ByteBuffer.allocate(2);
            short totalSize = (short) (2 + dataLength);
            bb.putShort(totalSize);
            byte[] size = bb.array();
            System.arraycopy(size, 0, data, 0, size.length);
            System.arraycopy(apduResponse.getData(), 0, data, 2, dataLength);
            data[2 + dataLength] = apduResponse.getSw1();
            data[3 + dataLength] = apduResponse.getSw2();
        }
        return data;
    }


    public ISKRACPU(IsoDep nfc) {
        this.nfc = nfc;
        try {
            // An IOException here is only printed, so the object is still built unconnected;
            // exchangeAPDU retries the connection on its next use.
            nfc.connect();
            LogInstrumentation.w("Nfc tag", "connected.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a command APDU to the card and returns the response prefixed with its two-byte length,
     * or null on failure.
     */
    private byte[] exchangeAPDU(byte[] commandApdu) {
        LogInstrumentation.d("exchangeAPDU", "===========Commmand===============");
        logCommand(commandApdu);
        byte[] responseBytes;
        ApduResponse apduResponse;
        // Any exception in parsing, transceiving or mapping is logged and turned into a null
        // return instead of propagating.
        try {
            if (!nfc.isConnected()) {
                nfc.connect();
            }
            ApduRequest apduRequest = createApduRequest(commandApdu);
            responseBytes = nfc.transceive(UtilsISKRA.map(apduRequest));
            apduResponse = UtilsISKRA.apduByteResponseMapper(responseBytes);
            LogInstrumentation.d("exchangeAPDU", "==================Response================");
            logCommand(responseBytes);
            LogInstrumentation.d("exchangeAPDU", "======================================================");
            return formatResponse(apduResponse);
        } catch (Exception e) {
            LogInstrumentation.w("ZaltevexCard", e.getMessage(), e);
            return null;
        }
    }


    /**
     * Logs the bytes as two lowercase hex digits each, so 0x0A appears as "0a".
     */
    private void logCommand(byte[] commandApdu) {
        StringBuilder hs = new StringBuilder();
        for (byte stmp : commandApdu) {
            String hex = String.format("%02x", stmp);
            hs.append(hex);
        }
        LogInstrumentation.d("exchangeAPDU", hs.toString());
    }

    /**
     * Codes 201 and 205 both give CHARGE_DATA_ERROR; any code not listed, such as 196 or 199,
     * gives UNKNOWN_ERROR.
     */
    private ElectricityStatus translateStatus(int status) {
        ElectricityStatus electricityStatus;
        switch (status) {
            case 0:
                electricityStatus = ElectricityStatus.SUCCESSFUL;
                break;

            case 200:
                electricityStatus = ElectricityStatus.CHARGE_EXIST;
                break;

            case 205:
            case 201:
                electricityStatus = ElectricityStatus.CHARGE_DATA_ERROR;
                break;

            case 202:
                electricityStatus = ElectricityStatus.NOT_CHARGING_CARD;
                break;

            case 203:
                electricityStatus = ElectricityStatus.WRITING_CHARGE_ERROR;
                break;
            case 204:
                electricityStatus = ElectricityStatus.READ_CLIENT_IDENTIFIER_ERROR;
                break;
            case 206:
                electricityStatus = ElectricityStatus.READ_METER_IDENTIFIER_ERROR;
                break;
            case 192:
                electricityStatus = ElectricityStatus.LIBRARY_ERROR;
                break;
            case 193:
                electricityStatus = ElectricityStatus.UN_ISSUED_CARD;
                break;
            case 194:
                electricityStatus = ElectricityStatus.CARD_SECURITY_ERROR;
                break;
            case 198:
                electricityStatus = ElectricityStatus.READ_METER_FEEDBACK_ERROR;
                break;
            case 195:
                electricityStatus = ElectricityStatus.READ_IDENTIFIER_ERROR;
                break;
            case 197:
                electricityStatus = ElectricityStatus.READ_SECTOR_IDENTIFIER_ERROR;
                break;
            default:
                electricityStatus = ElectricityStatus.UNKNOWN_ERROR;
                break;

        }
        return electricityStatus;
    }

    @Override
    public ElectricityResponse readClientIdentifier() {
        LogInstrumentation.d("exchangeAPDU", "===========readClientIdentifier===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadClientIdentifier(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityResponse readCompanyIdentifier() {
        LogInstrumentation.d("exchangeAPDU", "===========readCompanyIdentifier===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadCompanyIdentifier(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityResponse readIdentifier() {
        LogInstrumentation.d("exchangeAPDU", "===========readIdentifier===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadIdentifier(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityResponse readMeterFeedback() {
        LogInstrumentation.d("exchangeAPDU", "===========readMeterFeedback===============");
        byte[] res = new byte[FEEDBACK_SIZE];
        int[] len = {0};
        // The native reader writes the feedback bytes into res and their count into len[0].
        int status = NativeReadMeterFeedback(res, len);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        // Copies just the reported prefix; a count above FEEDBACK_SIZE makes arraycopy throw and a
        // negative one throws NegativeArraySizeException.
        byte[] data = new byte[len[0]];
        System.arraycopy(res, 0, data, 0, len[0]);
        response.setData(data);
        return response;
    }

    @Override
    public ElectricityResponse readMeterIdentifier() {
        LogInstrumentation.d("exchangeAPDU", "===========readMeterIdentifier===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadMeterIdentifier(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityResponse readSectorIdentifier() {
        LogInstrumentation.d("exchangeAPDU", "===========readSectorIdentifier===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadSectorIdentifier(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityResponse readVendor() {
        LogInstrumentation.d("exchangeAPDU", "===========readVendor===============");
        StringBuffer res = new StringBuffer();
        int status = NativeReadVendor(res);
        ElectricityResponse response = new ElectricityResponse();
        response.setStatus(translateStatus(status));
        response.setMessage(res.toString());
        return response;
    }

    @Override
    public ElectricityStatus writeCharge(byte[] bytes) {
        // The token bytes go to the native writer unchanged, and only the translated status is
        // returned, with no message or data.
        int status = NativeWriteChargeToken(bytes);
        return translateStatus(status);
    }
}
