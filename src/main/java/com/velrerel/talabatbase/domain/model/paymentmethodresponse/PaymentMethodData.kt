/*
 * Marker for a payment method's optional, parcelable details.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface PaymentMethodData : Parcelable
