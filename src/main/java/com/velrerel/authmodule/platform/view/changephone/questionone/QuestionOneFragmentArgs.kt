/*
 * Rebuilds the screen's two required arguments from a Bundle. A missing key or a null value raises
 * IllegalArgumentException with a message naming the argument.
 */
package com.velrerel.authmodule.platform.view.changephone.questionone

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.authmodule.core.data.models.SecurityQuestion

data class QuestionOneFragmentArgs(
  val questions: Array<SecurityQuestion>,
  val mobile: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionOneFragmentArgs {
      // Lets the SecurityQuestion Parcelables be unparceled with this module's class loader.
      bundle.classLoader = QuestionOneFragmentArgs::class.java.classLoader
      val __questions : Array<SecurityQuestion>?
      if (bundle.containsKey("questions")) {
        val __array = bundle.getParcelableArray("questions")
        __questions = if (__array != null) {
          // Each element is cast one by one, so an element of another type throws
          // ClassCastException; a stored empty array gives an empty questions array.
          Array<SecurityQuestion>(__array.size) {
              val item = __array[it]
              item as SecurityQuestion
          }
        }
        else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"questions\" is missing and does not have an android:defaultValue")
      }
      // Covers a key that is present but holds null, as opposed to a missing key.
      if (__questions == null) {
        throw IllegalArgumentException("Argument \"questions\" is marked as non-null but was passed a null value.")
      }
      val __mobile : String?
      if (bundle.containsKey("mobile")) {
        __mobile = bundle.getString("mobile")
        if (__mobile == null) {
          throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
      }
      return QuestionOneFragmentArgs(__questions, __mobile)
    }
  }
}
