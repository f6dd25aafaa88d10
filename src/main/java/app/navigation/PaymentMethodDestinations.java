package app.navigation;

/**
 * Destinations the credit handshake's details sheet pops (res/xml/nav_orders.xml): the payment
 * method choice is the details sheet itself, closed as the success sheet opens.
 */
public abstract class PaymentMethodDestinations {
    public static int paymentMethods = com.velrerel.credit.R.id.pelneRexHandShakeDetailsBottomSheet;
}
