/*
 * Draws the onboarding drawable as a Material 3 Icon whose end padding and size both come from
 * dimension resources. Its null contentDescription marks it as decorative, so accessibility
 * services skip it.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ids.DrawableIds
import app.res.DimenRes

object OnboardingIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = DrawableIds.onboardingIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(id = DimenRes.iconEndPadding))
                .size(dimensionResource(id = DimenRes.iconSize)),
        )
    }
}
