/*
 * Shows a modal loading dialog: a white rounded card with a title, a description and a looping
 * Lottie animation centred over a background image. The animation composition is requested at the
 * top of the composable, outside the dialog content, and only its current value is read inside the
 * card. Whether the card shows is left to showModalDialog through the visible flag.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.res.AmountFields
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ids.AnimIds
import app.ids.DrawableIds
import app.ui.dialog.DwInfoDialogDescription
import app.ui.dialog.DwInfoDialogTitle
import app.ui.dialog.DwInfoImage
import app.ui.dialog.showModalDialog

@Composable
fun LoadingOverlay(visible: Boolean= false) {
    // The composition loads asynchronously, so compAnim.value is null until loading finishes;
    // until then the LottieAnimation below draws nothing.
    val compAnim = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(AnimIds.loadingAnimation))
    showModalDialog(visible = visible) {
        // Modifier order matters here: the first padding is a margin outside the white rounded
        // background, and the second insets the content inside it. Swapping them would move the
        // margin inside the card.
        Column(
            modifier = Modifier
                .padding(dimensionResource(DimenRes.dialogMargin))
                .background(Color.White, RoundedCornerShape(dimensionResource(DimenRes.dialogCornerRadius)))
                .padding(horizontal = dimensionResource(DimenRes.contentSpacing), vertical = dimensionResource(DimenRes.contentVerticalPadding))
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
                    // The dimension resources are dp values whose raw number is reused as sp, so a
                    // 20dp resource becomes 20.sp for both the font size and the line height.
                    DwInfoDialogTitle(text = stringResource(ResourceIdTable.loadingDialogTitle),  textStyle = TextStyle( color = colorResource(AmountFields.dialogTitleColor), fontSize = dimensionResource(DimenRes.titleTextSize).value.sp, fontFamily = FontFamily(
                        Font(ItemIds.dialogTitleFont)), textAlign = TextAlign.Center, lineHeight = dimensionResource(DimenRes.titleLineHeight).value.sp))
                    DwInfoDialogDescription(text = stringResource(id = ResourceIdTable.loadingDialogDescription))
                    // Reuses contentSpacing, the same value as the card's horizontal padding, to
                    // separate the text from the image.
                    Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.contentSpacing)))

                    // The Column lays children out at Start, so this Box overrides that to centre
                    // the image horizontally, and contentAlignment centres the animation over the
                    // image.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterHorizontally),
                        contentAlignment = Alignment.Center
                    ){
                        DwInfoImage(painter =
                              painterResource(id = DrawableIds.loadingAnimationBackground))
                        // Looping animation drawn on top of the background image
                        LottieAnimation( modifier = Modifier
                            .size(dimensionResource(id = DimenRes.loadingAnimationSize)),
                            composition = compAnim.value,
                            iterations = LottieConstants.IterateForever
                        )

                    }


        }
    }
}
