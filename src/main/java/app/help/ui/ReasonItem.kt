/*
 * Draws one selectable reason as a full-width row: an async-loaded icon on a tinted rounded
 * background, the reason's name, and a checkbox at the end, with an optional divider beneath. The
 * checked state lives only inside this composable, starts unchecked, and is reported outward
 * through onChecked after each toggle. Callers that need the selection must therefore collect it
 * from those callbacks, since nothing else exposes it. A null reason still renders, with an empty
 * label.
 */
package app.help.ui

import coil.compose.rememberAsyncImagePainter
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.velrerel.helpmodule.core.data.model.newhelp.Reason

@Composable
fun ReasonItem(
    reason: Reason? = null,
    onChecked: (Boolean) -> Unit = {},
    showDivider: Boolean = true
) {
    // Remembered without keys, so the flag survives recompositions at this call site even if a
    // different reason is passed in. No parameter can set or reset it from outside.
    var isChecked by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image has no content description, so accessibility services rely on the label
            // text beside it.
            Image(
                painter = rememberAsyncImagePainter(reason?.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.iconSize))
                    .background(
                        color = colorResource(ColorRes2.iconBackground),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.iconCornerRadius))
                    )
                    .padding(dimensionResource(DimenRes.iconPadding))
            )

            // weight(1f) gives the label all width left over after the icon and checkbox, which
            // keeps the checkbox pinned to the end of the row. The size dimension's numeric value
            // is reused as sp, so a 16dp resource becomes 16sp text and follows the user's font
            // scale.
            Text(
                text = reason?.name ?: "",
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.textHorizontalPadding))
                    .weight(1f),
                color = colorResource(ColorRes2.textPrimary),
                fontSize = dimensionResource(DimenRes.textSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.reasonFont)),
                textAlign = TextAlign.Start
            )

            // The value Checkbox passes in is ignored. The handler flips the local flag itself and
            // then sends the flipped value to onChecked, so the callback sees true on the first
            // tap and false on the second.
            Checkbox(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = !isChecked
                    onChecked.invoke(isChecked)
                },
                modifier = Modifier.size(dimensionResource(DimenRes.checkboxSize)),
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(ColorRes2.checkboxChecked),
                    uncheckedColor = colorResource(ColorRes2.checkboxUnchecked),
                )
            )
        }

        // Callers pass false to leave out the separator below this row.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.textSize))
                    .padding(bottom = dimensionResource(DimenRes.checkboxSize)),
                thickness = dimensionResource(DimenRes.dividerThickness),
                color = colorResource(ColorRes2.divider)
            )
        }
    }
}
