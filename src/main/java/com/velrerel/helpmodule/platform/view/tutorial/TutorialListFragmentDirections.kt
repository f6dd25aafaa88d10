/*
 * Builds the navigation from the tutorials list to one tutorial, carrying the chosen item.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.core.data.model.TutorialItem
import navigation.NavActionIds

/** From the tutorials list to one tutorial (TutorialDetailsFragmentArgs reads it as "tutorial_details"). */
object TutorialListFragmentDirections {

    fun toTutorialDetails(tutorialDetails: TutorialItem): NavDirections = object : NavDirections {
        override val actionId: Int = NavActionIds.actionTutorialListToTutorialDetails
        // A getter, so each read builds a fresh Bundle holding the same item under the same key.
        override val arguments: Bundle get() = Bundle().apply { putParcelable("tutorial_details", tutorialDetails) }
    }
}
