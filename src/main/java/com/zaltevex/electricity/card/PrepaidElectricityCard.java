/*
 * Talks to a prepaid electricity card over NFC IsoDep. Each card command gets a channel for the
 * tag, connects, sends one APDU, closes the channel, splits the reply with parseResponse and maps
 * the outcome to an ElectricityStatus. readVendor must run first. It reads a reference reply into
 * challenge and copies it into expectedResponse, the only place that array is filled. It then
 * reads the 64-byte header at address 0 and unpacks it into cardInfo. readIdentifier,
 * readMeterFeedback and writeCharge re-read the reference reply and go on only if verifyChallenge
 * finds it unchanged. The buffers, lastErrorCode and lastStatus are instance state that each call
 * overwrites.
 */
package com.zaltevex.electricity.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zaltevex.electricity.lanvolor.sdk.ElectricityResponse;
import com.zaltevex.electricity.lanvolor.sdk.ElectricityStatus;
import com.zaltevex.electricity.lanvolor.sdk.PrepaidElectricity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class PrepaidElectricityCard
        implements PrepaidElectricity {
    public static String version = "2.0";
    /**
     * bytesToHex indexes this table with nibble values 0 to 15, using one entry per output
     * character.
     */
    public static char[] HEX_DIGITS = new char[]{
    };
    private static int readDelayMs = 1000;
    /**
     * Used only by readMeterFeedback, where sectorCount * 80 = 16 * 80 = 1280 is the card address
     * at which the second feedback region starts.
     */
    public byte sectorCount = 16;
    public byte pageSize = 2;
    public byte blockCount = 3;
    public byte timeout = 60;
    /**
     * Sizes challenge and expectedResponse in the constructor and sets how many bytes
     * verifyChallenge compares. If it is raised after construction, it must not exceed the length
     * of those arrays.
     */
    public int keyLength = 10;
    public byte[] meterIdentifier;
    /**
     * Header fields unpacked by readVendor; the four read*Identifier accessors that never touch
     * the card format these bytes.
     */
    public CardIdentifiers cardInfo;
    /**
     * Set by readVendor: it holds either the 7 matching issuer bytes or a fixed 29-byte message
     * for a card that is not issued.
     */
    public byte[] errorMessage;
    /**
     * The constructor gives it 100 bytes, but readBinary and writeBinary replace it with an array
     * sized exactly to their command. resetBuffers zeroes whichever array is current at the time.
     */
    public byte[] commandBuffer;
    public byte[] responseBuffer;
    public byte apduLength;
    public byte readFlag;
    public byte lastErrorCode;
    /**
     * Receives the keyLength-byte reference reply from readCardData. Its first 6 bytes also become
     * the meter identifier in readIdentifier.
     */
    public byte[] challenge;
    public byte[] feedbackData;
    public int retryCount = 3;
    /**
     * Reference copy of challenge, taken by readVendor. verifyChallenge compares later reads
     * against it.
     */
    public byte[] expectedResponse;
    public byte[] keyA;
    public byte[] keyB;
    public byte[] keyC;
    /**
     * Outcome of the most recent step in the public read and write methods, overwritten at every
     * step.
     */
    public ElectricityStatus lastStatus;
    private Tag tag;

    /**
     * Only stores the tag and allocates buffers; no card I/O happens until a read or write method
     * is called.
     */
    public PrepaidElectricityCard(Tag tag) {
        this.cardInfo = new CardIdentifiers();
        this.commandBuffer = new byte[100];
        this.responseBuffer = new byte[100];
        this.challenge = new byte[this.keyLength];
        this.expectedResponse = new byte[this.keyLength];
        this.keyA = new byte[16];
        this.keyB = new byte[16];
        this.keyC = new byte[16];
        this.tag = tag;
    }

    /**
     * Maps a signed byte into the range 0 to 255. For example, -112 becomes 144 (0x90) and -1
     * becomes 255.
     */
    private int toUnsigned(byte value) {
        if (value >= 0) {
            return value;
        }
        return value + 256;
    }

    /**
     * Succeeds only if the reply parses (errorCode 0) and its status bytes are 90 00, the usual
     * ISO 7816 success code. -112 is the signed-byte form of 0x90. Any other reply, IOException or
     * CardException gives CARD_APDU_ERROR.
     */
    private ElectricityStatus probeCard() {
        resetBuffers();
        this.apduLength = ((byte) 7);
        try {
            IsoDep channel = IsoDepFactory.fromTag(this.tag);
            channel.connect();
            byte[] apdu = new byte[]{};
            apdu = channel.transceive(apdu);
            CardResponse cardResponse = parseResponse(apdu);
            channel.close();
            this.lastErrorCode = ((byte) cardResponse.getErrorCode());
            if (this.lastErrorCode == 0) {
                if ((cardResponse.getStatusWord2() == 0) && (cardResponse.getStatusWord1() == -112)) {
                    return ElectricityStatus.SUCCESSFUL;
                }
                return ElectricityStatus.CARD_APDU_ERROR;
            }

            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (CardException e) {
            e.printStackTrace();
        }
        return ElectricityStatus.CARD_APDU_ERROR;
    }


    /**
     * Decodes the bytes as US-ASCII. Under the standard charset decoder, bytes above 127 turn into
     * the replacement character instead of throwing.
     */
    private String decodeAscii(byte[] bytes) {
        Charset charset = Charset.forName("US-ASCII");
        return new String(bytes, charset).replaceAll("", "");
    }

    /**
     * Returns 1 only when the first keyLength bytes of expectedResponse and challenge are all
     * equal, and 0 at the first mismatch. The loop counter is a byte, so keyLength must stay below
     * 128.
     */
    private byte verifyChallenge() {
        for (byte i = 0; i < this.keyLength; i++) {
            if (this.expectedResponse[i] != this.challenge[i]) {
                return (byte) 0;
            }
        }
        return (byte) 1;
    }

    /**
     * Same connect, send, close flow and the same 90 00 success rule as probeCard. readVendor
     * calls this method before probeCard.
     */
    private ElectricityStatus selectCard() {
        resetBuffers();
        this.apduLength = 0x7;
        try {
            IsoDep channel = IsoDepFactory.fromTag(this.tag);
            channel.connect();
            byte[] apdu = new byte[]{};
            apdu = channel.transceive(apdu);
            CardResponse cardResponse = parseResponse(apdu);
            channel.close();
            this.lastErrorCode = (byte) cardResponse.getErrorCode();
            if (this.lastErrorCode == 0) {
                if ((cardResponse.getStatusWord2() == 0) && (cardResponse.getStatusWord1() == -112)) {
                    return ElectricityStatus.SUCCESSFUL;
                }
                return ElectricityStatus.CARD_APDU_ERROR;
            }
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (CardException e) {
            e.printStackTrace();
        }
        return ElectricityStatus.CARD_APDU_ERROR;
    }

    /**
     * Produces two characters per byte, high nibble first. For example, 0x9C becomes unsigned 156,
     * which gives table indexes 9 and 12. The output is always twice the input length.
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int j = toUnsigned(bytes[i]);
            hexChars[(2 * i)] = HEX_DIGITS[(j >> 4)];
            hexChars[(1 + 2 * i)] = HEX_DIGITS[(j & 0xF)];
        }
        return new String(hexChars);
    }


    /**
     * Every command calls this first, so command bytes and error codes left by the previous
     * command do not carry into the next one.
     */
    private void resetBuffers() {
        Arrays.fill(this.commandBuffer, (byte) 0);
        Arrays.fill(this.responseBuffer, (byte) 0);
        this.apduLength = 0;
        this.readFlag = 0;
        this.lastErrorCode = 0;
    }

    /**
     * The last two bytes of the reply are the status word and any bytes before them are the
     * payload. For example, {0x12, 0x34, 0x90, 0x00} gives data {0x12, 0x34}, dataLength 2,
     * statusWord1 -112 and statusWord2 0.
     */
    private CardResponse parseResponse(byte[] rawResponse) {
        CardResponse cardResponse = new CardResponse();
        // A null reply or one under 2 bytes leaves only errorCode -1 set. Every caller treats that
        // as CARD_APDU_ERROR.
        if ((rawResponse != null) && (rawResponse.length >= 2)) {
            // A reply of exactly 2 bytes carries status only, so data stays null and dataLength
            // stays 0.
            if (rawResponse.length > 2) {
                byte[] payload = new byte[rawResponse.length - 2];
                System.arraycopy(rawResponse, 0, payload, 0, rawResponse.length - 2);
                cardResponse.setData(payload);
                cardResponse.setDataLength(payload.length);
            }

            cardResponse.setStatusWord2(rawResponse[(rawResponse.length - 1)]);
            cardResponse.setStatusWord1(rawResponse[(rawResponse.length - 2)]);
            cardResponse.setErrorCode(0);
        } else {
            cardResponse.setErrorCode(-1);
        }
        return cardResponse;
    }

    /**
     * Builds the header CLA 00, INS 0xD6 (-42), P1/P2 = address high/low byte, Lc = length. For
     * example, address 256 with length 64 gives 00 D6 01 00 40 followed by 64 data bytes, 69 bytes
     * in all. length must fit in one byte, because only its low 8 bits are sent. Success needs
     * status 90 00.
     */
    private ElectricityStatus writeBinary(int address, int length, byte... data) {

        resetBuffers();
        int bufferSize = length + 5;
        commandBuffer = new byte[bufferSize];
        commandBuffer[0] = 0;
        commandBuffer[1] = -42;
        commandBuffer[2] = (byte) (address >> 8);
        commandBuffer[3] = (byte) (address & 255);
        commandBuffer[4] = (byte) length;

        // data is read from index address, so callers pass an image of the whole card: address 256
        // takes data[256..319]. Copying stops when the command is full or data runs out, and any
        // unfilled slots stay zero.
        int i = 5;
        int j = address;
        while (i < this.commandBuffer.length && j < data.length) {
            this.commandBuffer[i] = data[j];
            j++;
            i++;
        }


        this.apduLength = ((byte) (bufferSize & 0xFF));
        try {
            IsoDep channel = IsoDepFactory.fromTag(this.tag);
            channel.connect();
            CardResponse cardResponse = parseResponse(channel.transceive(commandBuffer));
            channel.close();
            this.lastErrorCode = ((byte) cardResponse.getErrorCode());
            if (this.lastErrorCode == 0) {
                if ((cardResponse.getStatusWord2() == 0) && (cardResponse.getStatusWord1() == -112)) {
                    return ElectricityStatus.SUCCESSFUL;
                }
                return ElectricityStatus.CARD_APDU_ERROR;
            }
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (CardException e) {
            e.printStackTrace();
        }
        return ElectricityStatus.CARD_APDU_ERROR;
    }

    /**
     * Builds the header 00 B0 P1 P2 Le. For example, address 2496 with length 64 gives P1 9, P2
     * 192, Le 64. On success, the payload is copied into target starting at offset, and target is
     * left untouched on every error path.
     */
    private ElectricityStatus readBinary(int address, int length, byte[] target, int offset) {
        resetBuffers();
        this.commandBuffer = new byte[5];
        this.commandBuffer[0] = 0;
        this.commandBuffer[1] = -80;  // Read APDU instruction
        this.commandBuffer[2] = (byte) (address >> 8);
        this.commandBuffer[3] = (byte) (address & 0xFF);
        this.commandBuffer[4] = (byte) length;
        this.apduLength = 5;

        try {
            IsoDep channel = IsoDepFactory.fromTag(this.tag);
            channel.connect();
            CardResponse cardResponse = parseResponse(channel.transceive(this.commandBuffer));
            channel.close();
            this.lastErrorCode = ((byte) cardResponse.getErrorCode());
            // Unlike the other commands, success here depends on the reply carrying payload, not
            // on the status bytes. A status-only reply (dataLength 0) gives CARD_APDU_ERROR.
            if (this.lastErrorCode == 0) {
                byte[] response = cardResponse.getData();
                if (cardResponse.getDataLength() > 0) {
                    // Rejects an offset outside target, and any payload longer than the room left
                    // in target, before copying.
                    if (offset < 0 || offset > target.length
                            || cardResponse.getDataLength() > response.length
                            || cardResponse.getDataLength() > target.length - offset) {
                        return ElectricityStatus.CARD_APDU_ERROR;
                    }
                    if (response.length > 0) {
                        System.arraycopy(response, 0, target, offset, cardResponse.getDataLength());
                        return ElectricityStatus.SUCCESSFUL;
                    }
                    return ElectricityStatus.READ_VENDOR_ERROR;
                }
                return ElectricityStatus.CARD_APDU_ERROR;
            } else {
                return ElectricityStatus.CARD_APDU_ERROR;
            }
        } catch (CardException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        }
    }

    /**
     * Succeeds only with status 90 00 and a payload at least target.length bytes long. It then
     * copies the first target.length bytes, so a longer payload is cut to size. A missing or short
     * payload gives CARD_APDU_ERROR.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private ElectricityStatus readCardData(byte[] target) {
        resetBuffers();
        try {
            IsoDep channel = IsoDepFactory.fromTag(this.tag);
            channel.close();
            channel.connect();
            byte[] apdu = new byte[]{};
            apdu = channel.transceive(apdu);
            CardResponse cardResponse = parseResponse(apdu);
            channel.close();
            this.lastErrorCode = ((byte) cardResponse.getErrorCode());
            if (this.lastErrorCode == 0) {
                if ((cardResponse.getStatusWord2() == 0) && (cardResponse.getStatusWord1() == -112)) {
                    byte[] payload = cardResponse.getData();
                    if (payload == null || payload.length < target.length) {
                        return ElectricityStatus.CARD_APDU_ERROR;
                    }
                    System.arraycopy(payload, 0, target, 0, target.length);
                    return ElectricityStatus.SUCCESSFUL;
                }
                return ElectricityStatus.CARD_APDU_ERROR;
            }
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (IOException e) {
            return ElectricityStatus.CARD_APDU_ERROR;
        } catch (CardException e) {
            e.printStackTrace();
        }
        return ElectricityStatus.CARD_APDU_ERROR;
    }

    /**
     * Does no card I/O: decodes cardInfo.clientId, as filled by the last readVendor, as ASCII and
     * always reports SUCCESSFUL.
     */
    @Override
    public ElectricityResponse readClientIdentifier() {
        ElectricityResponse response = new ElectricityResponse();
        byte[] buffer = new byte[this.cardInfo.clientId.length];
        System.arraycopy(this.cardInfo.clientId, 0, buffer, 0, this.cardInfo.clientId.length);
        response.setMessage(decodeAscii(buffer));
        response.setStatus(ElectricityStatus.SUCCESSFUL);
        return response;
    }

    /**
     * Same as readClientIdentifier, but for the 16 header bytes unpacked into companyId.
     */
    @Override
    public ElectricityResponse readCompanyIdentifier() {
        ElectricityResponse response = new ElectricityResponse();
        byte[] buffer = new byte[this.cardInfo.companyId.length];
        System.arraycopy(this.cardInfo.companyId, 0, buffer, 0, this.cardInfo.companyId.length);
        response.setMessage(decodeAscii(buffer));
        response.setStatus(ElectricityStatus.SUCCESSFUL);
        return response;
    }

    /**
     * Re-reads the reference reply. If verifyChallenge accepts it, reports its first 6 bytes as
     * hex. A mismatch gives CARD_UNINITIALIZED, and a failed read gives READ_IDENTIFIER_ERROR with
     * no message set.
     */
    @Override
    public ElectricityResponse readIdentifier() {
        ElectricityResponse response = new ElectricityResponse();
        CardBase cardBase = new CardBase();
        CardResponse cardResponse = new CardResponse();
        Arrays.fill(this.challenge, (byte) 0);
        this.lastStatus = readCardData(this.challenge);
        if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
            if (verifyChallenge() != 0) {
                // The array is 8 bytes but only 6 are copied, so the last two stay zero and the
                // hex message is 16 characters long.
                this.meterIdentifier = new byte[8];
                System.arraycopy(this.challenge, 0, this.meterIdentifier, 0, 6);
                response = new ElectricityResponse();
                response.setStatus(ElectricityStatus.SUCCESSFUL);
                response.setMessage(bytesToHex(this.meterIdentifier));
                return response;
            }
            response = new ElectricityResponse();
            response.setStatus(ElectricityStatus.CARD_UNINITIALIZED);
            response.setMessage(ElectricityStatus.CARD_UNINITIALIZED.toString());
            return response;
        }
        response = new ElectricityResponse();
        response.setStatus(ElectricityStatus.READ_IDENTIFIER_ERROR);
        return response;
    }

    /**
     * Fills a 1536-byte buffer in three stretches after checking the reference reply. It reads
     * card addresses 0 to 271 into offsets 0 to 271, then addresses 1280 to 2543 into offsets 272
     * to 1535. The first failing read stops the method with READ_METER_FEEDBACK_ERROR, and the
     * partly filled buffer stays in feedbackData.
     */
    @Override
    public ElectricityResponse readMeterFeedback() {
        ElectricityResponse response = new ElectricityResponse();
        Arrays.fill(this.challenge, (byte) 0);
        this.lastStatus = readCardData(this.challenge);
        if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
            if (verifyChallenge() != 0) {
                this.feedbackData = new byte[1536];

                byte i = 0;
                while (i < 4) {
                    // Four 64-byte reads: addresses 0, 64, 128 and 192 go to the same offsets,
                    // filling bytes 0 to 255.
                    this.lastStatus = readBinary(i * 64, 64, feedbackData, i * 64);
                    if (this.lastStatus != ElectricityStatus.SUCCESSFUL) {
                        response = new ElectricityResponse();
                        response.setStatus(ElectricityStatus.READ_METER_FEEDBACK_ERROR);
                        response.setMessage(ElectricityStatus.READ_METER_FEEDBACK_ERROR.toString());
                        return response;
                    }
                    i++;
                }
                // 16 more bytes from address 256 complete the first 272 bytes.
                this.lastStatus = readBinary(4 * 64, 16, this.feedbackData, 4 * 64);
                if (this.lastStatus != ElectricityStatus.SUCCESSFUL) {
                    response = new ElectricityResponse();
                    response.setStatus(ElectricityStatus.READ_METER_FEEDBACK_ERROR);
                    response.setMessage(ElectricityStatus.READ_METER_FEEDBACK_ERROR.toString());
                    return response;
                }
                i = 0;
                while (true) {
                    // For i = 0 to 18, reads 64 bytes from address 1280 + 64i into offset 272 +
                    // 64i. That is 19 blocks, covering offsets 272 to 1487.
                    if (i <= 18) {
                        int j = this.sectorCount * 80;
                        int k = j + 64 * i;
                        int feedbackOffset = 272;
                        this.lastStatus = readBinary(k, 64, this.feedbackData, feedbackOffset + 64 * i);
                        if (this.lastStatus != ElectricityStatus.SUCCESSFUL) {
                            response = new ElectricityResponse();
                            response.setStatus(ElectricityStatus.READ_METER_FEEDBACK_ERROR);
                            response.setMessage(ElectricityStatus.READ_METER_FEEDBACK_ERROR.toString());
                            return response;
                        }
                        i = (byte) (i + 1);
                        continue;
                    }
                    // When the loop exits, i is 19: 48 bytes from address 1280 + 1216 = 2496 go to
                    // offset 1488, ending exactly at byte 1535.
                    int i2 = this.sectorCount * 80;
                    int i3 = i2 + 64 * i;
                    this.lastStatus = readBinary(i3, 48, this.feedbackData, 272 + 64 * i);
                    if (this.lastStatus != ElectricityStatus.SUCCESSFUL) {
                        response = new ElectricityResponse();
                        response.setStatus(ElectricityStatus.READ_METER_FEEDBACK_ERROR);
                        response.setMessage(ElectricityStatus.READ_METER_FEEDBACK_ERROR.toString());
                        return response;
                    }
                    response.setStatus(ElectricityStatus.SUCCESSFUL);
                    response.setData(this.feedbackData);
                    String str = bytesToHex(this.feedbackData);
                    return response;
                }
            }
            // Here a changed reference reply is reported as READ_IDENTIFIER_ERROR, whereas
            // readIdentifier reports CARD_UNINITIALIZED for the same case.
            response = new ElectricityResponse();
            response.setStatus(ElectricityStatus.READ_IDENTIFIER_ERROR);
            response.setMessage(ElectricityStatus.READ_IDENTIFIER_ERROR.toString());
            return response;
        }
        response = new ElectricityResponse();
        response.setStatus(ElectricityStatus.READ_IDENTIFIER_ERROR);
        response.setMessage(ElectricityStatus.READ_IDENTIFIER_ERROR.toString());
        return response;
    }

    /**
     * Does no card I/O: returns cardInfo.meterId as hex, as unpacked by the last readVendor.
     */
    @Override
    public ElectricityResponse readMeterIdentifier() {
        ElectricityResponse response = new ElectricityResponse();
        byte[] buffer = new byte[this.cardInfo.meterId.length];
        System.arraycopy(this.cardInfo.meterId, 0, buffer, 0, this.cardInfo.meterId.length);
        response.setMessage(bytesToHex(buffer));
        response.setStatus(ElectricityStatus.SUCCESSFUL);
        return response;
    }

    /**
     * Does no card I/O: returns cardInfo.sectorId as hex, as unpacked by the last readVendor.
     */
    @Override
    public ElectricityResponse readSectorIdentifier() {
        ElectricityResponse response = new ElectricityResponse();
        byte[] buffer = new byte[this.cardInfo.sectorId.length];
        System.arraycopy(this.cardInfo.sectorId, 0, buffer, 0, this.cardInfo.sectorId.length);
        response.setMessage(bytesToHex(buffer));
        response.setStatus(ElectricityStatus.SUCCESSFUL);
        return response;
    }

    /**
     * Runs the session setup in this order: get a channel, read the reference reply, selectCard,
     * probeCard, read the 64-byte header at address 0, unpack it into cardInfo, then check the
     * issuer bytes. Each stage that fails returns right away with that stage's status, and later
     * stages are skipped.
     */
    @Override
    public ElectricityResponse readVendor() {
        ElectricityResponse response;
        Arrays.fill(this.challenge, (byte) 0);
        Arrays.fill(this.expectedResponse, (byte) 0);
        try {
            // The channel is obtained here only to find out whether it can be; any exception ends
            // the call with READ_IDENTIFIER_ERROR.
            IsoDep mifCard = IsoDepFactory.fromTag(this.tag);
        } catch (Exception e) {
            response = new ElectricityResponse();
            response.setStatus(ElectricityStatus.READ_IDENTIFIER_ERROR);
            response.setMessage(ElectricityStatus.READ_IDENTIFIER_ERROR.toString());
            return response;
        }
        this.lastStatus = readCardData(this.challenge);
        if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
            // This copy is the reference that verifyChallenge later checks, so this is the only
            // place that sets up what later reads must match.
            System.arraycopy(this.challenge, 0, this.expectedResponse, 0, this.challenge.length);

            this.lastStatus = selectCard();
            if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
                this.lastStatus = probeCard();
                if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
                    Arrays.fill(this.challenge, (byte) 0);
                    byte[] buffer = new byte[64];
                    this.lastStatus = readBinary(0, 64, buffer, 0);
                    // Header layout: bytes 0–9 vendorId, 10–15 vendorInfo, 16–23 issuerCode, 24–25
                    // sectorId, 26–31 meterId, 32–47 companyId, 48–63 clientId. The copies run
                    // before the status check, so after a failed read these fields receive the
                    // zeros of the fresh buffer.
                    System.arraycopy(buffer, 0, this.cardInfo.vendorId, 0, 10);
                    System.arraycopy(buffer, 10, this.cardInfo.vendorInfo, 0, 6);
                    System.arraycopy(buffer, 16, this.cardInfo.issuerCode, 0, 8);
                    System.arraycopy(buffer, 24, this.cardInfo.sectorId, 0, 2);
                    System.arraycopy(buffer, 26, this.cardInfo.meterId, 0, 6);
                    System.arraycopy(buffer, 32, this.cardInfo.companyId, 0, 16);
                    System.arraycopy(buffer, 48, this.cardInfo.clientId, 0, 16);
                    if (this.lastStatus != ElectricityStatus.SUCCESSFUL) {
                        response = new ElectricityResponse();
                        response.setStatus(ElectricityStatus.READ_VENDOR_ERROR);
                        response.setMessage(ElectricityStatus.READ_VENDOR_ERROR.toString());
                    } else if ((this.cardInfo.issuerCode[0] == 69) && (this.cardInfo.issuerCode[1] == 77) && (this.cardInfo.issuerCode[2] == 71) && (this.cardInfo.issuerCode[3] == 45) && (this.cardInfo.issuerCode[4] == 83) && (this.cardInfo.issuerCode[5] == 69) && (this.cardInfo.issuerCode[6] == 69)) {
                        this.errorMessage = new byte[7];
                        System.arraycopy(this.cardInfo.issuerCode, 0, this.errorMessage, 0, 7);
                        response = new ElectricityResponse();
                        response.setStatus(ElectricityStatus.SUCCESSFUL);
                        response.setMessage("");
                    } else {
                        // Any other issuer code stores a fixed 29-byte message in errorMessage and
                        // reports UN_ISSUED_CARD.
                        this.errorMessage = new byte[29];

                        this.errorMessage[0] = 67;
                        this.errorMessage[1] = 97;
                        this.errorMessage[2] = 114;
                        this.errorMessage[3] = 100;
                        this.errorMessage[4] = 32;
                        this.errorMessage[5] = 78;
                        this.errorMessage[6] = 111;
                        this.errorMessage[7] = 116;
                        this.errorMessage[8] = 32;
                        this.errorMessage[9] = 73;
                        this.errorMessage[10] = 115;
                        this.errorMessage[11] = 115;
                        this.errorMessage[12] = 117;
                        this.errorMessage[13] = 101;
                        this.errorMessage[14] = 100;
                        this.errorMessage[15] = 32;
                        this.errorMessage[16] = 98;
                        this.errorMessage[17] = 121;
                        this.errorMessage[18] = 32;
                        this.errorMessage[19] = 86;
                        this.errorMessage[20] = 101;
                        this.errorMessage[21] = 110;
                        this.errorMessage[22] = 100;
                        this.errorMessage[23] = 111;
                        this.errorMessage[24] = 114;
                        this.errorMessage[25] = 91;
                        this.errorMessage[26] = 51;
                        this.errorMessage[27] = 50;
                        this.errorMessage[28] = 93;

                        response = new ElectricityResponse();
                        response.setStatus(ElectricityStatus.UN_ISSUED_CARD);
                        response.setMessage(ElectricityStatus.UN_ISSUED_CARD.toString());
                    }
                    return response;
                }
                // Reached when probeCard fails, so the returned status is its CARD_APDU_ERROR.
                response = new ElectricityResponse();
                response.setStatus(this.lastStatus);
                response.setMessage(this.lastStatus.toString());
                return response;
            }
            // Reached when selectCard fails, so the returned status is its CARD_APDU_ERROR.
            response = new ElectricityResponse();
            response.setStatus(this.lastStatus);
            response.setMessage(this.lastStatus.toString());
            return response;
        }
        response = new ElectricityResponse();
        response.setStatus(ElectricityStatus.READ_IDENTIFIER_ERROR);
        response.setMessage(ElectricityStatus.READ_IDENTIFIER_ERROR.toString());
        return response;
    }

    /**
     * Runs probeCard, then re-reads the reference reply and checks it, before any write.
     * chargeData is an image of the card indexed by address, and each 64-byte block is taken from
     * its own address. Every block carries real data only if chargeData is at least 1280 bytes
     * long.
     */
    @Override
    public ElectricityStatus writeCharge(byte[] chargeData) {
        Arrays.fill(this.challenge, (byte) 0);
        this.lastStatus = probeCard();
        if (this.lastStatus == ElectricityStatus.SUCCESSFUL) {
            if (readCardData(this.challenge) == ElectricityStatus.SUCCESSFUL) {
                if (verifyChallenge() != 0) {
                    // Blocks 4 to 19 (addresses 256 to 1216) are written first, and blocks 0 to 3
                    // only after all of them succeed. The first failing block returns
                    // WRITING_CHARGE_ERROR, and blocks already written stay written.
                    int i = 4;
                    while (i <= 19) {
                        if (writeBinary(0 + i * 64, 64, chargeData) != ElectricityStatus.SUCCESSFUL) {
                            return ElectricityStatus.WRITING_CHARGE_ERROR;
                        }
                        i++;
                    }
                    int j = 0;
                    while (j <= 3) {
                        if (writeBinary(0 + j * 64, 64, chargeData) != ElectricityStatus.SUCCESSFUL) {
                            return ElectricityStatus.WRITING_CHARGE_ERROR;
                        }
                        j++;
                    }
                    return ElectricityStatus.SUCCESSFUL;
                }
                return ElectricityStatus.CARD_UNINITIALIZED;
            }
            // Both a failed reference read and a failed probeCard are reported as
            // READ_IDENTIFIER_ERROR.
            return ElectricityStatus.READ_IDENTIFIER_ERROR;
        }
        return ElectricityStatus.READ_IDENTIFIER_ERROR;
    }
}
