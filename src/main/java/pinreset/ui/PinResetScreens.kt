/*
 * Builds a PIN-reset screen with no state of its own. pinResetRoute passes both click callbacks
 * through pinResetScreen to a Scaffold. The Scaffold's bottom bar holds two full-width buttons,
 * and its body comes from PinResetComposables.pinResetContent, which pads emptyState by the
 * scaffold insets. Every size, color, string, image and font is read from resources.
 */
package pinreset.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ids.StringIds
import app.ui.buttons.filledTextButton
import app.ui.buttons.outlinedTextButton

@Composable
fun pinResetOptions(
  onResetPinClicked: () -> Unit,
  onCallVelrerelClicked: () -> Unit
) {
  // Both paddings are resolved once here. The Column's spacedBy gap between the two buttons comes
  // from a third dimension.
  val horizontalPadding = dimensionResource(DimenRes.screenHorizontalPadding)
  val verticalPadding = dimensionResource(DimenRes.optionsVerticalPadding)
  Column(
    modifier = Modifier
      .padding(horizontal = horizontalPadding, vertical = verticalPadding),
    verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.optionsSpacing)),
    horizontalAlignment = Alignment.Start
  ) {
    // The Column stacks children in call order, so the filled reset button sits above the outlined
    // call button.
    filledTextButton(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(StringIds.resetPinButtonText),
      onClick = onResetPinClicked
    )
    outlinedTextButton(
      text = stringResource(ResourceIdTable.callButtonText),
      onClick = onCallVelrerelClicked,
      modifier = Modifier.fillMaxWidth()
    )
  }
}

@Composable
fun emptyState(
  modifier: Modifier
) {
  // The caller's modifier, which carries the scaffold insets, is applied before fillMaxSize and
  // the horizontal padding. This keeps the content out of the bottom bar's area.
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(horizontal = dimensionResource(DimenRes.screenHorizontalPadding)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
      painter = painterResource(DrawableIds.emptyStateImage),
      contentDescription = null,
      modifier = Modifier.size(dimensionResource(DimenRes.emptyStateImageSize))
    )

    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.emptyStateImageSpacing)))

    // The dimension's numeric value is reused as sp, so a 20dp resource gives 20.sp. The text then
    // follows the user's font scale.
    Text(
      text = stringResource(ResourceIdTable.emptyStateTitle),
      color = colorResource(ColorRes2.emptyStateTitleColor),
      fontSize = dimensionResource(DimenRes.emptyStateTitleTextSize).value.sp,
      fontFamily = FontFamily(Font(ItemIds.titleFont)),
      textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.emptyStateTextSpacing)))

    Text(
      text = stringResource(StringIds.emptyStateSubtitle),
      color = colorResource(ColorRes2.emptyStateSubtitleColor),
      fontSize = dimensionResource(DimenRes.emptyStateSubtitleTextSize).value.sp,
      fontFamily = FontFamily(Font(ItemIds.subtitleFont)),
      textAlign = TextAlign.Center
    )
  }
}

@Composable
fun pinResetScreen(
  onResetPinClicked: () -> Unit,
  onCallVelrerelClicked: () -> Unit
) {
  // Scaffold measures the bottom bar and passes its height in the PaddingValues handed to content.
  Scaffold(
    bottomBar = {
      pinResetOptions(
        onResetPinClicked = onResetPinClicked,
        onCallVelrerelClicked = onCallVelrerelClicked
      )
    },
    containerColor = colorResource(ColorRes2.screenBackground),
    content = PinResetComposables.pinResetContent
  )
}

@Composable
fun pinResetRoute(
  onResetPinClicked: () -> Unit,
  onCallVelrerelClicked: () -> Unit
) {
  // The route only forwards the two callbacks; navigation and any state belong to the caller.
  pinResetScreen(
    onResetPinClicked = onResetPinClicked,
    onCallVelrerelClicked = onCallVelrerelClicked
  )
}
