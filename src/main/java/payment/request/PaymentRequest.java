package payment.request;

import android.os.Bundle;

/**
 * A request to the payment terminal's payment app (Unified Open API): the intent categories it is
 * sent with and the extras it carries.
 */
public interface PaymentRequest {

    /** Whether the request carries what the payment app needs. */
    boolean isValid();

    String getCategory();

    String getSubCategory();

    Bundle getExtras();

    void setExtras(Bundle extras);

    /** Puts the request's extras into [bundle] and returns it. */
    Bundle fillExtras(Bundle bundle);
}
