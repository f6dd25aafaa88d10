/*
 * Builds the navigation actions that lead from the handshake-suggestion bottom sheet to one of two
 * detail destinations, a bottom sheet or a full fragment. Both carry the same shipment id and
 * handshake details. Callers can only get them through the companion factories, because the outer
 * constructor and both action classes are private, and they see only `NavDirections`. Each action
 * builds a new `Bundle` every time `arguments` is read. The details object goes in as Parcelable
 * when its class allows it, else as Serializable, and the getter throws otherwise.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.suggest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.credit.R
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import java.io.Serializable

public class PelneRexBottomSheetDirections private constructor() {
    /**
     * Action to the details bottom sheet. Being a data class, two actions with equal shipment id
     * and details compare equal.
     */
    private data class ActionPelneRexBottomSheetToPelneRexHandShakeDetailsBottomSheet(
        public val shipmentId: Long,
        public val creditHandShakeResponse: PelneRexHandshakeDetails
    ) : NavDirections {
        /**
         * The id must match an action declared for this sheet in the navigation graph, or
         * navigating with it fails at runtime.
         */
        public override val actionId: Int = R.id.action_pelneRexBottomSheet_to_pelneRexHandShakeDetailsBottomSheet

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shipmentId", this.shipmentId)
                // Parcelable is checked first, so a details class implementing both interfaces is
                // stored as Parcelable. The check is on the declared class, so every call takes
                // the same branch.
                if (Parcelable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java)) {
                    result.putParcelable("creditHandShakeResponse",
                            this.creditHandShakeResponse as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java)) {
                    result.putSerializable("creditHandShakeResponse",
                            this.creditHandShakeResponse as Serializable)
                } else {
                    // This runs when `arguments` is read during navigation, not when the action is
                    // created.
                    throw UnsupportedOperationException(PelneRexHandshakeDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same arguments and keys as the bottom-sheet action; only `actionId` differs, so any change
     * to the keys or to how the details are stored must be made in both.
     */
    private data class ActionPelneRexBottomSheetToPelneRexHandshakeDetailsFragment(
        public val shipmentId: Long,
        public val creditHandShakeResponse: PelneRexHandshakeDetails
    ) : NavDirections {
        public override val actionId: Int = R.id.action_pelneRexBottomSheet_to_pelneRexHandshakeDetailsFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shipmentId", this.shipmentId)
                if (Parcelable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java)) {
                    result.putParcelable("creditHandShakeResponse",
                            this.creditHandShakeResponse as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PelneRexHandshakeDetails::class.java)) {
                    result.putSerializable("creditHandShakeResponse",
                            this.creditHandShakeResponse as Serializable)
                } else {
                    throw UnsupportedOperationException(PelneRexHandshakeDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Arguments are not checked here; a details class that is neither Parcelable nor
         * Serializable fails only later, in `arguments`.
         */
        public fun toDetailsBottomSheet(shipmentId: Long,
        creditHandShakeResponse: PelneRexHandshakeDetails): NavDirections =
                ActionPelneRexBottomSheetToPelneRexHandShakeDetailsBottomSheet(shipmentId,
                creditHandShakeResponse)

        public fun toDetailsFragment(shipmentId: Long,
        creditHandShakeResponse: PelneRexHandshakeDetails): NavDirections =
                ActionPelneRexBottomSheetToPelneRexHandshakeDetailsFragment(shipmentId,
                creditHandShakeResponse)
    }
}
