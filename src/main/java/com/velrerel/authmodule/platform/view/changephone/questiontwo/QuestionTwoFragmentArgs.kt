/*
 * Rebuilds the fragment's three navigation arguments from a Bundle. Each key must be present and
 * non-null, or IllegalArgumentException is thrown.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.authmodule.core.data.models.SecurityQuestion

data class QuestionTwoFragmentArgs(
  val mobile: String,
  val questions: Array<SecurityQuestion>,
  val answerOneText: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionTwoFragmentArgs {
      // Set before any reads so that the Parcelable SecurityQuestion entries are unmarshalled with
      // this class's class loader.
      bundle.classLoader = QuestionTwoFragmentArgs::class.java.classLoader
      // For each argument, containsKey separates a missing key from a key stored with null, and
      // the two cases throw different messages.
      val __mobile : String?
      if (bundle.containsKey("mobile")) {
        __mobile = bundle.getString("mobile")
        if (__mobile == null) {
          throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
      }
      val __questions : Array<SecurityQuestion>?
      if (bundle.containsKey("questions")) {
        val __array : Array<Parcelable>? = bundle.getParcelableArray("questions")
        // Each element is cast to SecurityQuestion, so an array of another Parcelable type fails
        // with ClassCastException. The array length is not checked here.
        __questions = __array?.map {
          it as SecurityQuestion
        }?.toTypedArray()
        if (__questions == null) {
          throw IllegalArgumentException("Argument \"questions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questions\" is missing and does not have an android:defaultValue")
      }
      val __answerOneText : String?
      if (bundle.containsKey("answerOneText")) {
        __answerOneText = bundle.getString("answerOneText")
        if (__answerOneText == null) {
          throw IllegalArgumentException("Argument \"answerOneText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"answerOneText\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means all three values are non-null.
      return QuestionTwoFragmentArgs(__mobile, __questions, __answerOneText)
    }
  }
}
