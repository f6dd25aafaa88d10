/*
 * Builds the navigation action that takes the loaded security questions and the phone number from
 * the old-phone-number screen to the first question screen. The outer class has a private
 * constructor and the action class is private, so callers can only get an action through the
 * companion function. The action packs its two values into a Bundle whenever its arguments are
 * read.
 */
package com.velrerel.authmodule.platform.view.changephone.oldphone

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds
import com.velrerel.authmodule.core.data.models.SecurityQuestion
import java.util.Arrays

class OldPhoneNumberFragmentDirections private constructor() {
    private data class ActionToQuestionOneFragment(val questions: Array<SecurityQuestion>, val mobile: String) : NavDirections {
        override val actionId: Int = ViewIds.actionOldPhoneNumberToQuestionOne

        /**
         * Each read builds a fresh Bundle, and the receiving screen reads the values back under
         * the keys "questions" and "mobile".
         */
        override val arguments: Bundle
    	    get() {
    	        val result = Bundle()
                result.putParcelableArray("questions", this.questions)
                result.putString("mobile", this.mobile)
                return result
    	    }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass !== javaClass) return false

            other as OldPhoneNumberFragmentDirections.ActionToQuestionOneFragment

            // Arrays are compared by contents here, as hashCode uses Arrays.hashCode on their
            // contents.
            if (!questions.contentEquals(other.questions)) return false
            if (mobile != other.mobile) return false

            return true
        }

        /**
         * Combines the content hash of the array with the hash of mobile using the usual 31
         * multiplier. Two actions that equals treats as equal therefore also get the same hash.
         */
        override fun hashCode(): Int {
            var result = Arrays.hashCode(questions)
            result = 31 * result + mobile.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionOldPhoneNumberFragmentToQuestionOneFragment(questions=" + Arrays.toString(questions) + ", mobile=" + mobile + ")"
        }
    }

    companion object {
        fun actionToQuestionOne(questions: Array<SecurityQuestion>, mobile: String): NavDirections = ActionToQuestionOneFragment(questions, mobile)
    }
}
