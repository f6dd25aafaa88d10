/*
 * Turns the fragment's argument bundle into a shipment id and handshake details, the pair
 * PelneRexHandshakeDetailsFragment reads through its navArgs delegate. A missing or null argument
 * makes fromBundle throw instead of returning partial arguments.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import java.io.Serializable

/**
 * As a data class, two instances with an equal shipment id and equal details compare equal.
 */
data class PelneRexHandshakeDetailsFragmentArgs(
    val shipmentId: Long,
    val creditHandShakeResponse: PelneRexHandshakeDetails
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PelneRexHandshakeDetailsFragmentArgs {
            // Setting the class loader first lets the bundle unparcel
            // PelneRexHandshakeDetails from this module.
            bundle.classLoader =
                PelneRexHandshakeDetailsFragmentArgs::class.java.classLoader
            val shipmentId: Long
            // containsKey is checked because getLong returns 0 for an absent key, which would hide
            // a missing argument.
            if (bundle.containsKey("shipmentId")) {
                shipmentId = bundle.getLong("shipmentId")
            } else {
                throw IllegalArgumentException("Required argument \"shipmentId\" is missing and does not have an android:defaultValue")
            }
            val creditHandShakeResponse: PelneRexHandshakeDetails?
            if (bundle.containsKey("creditHandShakeResponse")) {
                // The details must be Parcelable or Serializable to be read back through
                // bundle.get, and otherwise an UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java) || Serializable::class.java.isAssignableFrom(
                        PelneRexHandshakeDetails::class.java
                    )
                ) {
                    // A key stored with a null value still passes containsKey, so null is checked
                    // separately and rejected.
                    creditHandShakeResponse = bundle.get("creditHandShakeResponse") as PelneRexHandshakeDetails?
                    if (creditHandShakeResponse == null) {
                        throw IllegalArgumentException("Argument \"creditHandShakeResponse\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PelneRexHandshakeDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"creditHandShakeResponse\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here, since each failure path above throws.
            return PelneRexHandshakeDetailsFragmentArgs(shipmentId, creditHandShakeResponse)
        }
    }
}
