/*
 * Shows a modal dialog whose body is a white rounded card with a close icon, an illustration, a
 * title, a message and one full-width button. ComplaintDialog opens the window, lightens the dim
 * behind it and hands its two callbacks to CouponsPanel, which lays out the card. The dialog never
 * closes itself: both the dismiss request and the close icon only call onCloseClicked, so the
 * caller must stop composing ComplaintDialog to hide it.
 */
package app.coupons2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButton

@Composable
fun ComplaintDialog(
    onTrackComplaintClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Turning off the platform default width lets the card span the screen, minus the outer
    // padding that CouponsPanel adds.
    Dialog(
        onDismissRequest = onCloseClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Lighten the dim behind the dialog window
        val view = LocalView.current
        // The safe cast yields null when the view's parent is not a dialog window, and the dim
        // change is then skipped. The call repeats on every recomposition of this content.
        val dialogWindow = view.parent as? DialogWindowProvider
        dialogWindow?.window?.setDimAmount(0.3f)
        // The track-complaint callback becomes the panel's button action, so in this dialog the
        // button text drawn from openCouponsButton triggers complaint tracking.
        CouponsPanel(onTrackComplaintClicked, onCloseClicked)
    }
}

@Composable
fun CouponsPanel(
    onOpenCouponsClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // The outer padding keeps the card off the screen edges, since the dialog no longer limits its
    // own width.
    Column(
        Modifier.padding(dimensionResource(id = DimenRes.dialogPadding)).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background comes before the paddings, so the white rounded area includes them. The
        // corner radius reuses the dialog padding dimension.
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(dimensionResource(id = DimenRes.dialogPadding)))
                .padding(horizontal = dimensionResource(id = DimenRes.panelHorizontalPadding))
                .padding(vertical = dimensionResource(id = DimenRes.verticalSpacing)),
            contentAlignment = Alignment.TopStart
        ) {
            // The paddings come before clickable, so the tap target is only the icon's painted
            // area. The icon is declared before the Column, so it draws beneath it.
            Icon(
                painter = painterResource(id = DrawableIds.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(id = DimenRes.closeIconSidePadding))
                    .padding(start = dimensionResource(id = DimenRes.closeIconSidePadding))
                    .padding(top = dimensionResource(id = DimenRes.closeIconTopPadding))
                    .align(Alignment.TopEnd)
                    .clickable { onCloseClicked() }
                )
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The padding comes after size, so the top padding is taken from inside the fixed
                // square and shrinks the drawn picture.
                Image(
                    painter = painterResource(id = DrawableIds.dialogIllustration),
                    contentDescription = null,
                    Modifier
                        .size(dimensionResource(DimenRes.illustrationSize))
                        .padding(top = dimensionResource(DimenRes.illustrationTopPadding))
                )
                Spacer(Modifier.height(dimensionResource(id = DimenRes.verticalSpacing)))
                // The size is read as a dimension and its number is reused as sp. For example, a
                // 20dp resource becomes 20.sp, and the user's font scale then applies to it.
                Text(
                    text = stringResource(id = ResourceIdTable.dialogTitle),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = ColorRes2.titleColor),
                    fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.titleFont))
                )
                Spacer(Modifier.height(dimensionResource(id = DimenRes.titleMessageSpacing)))
                Text(
                    text = stringResource(id = ResourceIdTable.dialogMessage),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = ColorRes2.messageColor),
                    fontSize = dimensionResource(id = DimenRes.messageTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.messageFont))
                )
                Spacer(Modifier.height(dimensionResource(id = DimenRes.verticalSpacing)))
                // The button only calls onOpenCouponsClicked. Closing the dialog is left to the
                // caller.
                filledTextButton(
                    Modifier.fillMaxWidth(),
                    text = stringResource(id = ResourceIdTable.openCouponsButton),
                    onClick = onOpenCouponsClicked
                )
            }
        }
    }
}
