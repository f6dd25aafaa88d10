/*
 * Renders a titled, shadowed container listing payment methods as selectable Compose cards, each
 * showing credit tenure or digital breakdown details when selected. PaymentMethodsList walks the
 * list and, for each method, passes its isSelected flag and the result of hasExpandableDetails to
 * PaymentMethodCard. That card sizes its padding with cardSpacing and stacks
 * PaymentMethodInnerCard (icon, title, tag, check mark, wallet row, error) over
 * PaymentMethodDetails. No state is kept here; everything is read from PaymentMethod. User input
 * leaves only through two callbacks: onPaymentMethodSelected for a tap on a card, and
 * onPaymentDetailsAction carrying a ChangeTenure or ChangeWallet PaymentMethodInnerAction.
 */
package app.payment2

import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.CreditDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

private fun hasCreditDetailsInWorkflow(method: PaymentMethod): Boolean {
    // The safe cast yields null when paymentDetailsData is null or of another type.
    val data = method.paymentDetailsData as? CreditDetailsData
    // Both the credit workflow flag and a CreditDetailsData payload are required, but an empty
    // credit payload still counts.
    return method.isCreditWorkFlow() && data != null
}

/**
 * Checks only selection and payload type, not the workflow flag or whether the breakdown list has
 * entries.
 */
private fun isSelectedDigital(method: PaymentMethod): Boolean =
    method.isSelected && method.paymentDetailsData is DigitalPaymentDetailsData

private fun hasDigitalBreakdown(method: PaymentMethod): Boolean {
    val data = method.paymentDetailsData as? DigitalPaymentDetailsData
    // A null payload makes data?.paymentBreakdownList null, and isNullOrEmpty() then returns true,
    // so a missing payload and an empty list both give false here.
    return method.isDigitalPaymentWorkFlow() && !data?.paymentBreakdownList.isNullOrEmpty()
}

/**
 * Selection is not considered, so an unselected credit-workflow method with CreditDetailsData
 * returns true; PaymentMethodCard only acts on it when isSelected is also true.
 */
fun hasExpandableDetails(paymentMethod: PaymentMethod): Boolean =
    hasCreditDetailsInWorkflow(paymentMethod) || hasDigitalBreakdown(paymentMethod)

@Composable
fun PaymentMethodCard(
    paymentMethod: PaymentMethod,
    index: Int,
    isSelected: Boolean,
    hasExpandable: Boolean,
    currency: String,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onPaymentDetailsAction: (PaymentMethodInnerAction) -> Unit
) {
    // The destructuring order matches cardSpacing's Pair(horizontal, vertical); both values are
    // 0.dp unless the card is selected and expandable.
    val (horizontalColumnPadding, verticalColumnPadding) = cardSpacing(isSelected, hasExpandable)
    val cardBorderColor = if (isSelected) colorResource(ColorRes2.selectedBorder) else colorResource(ColorRes2.unselectedBorder)
    // The border is applied before the padding, so the padding lies inside the rounded border and
    // insets the inner card from it.
    val columnModifier: Modifier =
        Modifier
            .fillMaxWidth()
            .border(
                dimensionResource(DimenRes.borderWidth),
                cardBorderColor,
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .padding(horizontal = horizontalColumnPadding, vertical = verticalColumnPadding)
            .testTag("paymentMethodCardTag")
    // The Box stacks the optional outline and the content column at the same top-start position.
    Box(contentAlignment = Alignment.TopStart) {
        if (isSelected && hasExpandable) {
            // This empty Box only draws a second, square-cornered border; matchParentSize makes it
            // follow the size the Column gives the parent Box without adding to it. The tag
            // carries the index, e.g. "outerBoxTag_0".
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .border(dimensionResource(DimenRes.borderWidth), colorResource(ColorRes2.selectedBorder))
                    .testTag("outerBoxTag_$index"),
                contentAlignment = Alignment.TopStart,
            ) { }
        }
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header comes first and the details below it, inside the same padded, bordered
            // column.
            PaymentMethodInnerCard(isSelected, index, paymentMethod, onPaymentDetailsAction, onPaymentMethodSelected)
            // Details decide on their own whether to render, using paymentMethod.isSelected rather
            // than this card's isSelected parameter.
            PaymentMethodDetails(paymentMethod, currency, onPaymentDetailsAction)
        }
    }
}

@Composable
fun PaymentMethodDetails(
    paymentMethod: PaymentMethod,
    currency: String,
    onPaymentDetailsAction: (PaymentMethodInnerAction) -> Unit
) {
    // The first matching branch wins, so credit is checked before digital; a method that is not
    // selected, or has another payload type, renders nothing.
    when {
        isSelectedCredit(paymentMethod) -> {
            // isSelectedCredit has already confirmed the payload type, so this cast does not
            // produce null here.
            val creditDetails = paymentMethod.paymentDetailsData as? CreditDetailsData
            // Each tenure picked in the credit details is forwarded as a ChangeTenure action
            // through changeTenure.
            creditDetails(data = creditDetails) { tenure -> changeTenure(onPaymentDetailsAction, tenure) }
        }
        isSelectedDigital(paymentMethod) -> {
            val digitalDetails = paymentMethod.paymentDetailsData as? DigitalPaymentDetailsData
            // A null or empty breakdown list renders nothing; orEmpty() below only turns the
            // nullable list into a non-null argument.
            if (!digitalDetails?.paymentBreakdownList.isNullOrEmpty()) {
                PaymentBreakDownList(
                    breakDownList = digitalDetails?.paymentBreakdownList.orEmpty(),
                    currency = currency
                )
            }
        }
    }
}

/**
 * Wraps the chosen Tenure as the payload of a ChangeTenure action for the shared details callback.
 */
private fun changeTenure(onPaymentDetailsAction: (PaymentMethodInnerAction) -> Unit, tenure: Tenure) =
    onPaymentDetailsAction(PaymentMethodInnerAction(PaymentDetailsActionType.ChangeTenure, tenure))

@Composable
fun PaymentMethodInnerCard(
    isSelected: Boolean,
    index: Int,
    paymentMethod: PaymentMethod,
    onPaymentDetailsInnerAction: (PaymentMethodInnerAction) -> Unit,
    onPaymentMethodSelected: (PaymentMethod) -> Unit
) {
    // Reuses the dimension's numeric dp value as sp, so a 14dp resource becomes 14sp text.
    val textFontSize = dimensionResource(DimenRes.bodyTextSize).value.sp
    // A selected method's title uses the heading font, and an unselected one uses the body font.
    val textFontFamily = if (isSelected) {
        FontFamily(Font(ItemIds.headingFont))
    } else {
        FontFamily(Font(ItemIds.bodyFont))
    }
    // The error color replaces the primary text color whenever shouldShowError is set, whether
    // selected or not.
    val paymentMethodTextColor = when {
        !paymentMethod.shouldShowError -> colorResource(ColorRes2.primaryText)
        else -> colorResource(ColorRes2.error)
    }
    val textStyle = TextStyle(
        color = paymentMethodTextColor,
        fontSize = textFontSize,
        fontFamily = textFontFamily
    )

    // The click handler is rebuilt on each recomposition, so it captures the current error and
    // selection state.
    val paymentItem = value(paymentMethod, onPaymentMethodSelected, isSelected)
    val paymentMethodCardBorderColor = if (isSelected) colorResource(ColorRes2.selectedBorder) else colorResource(ColorRes2.unselectedBorder)
    val paymentMethodCardBgColor = if (isSelected) colorResource(ColorRes2.selectedCardBackground) else colorResource(ColorRes2.cardBackground)
    // Clicks have no ripple because indication is null; the interaction source is remembered so it
    // survives recompositions.
    val topCardModifier: Modifier =
        Modifier
            .fillMaxWidth()
            .background(
                colorResource(ColorRes2.innerCardBackground),
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { paymentItem() }
            .testTag("paymentMethodInnerCardTag")
    // This outer column holds the bordered header block and, below it, the error message, so the
    // error lies outside the border but inside the clickable background.
    Column(
        modifier = topCardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Border, then background, then padding: both are drawn with the same rounded shape, and
        // the padding insets the row from them.
        val columnModifier = Modifier
            .fillMaxWidth()
            .border(
                dimensionResource(DimenRes.borderWidth),
                paymentMethodCardBorderColor,
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .background(paymentMethodCardBgColor, RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .padding(
                horizontal = dimensionResource(DimenRes.innerCardHorizontalPadding),
                vertical = dimensionResource(DimenRes.spacingMedium)
            )
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection tint takes precedence over error tint; an unselected, error-free icon
                // keeps its own colors.
                val colorFilter = when {
                    isSelected -> ColorFilter.tint(colorResource(ColorRes2.selectedIconTint))
                    paymentMethod.shouldShowError -> ColorFilter.tint(colorResource(ColorRes2.error))
                    else -> null
                }
                // The icon is loaded asynchronously from paymentMethod.icon and has no content
                // description.
                AsyncImage(
                    model = paymentMethod.icon,
                    contentDescription = null,
                    modifier =
                        Modifier.size(dimensionResource(DimenRes.iconSize)),
                    colorFilter = colorFilter
                )

                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))

                 // weight(1f) gives this FlowRow the width left over by the icon and the check
                 // image, and the tag wraps onto a new line when it does not fit next to the
                 // title.
                 FlowRow(
                     modifier = Modifier
                         .fillMaxWidth()
                         .weight(1f),
                     crossAxisAlignment = FlowCrossAxisAlignment.Center
                 ) {
                     Text(text = paymentMethod.title, style = textStyle);
                     Spacer(modifier = Modifier.width(dimensionResource(DimenRes.titleTagSpacing)))
                     // The tag appears only on unselected methods, and a blank or whitespace-only
                     // tag is hidden.
                     if (!paymentMethod.tag.isBlank() && !isSelected) {
                         Text(
                             text = paymentMethod.tag,
                             modifier = Modifier
                                 .background(
                                     colorResource(ColorRes2.tagBackground),
                                     RoundedCornerShape(dimensionResource(DimenRes.spacingMedium))
                                 )
                                 .padding(
                                     horizontal = dimensionResource(DimenRes.spacingSmall),
                                     vertical = dimensionResource(DimenRes.tagVerticalPadding)
                                 ),
                             style = TextStyle(
                                 color = colorResource(ColorRes2.tagText),
                                 fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                                 fontFamily = FontFamily(Font(ItemIds.bodyFont)
                                 ))
                         )
                      }
                 }
                // Keeps a fixed gap between the title area and the check image.
                Spacer(Modifier.width(dimensionResource(DimenRes.spacingSmall)))
                // The image and its description follow isSelected and include the index, e.g.
                // "checkedIcon_2" or "unCheckedIcon_2".
                Image(
                    painter = painterResource(
                        if (isSelected) {
                            DrawableIds.checked
                        } else {
                            DrawableIds.unchecked
                        }
                    ),
                    contentDescription = if (isSelected) "checkedIcon_$index" else "unCheckedIcon_$index",
                )
            }
            // The wallet row sits under the title row, inside the bordered header.
            WalletSelector(paymentMethod, onPaymentDetailsInnerAction)
        }
        // The warning text appears beneath the bordered header block whenever shouldShowError is
        // set.
        if (paymentMethod.shouldShowError) {
            ErrorMessage(errorMessage = paymentMethod.errorMessage)
        }
    }
}

/**
 * Returns a closure that ignores taps on cards showing an error or already selected, so only a
 * valid new choice reaches onPaymentMethodSelected.
 */
private fun value(
    paymentMethod: PaymentMethod,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    isSelected: Boolean,
): () -> Unit =
    {
        if (!paymentMethod.shouldShowError && !isSelected) {
            onPaymentMethodSelected(paymentMethod)
        }
    }

@Composable
fun WalletSelector(
    paymentMethod: PaymentMethod,
    onPaymentDetailsInnerAction: (PaymentMethodInnerAction) -> Unit
) {
    // The wallet row appears only for a selected method whose payload is
    // DigitalPaymentDetailsData.
    if (isSelectedDigital(paymentMethod)) {
        val digitalDetails = paymentMethod.paymentDetailsData as? DigitalPaymentDetailsData
        val walletNumber = digitalDetails?.selectedWalletNumber
        // A null, empty or whitespace-only wallet number shows no row.
        if (!walletNumber.isNullOrBlank()) {
            WalletNumberRow(number = walletNumber) {
                // A tap on the wallet row asks for a wallet change for this method.
                requestWalletChange(onPaymentDetailsInnerAction, paymentMethod)
            }
        }
    }
}

/**
 * The payload is the whole PaymentMethod, while ChangeTenure carries only a Tenure.
 */
private fun requestWalletChange(onPaymentDetailsInnerAction: (PaymentMethodInnerAction) -> Unit, paymentMethod: PaymentMethod) =
    onPaymentDetailsInnerAction(
        PaymentMethodInnerAction(
            PaymentDetailsActionType.ChangeWallet,
            paymentMethod
        )
    )

/**
 * Both the icon and the text use the warning color, while the method's title uses the separate
 * error color.
 */
@Composable
fun ErrorMessage(errorMessage: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(DimenRes.warningHorizontalPadding),
                vertical = dimensionResource(DimenRes.spacingSmall)
            )
            .testTag("paymentMethodWarningTag"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = DrawableIds.warning),
            contentDescription = "WarningIcon",
            colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.warning))
        )

        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))

        Text(
            text = errorMessage,
            style = TextStyle(
                color = colorResource(ColorRes2.warning),
                fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
            )
        )
    }
}

/**
 * The list is only read here and is never changed.
 */
@Composable
fun PaymentMethodsList(
    paymentMethodsList: MutableList<PaymentMethod>,
    currency: String,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onPaymentDetailsAction: (PaymentMethodInnerAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.spacingMedium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A heading-font title is drawn above the shadowed container.
        Text(
            text = stringResource(ResourceIdTable.paymentMethodsTitle),
            style = TextStyle(
                color = colorResource(ColorRes2.primaryText),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.headingFont))
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.containerSpacing)))

        // The shadow comes before the background in the chain, so it is drawn behind the rounded
        // background; the padding then insets the cards.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = dimensionResource(DimenRes.containerElevation),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.containerSpacing)),
                    spotColor = colorResource(ColorRes2.shadow)
                )
                .background(
                    colorResource(ColorRes2.cardBackground),
                    RoundedCornerShape(dimensionResource(DimenRes.containerSpacing))
                )
                .padding(dimensionResource(DimenRes.containerSpacing))
                .testTag("containerTag"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // spacedBy places containerSpacing only between cards, not before the first or after
            // the last; an empty list shows an empty padded container.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(
                dimensionResource(DimenRes.containerSpacing)
            ), horizontalAlignment = Alignment.Start) {
                // The position in the list is passed on as index for test tags and descriptions.
                paymentMethodsList.forEachIndexed { index, paymentMethod ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // Selection comes from each method's own isSelected flag, so more than one
                        // card can look selected if the data says so.
                        PaymentMethodCard(
                            paymentMethod = paymentMethod,
                            index = index,
                            isSelected = paymentMethod.isSelected,
                            hasExpandable = hasExpandableDetails(paymentMethod),
                            currency = currency,
                            onPaymentMethodSelected = onPaymentMethodSelected,
                            onPaymentDetailsAction = onPaymentDetailsAction
                        )
                    }
                }
            }
        }
    }
}

/**
 * It is composable because dimensionResource needs a composition. It returns Pair(horizontal,
 * vertical): selected and expandable gives (spacingSmall, containerSpacing), and any other case
 * gives (0.dp, 0.dp).
 */
@Composable
fun cardSpacing(
    isSelected: Boolean,
    hasExpandable: Boolean
): Pair<Dp, Dp> {
    val verticalColumnPadding: Dp =
        if (isSelected && hasExpandable) {
            dimensionResource(DimenRes.containerSpacing)
        } else
            0.dp
    val horizontalColumnPadding: Dp =
        if (isSelected && hasExpandable) {
            dimensionResource(DimenRes.spacingSmall)
        } else
            0.dp
    return Pair(horizontalColumnPadding, verticalColumnPadding)
}

/**
 * This is the credit counterpart of isSelectedDigital and checks only selection and payload type,
 * not the credit workflow flag.
 */
private fun isSelectedCredit(method: PaymentMethod): Boolean =
    method.isSelected && method.paymentDetailsData is CreditDetailsData
