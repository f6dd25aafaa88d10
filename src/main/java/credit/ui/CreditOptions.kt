/*
 * Lays out a white panel with rounded top corners that stacks decorative images, a centered title
 * and message, and two equal-width buttons from top to bottom. Only the public function owns a
 * Column, and the private helpers emit their children straight into it, so they inherit its
 * stacking and horizontal centering.
 */
package credit.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent

/**
 * Both handlers default to no-ops, so a caller may omit either one and that button then does
 * nothing.
 */
@Composable
fun CreditOptionsContent(
  viewCreditClicked: () -> Unit = {},
  continueCashClicked: () -> Unit = {}
) {
  // Clip comes before background so the white fill takes the rounded shape, and the two-argument
  // shape rounds only the top start and end corners. The bottom padding follows the background, so
  // it adds white space inside the panel.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clip(
        RoundedCornerShape(
          dimensionResource(DimenRes.horizontalPadding),
          dimensionResource(DimenRes.horizontalPadding)
        )
      )
      .background(Color.White)
      .padding(bottom = dimensionResource(DimenRes.bottomPadding)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    CreditFooterImages()
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.horizontalPadding)))
    CreditHeadings()
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.buttonsTopSpacing)))
    CreditActionButtons(
      viewCreditClicked = viewCreditClicked,
      continueCashClicked = continueCashClicked
    )
  }
}

/**
 * Emits both buttons into the caller's layout rather than its own container, relying on the parent
 * Column for stacking and centering.
 */
@Composable
private fun CreditActionButtons(
  viewCreditClicked: () -> Unit,
  continueCashClicked: () -> Unit,
) {
  // Both buttons use this width so they line up, and the padding sits outside it, so, for example,
  // a 280dp width with 16dp padding occupies 312dp.
  val dialogButtonWidth = dimensionResource(DimenRes.buttonWidth)
  filledTextButtonContent(
    text = stringResource(ResourceIdTable.viewCredit),
    onClick = viewCreditClicked,
    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.horizontalPadding)).width(dialogButtonWidth)
  )

  Spacer(modifier = Modifier.height(dimensionResource(DimenRes.buttonsSpacing)))

  outlinedTextButtonContent(
    text = stringResource(ResourceIdTable.continueWithCash),
    onClick = continueCashClicked,
    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.horizontalPadding)).width(dialogButtonWidth)
  )
}

@Composable
private fun CreditHeadings() {
  // Font size and line height turn a dp dimension into the same number of sp, so a 20dp resource
  // becomes 20.sp, which then scales with the user's font size.
  Text(
    text = stringResource(ResourceIdTable.creditTitle),
    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.horizontalPadding)),
    style = TextStyle(
      color = colorResource(ColorRes2.titleColor),
      fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
      fontFamily = FontFamily(Font(ItemIds.titleFont)),
      textAlign = TextAlign.Center,
      lineHeight = dimensionResource(DimenRes.titleLineHeight).value.sp
    )
  )
  Spacer(modifier = Modifier.height(dimensionResource(DimenRes.horizontalPadding)))
  Text(
    text = stringResource(ResourceIdTable.creditMessage),
    modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.horizontalPadding)),
    style = TextStyle(
      color = colorResource(ColorRes2.bodyColor),
      fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
      fontFamily = FontFamily(Font(ItemIds.bodyFont)),
      textAlign = TextAlign.Center,
      lineHeight = dimensionResource(DimenRes.bottomPadding).value.sp
    )
  )
}

@Composable
private fun CreditFooterImages() {
  // BottomCenter pins both images to the bottom edge, and the illustration, drawn second, sits
  // over the background image.
  Box(
    contentAlignment = Alignment.BottomCenter,
    modifier = Modifier
      .fillMaxWidth(),
  ) {
    // Bottom padding raises this image off the box's bottom edge while the illustration stays
    // flush with it, and FillWidth scales it to full width, keeping its aspect ratio.
    Image(
      painter = painterResource(id = DrawableIds.creditBackground),
      contentDescription = null,
      modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = dimensionResource(DimenRes.buttonWidth)),
      contentScale = ContentScale.FillWidth
    )
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(painter = painterResource(id = DrawableIds.creditIllustration), contentDescription = null)
  }
}
