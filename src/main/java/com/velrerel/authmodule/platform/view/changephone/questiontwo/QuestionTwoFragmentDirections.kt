/*
 * Builds the navigation actions that leave the second-question screen. toChangePhoneGenerateCode
 * wraps the old number in a private data class whose arguments getter builds a new Bundle with the
 * key "oldMobile" on each read, and actionStartOver carries no arguments. The private constructor
 * leaves the companion as the only entry point.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

class QuestionTwoFragmentDirections private constructor() {
    private data class ActionQuestionTwoFragmentToChangePhoneGenerateCodeFragment(
        val oldMobile: String
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionToChangePhoneGenerateCode

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("oldMobile", this.oldMobile)
            return result
        }

    }

    companion object {
        fun toChangePhoneGenerateCode(oldMobile: String): NavDirections =
            ActionQuestionTwoFragmentToChangePhoneGenerateCodeFragment(oldMobile)

        fun actionStartOver(): NavDirections = ActionOnlyNavDirections(ViewIds.actionStartOver)
    }
}
