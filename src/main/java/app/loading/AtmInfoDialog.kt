/*
 * Shows a modal ATM information dialog as a white rounded column holding a title, a horizontally
 * centred image and a confirm/cancel button row. The content is passed to showModalDialog together
 * with useDynamicColor. The two click lambdas go unchanged to ButtonRow, so the caller decides
 * what confirming or cancelling does, including closing the dialog.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.DimenRes
import app.res.ResourceIdTable
import app.ui.dialog.showModalDialog

@Composable
fun AtmInfoDialog(
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    useDynamicColor: Boolean = false
) {
    showModalDialog(useDynamicColor) {
        // Modifier order matters here. The first padding comes before the background, so it leaves
        // a margin outside the white rounded card. The second padding comes after it and insets
        // the content inside the card.
        Column(
            modifier = Modifier
                .testTag("atm info dialog")
                .padding(dimensionResource(id = DimenRes.dialogMargin))
                .background(Color.White, RoundedCornerShape(dimensionResource(id = DimenRes.dialogCornerRadius)))
                .padding(
                    vertical = dimensionResource(id = DimenRes.dialogVerticalPadding),
                    horizontal = dimensionResource(id = DimenRes.dialogHorizontalPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DwInfoDialogTitle(stringResource(id = StringIds.atmInfoTitle))
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.dialogItemSpacing)))
            // Only the image overrides the column's Start alignment, so the title and buttons stay
            // left-aligned.
            DwInfoImage(
                image = painterResource(DrawableIds.atmInfoImage),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.dialogHorizontalPadding)))
            ButtonRow(
                stringResource(id = ResourceIdTable.confirm),
                stringResource(id = ResourceIdTable.cancel),
                onConfirmClick,
                onCancelClick
            )
        }
    }
}
