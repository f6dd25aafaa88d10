/*
 * Builds a modal edit prompt in Compose: editDialog opens a dimmed, full-width dialog that hosts
 * editPanel, a white rounded card with a close icon, a header image, a title, a warning box from
 * warningMessage and an edit button. Callers own all state and receive taps only through the
 * callbacks. editDialog sends back press, outside taps, taps on the dialog's backdrop and the
 * close icon to the same onDismiss. Taps on the card itself are consumed there, so they do not
 * reach that backdrop.
 */
package app.ui.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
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
import app.ui.buttons.filledTextButtonContent
import ye.DrawableResources

/**
 * Draws the card only and keeps no state. The close icon calls onCloseClicked and the button calls
 * onEditClicked, so the panel can also be used outside a dialog.
 */
@Composable
fun editPanel(
    onEditClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The outer padding leaves a margin around the card. The inner padding (at the Box) insets its
    // content.
    Column(
        modifier = Modifier
            .padding(dimensionResource(DimenRes.panelPadding))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty tap detector consumes taps on the card. Without it, a tap anywhere on the
        // panel would reach the clickable Box in editDialog and dismiss the dialog. Background
        // comes before padding, so the white shape covers the padded area.
        Box(
            modifier = Modifier
                .pointerInput(Unit) { detectTapGestures { } }
                .background(
                    color = Color.White,
                    RoundedCornerShape(dimensionResource(DimenRes.panelPadding))
                )
                .padding(dimensionResource(DimenRes.panelPadding)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close row sits outside the scrolling column, so it stays pinned at the top
                // right while the content below scrolls.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Padding comes before clickable, so only the icon area inside the padding
                    // responds to taps.
                    Icon(
                        painter = painterResource(DrawableIds.closeIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(dimensionResource(DimenRes.spacingSmall))
                            .clickable(onClick = onCloseClicked),
                    )
                }

                // Only this column scrolls. Its content can exceed the dialog height without
                // pushing the close icon off screen.
                Column(modifier = Modifier.verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start) {

                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimensionResource(DimenRes.imagePadding),
                                end = dimensionResource(DimenRes.imagePadding)),
                        painter = painterResource(DrawableResources.headerImage),
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
                    // The size is read as a dimension and its number is reused as sp. For example,
                    // a 20dp resource becomes 20.sp, so it follows the user's font scale.
                    Text(
                        text = stringResource(ResourceIdTable.editPanelTitle),
                        color = colorResource(ColorRes2.titleText),
                        textAlign = TextAlign.Center,
                        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.titleFont)))

                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

                    warningMessage()

                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

                    // The button's tap goes straight to onEditClicked. The dialog is not closed
                    // here, so the caller decides whether to dismiss after editing.
                    filledTextButtonContent(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(ResourceIdTable.editButtonLabel),
                        onClick = onEditClicked
                    )
                }

            }
        }
    }
}


/**
 * Shows editPanel in a dialog. onDismiss is the single exit path: the back press, an outside
 * click, a backdrop tap and the close icon all call it.
 */
@Composable
fun editDialog(
    onEditClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content span the full window width. Inside the
    // dialog, the window's dim is set to 0.3 when the view's parent is a DialogWindowProvider.
    // Otherwise the safe cast skips that step.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.3f)
        // This transparent, clickable backdrop dismisses the dialog when tapped outside the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .clickable{ onDismiss() },
            contentAlignment = Alignment.TopStart
        ) {
            // onDismiss doubles as the panel's close handler.
            editPanel(onEditClicked,onDismiss)
        }
    }
}

/**
 * A bordered notice with a tinted warning icon above start-aligned body text. It takes no
 * parameters, so its text and colours come only from resources.
 */
@Composable
fun warningMessage(
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(ColorRes2.warningBackground),
            )
            .border(  // Add a border
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes2.warningBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .padding(dimensionResource(DimenRes.panelPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon's size reuses the sectionSpacing dimension. Its fixed "Warning" description is
        // what accessibility services read out.
        Icon(
            painter = painterResource(DrawableIds.warningIcon),
            contentDescription = "Warning",
            modifier = Modifier.size(dimensionResource(DimenRes.sectionSpacing)),
            tint = colorResource(ColorRes2.warningIcon)
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingSmall)))

        // The text fills the box width, so start alignment and wrapping follow the box edges.
        Text(
            text = stringResource(ResourceIdTable.editWarningMessage),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(ColorRes2.warningText),
            textAlign = TextAlign.Start,
            fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.bodyFont))
        )
    }
}
