/*
 * Builds the NavDirections that lead to the second question, packing the mobile, questions and
 * first answer into a Bundle under the keys "mobile", "questions" and "answerOneText". The action
 * class is private, so it can only be made through actionToQuestionTwo. Its fields are read-only,
 * and equals, hashCode and toString treat the array by its contents.
 */
package com.velrerel.authmodule.platform.view.changephone.questionone

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds
import com.velrerel.authmodule.core.data.models.SecurityQuestion

abstract class QuestionOneFragmentDirections private constructor() {
  companion object {
    fun actionToQuestionTwo(
      mobile: String,
      questions: Array<SecurityQuestion>,
      answerOneText: String
    ): NavDirections = ActionToQuestionTwo(mobile, questions, answerOneText)

    private class ActionToQuestionTwo(
      private val mobile: String,
      private val questions: Array<SecurityQuestion>,
      private val answerOneText: String
    ) : NavDirections {
      override val actionId: Int = ViewIds.action_toQuestionTwo

      // A new Bundle is built on every read of this property.
      override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("mobile", this.mobile)
        result.putParcelableArray("questions", this.questions)
        result.putString("answerOneText", this.answerOneText)
        return result
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToQuestionTwo) return false

        if (mobile != other.mobile) return false
        // Arrays are compared by content here, as hashCode is, so two actions with equal but
        // separate arrays are equal.
        if (!questions.contentEquals(other.questions)) return false
        if (answerOneText != other.answerOneText) return false

        return true
      }

      override fun hashCode(): Int {
        var result = mobile.hashCode()
        // Combines the three hashes as ((mobile*31)+questions)*31+answer; with hashes 1, 2 and 3
        // this gives (1*31+2)*31+3 = 1026.
        result = 31 * result + questions.contentHashCode()
        result = 31 * result + answerOneText.hashCode()
        return result
      }

      // contentToString prints each question rather than the array's identity.
      override fun toString(): String = "ActionQuestionOneFragmentToQuestionTwoFragment(mobile=${mobile}, questions=${questions.contentToString()}, answerOneText=${answerOneText})"
    }
  }
}
