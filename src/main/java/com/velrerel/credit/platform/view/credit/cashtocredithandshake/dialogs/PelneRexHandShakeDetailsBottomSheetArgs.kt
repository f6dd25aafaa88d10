/*
 * Holds the navigation arguments for a bottom sheet (a shipment id and a handshake details object)
 * and rebuilds them from a Bundle. fromBundle reads both keys in turn and throws if either is
 * missing or the details value is null.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import java.io.Serializable

data class PelneRexHandShakeDetailsBottomSheetArgs(
    val shipmentId: Long,
    val creditHandShakeResponse: PelneRexHandshakeDetails
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PelneRexHandShakeDetailsBottomSheetArgs {
            // Sets the class loader so the stored Parcelable or Serializable details can be
            // rebuilt as this app's class when read.
            bundle.classLoader = PelneRexHandShakeDetailsBottomSheetArgs::class.java.classLoader
            // The key check is needed because getLong returns 0 for a missing key, which would
            // look like a real id.
            val shipmentId = if (bundle.containsKey("shipmentId")) {
                bundle.getLong("shipmentId")
            } else {
                throw IllegalArgumentException("Required argument \"shipmentId\" is missing and does not have an android:defaultValue")
            }

            val creditHandShakeResponse = if (bundle.containsKey("creditHandShakeResponse")) {
                // Only Parcelable or Serializable types can be read from the bundle; anything else
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java) || Serializable::class.java.isAssignableFrom(
                        PelneRexHandshakeDetails::class.java)) {
                    // Casting to the nullable type lets a stored null reach the explicit exception
                    // instead of failing the cast.
                    bundle.get("creditHandShakeResponse") as PelneRexHandshakeDetails?
                        ?: throw IllegalArgumentException("Argument \"creditHandShakeResponse\" is marked as non-null but was passed a null value.")
                } else throw UnsupportedOperationException(PelneRexHandshakeDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }else{
                throw IllegalArgumentException("Required argument \"creditHandShakeResponse\" is missing and does not have an android:defaultValue")
            }

            return PelneRexHandShakeDetailsBottomSheetArgs(
                shipmentId = shipmentId,
                creditHandShakeResponse = creditHandShakeResponse, )
        }
    }
}
