package nfc.card;

import apdu.ApduResponse;

import cardauth.AuthConstants;
import cardauth.IsoDepWrapper;

import electrometercallback.LanvolorReadRunnable;

import gpi.ByteConverter;
import gpi.GpiApduResult;
import gpi.NetworkProvider;

import iskracallback.IskraReadRunnable;
import iskracharge.IskraWaterCharger;
import iskrawatercallback.IskraWaterReadRunnable;

import legacycallback.LegacyReadRunnable;
import legacycard.AppIcons;
import legacydecoder.AccountDecoder;

import maasaracallback.MaasaraReadRunnable;
import metrotechcallback.MetrotechReadRunnable;

import nfccard.CardDetector;
import nfccard.NfcCardReader;

import raltero.NfcReadCallbackRunner;

import sewedy.SewedyCard;
import sewedymode.CardModeHolder;

import watercard.ReadResult;
import waterstatus.StatusCode;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.util.Base64;

import com.zaltevex.electricity.lanvolor.sdk.ElectricityResponse;
import com.zaltevex.electricity.lanvolor.sdk.ElectricityStatus;
import com.zaltevex.electricity.lanvolor.sdk.LanvoLor;
import com.zaltevex.electricity.lanvolor.sdk.PrepaidElectricity;
import com.zaltevex.electricity.esmc.ESMCElectricityLib;
import com.zaltevex.electricity.iskra.sdk.ISKRACPU;
import com.zaltevex.maasara.MaasaraCPU;
import com.zaltevex.nfc.NFC.Main.NFCZaltevex;
import com.zaltevex.nfc.NFC.NFCUtils.NFCUtils;
import com.zaltevex.nfc.NFC.Water.SEWEDY.custom.lanvolor.CardMode;
import com.zaltevex.nfc.NFC.Water.SEWEDY.custom.lanvolor.NfcReadException;
import com.zaltevex.nfc.NFC.Water.utils.WaterMeterCompany;
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallback;
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallbackResponse;
import com.zaltevex.nfc.NFC.interfaces.NFCWriteCallback;
import com.zaltevex.nfc.NFC.models.ZaltevexWrapperResponse;
import com.zaltevex.water.iskra.sdk.ISKRAWaterCPU;
import com.zaltevex.water.metrotech.sdk.MetrotecHcwwCPU;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Holds only static methods and no fields of its own, and being abstract it cannot be instantiated
 * directly. State shared between calls lives elsewhere: the read and write callbacks on
 * NFCZaltevex, the card mode in CardModeHolder and the current card in AppIcons. Several methods
 * close and then reopen the IsoDep they are given, so a caller that holds the connection open may
 * find it closed afterwards.
 */
public abstract class NfcCardHelper {

    /**
     * Splits a raw ISO 7816 reply into its body and the two trailing status bytes. For {0x01,
     * 0x02, 0x90, 0x00} the body is {0x01, 0x02} with length 2, SW1 is 0x90 and SW2 is 0x00. A
     * two-byte reply sets only the status words and leaves the data unset. Null or empty input
     * gives status -1 and no status words, which sendCommand and readCardData both treat as
     * failure.
     */
    public static ApduResponse parseApduResponse(byte[] responseApdu) {
        ApduResponse apduResponse = new ApduResponse();
        if (responseApdu != null && responseApdu.length > 0) {
            // Only replies longer than two bytes carry a body, and everything except the last two
            // bytes is copied out.
            if (responseApdu.length > 2) {
                byte[] data = new byte[responseApdu.length - 2];
                System.arraycopy(responseApdu, 0, data, 0, responseApdu.length - 2);
                apduResponse.setData(data);
                apduResponse.setDataLength(data.length);
            }
            // The status words are stored as signed bytes, so an SW1 of 0x90 reads back as -112,
            // which is the value callers compare against.
            apduResponse.setSw2(responseApdu[responseApdu.length - 1]);
            apduResponse.setSw1(responseApdu[responseApdu.length - 2]);
            // Status 0 only means that a reply arrived. Whether the card accepted the command is
            // decided by the caller from SW1 and SW2.
            apduResponse.setStatus(0);
        } else {
            apduResponse.setStatus(-1);
        }
        return apduResponse;
    }

    /**
     * Writes a charge token through the LanvoLor library for the given tag and returns an
     * ElectricityResponse. The order is: vendor read, identifier check against the order, vendor
     * text check, writeCharge, then the optional authentication APDU. The write callback hears
     * about a failed vendor read, a mismatch, a rejected vendor text and any exception. Every
     * other early exit returns silently with whatever status the current response holds.
     */
    public static ElectricityResponse chargeLanvolor(byte[] chargeToken, String signedJwt, IsoDepWrapper isoDepWrapper, String orderDetailsIdentifier, Tag tag) {
        ElectricityResponse electricityResponse = new ElectricityResponse();
        // This is the default result for missing input. A null tag, a null token or a zero-length
        // token returns it untouched, with no callback.
        electricityResponse.setStatus(ElectricityStatus.CHARGE_DATA_ERROR);
        electricityResponse.setMessage("CHARGE_DATA_ERROR");
        if (tag == null || chargeToken == null || chargeToken.length == 0) {
            return electricityResponse;
        }
        try {
            PrepaidElectricity lanvoLor = new LanvoLor(tag);
            // From here on, the vendor response object is the one that gets mutated and returned,
            // so its message text stays in it until a later step overwrites it.
            electricityResponse = lanvoLor.readVendor();
            if (electricityResponse == null || electricityResponse.getStatus() != ElectricityStatus.SUCCESSFUL) {
                NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                return electricityResponse;
            }
            String message = electricityResponse.getMessage();
            // The identifier is read after the vendor check and compared with the order's. A null
            // on either side skips the comparison, so only two known values that differ count as a
            // mismatch, for example order "1001" against card "1002".
            String message2 = lanvoLor.readIdentifier().getMessage();
            if (message2 != null && orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                electricityResponse.setStatus(ElectricityStatus.WRITING_CHARGE_ERROR);
                electricityResponse.setMessage("MISMATCH_CARD_ERROR");
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
                return electricityResponse;
            }
            // The vendor message must match the expected literal. Any other vendor text ends the
            // charge with a card-write error, and the returned response still carries the status
            // of the vendor read.
            if (!message.equals("")) {
                NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                return electricityResponse;
            }
            // The write runs only while the status is still SUCCESSFUL, the vendor message is
            // non-null and non-empty, and the status is not CHARGE_EXIST. Otherwise the vendor
            // response is returned unchanged.
            if (electricityResponse.getStatus() == ElectricityStatus.SUCCESSFUL &&
                    electricityResponse.getMessage() != null && !electricityResponse.getMessage().isEmpty() && !electricityResponse.getMessage().equals("") && !electricityResponse.getStatus().equals(ElectricityStatus.CHARGE_EXIST)) {
                // writeCharge returns a status that replaces the vendor status. The message is
                // still the vendor text until it is set to SUCCESSFUL below.
                electricityResponse.setStatus(lanvoLor.writeCharge(chargeToken));
                if (electricityResponse.getStatus() == ElectricityStatus.SUCCESSFUL) {
                    // Authentication is an extra step only for wrappers that are initialized and
                    // report that it is required. For every other wrapper a successful write is
                    // enough.
                    if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                        // The wrapper turns the signed JWT into a command APDU. A null means no
                        // command could be built, and the charge is then reported as
                        // CHARGE_DATA_ERROR even though the token has already been written.
                        byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                        if (keyBytes == null) {
                            electricityResponse.setStatus(ElectricityStatus.CHARGE_DATA_ERROR);
                            return electricityResponse;
                        }
                        // Gets the ISO-DEP handle for the same tag the library used, and opens the
                        // connection only if it is currently closed.
                        IsoDep isoDep = IsoDep.get(tag);
                        if (!isoDep.isConnected()) {
                            NFCUtils.connect(isoDep);
                        }
                        byte[] response = isoDep.transceive(keyBytes);
                        // Arrays.equals needs the same length and the same bytes, so a null reply,
                        // or any reply other than the exact success bytes, turns the result into
                        // CHARGE_DATA_ERROR.
                        if (!Arrays.equals(response, AuthConstants.SUCCESS_RESPONSE)) {
                            electricityResponse.setStatus(ElectricityStatus.CHARGE_DATA_ERROR);
                            return electricityResponse;
                        }
                        electricityResponse.setStatus(ElectricityStatus.SUCCESSFUL);
                    }
                    electricityResponse.setMessage("SUCCESSFUL");
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException from transceive, goes to the write callback.
            // The returned response keeps whatever status the last completed step gave it.
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return electricityResponse;
    }

    /**
     * Charges through NetworkProvider, whose writeCharge returns a text result code rather than a
     * status. The steps are: close the connection, read the card status and number, compare the
     * number with the order, write the Base64 token, map the code to a status, then run the
     * optional authentication step built from qr.
     */
    public static com.zaltevex.electricity.sdk.ElectricityResponse chargeWithResultCode(byte[] chargeToken, String qr, String orderDetailsIdentifier, Tag tag) {

        com.zaltevex.electricity.sdk.ElectricityResponse electricityResponse = new com.zaltevex.electricity.sdk.ElectricityResponse();
        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
        electricityResponse.setMessage("CHARGE_DATA_ERROR");
        if (tag == null || chargeToken == null || chargeToken.length == 0) {
            return electricityResponse;
        }
        IsoDep isoDep = IsoDep.get(tag);
        try {
            // The wrapper is built from the IsoDep before the connection is closed. The
            // authentication step later reuses the same IsoDep and reconnects it when needed.
            IsoDepWrapper isoDepWrapper = new IsoDepWrapper(isoDep);
            if (isoDep.isConnected())
                isoDep.close();

            NetworkProvider mVendor = new NetworkProvider(tag);
            String cardStatus = mVendor.readCardStatus();
            String cardNumber = mVendor.readCardNumber();
            // A mismatch here sets CHARGE_DATA_ERROR rather than the WRITING_CHARGE_ERROR that
            // chargeLanvolor uses, then falls through to the final return.
            if (cardNumber != null && orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(cardNumber)) {
                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                electricityResponse.setMessage("MISMATCH_CARD_ERROR");
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
            } else {
                // A null card status returns the default error with no callback. A non-null status
                // that differs from the expected literal reports a card-write error and also
                // returns the default.
                if (cardStatus != null) {
                    if (cardStatus.equals("")) {
                        // The card number is read again just before writing. If that read gives
                        // null, the default error is returned with no callback.
                        if (mVendor.readCardNumber() == null) {
                            return electricityResponse;
                        }
                        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks. The
                        // encoded token is passed together with a fresh read of the card number. A
                        // null result code makes the switch throw NullPointerException, which the
                        // catch reports as a write error.
                        String resultCode = mVendor.writeCharge(Base64.encodeToString(chargeToken, 0 /* flags */), mVendor.readCardNumber());
                        // Five codes are known failures, each with a readable message, and every
                        // other code counts as SUCCESSFUL. For example, "515" gives
                        // WRITING_CHARGE_ERROR with "can't write card buffer", while any unlisted
                        // code such as "000" gives SUCCESSFUL.
                        switch (resultCode) {
                            case "100":
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.WRITING_CHARGE_ERROR);
                                electricityResponse.setMessage("not customer card");
                                break;
                            case "503":
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.WRITING_CHARGE_ERROR);
                                electricityResponse.setMessage("can't read card buffer");
                                break;
                            case "515":
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.WRITING_CHARGE_ERROR);
                                electricityResponse.setMessage("can't write card buffer");
                                break;
                            case "999":
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.WRITING_CHARGE_ERROR);
                                electricityResponse.setMessage("used card in inquiry not the same in the writing");
                                break;
                            case "998":
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.WRITING_CHARGE_ERROR);
                                electricityResponse.setMessage("put on meter error");
                                break;
                            default:
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL);
                                electricityResponse.setMessage("SUCCESSFUL");
                                break;
                        }

                        if (electricityResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                            if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                                // The same authentication step as in the other charge methods,
                                // except that the command is built from the qr argument instead of
                                // a signed JWT.
                                byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(qr);
                                if (keyBytes == null) {
                                    electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                                    return electricityResponse;
                                }
                                if (!isoDep.isConnected()) {
                                    // This uses the plain IsoDep.connect, and an IOException from
                                    // it goes to the catch.
                                    isoDep.connect();
                                }
                                byte[] response = isoDep.transceive(keyBytes);
                                if (!Arrays.equals(response, AuthConstants.SUCCESS_RESPONSE)) {
                                    electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                                    return electricityResponse;
                                }
                                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL);
                            }
                            electricityResponse.setMessage("SUCCESSFUL");
                        }
                        // Every completed write attempt returns here. Only the mismatch path, the
                        // non-matching status path and the exception path fall through to the end.
                        return electricityResponse;
                    } else {
                        NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                    }
                }
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return electricityResponse;
    }

    /**
     * Charges through ESMCElectricityLib on an IsoDep supplied by the caller. The order is: close
     * the connection, vendor read, identifier against order, vendor text check, a second
     * identifier read, write, then optional authentication. A failed vendor read returns silently,
     * while a rejected vendor text or a failed second identifier read is reported as a card-write
     * error.
     */
    public static com.zaltevex.electricity.sdk.ElectricityResponse chargeEsmc(byte[] chargeToken, String signedJwt, IsoDepWrapper isoDepWrapper, String orderDetailsIdentifier, IsoDep isoDep) {
        com.zaltevex.electricity.sdk.ElectricityResponse electricityResponse = new com.zaltevex.electricity.sdk.ElectricityResponse();
        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
        electricityResponse.setMessage("CHARGE_DATA_ERROR");
        // A null IsoDep or an empty token returns the CHARGE_DATA_ERROR default without touching
        // the card.
        if (isoDep == null || chargeToken == null || chargeToken.length == 0) {
            return electricityResponse;
        }
        try {
            if (isoDep.isConnected())
                isoDep.close();

            ESMCElectricityLib esmcLib = new ESMCElectricityLib(isoDep);
            electricityResponse = esmcLib.readVendor();
            // A failed vendor read returns the library's own response with no callback, unlike
            // chargeLanvolor, which reports a write error at this point.
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return electricityResponse;
            }
            String message = electricityResponse.getMessage();
            String message2 = esmcLib.readIdentifier().getMessage();
            if (message2 != null && orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                electricityResponse.setMessage("MISMATCH_CARD_ERROR");
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
                return electricityResponse;
            }
            if (!message.equals("")) {
                NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                return electricityResponse;
            }
            // The identifier is read once more and its response becomes the result. Until the
            // final SUCCESSFUL message is set, the message is therefore the identifier text.
            electricityResponse = esmcLib.readIdentifier();
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                return electricityResponse;
            }
            // Done with device and card specific checks
            electricityResponse.setStatus(esmcLib.writeCharge(chargeToken));
            if (electricityResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                    byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                    if (keyBytes == null) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    // The library may leave the connection closed after writing, so it is reopened
                    // before the authentication APDU is sent.
                    if (!isoDep.isConnected()) {
                        NFCUtils.connect(isoDep);
                    }
                    byte[] response = isoDep.transceive(keyBytes);
                    if (!Arrays.equals(response, AuthConstants.SUCCESS_RESPONSE)) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL);
                }
                electricityResponse.setMessage("SUCCESSFUL");
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return electricityResponse;
    }

    /**
     * Sends one command and reduces the reply to SUCCESSFUL or CARD_APDU_ERROR. Only a reply
     * ending in 90 00 succeeds, so a reply of {0x6A, 0x82} gives CARD_APDU_ERROR. A null or empty
     * reply also gives CARD_APDU_ERROR, and so does an IOException from transceive, which is
     * swallowed.
     */
    public static com.zaltevex.electricity.sdk.ElectricityStatus sendCommand(IsoDep nfc, byte[] command) {

        try {
            byte[] responseByte = nfc.transceive(command);
            ApduResponse apduResponse = parseApduResponse(responseByte);
            int status = apduResponse.getStatus();
            // parseApduResponse only sets status to 0 or -1, and both values survive the byte cast
            // unchanged.
            if ((byte) status == 0) {
                int sw2 = apduResponse.getSw2();
                int sw1 = apduResponse.getSw1();
                // -112 is 0x90 read as a signed byte, so this tests for the standard success word
                // 90 00.
                if (sw2 == 0 && sw1 == -112) {
                    return com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL;
                }
            }
            return com.zaltevex.electricity.sdk.ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException ignored) {
        }
        return com.zaltevex.electricity.sdk.ElectricityStatus.CARD_APDU_ERROR;
    }

    /**
     * Writes a hex-encoded buffer to a card through SewedyCard helpers, in one of two layouts
     * chosen by the shared CardModeHolder.cardMode. It returns 0 after a complete write. Failures
     * go through NfcReadException.throwException, and the negative codes are returned only if that
     * call comes back.
     */
    public static int writeBuffer(Tag tag, String buffer, int len) throws NfcReadException {
        IsoDep isoDep = null;
        try {
            isoDep = SewedyCard.getIsoDep(tag);
            // Any open connection is closed first, with errors ignored, so the write always starts
            // on a newly opened connection.
            try {
                isoDep.close();
            } catch (Exception ignored) {
            }

            if (!isoDep.isConnected())
                SewedyCard.connect(isoDep);

            // The card type is only checked for presence; its value is not used below.
            String type = SewedyCard.getCardType(tag);
            if (type == null) {
                NfcReadException.throwException("");
                return -1;
            }

            // In the old mode the whole buffer is decoded at once and must be exactly len bytes.
            // For example, "0A0B0C" passes with len 3 and fails with len 4. It then goes to the
            // card in a single writeData call.
            if (CardModeHolder.cardMode == CardMode.OldMode) {
                byte[] data = SewedyCard.hexToBytes(buffer);
                if (data.length != len) {
                    NfcReadException.throwException("");
                    return -3;
                }

                SewedyCard.writeData(isoDep, data);
            }
            else {
                // Otherwise the buffer holds four hex digits giving a byte count, that many bytes
                // as hex, four hex digits of a type that must be 0x17, four hex digits of a second
                // byte count, and then the second block. For "0002ABCD" + "0017" + "0003" +
                // "010203", len1 is 2*2 = 4 characters, data1 is "ABCD", type1 is 0x17, len2 is 6
                // characters and data2 is "010203".
                int pos, type1, len1, len2;
                String data1, data2;

                pos = 0;
                // pos is advanced before each field is read, and the field is taken from pos-4 to
                // pos, so pos always points just past what has been consumed.
                pos += 4;
                len1 = Integer.parseInt(buffer.substring(pos - 4, pos), 16) * 2;
                pos += len1;
                data1 = buffer.substring(pos - len1, pos);

                pos += 4;
                type1 = Integer.parseInt(buffer.substring(pos - 4, pos), 16);
                if (type1 != 0x17) {
                    NfcReadException.throwException("");
                }

                // The first argument pos is evaluated before pos += 4 runs, so this reads the four
                // length digits and leaves pos at the start of data2.
                len2 = Integer.parseInt(buffer.substring(pos, pos += 4), 16) * 2;
                data2 = buffer.substring(pos, pos + len2);

                // The first block is written unchanged with writeData before the second block is
                // looked at.
                byte[] data = SewedyCard.hexToBytes(data1);
                SewedyCard.writeData(isoDep, data);

                data = SewedyCard.hexToBytes(data2);

                // Two 32-byte fields are taken out of data2 into a 64-byte result. The first
                // starts at offset 4 when byte 3 is 0x20, and at 5 otherwise. With data[3] ==
                // 0x20, bytes 4..35 are copied; then, if data[37] == 0x20, bytes 38..69 follow,
                // otherwise bytes 39..70.
                byte[] result = new byte[64];
                pos = data[3] == 0x20 ? 4 : 4 + 1;
                System.arraycopy(data, pos, result, 0, 32);
                pos = data[pos + 33] == 0x20 ? pos + 33 + 1 : pos + 34 + 1;
                System.arraycopy(data, pos, result, 32, 32);

                // The chunk size is the reader's transceive limit capped at 200 bytes. With any
                // limit of 64 or more, the 64-byte result goes out in one command at offset 0x0E0.
                int maxLenToWrite = isoDep.getMaxTransceiveLength();
                if(maxLenToWrite > 200)
                    maxLenToWrite = 200;

                int start = 0x0e0;
                // start grows by pos before each chunk, so with a 32-byte limit the two chunks go
                // to 0x0E0 and 0x100. The last chunk takes whatever remains.
                for (pos = 0; pos < result.length; pos += maxLenToWrite) {
                    start += pos;
                    int toRead = (pos + maxLenToWrite > result.length ? result.length - pos : maxLenToWrite);
                    byte[] received = new byte[toRead];
                    System.arraycopy(result, pos, received, 0, received.length);
                    byte[] response = isoDep.transceive(SewedyCard.buildWriteCommand(received, start));

                    // Each chunk must be acknowledged with 90 00 in the last two bytes of the
                    // reply, otherwise throwException is called.
                    if(response[response.length - 2] != (byte)0x90 || response[response.length - 1] != (byte)0x00) {
                        NfcReadException.throwException("");
                    }
                }
            }
        }
        catch (IOException e) {
            // IOExceptions from connect, writeData or transceive are passed to throwException with
            // the cause kept.
            NfcReadException.throwException("", e);
            return -4;
        }

        return 0;
    }

    /**
     * Reads a card's buffer as a hex string, using the same two modes as writeBuffer, chosen by
     * CardModeHolder.cardMode. An exception raised inside the outer try ends in
     * throwException(""), with "" returned if that call comes back.
     */
    public static String readCardBuffer(Tag tag) throws NfcReadException {
        try {
            IsoDep isoDep = SewedyCard.getIsoDep(tag);
            if (!isoDep.isConnected())
                SewedyCard.connect(isoDep);

            // The old mode checks the card type, reads a fixed 253 bytes, and closes the
            // connection in finally whether or not the read worked.
            if (CardModeHolder.cardMode == CardMode.OldMode) {
                String type = SewedyCard.getCardType(tag);
                if (type == null)
                    NfcReadException.throwException("");

                byte[] data;
                try {
                    data = SewedyCard.readData(isoDep, 253);
                } catch (IOException e) {
                    NfcReadException.throwException("", e);
                    data = null;
                } finally {
                    try {
                        isoDep.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                return SewedyCard.bytesToHex(data);
            }
            else {
                // The other mode fills a 0x800 = 2048-byte array in 32 steps of 0x40 = 64 bytes.
                // Each step sends the same command, and the position only decides where the reply
                // body lands. The hex result is 4096 characters.
                byte[] data = new byte[0x800];

                for (int pos = 0; pos < data.length; pos += 0x40) {
                    byte[] buffer = new byte[0x00];
                    byte[] response = isoDep.transceive(buffer);

                    // Each reply must end in 90 00; the low byte is checked first.
                    if (response[response.length - 1] != 0 || response[response.length - 2] != (byte)0x90)
                        NfcReadException.throwException("");

                    // The reply body, minus the status words, is copied into data at pos. A reply
                    // carrying only a status leaves that 64-byte window zero-filled.
                    if (response.length > 2) {
                        byte[] result = new byte[response.length - 2];
                        System.arraycopy(response, 0, result, 0, response.length - 2);
                        System.arraycopy(result, 0, data, pos, result.length);
                    }
                }

                String buffStr = SewedyCard.bytesToHex(data);

                // Debug logging of the hex length and the full buffer contents.
                LogInstrumentation.d("my buffer len:", String.valueOf(buffStr.length()));
                LogInstrumentation.d("my buffer:", SewedyCard.bytesToHex(data));

                return buffStr;
            }
        } catch (Exception e) {
            NfcReadException.throwException("");
            return "";
        }
    }

    /**
     * Charges an ISKRAWaterCPU card and returns a ReadResult. Unlike the electricity chargers, it
     * treats an existing charge and a missing identifier as separate outcomes, each with its own
     * callback, before comparing the identifier with the order. When authentication is required,
     * only the building of the command is checked.
     */
    public static ReadResult chargeIskraWater(byte[] chargeToken, String signedJwt, String orderDetailsIdentifier, IsoDepWrapper isoDepWrapper, Tag tag) {
        ReadResult readResult = new ReadResult();
        readResult.status = StatusCode.CHARGE_DATA_ERROR;
        readResult.message = "CHARGE_DATA_ERROR";
        if (tag == null || chargeToken == null || chargeToken.length == 0) {
            return readResult;
        }
        try {
            ISKRAWaterCPU iskraWaterCpu = new ISKRAWaterCPU(tag);
            // From here the vendor ReadResult is the object that the early branches mutate and
            // return.
            readResult = iskraWaterCpu.readVendor();
            if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
                return readResult;
            }
            String message = readResult.message;
            // readIdentifier is called twice here, once for the text and once for the status, so
            // the two values come from separate card reads.
            String message2 = iskraWaterCpu.readIdentifier().message;
            StatusCode statusCode = (StatusCode) iskraWaterCpu.readIdentifier().status;
            // The branches run in order: existing charge first, then empty identifier, then
            // mismatch. Each one changes status and message on the vendor result and reaches the
            // final return.
            if (statusCode.equals(StatusCode.CHARGE_EXIST)) {
                readResult.status = StatusCode.CHARGE_EXIST;
                readResult.message = "CHARGE_EXIST";
                NFCZaltevex.nfcReadCallback.onChargeExist();
            } else if (message2 == null || message2.isEmpty()) {
                readResult.status = StatusCode.WRITING_CHARGE_ERROR;
                readResult.message = "CHARGE_DATA_ERROR";
                NFCZaltevex.nfcReadCallback.onCardReadError();
            } else if (orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                readResult.status = StatusCode.CHARGE_DATA_ERROR;
                readResult.message = "MISMATCH_CARD_ERROR";
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
            } else {
                // The vendor message must match the expected literal, otherwise a card-write error
                // is reported and the vendor result comes back.
                if (!message.equals("")
                ) {
                    NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                    return readResult;
                }
                // A fresh identifier read must succeed before writing, and its result becomes the
                // returned object.
                readResult = iskraWaterCpu.readIdentifier();
                if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
                    return readResult;
                }

                // Only the write status is copied, so the message stays the identifier text unless
                // it is set below.
                readResult.status = iskraWaterCpu.writeCharge(chargeToken).status;
                if (readResult.status == StatusCode.SUCCESSFUL) {
                    // When authentication is required, only a null command changes the outcome, to
                    // CHARGE_DATA_ERROR, and the message stays as the identifier text. The
                    // SUCCESSFUL message is set only when no authentication is required.
                    if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                        byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                        if (keyBytes == null) {
                            readResult.status = StatusCode.CHARGE_DATA_ERROR;
                        }
                    } else {
                        readResult.message = "SUCCESSFUL";
                    }
                }
                return readResult;
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return readResult;
    }


    // Read Metrotech Water card
    public static void readMetrotechCard(Context context, IsoDep isoDep, IsoDepWrapper isoDepWrapper) {
        MetrotecHcwwCPU metrotechCpu = new MetrotecHcwwCPU(isoDep);
        // This first identifier read decides whether the card is handled at all. Only a SUCCESSFUL
        // status goes on to the feedback read.
        ReadResult readResult = metrotechCpu.readIdentifier();

        if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
            if (readResult != null && readResult.status == StatusCode.CHARGE_EXIST)
                NFCZaltevex.nfcReadCallback.onChargeExist();
            else
                NFCZaltevex.nfcReadCallback.onCardNotSupported();
            return;
        }

        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        ReadResult readerResult = metrotechCpu.readMeterFeedback();
        byte[] meterFeedback = readerResult.data;
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            // Flag 0 is Base64.DEFAULT, which adds line breaks to long output. Removing them keeps
            // the chunk boundaries below on payload characters only.
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        }

        // The feedback is split into 1024-character chunks ESCFBT01 to 04. For 2500 characters: 01
        // is [0,1024), 02 is [1024,2048) from the second 02 rule, 03 is [2048,2500) from the
        // second 03 rule, and 04 is not set. Under 1024 characters no chunk is set, and exactly
        // 1024 gives ESCFBT02 an empty string.
        if (buffer != null && buffer.length() > 0) {
            if (buffer.length() >= 1024) {
                nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
            }
            if (buffer.length() >= 1024 && buffer.length() <= 2048) {
                nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, buffer.length()));
            }
            // At exactly 2048 characters both 02 rules match, and they set the same substring.
            if (buffer.length() > 1024 && buffer.length() >= 2048) {
                nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
            }
            if (buffer.length() > 2048 && buffer.length() >= 3072) {
                nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, 3072));
            }
            if (buffer.length() > 2048 && buffer.length() <= 3072) {
                nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, buffer.length()));
            }
            if (buffer.length() > 3072) {
                nfcReadCallbackResponse.setESCFBT04(buffer.substring(3072, buffer.length()));
            }
            // The identifier is read twice more, once for the account text and once for the status
            // checked against CHARGE_EXIST.
            String bilingAccount = metrotechCpu.readIdentifier().message;
            StatusCode statusCode = (StatusCode) metrotechCpu.readIdentifier().status;

            if (statusCode.equals(StatusCode.CHARGE_EXIST)) {
                NFCZaltevex.nfcReadCallback.onChargeExist();
                return;
            }
            if (bilingAccount == null || bilingAccount.isEmpty()) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            nfcReadCallbackResponse.setBilingAccount(bilingAccount);
            String vendor = metrotechCpu.readVendor().message;

            // The vendor message is used without a null check, so a null message from readVendor
            // throws here.
            if (vendor.isEmpty() || vendor.equals("")) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            nfcReadCallbackResponse.setCompanyVendor(vendor);

            String sectorIdentifier = metrotechCpu.readSectorIdentifier().message;
            if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
                nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String meterIdentifier = metrotechCpu.readMeterIdentifier().message;
            if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
                nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String clientIdentifier = metrotechCpu.readClientIdentifier().message;
            if (clientIdentifier != null && !clientIdentifier.equals("")) {
                nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String companyIdentifier = metrotechCpu.readCompanyIdentifier().message;
            if (companyIdentifier != null && !companyIdentifier.equals("")) {
                nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            // Metadata is copied only from an initialized wrapper and only when it is non-empty.
            // The log line prints it under a fixed tag.
            if (isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0) {
                    nfcReadCallbackResponse.setCardMetadata(metadata);
                    LogInstrumentation.d("MaasaaraCalls", "   metadata  " + metadata);
                }
            }
            // requireAuthentication is set only when metadata is present and authentication is
            // required, so a wrapper that needs authentication but has no metadata leaves the flag
            // unset.
            if (isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                    nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
                }
            }
            // The Handler is bound to the context's main looper, so the runnable and the callback
            // it carries run on the UI thread while all card reads stay on the calling thread.
            Handler mainLooper = new Handler(context.getMainLooper());

            mainLooper.post(new MetrotechReadRunnable(nfcReadCallbackResponse));
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
        }

    }

    // Read Iskra Water card
    public static void readIskraWaterCard(Tag tag, Context context, IsoDepWrapper isoDepWrapper) {
        ISKRAWaterCPU iskraWaterCpu = new ISKRAWaterCPU(tag);
        // The vendor is read first, but its result is overwritten at once, so only the identifier
        // read decides whether the card is handled.
        ReadResult readResult = iskraWaterCpu.readVendor();
        readResult = iskraWaterCpu.readIdentifier();
        if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
            if (readResult != null && readResult.status == StatusCode.CHARGE_EXIST)
                NFCZaltevex.nfcReadCallback.onChargeExist();
            else
                NFCZaltevex.nfcReadCallback.onCardNotSupported();
            iskraWaterCpu.close();
            return;
        }

        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        ReadResult readerResult = iskraWaterCpu.readMeterFeedback();
        byte[] meterFeedback = readerResult.data;
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        }

        if (buffer != null && buffer.length() > 0) {
            if (buffer.length() >= 1024) {
                nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
            }
            if (buffer.length() >= 1024 && buffer.length() <= 2048) {
                nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, buffer.length()));
            }
            if (buffer.length() > 1024 && buffer.length() >= 2048) {
                nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
            }
            if (buffer.length() > 2048 && buffer.length() >= 3072) {
                nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, 3072));
            }
            if (buffer.length() > 2048 && buffer.length() <= 3072) {
                nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, buffer.length()));
            }
            if (buffer.length() > 3072) {
                nfcReadCallbackResponse.setESCFBT04(buffer.substring(3072, buffer.length()));
            }
            String bilingAccount = iskraWaterCpu.readIdentifier().message;
            StatusCode statusCode = (StatusCode) iskraWaterCpu.readIdentifier().status;

            if (statusCode.equals(StatusCode.CHARGE_EXIST)) {
                NFCZaltevex.nfcReadCallback.onChargeExist();
                iskraWaterCpu.close();
                return;
            }
            if (bilingAccount == null || bilingAccount.isEmpty()) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            nfcReadCallbackResponse.setBilingAccount(bilingAccount);
            String vendor = iskraWaterCpu.readVendor().message;

            if (vendor.isEmpty() || vendor.equals("")) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            nfcReadCallbackResponse.setCompanyVendor(vendor);

            String sectorIdentifier = iskraWaterCpu.readSectorIdentifier().message;
            if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
                nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            String meterIdentifier = iskraWaterCpu.readMeterIdentifier().message;
            if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
                nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            String clientIdentifier = iskraWaterCpu.readClientIdentifier().message;
            if (clientIdentifier != null && !clientIdentifier.equals("")) {
                nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            String companyIdentifier = iskraWaterCpu.readCompanyIdentifier().message;
            if (companyIdentifier != null && !companyIdentifier.equals("")) {
                nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                iskraWaterCpu.close();
                return;
            }
            if (isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0) {
                    nfcReadCallbackResponse.setCardMetadata(metadata);
                    LogInstrumentation.d("MaasaaraCalls", "   metadata  " + metadata);
                }
            }
            if (isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                    nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
                }
            }
            Handler mainLooper = new Handler(context.getMainLooper());

            mainLooper.post(new IskraWaterReadRunnable(nfcReadCallbackResponse));
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
        }
        // This close runs after both the posted success and the empty-feedback error.
        iskraWaterCpu.close();

    }

    // Read Lanvolor card
    public static void readLanvolorCard(PrepaidElectricity mLanvolorLib, IsoDepWrapper isoDepWrapper, Context context) {
        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        // readMeterFeedback is called twice: this call checks the status, and the second supplies
        // the bytes.
        ElectricityResponse mMeterFeedback = mLanvolorLib.readMeterFeedback();
        if (mMeterFeedback == null || mMeterFeedback.getStatus() != ElectricityStatus.SUCCESSFUL) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        byte[] meterFeedback = mLanvolorLib.readMeterFeedback().getData();
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        // These thresholds compare the byte count of the feedback, not its character count. Base64
        // turns n bytes into 4*ceil(n/3) characters, so 1024 bytes become 1368 characters:
        // ESCFBT01 gets the first 1024 and ESCFBT02 stays unset. 900 bytes become 1200 characters
        // and set no chunk.
        if (meterFeedback.length >= 1024) {
            nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
        }
        if (meterFeedback.length > 1024 && meterFeedback.length <= 2048) {
            nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
        }
        String bilingAccount = mLanvolorLib.readIdentifier().getMessage();
        // The status from a second identifier read decides CHARGE_EXIST before the account text is
        // checked.
        ElectricityStatus statusCode = mLanvolorLib.readIdentifier().getStatus();
        if (statusCode.equals(ElectricityStatus.CHARGE_EXIST)) {
            NFCZaltevex.nfcReadCallback.onChargeExist();
            return;
        }
        // The account text must be non-null and non-empty. The third identifier read happens only
        // inside the parenthesized clause.
        if (bilingAccount == null || bilingAccount.isEmpty() || (bilingAccount.equals("") && !mLanvolorLib.readIdentifier().getStatus().equals(ElectricityStatus.CHARGE_EXIST))) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setBilingAccount(bilingAccount);
        ElectricityResponse mVendor = mLanvolorLib.readVendor();
        // The vendor is accepted on its status alone, and its message is stored as it is.
        if (mVendor != null && mVendor.getStatus() == ElectricityStatus.SUCCESSFUL) {
            nfcReadCallbackResponse.setCompanyVendor(mVendor.getMessage());
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        ElectricityResponse mSectorIdentifier = mLanvolorLib.readSectorIdentifier();
        if (mSectorIdentifier != null && mSectorIdentifier.getStatus() == ElectricityStatus.SUCCESSFUL)
            nfcReadCallbackResponse.setSectorIdentifier(mSectorIdentifier.getMessage());
        else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        ElectricityResponse mMeterIdentifier = mLanvolorLib.readMeterIdentifier();
        if (mMeterIdentifier != null && mMeterIdentifier.getStatus() == ElectricityStatus.SUCCESSFUL)
            nfcReadCallbackResponse.setMeterIdentifier(mMeterIdentifier.getMessage());
        else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        ElectricityResponse mClientIdentifier = mLanvolorLib.readClientIdentifier();
        if (mClientIdentifier != null && mClientIdentifier.getStatus() == ElectricityStatus.SUCCESSFUL)
            nfcReadCallbackResponse.setClientIdentifier(mClientIdentifier.getMessage());
        else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        ElectricityResponse mCompanyIdentifier = mLanvolorLib.readCompanyIdentifier();
        if (mCompanyIdentifier != null && mCompanyIdentifier.getStatus() == ElectricityStatus.SUCCESSFUL)
            nfcReadCallbackResponse.setCompanyIdentifier(mCompanyIdentifier.getMessage());
        else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        // A null wrapper skips both metadata steps, leaving metadata and requireAuthentication
        // unset.
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0) {
                nfcReadCallbackResponse.setCardMetadata(metadata);
            }
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
            }
        }
        Handler mainLooper = new Handler(context.getMainLooper());

        // LanvolorReadRunnable carries the response to the main thread.
        mainLooper.post(new LanvolorReadRunnable(nfcReadCallbackResponse));
    }

    // Read ESMC card
    public static void readEsmcCard(ESMCElectricityLib mEsmcLib, IsoDepWrapper isoDepWrapper, Context context) {
        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        byte[] meterFeedback = mEsmcLib.readMeterFeedback().getData();
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        // The chunk thresholds use the byte count, as in readLanvolorCard.
        if (meterFeedback.length >= 1024) {
            nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
        }
        if (meterFeedback.length > 1024 && meterFeedback.length <= 2048) {
            nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
        }

        String bilingAccount = mEsmcLib.readIdentifier().getMessage();
        com.zaltevex.electricity.sdk.ElectricityStatus statusCode = mEsmcLib.readIdentifier().getStatus();
        if (statusCode.equals(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST)) {
            NFCZaltevex.nfcReadCallback.onChargeExist();
            return;
        }
        if (bilingAccount == null || bilingAccount.isEmpty() || (bilingAccount.equals("") && !mEsmcLib.readIdentifier().getStatus().equals(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST))) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setBilingAccount(bilingAccount);
        String vendor = mEsmcLib.readVendor().getMessage();
        if (vendor.isEmpty() || vendor.equals("")) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setCompanyVendor(vendor);
        String sectorIdentifier = mEsmcLib.readSectorIdentifier().getMessage();
        if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
            nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String meterIdentifier = mEsmcLib.readMeterIdentifier().getMessage();
        if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
            nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String clientIdentifier = mEsmcLib.readClientIdentifier().getMessage();
        if (clientIdentifier != null && !clientIdentifier.equals("")) {
            nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String companyIdentifier = mEsmcLib.readCompanyIdentifier().getMessage();
        if (companyIdentifier != null && !companyIdentifier.equals("")) {
            nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0) {
                nfcReadCallbackResponse.setCardMetadata(metadata);
            }
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
            }
        }
        Handler mainLooper = new Handler(context.getMainLooper());

        // The runnable reads the static callback when it runs on the main thread, not at the time
        // it is posted.
        mainLooper.post(new Runnable() {
            @Override
            public void run() {
                NFCZaltevex.nfcReadCallback.onSuccessReadNFCCard(nfcReadCallbackResponse);
            }
        });
    }

    // Read  Iskra card
    public static void readIskraCard(ISKRACPU mIskraLib, IsoDepWrapper isoDepWrapper, Context context) {
        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        byte[] meterFeedback = mIskraLib.readMeterFeedback().getData();
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        if (buffer != null && buffer.length() > 0) {
            // The hash covers the whole Base64 text, computed before any splitting.
            nfcReadCallbackResponse.setMeterFeedbackHash(NFCUtils.hash(buffer));
        }
        // For 3000 characters: 01 is [0,1024), 02 is [1024,2048) from the second 02 rule, and 03
        // is [2048,3000). There is no fourth chunk, so 03 carries everything after 2048.
        if (buffer.length() >= 1024) {
            nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
        }
        if (buffer.length() > 1024 && buffer.length() <= 2048) {
            nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, buffer.length()));
        }
        if (buffer.length() > 1024 && buffer.length() >= 2048) {
            nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
        }
        if (buffer.length() > 2048) {
            nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, buffer.length()));
        }
        String bilingAccount = mIskraLib.readIdentifier().getMessage();
        com.zaltevex.electricity.sdk.ElectricityStatus statusCode = mIskraLib.readIdentifier().getStatus();
        if (statusCode.equals(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST)) {
            NFCZaltevex.nfcReadCallback.onChargeExist();
            return;
        }
        if (bilingAccount == null || bilingAccount.isEmpty()) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        nfcReadCallbackResponse.setBilingAccount(bilingAccount);
        String vendor = mIskraLib.readVendor().getMessage();
        if (vendor.isEmpty() || vendor.equals("")) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setCompanyVendor(vendor);

        String sectorIdentifier = mIskraLib.readSectorIdentifier().getMessage();
        if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
            nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String meterIdentifier = mIskraLib.readMeterIdentifier().getMessage();
        if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
            nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String clientIdentifier = mIskraLib.readClientIdentifier().getMessage();
        if (clientIdentifier != null && !clientIdentifier.equals("")) {
            nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String companyIdentifier = mIskraLib.readCompanyIdentifier().getMessage();
        if (companyIdentifier != null && !companyIdentifier.equals("")) {
            nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0) {
                nfcReadCallbackResponse.setCardMetadata(metadata);
            }
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
            }
        }
        Handler mainLooper = new Handler(context.getMainLooper());

        mainLooper.post(new IskraReadRunnable(nfcReadCallbackResponse));
    }

    // Read Maasara card
    public static void readMaasaraCard(MaasaraCPU mMaasaraLib, IsoDepWrapper isoDepWrapper, Context context) {
        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        byte[] meterFeedback = mMaasaraLib.readMeterFeedback().getData();
        String buffer = "";

        if (meterFeedback != null && meterFeedback.length > 0) {
            buffer = Base64.encodeToString(meterFeedback, 0).replace("\n", "");
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }

        // ESCFBT02 is set only when the text is at most 2048 characters. So 1500 characters give
        // 01 [0,1024) and 02 [1024,1500), while 2500 characters set only 01.
        if (buffer.length() >= 1024) {
            nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
        }
        if (buffer.length() > 1024 && buffer.length() <= 2048) {
            nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, buffer.length()));
        }

        String bilingAccount = mMaasaraLib.readIdentifier().getMessage();
        com.zaltevex.electricity.sdk.ElectricityStatus statusCode = mMaasaraLib.readIdentifier().getStatus();

        if (statusCode.equals(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST)) {
            NFCZaltevex.nfcReadCallback.onChargeExist();
            return;
        }
        if (bilingAccount == null || bilingAccount.isEmpty()) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setBilingAccount(bilingAccount);
        String vendor = mMaasaraLib.readVendor().getMessage();
        if (vendor.isEmpty() || vendor.equals("")) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        nfcReadCallbackResponse.setCompanyVendor(vendor);
        String sectorIdentifier = mMaasaraLib.readSectorIdentifier().getMessage();
        if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
            nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String meterIdentifier = mMaasaraLib.readMeterIdentifier().getMessage();
        if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
            nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String clientIdentifier = mMaasaraLib.readClientIdentifier().getMessage();
        if (clientIdentifier != null && !clientIdentifier.equals("")) {
            nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        String companyIdentifier = mMaasaraLib.readCompanyIdentifier().getMessage();
        if (companyIdentifier != null && !companyIdentifier.equals("")) {
            nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
        } else {
            NFCZaltevex.nfcReadCallback.onCardReadError();
            return;
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0) {
                nfcReadCallbackResponse.setCardMetadata(metadata);
                LogInstrumentation.d("MaasaaraCalls", "   metadata  " + metadata);
            }
        }
        if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
            String metadata = isoDepWrapper.getMetadata();
            if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
            }
        }

        Handler mainLooper = new Handler(context.getMainLooper());

        mainLooper.post(new MaasaraReadRunnable(nfcReadCallbackResponse));
    }

    // Read GPI card
    public static void readGpiCard(CardDetector cardDetector, String vendor, IsoDepWrapper isoDepWrapper, Context context) {

        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();
        String buffer = "";
        try {
            NfcCardReader cardReader = cardDetector.reader;
            // Connects if needed, then selects the application before open. If open returns false,
            // the buffer becomes the "Error:100" marker.
            if (!cardReader.isoDep.isConnected())
                cardReader.isoDep.connect();

            cardReader.selectApplication();
            boolean isOpen = cardReader.open();
            if (isOpen) {
                // 64*23+1 = 1473 bytes are read in 64-byte blocks: 23 full blocks and then a final
                // 1-byte block, 24 readBlock calls in all, each filling allData at pos.
                int totalToRead = 64 * 23 + 1;
                int pos = 0;
                byte[] allData = new byte[totalToRead];
                while (pos < totalToRead) {
                    int toRead = (pos + 64 > totalToRead ? totalToRead - pos : 64);
                    GpiApduResult blockResult = cardReader.readBlock(pos, toRead, allData, pos);

                    // Any block that does not end in 90 00 throws away all the data and stops the
                    // loop.
                    if (blockResult.getSw2() != 0x00 || blockResult.getSw1() != -112) {
                        allData = null;
                        break;
                    }

                    pos += toRead;
                }

                // A full read of 1473 bytes encodes to 4*491 = 1964 characters, which gives 01
                // [0,1024) and 02 [1024,1964). The error markers are short and non-empty, so they
                // pass the check below but set no chunk.
                if (allData == null || allData.length == 0)
                    buffer = "Error:503";
                else
                    buffer = Base64.encodeToString(allData, 0).replace("\n", "");
            } else
                buffer = "Error:100";

            if (buffer == null || buffer.length() <= 0) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }

            if (buffer.length() >= 1024) {
                nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
            }
            if (buffer.length() > 1024) {
                nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, buffer.length()));
            }
            // readCardNumber is called twice. The second result is searched for "998", which is
            // treated as an existing charge.
            String bilingAccount = cardReader.readCardNumber();
            String statusCode = cardReader.readCardNumber();
            if (statusCode.contains("998")) {
                NFCZaltevex.nfcReadCallback.onChargeExist();
                return;
            }
            if (bilingAccount == null || bilingAccount.isEmpty()) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }

            nfcReadCallbackResponse.setBilingAccount(bilingAccount);

            if (vendor.isEmpty() || vendor.equals("")) {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            nfcReadCallbackResponse.setCompanyVendor(vendor);

            String sectorIdentifier = null;
            // A null cardInfo leaves the identifier null. Otherwise the field is copied and
            // decoded as US-ASCII.
            if (cardReader.cardInfo == null) {
                sectorIdentifier = null;
            } else {
                byte[] data = new byte[cardReader.cardInfo.sectorData.length];
                System.arraycopy(cardReader.cardInfo.sectorData, 0, data, 0, cardReader.cardInfo.sectorData.length);
                sectorIdentifier = new String(data, Charset.forName("US-ASCII")).replaceAll("", "");
            }
            if (!sectorIdentifier.isEmpty() && !sectorIdentifier.equals("")) {
                nfcReadCallbackResponse.setSectorIdentifier(sectorIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String meterIdentifier = null;
            if (cardReader.cardInfo == null) {
                meterIdentifier = null;
            } else {
                byte[] data = new byte[cardReader.cardInfo.meterData.length];
                System.arraycopy(cardReader.cardInfo.meterData, 0, data, 0, cardReader.cardInfo.meterData.length);
                // The meter field is converted with ByteConverter rather than decoded as US-ASCII
                // like the other fields.
                meterIdentifier = ByteConverter.bytesToString(data);
            }
            if (!meterIdentifier.isEmpty() && !meterIdentifier.equals("")) {
                nfcReadCallbackResponse.setMeterIdentifier(meterIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String clientIdentifier = null;
            if (cardReader.cardInfo == null) {
                clientIdentifier = null;
            } else {
                byte[] data = new byte[cardReader.cardInfo.clientData.length];
                System.arraycopy(cardReader.cardInfo.clientData, 0, data, 0, cardReader.cardInfo.clientData.length);
                clientIdentifier = new String(data, Charset.forName("US-ASCII")).replaceAll("", "");
            }
            if (clientIdentifier != null && !clientIdentifier.equals("")) {
                nfcReadCallbackResponse.setClientIdentifier(clientIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            String companyIdentifier = null;
            if (cardReader.cardInfo == null) {
                companyIdentifier = null;
            } else {
                byte[] data = new byte[cardReader.cardInfo.companyData.length];
                System.arraycopy(cardReader.cardInfo.companyData, 0, data, 0, cardReader.cardInfo.companyData.length);
                companyIdentifier = new String(data, Charset.forName("US-ASCII")).replaceAll("", "");
            }
            if (companyIdentifier != null && !companyIdentifier.equals("")) {
                nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
            } else {
                NFCZaltevex.nfcReadCallback.onCardReadError();
                return;
            }
            if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0) {
                    nfcReadCallbackResponse.setCardMetadata(metadata);
                    LogInstrumentation.d("NfcGPICalls", "   metadata  " + metadata);
                }
            }
            if (isoDepWrapper != null && isoDepWrapper.isInitialized()) {
                String metadata = isoDepWrapper.getMetadata();
                if (metadata != null && metadata.length() > 0 && isoDepWrapper.requiresAuthentication()) {
                    nfcReadCallbackResponse.setRequireAuthentication(isoDepWrapper.requiresAuthentication());
                }
            }

            Handler mainLooper = new Handler(context.getMainLooper());

            mainLooper.post(new NfcReadCallbackRunner(nfcReadCallbackResponse));

        } catch (IOException e) {
            // IOExceptions are rethrown unchecked. Any other exception leaves the method
            // unchanged.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the response from an AppIcons instance that has already been read, with no card I/O.
     * A buffer equal to the CHARGE_EXIST text reports an existing charge; a null or empty buffer
     * reports a read error.
     */
    public static void readCardResult(AppIcons mAppIcons, Context context)
            throws IOException {
        NFCReadCallbackResponse nfcReadCallbackResponse = new NFCReadCallbackResponse();

        if (mAppIcons.getBuffer() != null && mAppIcons.getBuffer().length() != 0) {
            // The buffer is compared with the enum constant's toString text.
            if (!mAppIcons.getBuffer().toString().equals(ElectricityStatus.CHARGE_EXIST.toString())) {
                String buffer = mAppIcons.getBuffer();
                if (buffer != null && buffer.length() > 0) {
                    nfcReadCallbackResponse.setMeterFeedbackHash(NFCUtils.hash(buffer));
                    // 01 is the first 1024 characters, or the whole buffer if it is shorter. 02 is
                    // set only from 2048 characters up, and 03 takes everything past 2048. So 1500
                    // characters set only 01, while 3000 set 01, 02 [1024,2048) and 03
                    // [2048,3000).
                    if (buffer.length() > 0 && buffer.length() >= 1024) {
                        nfcReadCallbackResponse.setESCFBT01(buffer.substring(0, Math.min(buffer.length(), 1024)));
                    } else if (buffer.length() > 0 && buffer.length() <= 1024) {
                        nfcReadCallbackResponse.setESCFBT01(buffer);
                    }
                    if (buffer.length() > 1024 && buffer.length() >= 2048) {
                        nfcReadCallbackResponse.setESCFBT02(buffer.substring(1024, 2048));
                    }
                    if (buffer.length() > 2048) {
                        nfcReadCallbackResponse.setESCFBT03(buffer.substring(2048, buffer.length()));
                    }
                } else {
                    NFCZaltevex.nfcReadCallback.onCardReadError();
                    return;
                }

                // The encoded account is Base64-decoded with flag 0 (DEFAULT) and then passed to
                // AccountDecoder.
                String bilingAccount = AccountDecoder.decode(Base64.decode(mAppIcons.getEncodedBillingAccount(), 0));
                if (mAppIcons.getEncodedBillingAccount().equals(ElectricityStatus.CHARGE_EXIST)) {
                    NFCZaltevex.nfcReadCallback.onChargeExist();
                    return;
                }
                if (bilingAccount == null || bilingAccount.isEmpty()
                        || (bilingAccount.equals("") && !mAppIcons.getEncodedBillingAccount().equals(ElectricityStatus.CHARGE_EXIST))) {
                    NFCZaltevex.nfcReadCallback.onCardReadError();
                    return;
                }
                nfcReadCallbackResponse.setBilingAccount(bilingAccount);
                // Vendor and company come from the static AppIcons.current, not from the mAppIcons
                // argument.
                String vendor = AppIcons.current.getCompanyVendor();
                if (vendor == null || vendor.length() <= 0) {
                    NFCZaltevex.nfcReadCallback.onCardReadError();
                    return;
                }
                nfcReadCallbackResponse.setCompanyVendor(vendor);
                String companyIdentifier = AppIcons.current.getCompanyIdentifier();
                if (companyIdentifier != null && companyIdentifier.length() > 0) {
                    nfcReadCallbackResponse.setCompanyIdentifier(companyIdentifier);
                    Handler mainLooper = new Handler(context.getMainLooper());
                    mainLooper.post(new LegacyReadRunnable(nfcReadCallbackResponse));
                    return;
                } else {
                    NFCZaltevex.nfcReadCallback.onCardReadError();
                    return;
                }
            }
        }

        // Reached only when the buffer is null, empty, or equal to the CHARGE_EXIST text. The last
        // case reports an existing charge and the others a read error.
        if (mAppIcons.getBuffer() == null || mAppIcons.getBuffer().length() == 0
                || !mAppIcons.getBuffer().toString().equals(ElectricityStatus.CHARGE_EXIST.toString())) {
            NFCZaltevex.nfcReadCallback.onCardReadError();
        } else {
            NFCZaltevex.nfcReadCallback.onChargeExist();
        }
    }

    /**
     * Works like sendCommand but returns the reply body on 90 00. A failed status, a null reply or
     * an IOException gives null.
     */
    public static byte[] readCardData(IsoDep nfc) {
        try {
            byte[] responseByte = nfc.transceive(new byte[]{});
            ApduResponse apduResponse = parseApduResponse(responseByte);
            int status = apduResponse.getStatus();
            if ((byte) status == 0) {
                int sw2 = apduResponse.getSw2();
                int sw1 = apduResponse.getSw1();
                if (sw2 == 0 && sw1 == -112) {
                    return apduResponse.getData();
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Charges an ISKRACPU card with the same step order and callbacks as chargeEsmc: close,
     * vendor, identifier against order, vendor text, identifier again, write, then optional
     * authentication.
     */
    public static com.zaltevex.electricity.sdk.ElectricityResponse chargeIskraMeter(byte[] chargeToken, String signedJwt, IsoDepWrapper isoDepWrapper, String orderDetailsIdentifier, IsoDep isoDep) {
        com.zaltevex.electricity.sdk.ElectricityResponse electricityResponse = new com.zaltevex.electricity.sdk.ElectricityResponse();
        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
        electricityResponse.setMessage("CHARGE_DATA_ERROR");
        if (isoDep == null || chargeToken == null || chargeToken.length == 0) {
            return electricityResponse;
        }
        try {
            if (isoDep.isConnected())
                isoDep.close();

            ISKRACPU iskraCpu = new ISKRACPU(isoDep);
            electricityResponse = iskraCpu.readVendor();
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return electricityResponse;
            }
            String message = electricityResponse.getMessage();
            String message2 = iskraCpu.readIdentifier().getMessage();
            if (message2 != null && orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                electricityResponse.setMessage("MISMATCH_CARD_ERROR");
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
                return electricityResponse;
            }
            if (!message.equals("") &&
                    !message.equals("")
            ) {
                NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                return electricityResponse;
            }
            // The second identifier read replaces the result, so a failure here returns that
            // response with no callback.
            electricityResponse = iskraCpu.readIdentifier();
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return electricityResponse;
            }
            // Done with device and card specific checks
            electricityResponse.setStatus(iskraCpu.writeCharge(chargeToken));
            if (electricityResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                    byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                    if (keyBytes == null) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    if (!isoDep.isConnected()) {
                        NFCUtils.connect(isoDep);
                    }
                    byte[] response = isoDep.transceive(keyBytes);
                    if (!Arrays.equals(response, AuthConstants.SUCCESS_RESPONSE)) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL);
                }
                electricityResponse.setMessage("SUCCESSFUL");
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return electricityResponse;
    }

    /**
     * Notifies any callbacks that are set that a read has started, then returns the company that
     * matches the card serial, or null. Exceptions go to the write callback and also give null.
     */
    public static WaterMeterCompany detectMeterCompany(IsoDep isoDep) {
        NFCWriteCallback nfcWriteCallback = NFCZaltevex.nfcWriteCallback;
        if (nfcWriteCallback != null)
            nfcWriteCallback.onStartReadNFCCard();
        NFCReadCallback nfcReadCallback = NFCZaltevex.nfcReadCallback;
        if (nfcReadCallback != null)
            nfcReadCallback.onStartReadNFCCard();

        try {

            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            // A failed status check returns LANVOLOR without reading the serial and leaves the
            // connection open.
            if (checkCardStatus(isoDep) != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return WaterMeterCompany.LANVOLOR;
            }
            // The first byte of the serial is the company code. A null from readCardData fails at
            // the index and goes to the catch.
            byte[] currentCardSerial = readCardData(isoDep);
            byte byteCompanyCode = currentCardSerial[0];
            // The connection is closed before matching, so the chosen charge path has to reopen
            // it.
            if (isoDep.isConnected())
                isoDep.close();

            // The companies are checked in a fixed order, so a code listed under more than one of
            // them resolves to the first match.
            if (WaterMeterCompany.ISKRA.containElement(byteCompanyCode)) {
                return WaterMeterCompany.ISKRA;
            }
            if (WaterMeterCompany.MAASRA.containElement(byteCompanyCode)) {
                return WaterMeterCompany.MAASRA;
            }
            if (WaterMeterCompany.LANVOLOR.containElement(byteCompanyCode)) {
                return WaterMeterCompany.LANVOLOR;
            }
            if (WaterMeterCompany.METRO_TECH.containElement(byteCompanyCode)) {
                return WaterMeterCompany.METRO_TECH;
            }
            // No match reports an unsupported card and falls through to return null.
            NFCZaltevex.nfcReadCallback.onCardNotSupported();

        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return null;
    }

    /**
     * Connects to the tag, detects the company and dispatches the charge. A null company makes
     * ordinal() throw, which the catch reports, and the response is then returned unfilled.
     */
    public static ZaltevexWrapperResponse chargeCard(byte[] chargeToken, String signedJwt, String orderDetailsIdentifier, Tag tag) {
        ZaltevexWrapperResponse zaltevexWrapperResponse = new ZaltevexWrapperResponse();
        try {
            IsoDep isoDep = IsoDep.get(tag);
            IsoDepWrapper isoDepWrapper = new IsoDepWrapper(isoDep);

            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            WaterMeterCompany waterMeterCompany = NfcCardHelper.detectMeterCompany(isoDep);
            // branches follow the declaration order of WaterMeterCompany
            switch (waterMeterCompany.ordinal()) {
                case 0:
                    zaltevexWrapperResponse = IskraWaterCharger.charge(tag, chargeToken, orderDetailsIdentifier,
                            isoDep);
                    break;
                case 1: {
                    ReadResult readwriteResult = chargeIskraWater(chargeToken, signedJwt, orderDetailsIdentifier, isoDepWrapper, tag);
                    // SUCCESSFUL and CHARGE_EXIST map across unchanged, and every other ReadResult
                    // status becomes CHARGE_DATA_ERROR. The message and data are copied as they
                    // are.
                    zaltevexWrapperResponse.setLanvolorResponseStatus(readwriteResult.status == StatusCode.SUCCESSFUL ? ElectricityStatus.SUCCESSFUL : (readwriteResult.status == StatusCode.CHARGE_EXIST ? ElectricityStatus.CHARGE_EXIST : ElectricityStatus.CHARGE_DATA_ERROR));
                    zaltevexWrapperResponse.setMessage(readwriteResult.message);
                    zaltevexWrapperResponse.setData(readwriteResult.data);
                    break;
                }
                case 2: {
                    ReadResult readwriteResult = chargeMetrotech(chargeToken, signedJwt, orderDetailsIdentifier, isoDepWrapper, tag);
                    zaltevexWrapperResponse.setLanvolorResponseStatus(readwriteResult.status == StatusCode.SUCCESSFUL ? ElectricityStatus.SUCCESSFUL : (readwriteResult.status == StatusCode.CHARGE_EXIST ? ElectricityStatus.CHARGE_EXIST : ElectricityStatus.CHARGE_DATA_ERROR));
                    zaltevexWrapperResponse.setMessage(readwriteResult.message);
                    zaltevexWrapperResponse.setData(readwriteResult.data);
                    break;
                }
                // Any other ordinal is reported as UNSUPPORTED_CARD through the ESMC status field.
                default:
                    zaltevexWrapperResponse.setEsmcResponseStatus(com.zaltevex.electricity.sdk.ElectricityStatus.UNSUPPORTED_CARD);
                    zaltevexWrapperResponse.setMessage("UNSUPPORTED_CARD");
            }
        } catch (Exception e) {

            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return zaltevexWrapperResponse;
    }

    /**
     * Turns the hash bytes into a non-negative BigInteger (signum 1), so a set high bit is not
     * read as a sign. After the format and prefix checks it drops 4, then 12, then 10 leading
     * characters, and requires a trailing "24", which it removes. A 40-character formatted string
     * ending in "24" yields 40-26-2 = 12 characters.
     */
    public static String parseCardNumber(byte[] hash) {
        String parsedCardNumber = "";
        try {
            BigInteger bi = new BigInteger(1, hash);
            String hex = String.format("", bi);
            if (hex.startsWith("")) {
                hex = hex.substring(4, hex.length());
                hex = hex.substring(12, hex.length());
                if (hex.startsWith("")) {
                    hex = hex.substring(10, hex.length());
                    if (hex.endsWith("24")) {
                        hex = hex.substring(0, hex.length() - "24".length());
                        if (hex.length() > 0)
                            return hex;
                    }
                }
            }
        } catch (Exception ex) {
            // A string too short for these cuts, or a null hash, throws. The exception is logged
            // at info level and the empty default is returned.
            LogInstrumentation.i("TAG", ex.getLocalizedMessage());
        }
        return parsedCardNumber;
    }

    /**
     * Charges a MetrotecHcwwCPU card like chargeIskraWater, but closes the connection first and
     * writes only when the vendor text equals "MetroTech". When the identifiers agree and the
     * vendor text differs, no branch writes, and the vendor result comes back unchanged.
     */
    public static ReadResult chargeMetrotech(byte[] chargeToken, String signedJwt, String orderDetailsIdentifier, IsoDepWrapper isoDepWrapper, Tag tag) {
        ReadResult readResult = new ReadResult();
        readResult.status = StatusCode.CHARGE_DATA_ERROR;
        readResult.message = "CHARGE_DATA_ERROR";
        if (tag == null || chargeToken == null || chargeToken.length == 0) {
            return readResult;
        }
        IsoDep isoDep = IsoDep.get(tag);
        try {
            if (isoDep.isConnected())
                isoDep.close();

            MetrotecHcwwCPU metrotechCpu = new MetrotecHcwwCPU(isoDep);
            readResult = metrotechCpu.readVendor();
            if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
                return readResult;
            }
            String message = readResult.message;
            String message2 = metrotechCpu.readIdentifier().message;
            StatusCode statusCode = (StatusCode) metrotechCpu.readIdentifier().status;
            if (statusCode.equals(StatusCode.CHARGE_EXIST)) {
                readResult.status = StatusCode.CHARGE_EXIST;
                readResult.message = "CHARGE_EXIST";
                // An existing charge is reported through the read callback, while a mismatch below
                // goes through the write callback.
                NFCZaltevex.nfcReadCallback.onChargeExist();
            } else if (message2 != null && !message2.isEmpty()) {

                if (orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                    readResult.status = StatusCode.CHARGE_DATA_ERROR;
                    readResult.message = "MISMATCH_CARD_ERROR";
                    NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
                } else if (message.equals("MetroTech")) {

                    // A fresh identifier read becomes the result. If it fails, a card-write error
                    // is reported before returning.
                    readResult = metrotechCpu.readIdentifier();
                    if (readResult == null || readResult.status != StatusCode.SUCCESSFUL) {
                        NFCZaltevex.nfcWriteCallback.onCardWriteError(new Exception("Card error"));
                        return readResult;
                    }

                    readResult.status = metrotechCpu.writeCharge(chargeToken).status;
                    if (readResult.status == StatusCode.SUCCESSFUL) {
                        // As in chargeIskraWater, only a null authentication command changes the
                        // outcome, and SUCCESSFUL is set as the message only when no
                        // authentication is required.
                        if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                            byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                            if (keyBytes == null) {
                                readResult.status = StatusCode.CHARGE_DATA_ERROR;
                            }

                        } else {
                            readResult.message = "SUCCESSFUL";
                        }
                    }
                    return readResult;
                }
            } else {
                readResult.status = StatusCode.WRITING_CHARGE_ERROR;
                readResult.message = "CHARGE_DATA_ERROR";
                NFCZaltevex.nfcReadCallback.onCardReadError();
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return readResult;
    }

    /**
     * Charges a MaasaraCPU card with the same steps as chargeEsmc, except that the vendor text
     * must be "ADD" or "MAASARA". Any other vendor text returns the vendor response with no
     * callback.
     */
    public static com.zaltevex.electricity.sdk.ElectricityResponse chargeMaasara(byte[] chargeToken, String signedJwt, IsoDepWrapper isoDepWrapper, String orderDetailsIdentifier, IsoDep isoDep) {
        com.zaltevex.electricity.sdk.ElectricityResponse electricityResponse = new com.zaltevex.electricity.sdk.ElectricityResponse();
        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
        electricityResponse.setMessage("CHARGE_DATA_ERROR");
        if (isoDep == null || chargeToken == null || chargeToken.length == 0) {
            return electricityResponse;
        }
        try {
            if (isoDep.isConnected())
                isoDep.close();

            MaasaraCPU maasaraCpu = new MaasaraCPU(isoDep);
            electricityResponse = maasaraCpu.readVendor();
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return electricityResponse;
            }
            String message = electricityResponse.getMessage();
            String message2 = maasaraCpu.readIdentifier().getMessage();
            if (message2 != null && orderDetailsIdentifier != null && !orderDetailsIdentifier.equals(message2)) {
                electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                electricityResponse.setMessage("MISMATCH_CARD_ERROR");
                NFCZaltevex.nfcWriteCallback.onMismatchNFCCard();
                return electricityResponse;
            }
            if (!(message.equals("ADD") || message.equals("MAASARA"))) {
                return electricityResponse;
            }
            electricityResponse = maasaraCpu.readIdentifier();
            if (electricityResponse == null || electricityResponse.getStatus() != com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                return electricityResponse;
            }
            // Done with device and card specific checks
            electricityResponse.setStatus(maasaraCpu.writeCharge(chargeToken));
            if (electricityResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                if (isoDepWrapper.isInitialized() && isoDepWrapper.requiresAuthentication()) {
                    byte[] keyBytes = isoDepWrapper.buildAuthenticationCommand(signedJwt);
                    if (keyBytes == null) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    if (!isoDep.isConnected()) {
                        NFCUtils.connect(isoDep);
                    }
                    byte[] response = isoDep.transceive(keyBytes);
                    if (!Arrays.equals(response, AuthConstants.SUCCESS_RESPONSE)) {
                        electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_DATA_ERROR);
                        return electricityResponse;
                    }
                    electricityResponse.setStatus(com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL);
                }
                electricityResponse.setMessage("SUCCESSFUL");
            }
        } catch (Exception e) {
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        return electricityResponse;
    }

    /**
     * Sends the same command twice. The first reply is ignored, and only the second decides
     * between SUCCESSFUL and CARD_APDU_ERROR.
     */
    public static com.zaltevex.electricity.sdk.ElectricityStatus checkCardStatus(IsoDep isoDep) {
        sendCommand(isoDep, new byte[]{});
        com.zaltevex.electricity.sdk.ElectricityStatus status2 = sendCommand(isoDep, new byte[]{});
        if (status2 == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {

            return com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL;
        }
        return com.zaltevex.electricity.sdk.ElectricityStatus.CARD_APDU_ERROR;
    }

}
