package app.nfc3;

import android.nfc.Tag;

import java.io.IOException;
import java.nio.charset.Charset;

public class NfcCardReader extends CardConnection {
    public byte commandLength;
    public CardInfo cardInfo;

    public NfcCardReader(Tag tag) throws Exception {
        super(tag);
    }

    public ApduResponse sendReadCommand(int addr,int bytesToRead,byte buff[],int offset) throws IOException {
        // prepare the packet to be sent to the reader
        byte appGenerated [] = {(byte)ApduCommands.readHeader[0],(byte)ApduCommands.readHeader[1],(byte)(addr>>8),(byte)(addr&0xFF),(byte)bytesToRead};
        byte[] response;

        if(false == isoDep.isConnected()){
            isoDep.connect();
        }
        response = isoDep.transceive(appGenerated);
        ApduResponse apduResp = new ApduResponse().parse(response);

        // validate response and set recover data from the response
        if(((byte)apduResp.getStatus())==(byte)0x00){
            if(apduResp.getLength()>0) {
                byte data[] = apduResp.getData();
                int copyLength = Math.min(data.length, buff.length - offset);
                if(copyLength>0) {
                    System.arraycopy(data,0,buff,offset,copyLength);
                }
            }
        }
        return apduResp;
    }

    public ApduResponse writeChunk(int addr,int length, byte...packet) throws IOException {
        int cmdLength = length + 5;
        byte[] command = new byte[cmdLength];
        // copy command header
        for (int i = 0; i < 2; i++) {
            command[i] = (byte) ApduCommands.writeHeader[i];
        }
        // copy block address
        command[2] = (byte) (addr>>8);
        command[3] = (byte) (addr&0xFF);
        // set buffer size
        command[4] = (byte) length;

        // fill data content, read from the packet starting at the block address
        for (int ind=addr, i = 5; i < cmdLength && ind < packet.length; ind++, i++) {
            command[i] = packet[ind];
        }

        this.commandLength = (byte) (cmdLength & 0xFF);

        // send what we have to the card
        if (true == !isoDep.isConnected()) {
            isoDep.connect();
        }

        byte[] response = isoDep.transceive(command);
        return new ApduResponse().parse(response);
    }

    public void selectMasterFile() throws IOException {
        byte dataBuff[] = new byte[ApduCommands.selectHeader.length+2];

        // append header
        dataBuff[0] = (byte) ApduCommands.selectHeader[0]; // cla
        dataBuff[1] = (byte) ApduCommands.selectHeader[1]; // ins
        dataBuff[2] = (byte) ApduCommands.selectHeader[2]; // P1
        dataBuff[3] = (byte) ApduCommands.selectHeader[3]; // P2
        dataBuff[4] = (byte) ApduCommands.selectHeader[4]; // Lc

        dataBuff[5] = (byte)'t';
        dataBuff[6] = (byte)25;


        // select root directory
        byte[] resp;
        if(false == isoDep.isConnected()){
            isoDep.connect();
        }
        resp = isoDep.transceive(dataBuff);

        if((resp[resp.length-2]==(byte)0x90) && (resp[resp.length-1]==(byte)0x00))
        {
            // all good
        }
        else{
            throw new IOException("could not select MF!!");
        }

        isoDep.close();
    }

    public String getCardType() {
        try {
            connect();
            selectMasterFile();
            boolean recognized = readCardInfo();
            if(recognized == true){
                // success ..
                return "GPI-CARD";
            }
        } catch (Exception e) {
            close();
            return "Error:100";
        }
        return "Error:100";
    }


    public boolean readCardInfo() {
        boolean retVal = false;
        try {
            if(false == isoDep.isConnected()){
                isoDep.connect();
            }

            byte readBuff[] = new byte[49];
            cardInfo = new CardInfo();
            ApduResponse res = sendReadCommand(0,readBuff.length,readBuff,0);

            System.arraycopy(readBuff, 0 + 3, cardInfo.issuer,  0,  4);
            System.arraycopy(readBuff, 0 + 7, cardInfo.serial,  0, 15);
            System.arraycopy(readBuff, 0 + 22, cardInfo.number, 0, 16);
            System.arraycopy(readBuff, 0 + 38, cardInfo.expiry, 0,  4);
            System.arraycopy(readBuff, 0 + 42, cardInfo.pin,    0,  4);
            System.arraycopy(readBuff, 0 + 48, cardInfo.flag,   0,  1);

            // success
            if((res.getSw1()==(byte)0x00)&&(res.getSw2()==(byte)0x90)) {
                retVal = true;
            }
            else{
                isoDep.close();
            }

        } catch (Exception e) {
            try {
                isoDep.close();
            } catch (IOException e1) {

            }
        }

        return retVal;
    }

    public boolean isFlagSet() throws IOException {
        byte cardFlag[] = new byte[1];
        ApduResponse resp = sendReadCommand(0x04F7,cardFlag.length,cardFlag,0);
        if(null!=resp && resp.getSw1() == (byte) 0x00 && resp.getSw2() == (byte) 0x90) {
            if (cardFlag[0] == 0x16) {
                return true;
            }
        }
        return false;
    }

    public String getCardNumber() throws IOException {
        int size = 16;

        selectMasterFile();

        if(false==isoDep.isConnected()){
            isoDep.connect();
        }

        if(null == cardInfo)
            return "Error:100";

        if(!isFlagSet()){
            return "Error:998";
        } else {
            byte[] cardNumber = new byte[size];
            System.arraycopy(cardInfo.number, 0, cardNumber, 0, size);
            String accNum  = new String(cardNumber, Charset.forName("US-ASCII"));
            return accNum.replaceAll("\u0000", "");
        }

    }

    public int writeCard(byte[] data,String cardNumber) throws IOException {
        int maxBytesPerRequest = 64;
        selectMasterFile();
        boolean ok = readCardInfo();
        if(ok) {
            if (cardNumber==null || cardNumber.equals(getCardNumber())) {

                for (int i = 0 ; i < data.length; i += maxBytesPerRequest){

                    int bytesRemaining = ( i + maxBytesPerRequest) > data.length ? (data.length-i) : maxBytesPerRequest;
                    ApduResponse resp;
                    try {
                        resp = writeChunk(i,bytesRemaining,data);
                    } catch (IOException e) {
                        close();
                        throw e;
                    }
                    if(resp.getSw1()==(byte)0x00 && resp.getSw2()==(byte)0x90){
                    }
                    else{
                        close();
                        return 515;
                    }
                }

                close();
                return 0;
            } else {
                return 999;
            }
        } else {
            return 100;
        }
    }

    public void close(){
        try {
            isoDep.close();
        } catch (IOException e) {
        }
    }

}
