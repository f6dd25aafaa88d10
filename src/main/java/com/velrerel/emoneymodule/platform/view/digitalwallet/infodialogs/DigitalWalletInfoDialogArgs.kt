/*
 * Holds the four required navigation arguments of the info dialog and rebuilds them from a Bundle.
 * fromBundle reads scheme, workflow, ussd and type in that order. It throws
 * IllegalArgumentException at the first key that is missing or holds null, so it never returns a
 * partly filled instance. Object arguments are read with Bundle.get and cast once their declared
 * class is found to be Parcelable or Serializable.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

data class DigitalWalletInfoDialogArgs(
	val scheme: DalreRo,
	val workflow: ApplicableWorkFlow,
	val ussd: String,
	val type: InfoDialogFlow
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DigitalWalletInfoDialogArgs {
			// Using this class's loader lets the bundle unparcel app types such as DalreRo, which
			// a default loader may fail to resolve.
			bundle.classLoader = DigitalWalletInfoDialogArgs::class.java.classLoader
			val __scheme : DalreRo?
			if (bundle.containsKey("scheme")) {
				// The check looks at the declared class, not at the stored value. A value of some
				// other type under "scheme" fails at the cast with ClassCastException rather than
				// at this check.
				__scheme = if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
						Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
					bundle.get("scheme") as DalreRo?
				} else {
					throw UnsupportedOperationException(DalreRo::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if(__scheme == null) {
					throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
			}
			val __workflow : ApplicableWorkFlow?
			if (bundle.containsKey("workflow")) {
				__workflow = if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)
						|| Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
					bundle.get("workflow") as ApplicableWorkFlow?
				} else {
					throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if(__workflow == null) {
					throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
			}
			val __ussd : String?
			if (bundle.containsKey("ussd")) {
				// getString returns null for a value that is not a String, so a wrong type under
				// "ussd" ends in the same null-value error.
				__ussd = bundle.getString("ussd")
				if(__ussd == null) {
					throw IllegalArgumentException("Argument \"ussd\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"ussd\" is missing and does not have an android:defaultValue")
			}
			val __type : InfoDialogFlow?
			if (bundle.containsKey("type")) {
				__type = if (Parcelable::class.java.isAssignableFrom(InfoDialogFlow::class.java) ||
						Serializable::class.java.isAssignableFrom(InfoDialogFlow::class.java)) {
					// Every Kotlin enum is Serializable, so InfoDialogFlow passes this check and
					// the stored constant is read back directly.
					bundle.get("type") as InfoDialogFlow?
				} else {
					throw UnsupportedOperationException(InfoDialogFlow::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if(__type == null) {
					throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
			}
			return DigitalWalletInfoDialogArgs(__scheme, __workflow, __ussd, __type)
		}
	}
}
