/*
 * Draws an e-money balance card in Jetpack Compose: a rounded card with two decorative images at
 * its top corners, a title row with an optional charge button, and a balance row below it. The
 * composables keep no state. Whether the balance is hidden, and what each click does, come from
 * the caller. The caller must change isBalanceHidden when onToggleBalanceClicked fires, or the row
 * never changes. EMoneyCard passes the balance down to BalanceToggleRow, which nests CurrencyLabel
 * inside imageBox, while ChargeButton styles the shared bordered button.
 */
package app.emoney.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrerel.basemodule.models.emoney.IxraVik
import images.ImageRes
import app.topbar.imageBox
import app.ui.buttons.borderedTextButton
import app.util.FormatUtils
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.resources.StringRes2

/**
 * The caller's modifier applies only to the outer Card; the inner layout builds its own modifiers
 * from dimension resources.
 */
@Composable
fun EMoneyCard(
    modifier: Modifier = Modifier,
    ixraVik: IxraVik,
    currency: String,
    isBalanceHidden: Boolean,
    onToggleBalanceClicked: () -> Unit,
    onChargeButtonClicked: () -> Unit,
    showChargeButton: Boolean,
) {

    val shape = RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
    val colors = CardDefaults.cardColors(containerColor = colorResource(id = ColorRes2.cardBackground))
    // Box draws its children in order, so the two decorations are painted first and the Column is
    // drawn over them.
    Card(modifier = modifier, shape = shape, colors = colors) {
        Box(contentAlignment = Alignment.TopStart) {
            // A null contentDescription keeps this decorative image out of accessibility. The
            // offset moves it only horizontally, by the resource value, and y stays 0.
            Image(
                painter = painterResource(id = ImageRes.cardDecorationStart),
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .offset(
                            x = dimensionResource(id = DimenRes.decorationStartOffset),
                            y = 0.dp,
                        ),
            )
            // This image is aligned to the top end, and the sign of the offset resource decides
            // which way it shifts from that corner.
            Image(
                painter = painterResource(id = ImageRes.cardDecorationEnd),
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(
                            x = dimensionResource(id = DimenRes.decorationEndOffset),
                            y = 0.dp,
                        ),
            )

            // The padding keeps the title and balance away from the card edges and from the corner
            // decorations beneath them.
            Column(
                modifier =
                    Modifier.padding(
                        horizontal = dimensionResource(id = DimenRes.cardHorizontalPadding),
                        vertical = dimensionResource(id = DimenRes.cardVerticalPadding),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the title all the width the button doesn't use, which
                    // pushes the charge button to the row's end. fontSize reuses the dimension's
                    // number as sp, so a 14dp resource becomes 14sp and follows the user's font
                    // scale.
                    Text(
                        text = stringResource(id = StringRes2.emoneyCardTitle),
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = colorResource(id = ColorRes2.titleText),
                            fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.titleFont)),
                            lineHeight = dimensionResource(DimenRes.titleLineHeight).value.sp,
                        ),
                    )
                    // When showChargeButton is false, the button is left out of the composition
                    // entirely, and the title takes the full row.
                    if (showChargeButton) {
                        ChargeButton(
                            onChargeButtonClicked = onChargeButtonClicked,
                        )
                    }
                }
                BalanceToggleRow(
                    isHidden = isBalanceHidden,
                    balance = ixraVik.balance.toDouble(),
                    currency = currency,
                    onToggleBalanceClicked = onToggleBalanceClicked,
                )
            }
        }
    }
}

/**
 * Only reports taps through onToggleBalanceClicked and draws whatever isHidden says; it never
 * flips the flag itself.
 */
@Composable
fun BalanceToggleRow(
    isHidden: Boolean,
    balance: Double,
    currency: String,
    onToggleBalanceClicked: () -> Unit
) {
    // The padding comes before clickable, so the top spacing stays outside the tappable area,
    // while both the amount and the icon respond to taps.
    Row(
        modifier =
            Modifier
                .padding(top = dimensionResource(id = DimenRes.balanceSpacing))
                .clickable(onClick = onToggleBalanceClicked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Hands imageBox the placeholder drawable, showImage = isHidden, and the currency label as
        // its content.
        imageBox(
            drawableId = ImageRes.balancePlaceholder,
            showImage = isHidden,
        ) {
            CurrencyLabel(
                balance = balance,
                currency = currency,
            )
        }
        Spacer(
            modifier = Modifier.width(dimensionResource(id = DimenRes.compactSpacing)),
        )
        // The icon follows the same isHidden flag as imageBox, so the two stay in step on every
        // recomposition.
        Image(
            painter = painterResource(
                id = if (isHidden) ImageRes.balanceHiddenIcon else ImageRes.balanceVisibleIcon,
            ),
            contentDescription = null,
        )
    }
}


/**
 * Lays out the formatted amount, then the currency. The minimum width keeps the label from
 * shrinking for short amounts such as a zero balance.
 */
@Composable
fun CurrencyLabel(balance: Double, currency: String) {
    Row(
        modifier =
            Modifier
                .padding(
                    horizontal = dimensionResource(id = DimenRes.balanceSpacing),
                ).defaultMinSize(
                    minWidth = dimensionResource(id = DimenRes.balanceMinWidth),
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shown text is whatever FormatUtils.formatNumber returns for the Double balance.
        Text(
            text = FormatUtils.formatNumber(balance),
            style = TextStyle(
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(id = DimenRes.balanceTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.balanceFont)),
            ),
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.balanceSpacing)))
        // The currency uses labelTextSize, the same size as the card title, with its own font.
        Text(
            text = currency,
            style = TextStyle(
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.currencyFont)),
            ),
        )
    }
}

/**
 * The min height is chained onto the caller's modifier, so the caller's settings are kept and the
 * height floor still holds.
 */
@Composable
fun ChargeButton(
    modifier: Modifier = Modifier,
    onChargeButtonClicked: () -> Unit
) {
    // compactSpacing is used for both the horizontal and vertical padding, so the label has even
    // spacing on all sides.
    borderedTextButton(
        text = stringResource(id = StringRes2.chargeButtonLabel),
        onClick = onChargeButtonClicked,
        modifier = modifier.defaultMinSize(
            minHeight = dimensionResource(DimenRes.chargeButtonMinHeight),
        ),
        contentColor = colorResource(id = ColorRes2.textPrimary),
        containerColor = colorResource(id = ColorRes2.chargeButtonBackground),
        horizontalPadding = dimensionResource(id = DimenRes.compactSpacing),
        verticalPadding = dimensionResource(id = DimenRes.compactSpacing),
        border = BorderStroke(
            width = dimensionResource(id = DimenRes.borderWidth),
            color = colorResource(id = ColorRes2.chargeButtonBorder)
        ),
    )
}
