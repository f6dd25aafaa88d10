/*
 * Handles two card flows over one NFC tag, and reports results only through the static callbacks
 * on NFCZaltevex. startReading posts readCard to a background task. readCard reads the identifier
 * of a recognised card and passes the card to the matching NfcCardHelper read method, reporting
 * through nfcReadCallback. processCard calls detectCardType, which runs the probe again without
 * the identifier read. It then charges the card with the matching NfcCardHelper method and copies
 * status, message and data into a ZaltevexWrapperResponse, with errors going to nfcWriteCallback.
 * Neither flow needs the other to run first. The tag's IsoDep is closed between most probes.
 */
package nfc.reader;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import nfc.card.NfcCardHelper;

import com.zaltevex.electricity.lanvolor.sdk.ElectricityResponse;
import com.zaltevex.electricity.lanvolor.sdk.ElectricityStatus;
import com.zaltevex.electricity.lanvolor.sdk.LanvoLor;
import com.zaltevex.electricity.lanvolor.sdk.PrepaidElectricity;
import com.zaltevex.electricity.esmc.ESMCElectricityLib;
import com.zaltevex.electricity.iskra.sdk.ISKRACPU;
import com.zaltevex.maasara.MaasaraCPU;
import com.zaltevex.nfc.NFC.Main.NFCZaltevex;
import com.zaltevex.nfc.NFC.models.ZaltevexWrapperResponse;

import java.io.IOException;

import isodep.IsoDepWrapper;
import nfccard.CardDetector;

/**
 * Reads and charges prepaid meter cards by probing vendor libraries in a fixed order:
 * LanvoLor, ESMC, ISKRA, Maasara, then GPI.
 */
public class NfcCardReader {
    public static NfcCardReader instance = null;

    // Tries each meter vendor in turn; the first one that recognises the card handles the read.
    public static void readCard(Tag tag, boolean[] failedToReadVendorName, IsoDepWrapper isoDepWrapper, Context context, IsoDep isoDep) {
        // Walks the vendor probes in order. When a probe's readVendor returns SUCCESSFUL, the walk
        // ends with a return; a null response or any other status moves on to the next vendor.
        // failedToReadVendorName[0] is set to true once a vendor name matches, and besides the
        // callbacks it is the only result the caller can see.
        try {
            // LanvoLor and the GPI detector are built from the Tag, whereas the ESMC, ISKRA and
            // Maasara libraries wrap the IsoDep passed in.
            PrepaidElectricity lanvoLorCard = new LanvoLor(tag);
            ElectricityResponse electricityResponse = lanvoLorCard.readVendor();
            if (electricityResponse != null && electricityResponse.getStatus() == ElectricityStatus.SUCCESSFUL) {
                // A SUCCESSFUL vendor read with any message other than the expected name still
                // stops the walk with onCardNotSupported. detectCardType instead moves on to the
                // next vendor in that case, and this holds for every vendor below.
                if (electricityResponse.getMessage().equals("EMG-SEE")) {
                    failedToReadVendorName[0] = true;
                    // The identifier read decides the outcome: SUCCESSFUL hands the card to the
                    // helper, CHARGE_EXIST reports a pending charge, and null or any other status
                    // reports the card as not supported.
                    ElectricityResponse electricityResponseId = lanvoLorCard.readIdentifier();
                    if (electricityResponseId != null && electricityResponseId.getStatus() == ElectricityStatus.SUCCESSFUL) {
                        NfcCardHelper.readLanvolorCard(lanvoLorCard, isoDepWrapper, context);

                    } else if (electricityResponseId != null &&
                            electricityResponseId.getStatus() == ElectricityStatus.CHARGE_EXIST) {
                        NFCZaltevex.nfcReadCallback.onChargeExist();
                    } else {
                        NFCZaltevex.nfcReadCallback.onCardNotSupported();
                    }
                } else
                    NFCZaltevex.nfcReadCallback.onCardNotSupported();
                if (isoDep.isConnected())
                    isoDep.close();
                // Returning here skips the final flag check, so that check does not send
                // onCardNotSupported a second time for this card.
                return;
            }
            // readVendor failed or returned null, so the connection is closed before the next
            // library probes the same IsoDep.
            if (isoDep.isConnected()) {
                isoDep.close();
            }
            ESMCElectricityLib esmcElectricityLib = new ESMCElectricityLib(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse esmcResponse = esmcElectricityLib.readVendor();
            if (esmcResponse != null && esmcResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                if (esmcResponse.getMessage().equals("ESMC")) {
                    failedToReadVendorName[0] = true;
                    com.zaltevex.electricity.sdk.ElectricityResponse esmcIdentifierResponse = esmcElectricityLib.readIdentifier();
                    if (esmcIdentifierResponse != null && esmcIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                        NfcCardHelper.readEsmcCard(esmcElectricityLib, isoDepWrapper, context);
                    } else if (esmcIdentifierResponse != null &&
                            esmcIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST) {
                        NFCZaltevex.nfcReadCallback.onChargeExist();
                    } else
                        NFCZaltevex.nfcReadCallback.onCardNotSupported();
                } else
                    NFCZaltevex.nfcReadCallback.onCardNotSupported();
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
                return;
            }
            if (isoDep.isConnected()) {
                isoDep.close();
            }
            ISKRACPU iskracpu = new ISKRACPU(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse iskraResponse = iskracpu.readVendor();
            if (iskraResponse != null && iskraResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                String message = iskraResponse.getMessage();
                // Both ISKRA names are accepted and lead to the same identifier read and helper.
                if (message.equals("ISKRA_3_1") || message.equals("ISKRA_3_3")) {
                    failedToReadVendorName[0] = true;
                    com.zaltevex.electricity.sdk.ElectricityResponse iskraIdentifierResponse = iskracpu.readIdentifier();
                    if (iskraIdentifierResponse != null && iskraIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                        NfcCardHelper.readIskraCard(iskracpu, isoDepWrapper, context);
                        // Returns straight after the helper and skips the close below; the Maasara
                        // success path does the same.
                        return;
                    } else if (iskraIdentifierResponse != null &&
                            iskraIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST) {
                        NFCZaltevex.nfcReadCallback.onChargeExist();
                    } else
                        NFCZaltevex.nfcReadCallback.onCardNotSupported();
                } else
                    NFCZaltevex.nfcReadCallback.onCardNotSupported();
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
                return;
            }
            MaasaraCPU maasaraCPU = new MaasaraCPU(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse maasaraResponse = maasaraCPU.readVendor();
            if (maasaraResponse != null && maasaraResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                String message = maasaraResponse.getMessage();
                // Both MAASARA and ADD select the Maasara library.
                if (message.equals("MAASARA") ||
                        message.equals("ADD")) {
                    failedToReadVendorName[0] = true;
                    com.zaltevex.electricity.sdk.ElectricityResponse maasaraIdentifierResponse = maasaraCPU.readIdentifier();
                    if (maasaraIdentifierResponse != null && maasaraIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                        NfcCardHelper.readMaasaraCard(maasaraCPU, isoDepWrapper, context);
                        return;
                    } else if (maasaraIdentifierResponse != null &&
                            maasaraIdentifierResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST) {
                        NFCZaltevex.nfcReadCallback.onChargeExist();
                    } else
                        NFCZaltevex.nfcReadCallback.onCardNotSupported();
                } else
                    NFCZaltevex.nfcReadCallback.onCardNotSupported();
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
                return;
            }
            if (isoDep.isConnected()) {
                isoDep.close();
            }
            CardDetector gpiCard = new CardDetector(tag);
            // Only the exact string GPI-CARD counts as a match. Any other result falls through to
            // the last close and then to the not-supported check.
            String gpiVendorName = gpiCard.detectGpiCard();
            if (gpiVendorName.equals("GPI-CARD")) {
                failedToReadVendorName[0] = true;
                String status = gpiCard.reader.readStatus();
                // A null status is reported as not supported. The flag is already set, so the
                // final check adds no second report.
                if (status != null) {
                    // The read status string is compared with the name of the CHARGE_EXIST enum
                    // constant.
                    if (status.equals(com.zaltevex.electricity.sdk.ElectricityStatus.CHARGE_EXIST.name())) {
                        NFCZaltevex.nfcReadCallback.onChargeExist();
                        if (isoDep.isConnected()) {
                            isoDep.close();
                        }
                        return;
                    }
                    // Any non-null status other than the CHARGE_EXIST name leads to the full GPI
                    // read, which receives the detected name GPI-CARD.
                    NfcCardHelper.readGpiCard(gpiCard, gpiVendorName, isoDepWrapper, context);
                } else {
                    NFCZaltevex.nfcReadCallback.onCardNotSupported();
                }
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
            }
            // This last close sits in its own try, so a failure here is swallowed rather than
            // reported as onCardReadError after the card was already handled.
            try {
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Any exception from a probe, an identifier read or a helper lands here. If no vendor
            // had matched yet, the flag check below also sends onCardNotSupported, so the caller
            // gets two callbacks.
            NFCZaltevex.nfcReadCallback.onCardReadError(e);
        }
        // Reached after the GPI probe or after an exception. For example, a card that no library
        // recognises leaves the flag false and gets onCardNotSupported, while a matched GPI card
        // leaves it true and gets no extra callback.
        if (!failedToReadVendorName[0])
            NFCZaltevex.nfcReadCallback.onCardNotSupported();
    }

    public ZaltevexWrapperResponse processCard(byte[] cardData, String hostCode, String hostTxn, Tag tag) {
        // Starts empty and is returned untouched when no vendor is detected, so callers must cope
        // with status, message and data never being set.
        ZaltevexWrapperResponse zaltevexWrapperResponse = new ZaltevexWrapperResponse();
        IsoDep isoDep = IsoDep.get(tag);
        IsoDepWrapper isoDepWrapper = new IsoDepWrapper(isoDep);
        try {
            // detectCardType probes the card again from scratch and sends its own start, error and
            // not-supported events through nfcWriteCallback.
            String vendorName = detectCardType(tag);
            if (!vendorName.equals("")) {
                if (vendorName.equals("EMG-SEE")) {
                    // The LanvoLor charge receives the Tag itself. The ESMC, ISKRA and Maasara
                    // charges receive a fresh IsoDep.get(tag) alongside the wrapper.
                    ElectricityResponse esmcElectricityResponse = NfcCardHelper.chargeLanvolor(cardData, hostCode, isoDepWrapper, hostTxn, tag);
                    // Only the LanvoLor result uses the lanvolor status field; every other
                    // vendor writes to the ESMC status field.
                    zaltevexWrapperResponse.setLanvolorResponseStatus(esmcElectricityResponse.getStatus());
                    zaltevexWrapperResponse.setMessage(esmcElectricityResponse.getMessage());
                    zaltevexWrapperResponse.setData(esmcElectricityResponse.getData());
                } else if (vendorName.equals("ESMC")) {
                    com.zaltevex.electricity.sdk.ElectricityResponse esmcElectricityResponse = NfcCardHelper.chargeEsmc(cardData, hostCode, isoDepWrapper, hostTxn, IsoDep.get(tag));
                    zaltevexWrapperResponse.setEsmcResponseStatus(esmcElectricityResponse.getStatus());
                    zaltevexWrapperResponse.setMessage(esmcElectricityResponse.getMessage());
                    zaltevexWrapperResponse.setData(esmcElectricityResponse.getData());
                } else if (vendorName.equals("ISKRA_3_1") || vendorName.equals("ISKRA_3_3")) {
                    com.zaltevex.electricity.sdk.ElectricityResponse iskraElectricityResponse = NfcCardHelper.chargeIskraMeter(cardData, hostCode, isoDepWrapper, hostTxn, IsoDep.get(tag));
                    zaltevexWrapperResponse.setEsmcResponseStatus(iskraElectricityResponse.getStatus());
                    zaltevexWrapperResponse.setMessage(iskraElectricityResponse.getMessage());
                    zaltevexWrapperResponse.setData(iskraElectricityResponse.getData());
                } else if (vendorName.equals("MAASARA")
                        || vendorName.equals("ADD")) {
                    com.zaltevex.electricity.sdk.ElectricityResponse maasaraElectricityResponse = NfcCardHelper.chargeMaasara(cardData, hostCode, isoDepWrapper, hostTxn, IsoDep.get(tag));
                    zaltevexWrapperResponse.setEsmcResponseStatus(maasaraElectricityResponse.getStatus());
                    zaltevexWrapperResponse.setMessage(maasaraElectricityResponse.getMessage());
                    zaltevexWrapperResponse.setData(maasaraElectricityResponse.getData());
                } else if (vendorName.equals("GPI-CARD")) {
                    // The GPI charge takes only the card data, the host values and the Tag, not
                    // the wrapper.
                    com.zaltevex.electricity.sdk.ElectricityResponse gpiElectricityResponse = NfcCardHelper.chargeWithResultCode(cardData, hostCode, hostTxn, tag);
                    zaltevexWrapperResponse.setEsmcResponseStatus(gpiElectricityResponse.getStatus());
                    zaltevexWrapperResponse.setMessage(gpiElectricityResponse.getMessage());
                    zaltevexWrapperResponse.setData(gpiElectricityResponse.getData());
                } else {
                    // Any name outside this list is reported as UNSUPPORTED_CARD, with no data
                    // set.
                    zaltevexWrapperResponse.setEsmcResponseStatus(com.zaltevex.electricity.sdk.ElectricityStatus.UNSUPPORTED_CARD);
                    zaltevexWrapperResponse.setMessage("UNSUPPORTED_CARD");
                }
            }
        } catch (Exception e) {
            // A charge exception goes to nfcWriteCallback, and the response is returned with
            // whatever fields were set before the throw.
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }

        return zaltevexWrapperResponse;
    }

    // Returns the vendor name of the first vendor that recognises the card, or "" if none does.
    public final String detectCardType(Tag tag) {
        // Follows readCard's vendor order but only reads vendor names. For example, for an ISKRA
        // card whose readVendor yields ISKRA_3_3, the LanvoLor and ESMC probes fall through and
        // ISKRA_3_3 is returned.
        IsoDep isoDep = IsoDep.get(tag);
        String vendorName = "";
        boolean[] failedToReadVendorName = {false};
        // This probe reports on nfcWriteCallback, the same callback processCard uses for charge
        // errors.
        NFCZaltevex.nfcWriteCallback.onStartReadNFCCard();
        try {
            PrepaidElectricity lanvoLorCard = new LanvoLor(tag);
            ElectricityResponse electricityResponse = lanvoLorCard.readVendor();
            if (electricityResponse != null && electricityResponse.getStatus() == ElectricityStatus.SUCCESSFUL) {
                String message = electricityResponse.getMessage();
                // A SUCCESSFUL read with any other message falls through to the next vendor rather
                // than ending the probe as readCard does.
                if (message.equals("EMG-SEE")) {
                    failedToReadVendorName[0] = true;
                    vendorName = message;
                    if (isoDep.isConnected()) {
                        isoDep.close();
                    }
                    return vendorName;
                }
            }

            // The IsoDep is closed before each later library probes the same connection.
            if (isoDep.isConnected()) {
                isoDep.close();
            }

            ESMCElectricityLib esmcElectricityLib = new ESMCElectricityLib(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse esmcResponse = esmcElectricityLib.readVendor();
            if (esmcResponse != null && esmcResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                String message = esmcResponse.getMessage();
                if (message.equals("ESMC")) {
                    failedToReadVendorName[0] = true;
                    vendorName = message;
                    if (isoDep.isConnected()) {
                        isoDep.close();
                    }
                    return vendorName;
                }
            }
            if (isoDep.isConnected()) {
                isoDep.close();
            }

            ISKRACPU iskracpu = new ISKRACPU(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse iskraResponse = iskracpu.readVendor();
            if (iskraResponse != null && iskraResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                String message = iskraResponse.getMessage();
                if (message.equals("ISKRA_3_1") || message.equals("ISKRA_3_3")) {
                    failedToReadVendorName[0] = true;
                    vendorName = message;
                    if (isoDep.isConnected()) {
                        isoDep.close();
                    }
                    return vendorName;
                }
            }
            if (isoDep.isConnected()) {
                isoDep.close();
            }

            MaasaraCPU maasaraCPU = new MaasaraCPU(isoDep);
            com.zaltevex.electricity.sdk.ElectricityResponse maasaraResponse = maasaraCPU.readVendor();
            if (maasaraResponse != null && maasaraResponse.getStatus() == com.zaltevex.electricity.sdk.ElectricityStatus.SUCCESSFUL) {
                String message = maasaraResponse.getMessage();
                if (message.equals("MAASARA") ||
                        message.equals("ADD")) {
                    failedToReadVendorName[0] = true;
                    vendorName = message;
                    if (isoDep.isConnected()) {
                        isoDep.close();
                    }
                    return vendorName;
                }
            }

            if (isoDep.isConnected()) {
                isoDep.close();
            }

            CardDetector gpiCard = new CardDetector(tag);
            String gpiVendorName = gpiCard.detectGpiCard();
            // A GPI match sets the name and then closes the detector reader's isoDep, ignoring any
            // IOException, before closing the outer IsoDep.
            if (gpiVendorName.equals("GPI-CARD")) {
                failedToReadVendorName[0] = true;
                vendorName = gpiVendorName;
                try {
                    if (gpiCard.reader.isoDep.isConnected()) {
                        gpiCard.reader.isoDep.close();
                    }
                } catch (IOException e) {
                }
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
            } else {
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
            }
        } catch (Exception e) {
            // An exception before any match sends both onCardWriteError and onCardNotSupported and
            // returns the empty string. A close failure after the GPI match still returns
            // GPI-CARD.
            NFCZaltevex.nfcWriteCallback.onCardWriteError(e);
        }
        if (!failedToReadVendorName[0])
            NFCZaltevex.nfcWriteCallback.onCardNotSupported();
        return vendorName;
    }

    public void startReading(Tag tag, Context c) {
        // The IsoDep and its wrapper are created on the caller's thread and captured by the
        // background task.
        IsoDep isoDep = IsoDep.get(tag);
        IsoDepWrapper isoDepWrapper = new IsoDepWrapper(isoDep);
        // A one-element array lets readCard set the flag from inside the lambda, which can only
        // capture effectively final locals.
        boolean[] failedToReadVendorName = {false};
        // The start event is sent synchronously, before the background read begins.
        NFCZaltevex.nfcReadCallback.onStartReadNFCCard();
        // AsyncTask.execute runs the read on AsyncTask's default serial executor. readCard's
        // callbacks therefore arrive on a background thread, and queued reads run one at a time.
        AsyncTask.execute(() -> {
            readCard(tag, failedToReadVendorName, isoDepWrapper, c, isoDep);
        });
    }
}
