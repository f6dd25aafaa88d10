package cartresources;

import com.velrerel.cartandcheckout.R;

/** The seller status sheet's pictures: the closed seller and the notify-me mark. */
public abstract class IconRes {
    public static int sellerClosedImage = R.drawable.cart_seller_closed;
    public static int notifyIcon = R.drawable.cart_notify;
}
