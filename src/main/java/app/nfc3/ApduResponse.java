/*
 * Splits a raw card reply into a payload and two trailing status bytes. The status is set to 0 for
 * a parsed reply and to -1 when the reply is null or shorter than two bytes.
 */
package app.nfc3;

/**
 * This class represents apdu communication data format
 */
public class ApduResponse {
    private int status;
    private byte sw1;
    private byte sw2;
    private byte[] data;
    private int length;


    public ApduResponse parse(byte[] bytes) {
        // parse never reads this instance's fields and fills a new object instead, so it can be
        // called on a throwaway instance.
        ApduResponse retVal = new ApduResponse();
        if(null!=bytes && bytes.length>=2){
            // A reply of exactly two bytes carries no payload, which leaves data null and length
            // 0.
            if(bytes.length>2){
                byte[] data=new byte[bytes.length-2];
                System.arraycopy(bytes, 0, data, 0, bytes.length - 2);
                retVal.setData(data);
                retVal.setLength(data.length);
            }
            // sw1 takes the last byte and sw2 the one before it. For example, a reply ending 0x90
            // 0x00 gives sw1 0x00 and sw2 0x90, which is the pair the readers test for success.
            retVal.setSw1(bytes[bytes.length-1]);
            retVal.setSw2(bytes[bytes.length-2]);
            retVal.setStatus(0);
        }
        else{
            // something is wrong
            retVal.setStatus(-1);
        }
        return retVal;
    }

    public byte[]   getData(){
        return data;
    }
    public int     getLength(){
        return length;
    }
    public int     getStatus(){
        return status;
    }
    public byte    getSw1(){
        return sw1;
    }
    public byte    getSw2(){
        return sw2;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSw1(byte sw1) {
        this.sw1 = sw1;
    }
    public void setSw2(byte sw2) {
        this.sw2 = sw2;
    }
}
