/*
 * Holds the one required PIN argument for the QR screen and rebuilds it from a navigation Bundle.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenerateQRFragmentArgs(
	val pinCode: String,
) : NavArgs {

	companion object {
		/**
		 * Reads the "pin_code" string. A missing key or a null value both throw
		 * IllegalArgumentException, so any instance built here has a non-null PIN.
		 */
		@JvmStatic
		fun fromBundle(bundle: Bundle): GenerateQRFragmentArgs {
			bundle.setClassLoader(GenerateQRFragmentArgs::class.java.classLoader)
			val __pinCode: String?
			if (bundle.containsKey("pin_code")) {
				__pinCode = bundle.getString("pin_code")
				if (__pinCode == null) {
					throw IllegalArgumentException("Argument \"pin_code\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"pin_code\" is missing and does not have an android:defaultValue")
			}
			return GenerateQRFragmentArgs(__pinCode)
		}
	}
}
