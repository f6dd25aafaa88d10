/*
 * Draws small Compose pieces for the cash-in screens. One is a rounded pill that says whether a
 * transfer is instant or standard. The other is a bordered card that shows a date, with an
 * optional edit action and footnote. CashinModeSection chooses the label, icon and colors from a
 * TransferMode and passes them to CashInTypeItem. DateEditRow lays out the private DateLabel and
 * EditButton in one row and puts IconLabel under them. Nothing holds state: each piece draws again
 * from its parameters, and sizes, colors and text come from resource ids.
 */
package app.cashin.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.basemodule.models.emoney.TransferMode
import typography.primaryFontFamily
import typography.secondaryFontFamily

/**
 * INSTANT and CONVERTED_INSTANT both get the instant text, icon and colors, and every other
 * TransferMode value gets the standard set. The function's value is the chosen CashInTypeItem
 * call, so it returns Unit.
 */
@Composable
fun CashinModeSection(
    cashinMode: TransferMode
) = if (cashinMode == TransferMode.INSTANT || cashinMode == TransferMode.CONVERTED_INSTANT) {
    CashInTypeItem(
        cashInType = stringResource(StringIds.instantCashIn),
        icon = painterResource(DrawableIds.icInstantCashIn),
        backgroundColor = colorResource(ColorRes2.instantBackground),
        textColor = colorResource(ColorRes2.instantText)
    )
} else {
    CashInTypeItem(
        cashInType = stringResource(StringIds.standardCashIn),
        icon = painterResource(DrawableIds.icStandardCashIn),
        backgroundColor = colorResource(ColorRes2.accentBackground),
        textColor = colorResource(ColorRes2.accentContent)
    )
}

/**
 * The outer Box fills the width and centers its content, so the inner Row shrinks to fit its icon
 * and text and sits as a centered pill.
 */
@Composable
fun CashInTypeItem(
    cashInType: String,
    icon: Painter,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier.fillMaxWidth(),
    contentAlignment = Alignment.Center
){
    // The background comes before the padding, so the rounded colored shape also covers the padded
    // area around the icon and text.
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(dimensionResource(DimenRes.cornerRadiusMedium)))
            .padding(
                horizontal = dimensionResource(DimenRes.spacingLarge),
                vertical = dimensionResource(DimenRes.spacingSmall)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // the label text alone carries the meaning.
        Image(
            painter = icon,
            modifier = Modifier
                .size(dimensionResource(DimenRes.iconSizeMedium)),
            contentDescription = null
        )

        Spacer(Modifier.width(dimensionResource(DimenRes.spacingMedium)))

        // The dimension's raw number is reused as sp, so a 12dp resource becomes 12.sp, and the
        // text then scales with the user's font size setting.
        Text(
            text = cashInType,
            color = textColor,
            fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
            fontFamily = secondaryFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The fontSize and footnote defaults read resources while composing, which works because a
 * composable's default expressions run during composition. Passing an empty footnote removes the
 * footnote line.
 */
@Composable
fun DateEditRow(
    date: String,
    modifier: Modifier = Modifier,
    onEditClick: () -> Unit = {},
    showEditButton: Boolean = true,
    fontSize: TextUnit = dimensionResource(DimenRes.textSizeSmall).value.sp,
    editEnabled: Boolean = true,
    footnote: String = stringResource(StringIds.defaultFootnote),
) {
    // The border and the background share one shape, so the fill's corners line up with the
    // outline's corners.
    val shape = RoundedCornerShape(dimensionResource(DimenRes.spacingXSmall))
    // The order is border, then background, then padding. The outline and fill span the whole
    // card, and the content sits inset by paddingNormal.
    Column(
        modifier = modifier
            .border(
                dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes2.cardBorder),
                shape = shape
            )
            .background(colorResource(ColorRes2.cardBackground), shape)
            .padding(dimensionResource(DimenRes.paddingNormal)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingXSmall)),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the date whatever width the edit button leaves, so a long date
            // wraps instead of pushing the button out of the row.
            DateLabel(
                date = date,
                modifier = Modifier.weight(1f),
                fontSize = fontSize,
            )
            // With showEditButton false, the row holds only the date label, which still fills the
            // width through its weight.
            if (showEditButton) {
                EditButton(onClick = onEditClick, enabled = editEnabled)
            }
        }
        // Only an empty string hides the footnote, so a string of just spaces still shows an empty
        // tinted pill.
        if (footnote.isNotEmpty()) {
            // IconLabel's own padding comes after this background, so the rounded background also
            // covers that padding.
            IconLabel(
                footnote,
                Modifier.background(
                    colorResource(ColorRes2.accentBackground),
                    RoundedCornerShape(dimensionResource(DimenRes.iconSizeSmall))
                )
            )
        }
    }
}

@Composable
private fun DateLabel(
    date: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit
) {
    Row(
        modifier = modifier.padding(end = dimensionResource(DimenRes.spacingLarge)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingXSmall)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(DrawableIds.icCalendar),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.iconSizeSmall))
        )
        // An empty date shows the noDateSelected placeholder instead of blank space next to the
        // calendar icon.
        Text(
            text = date.ifEmpty { stringResource(StringIds.noDateSelected) },
            color = colorResource(ColorRes2.dateText),
            fontSize = fontSize,
            fontFamily = primaryFontFamily,
        )
    }
}

@Composable
private fun EditButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // One color id tints both the pencil icon and the text, so the whole button switches between
    // accent and disabled colors together.
    val colorRes = if (enabled) ColorRes2.accentContent else ColorRes2.disabledContent
    // Stays clickable when disabled, but the click is ignored
    val userInteractionModifier = Modifier.clickable {
        if (enabled) onClick()
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.then(userInteractionModifier)
    ) {
        Image(
            painter = painterResource(DrawableIds.icEdit),
            colorFilter = ColorFilter.tint(colorResource(colorRes)),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.iconSizeMedium))
        )
        Text(
            text = stringResource(StringIds.edit),
            color = colorResource(colorRes),
            fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
            fontFamily = secondaryFontFamily
        )
    }
}

/**
 * The caller's color resource id tints both the icon and the text, with accentContent as the
 * default. Any background comes through the modifier, as DateEditRow's footnote does.
 */
@Composable
fun IconLabel(
    text: String,
    modifier: Modifier = Modifier,
    @ColorRes colorRes: Int = ColorRes2.accentContent
) {
    // The padding goes after the caller's modifier, so a background set by the caller stretches
    // under this padding around the icon and text.
    Row(
        modifier = modifier.padding(
            horizontal = dimensionResource(DimenRes.paddingNormal),
            vertical = dimensionResource(DimenRes.paddingXSmall)
        ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingXSmall)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(app.res.DrawableIds.icFootnote),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.iconSizeMedium)),
            colorFilter = ColorFilter.tint(colorResource(colorRes))
        )
        Text(
            text = text,
            color = colorResource(colorRes),
            fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
            fontFamily = primaryFontFamily
        )
    }
}
