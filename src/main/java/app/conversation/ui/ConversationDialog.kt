/*
 * Shows a full-width modal dialog that offers to open the current conversation or start a new one,
 * with a close icon in the card's top-end corner. ConversationDialog sets up the dialog window and
 * hands the three callbacks unchanged to ConversationDialogContent, which builds the layout. The
 * composables hold no state: each tap only invokes a callback, so the caller must stop showing the
 * dialog itself.
 */
package app.conversation.ui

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
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedTextButtonContent

@Composable
fun ConversationDialog(
    onGoToCurrentConversationClicked: () -> Unit,
    onCreateNewConversationsClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the window span the screen width, so the card's
    // fillMaxWidth reaches the screen edges minus dialogPadding. Back presses and taps outside the
    // dialog come in through onDismissRequest, so they end up in the same onCloseClicked as the
    // close icon. If the view's parent is not a DialogWindowProvider, the safe cast gives null,
    // setDimAmount is skipped, and the default dim stays.
    Dialog(
        onDismissRequest = onCloseClicked,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Lighten the scrim behind the dialog window
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.3f)
        ConversationDialogContent(
            onGoToCurrentConversationClicked,
            onCreateNewConversationsClicked,
            onCloseClicked
        )
    }
}

/**
 * Builds a centred white card on top of a transparent margin. The image, title, message and two
 * buttons are stacked top to bottom, and the close icon overlays them.
 */
@Composable
fun ConversationDialogContent(
    onGoToCurrentConversationClicked: () -> Unit,
    onCreateNewConversationsClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // This outer padding is the only margin between the screen edge and the card, because the
    // dialog window itself takes the full width.
    Column(
        modifier = Modifier
            .padding(dimensionResource(DimenRes.dialogPadding))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background is set before the padding, so the white rounded shape also covers the
        // padded area. The corner radius reuses dialogPadding, so changing that dimension changes
        // both the margin and the rounding.
        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.dialogPadding))
                )
                .padding(horizontal = dimensionResource(DimenRes.dialogHorizontalPadding))
                .padding(vertical = dimensionResource(DimenRes.spacingMedium)),
            contentAlignment = Alignment.TopStart
        ) {
            // Because clickable comes after padding, the touch target includes the horizontal
            // closeIconPadding. With contentDescription null, accessibility services read no label
            // for the icon.
            Icon(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.closeIconPadding))
                    .align(Alignment.TopEnd)
                    .clickable { onCloseClicked.invoke() },
                painter = painterResource(DrawableIds.closeIcon),
                contentDescription = null
            )
            // This Column is declared after the Icon, so it is drawn over the Box and fills the
            // card's width. The icon keeps its place only because of align(TopEnd).
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Size is applied before padding, so the top padding sits inside the
                // dialogImageSize box. This shrinks the drawn image instead of adding space above
                // it.
                Image(
                    modifier = Modifier
                        .size(
                            dimensionResource(DimenRes.dialogImageSize)
                        )
                        .padding(top = dimensionResource(DimenRes.spacingSmall)),
                    painter = painterResource(DrawableIds.dialogImage),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
                // A dp dimension is turned into sp by reusing its number. For example, a 20dp
                // dimen becomes 20.sp, so the title still scales with the user's font size
                // setting.
                Text(
                    text = stringResource(ResourceIdTable.conversationDialogTitle),
                    color = colorResource(ColorRes2.titleTextColor),
                    fontSize = dimensionResource(DimenRes.titleTextSize)
                        .value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.textSpacing)))
                Text(
                    text = stringResource(ResourceIdTable.conversationDialogMessage),
                    color = colorResource(ColorRes2.bodyTextColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize)
                        .value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
                // The filled button marks the primary action and the outlined one below it the
                // secondary action. Both stretch to the card's full width.
                filledTextButtonContent(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(ResourceIdTable.goToCurrentConversation),
                    onClick = { onGoToCurrentConversationClicked.invoke() })
                // The gap between the two buttons is spacingSmall, tighter than the spacingMedium
                // gaps above, so the buttons read as one group.
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingSmall)))
                outlinedTextButtonContent(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(ResourceIdTable.createNewConversation),
                    onClick = { onCreateNewConversationsClicked.invoke() })
            }
        }
    }
}
