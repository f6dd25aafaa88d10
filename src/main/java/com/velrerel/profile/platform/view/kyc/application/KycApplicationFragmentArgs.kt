/*
 * Rebuilds the KYC application screen's navigation arguments from a Bundle, using the constructor
 * defaults for any key that is absent.
 */
package com.velrerel.profile.platform.view.kyc.application

import android.os.Bundle
import androidx.navigation.NavArgs

public data class KycApplicationFragmentArgs(
  public val applicationId: Int = -1,
  public val vertical: String? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): KycApplicationFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(KycApplicationFragmentArgs::class.java.classLoader)
      val _applicationId : Int
      // An absent key gives -1, the same default as the constructor. For example, a bundle holding
      // only applicationId 42 yields (42, null).
      if (bundle.containsKey("applicationId")) {
          _applicationId = bundle.getInt("applicationId")
      } else {
          _applicationId = -1
      }
      var _vertical : String?
      if (bundle.containsKey("vertical")) {
          // A key that is present but holds null also yields null.
          _vertical = bundle.getString("vertical")
      } else {
          _vertical = null
      }
      return KycApplicationFragmentArgs(_applicationId, _vertical)
    }
  }
}
