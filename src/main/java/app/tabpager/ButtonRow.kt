/*
 * Lays out a full-width row with a filled confirm button and an outlined cancel button, sized,
 * shaped and coloured from app resources. The caller supplies both click callbacks and the enabled
 * flag. The label lambdas come from ButtonSingletons, so this file handles only layout, shape and
 * colour.
 */
package app.tabpager

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes
import app.res.DimenRes

/**
 * Only the confirm button reads enabled; the cancel button keeps the OutlinedButton default, so it
 * stays clickable when enabled is false.
 */
@Composable
fun ButtonRow(
    modifier: Modifier = Modifier,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
    enabled: Boolean
) {
    // Both buttons carry weight(1f), so the width left after the fixed 12 dp spacer is split
    // equally: on a 332 dp row each button gets 160 dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Confirm comes first, so it sits at the start of the row; while disabled, its container
        // switches to the confirmButtonDisabled colour.
        Button(
            onClick = onConfirmClick,
            modifier = Modifier
                .height(dimensionResource(DimenRes.buttonHeight))
                .weight(1f),
            enabled = enabled,
            shape = RoundedCornerShape(dimensionResource(DimenRes.buttonCornerRadius)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes.confirmButton),
                disabledContainerColor = colorResource(ColorRes.confirmButtonDisabled)
            ),
            content = ButtonSingletons.confirmButtonLabel
        )

        Spacer(Modifier.width(12.dp))

        // The explicit border stroke gives the outline; the container uses buttonContrast, the
        // same colour the confirm label text uses.
        OutlinedButton(
            onClick = onCancelClick,
            modifier = Modifier
                .height(dimensionResource(DimenRes.buttonHeight))
                .weight(1f),
            shape = RoundedCornerShape(dimensionResource(DimenRes.buttonCornerRadius)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes.buttonContrast)
            ),
            border = BorderStroke(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes.cancelBorder)
            ),
            content = ButtonSingletons.cancelButtonLabel
        )
    }
}
