package paymentrequest

import android.os.Bundle
import payment.request.PaymentRequest

/**
 * A payment app request that only hands on its extras (the terminal information request): no
 * category, valid once it has extras.
 */
class PaymentRequestImpl : PaymentRequest {

    private var requestExtras: Bundle? = null

    override fun isValid(): Boolean = requestExtras != null

    override fun getCategory(): String? = null

    override fun getSubCategory(): String? = null

    override fun getExtras(): Bundle? = requestExtras

    override fun setExtras(extras: Bundle?) {
        requestExtras = extras
    }

    override fun fillExtras(bundle: Bundle): Bundle = bundle.apply { requestExtras?.let { putAll(it) } }
}
