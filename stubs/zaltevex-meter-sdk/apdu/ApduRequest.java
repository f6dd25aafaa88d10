// Stand-in for the Zaltevex prepaid-meter card SDK's APDU command (renamed vendor device SDK, not
// public): class, instruction, parameters, data and the lengths sent and expected.
package apdu;

public class ApduRequest {
    private byte cla;
    private byte ins;
    private byte p1;
    private byte p2;
    private int lc;
    private int le;
    private byte[] data;

    public byte getCla() { return cla; }
    public void setCla(byte cla) { this.cla = cla; }
    public byte getIns() { return ins; }
    public void setIns(byte ins) { this.ins = ins; }
    public byte getP1() { return p1; }
    public void setP1(byte p1) { this.p1 = p1; }
    public byte getP2() { return p2; }
    public void setP2(byte p2) { this.p2 = p2; }
    public int getLc() { return lc; }
    public void setLc(int lc) { this.lc = lc; }
    public int getLe() { return le; }
    public void setLe(int le) { this.le = le; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
}
