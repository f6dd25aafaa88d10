package app.nfc3;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

/**
 * Base class holding the IsoDep connection to an NFC tag.
 *
 */
public abstract class CardConnection {
    public Tag tag;
    public IsoDep isoDep;
    public int timeout = 200;



    /**
     * Construction only obtains the IsoDep handle; the link is not opened here.
     */
    public CardConnection(Tag tag) throws Exception {
        this.tag = tag;
        connect();
    }

    /**
     * Throws for a null tag or one without IsoDep support, so isoDep is never set to null.
     */
    private IsoDep getIsoDep(Tag tag) throws Exception {
        if(null!=tag){
            IsoDep isoDep = IsoDep.get(tag);
            if(null!=isoDep){
                return isoDep;
            }
            else{
                // error getting IsoDep object
                throw new Exception("Can not get isoDep object!");
            }

        }
        else{
            // no tag is found
            throw new Exception("No nfc tag found!");
        }
    }

    public void  connect() throws Exception {
        isoDep = getIsoDep(tag);

    }

}
