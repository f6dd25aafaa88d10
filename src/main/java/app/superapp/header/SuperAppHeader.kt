/*
 * Builds the super-app header as a full-width box with an optional shadow and a vertical gradient
 * background, holding a column that lays out the top bar row. The container works out the shadow
 * and background, then hands off to SuperAppHeader. SuperAppHeader adds top padding and passes the
 * state, selection, spacing and callbacks on to TopBarRow. Card clicks are reduced to the card's
 * type before they reach the caller.
 */
package app.superapp.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.basemodule.composeui.topBar.TopBarRow
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.composeui.topBar.TopBarUiState

@Composable
fun SuperAppHeaderContainer(
    showShadow: Boolean,
    topBarUiState: TopBarUiState,
    spacing: Float,
    gradientStartColor: Int,
    gradientEndColor: Int,
    selectedItem: TopBarTypeEnum,
    onTopBarCardClicked: (TopBarTypeEnum) -> Unit,
    showOnboarding: Boolean,
    onOnboardingClick: () -> Unit = {}
) {
    // The shadow takes its elevation from DimenRes.zero and an ambient tint, and clip = false
    // leaves the content unclipped. When showShadow is false, the plain Modifier adds nothing.
    val shadowModifier = if (showShadow) {
        Modifier.shadow(
            elevation = dimensionResource(DimenRes.zero),
            ambientColor = colorResource(ColorRes2.dullBlueGray),
            clip = false
        )
    } else Modifier

    // The shadow comes before the gradient in the chain, so the background is drawn over the
    // shadow. The gradient receives the color resource ids exactly as they were passed in.
    Box(
        modifier = shadowModifier.fillMaxWidth().verticalGradientBackground(
            gradientStartColor,
            gradientEndColor
        ),
        contentAlignment = Alignment.TopStart
    ) {
        SuperAppHeader(
            topBarUiState = topBarUiState,
            onTopBarCardClicked = onTopBarCardClicked,
            spacing = spacing,
            selectedItem = selectedItem,
            showOnboarding = showOnboarding,
            onOnboardingClick = onOnboardingClick
        )
    }
}

@Composable
fun SuperAppHeader(
    topBarUiState: TopBarUiState,
    onTopBarCardClicked: (TopBarTypeEnum) -> Unit,
    spacing: Float,
    selectedItem: TopBarTypeEnum,
    showOnboarding: Boolean,
    onOnboardingClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .testTag("TAG_SUPER_APP_HEADER")
            .padding(
                top = dimensionResource(DimenRes.topBarTopPadding),
                bottom = dimensionResource(DimenRes.zero)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TopBarRow's card callback delivers an item, and only its type is forwarded. The row's
        // action callback is wired to the onboarding click handler.
        TopBarRow(
            uiState = topBarUiState,
            onTopBarCardClicked = { onTopBarCardClicked(it.type) },
            selectedType = selectedItem,
            extraPadding = spacing,
            onAction = onOnboardingClick
        )
    }
}

// Paints a top-to-bottom gradient between the two given color resources.
fun Modifier.verticalGradientBackground(
    startColorRes: Int,
    endColorRes: Int
): Modifier {
    // composed is needed because colorResource is a composable call and can only be resolved
    // during composition.
    return composed {
        background(
            Brush.verticalGradient(
                listOf(colorResource(startColorRes), colorResource(endColorRes))
            )
        )
    }
}
