/*
 * Renders a cash-in result page with Compose. NormeTecPageContent takes nullable page data and
 * lays out a back button, then a scrolling list, then a wallet link and action buttons pinned
 * below it. The list holds four parts in order: the header with its status icon, a sticky summary,
 * one CalculationCard per calculation entry, and a trailing spacer. One LazyListState drives both
 * whether the sticky summary shows (isCollapsed) and how tall the trailing spacer is
 * (bottomSpace). The header goes through NormeTecPage, then NormeTecHeader, then AmountRow, while
 * each card can show an onboarding balloon and a DetailsList of DetailRow entries.
 */
package app.cashin.finalpage

import android.graphics.Color.parseColor
import app.spec.BalloonSize
import app.balloon.popup.balloonWithAnchor
import app.cashin.ui.CashInTypeItem
import app.content.TextSource
import textsize.fontSizeResource
import app.ids.StringIds
import app.image.asyncImage
import app.image.asyncImagePainter
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent
import app.util.pxToDp
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageDetails
import typography.AppFonts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stacks an optional background image and the status icon in one top-centered Box. When
 * backgroundRes is null, a transparent ColorPainter is drawn at the same fixed size, so the box
 * keeps its dimensions and the icon stays in place. The icon is placed by the status's
 * iconAlignment. FAILED gets no top padding, and every other status gets statusIconTopPadding.
 */
@Composable
private fun StatusIcon(uiStatus: PageStatus) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.screenPadding)),
        contentAlignment = Alignment.TopCenter
    ) {
        //Background (If exists)
        Image(
            painter = uiStatus.backgroundRes?.let { painterResource(it) } ?: ColorPainter(Color.Transparent),
            contentDescription = null,
            modifier = Modifier.size(
                width = dimensionResource(DimenRes.statusBackgroundWidth),
                height = dimensionResource(DimenRes.statusBackgroundHeight)
            )
        )
        //Icon
        Image(
            painter = painterResource(uiStatus.iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(uiStatus.iconAlignment)
                .padding(
                    top = if (uiStatus == PageStatus.FAILED) 0.dp else dimensionResource(DimenRes.statusIconTopPadding),
                    bottom = dimensionResource(DimenRes.itemSpacing)
                )
                .size(dimensionResource(DimenRes.statusIconSize))
        )
    }
}

/**
 * The opt-in is needed for stickyHeader below. The Column gives the back button and footer their
 * natural height, and the list takes whatever height is left.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NormeTecPageContent(
    data: NormeTecPageData?,
    onHomeClick: () -> Unit,
    onBackClick: () -> Unit,
    onWalletBalanceClicked: () -> Unit,
    onShareClicked: () -> Unit,
    onBankTransferPendingTransactionOnboardingViewed: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = true,
) {
    // With null data nothing is composed, so none of the callbacks can fire.
    if (data == null)
        return
    Column(
        modifier = modifier.background(colorResource(ColorRes2.screenBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both derived values below read this state, so they update as the list scrolls.
        val lazyListState: LazyListState = rememberLazyListState()
        // Becomes true once item 0 (the header plus status icon) has scrolled fully out of view.
        // Wrapping it in derivedStateOf means readers recompose only when the boolean flips, not
        // on every scrolled pixel.
        val isCollapsed by remember { derivedStateOf { lazyListState.firstVisibleItemIndex > 0 } }
        // Keyed on isCollapsed, so the derivation is rebuilt whenever the collapse state flips. It
        // takes the viewport height in pixels, subtracts the height of one visible item, converts
        // the result with pxToDp, and adds 8dp. For example, a 2000 px viewport whose chosen item
        // is 400 px gives 1600 px converted to dp, plus 8dp. Before the first layout the viewport
        // is 0 and there are no visible items, so the result is just 8dp.
        val bottomSpace by
            remember(isCollapsed) {
                derivedStateOf {
                    val bottomToScreen = lazyListState.layoutInfo.viewportSize.height

                    // Height of a single visible item, skipping the first one while not collapsed
                    val bottomViewHeight = lazyListState.layoutInfo.visibleItemsInfo
                        .drop(if (isCollapsed.not()) 1 else 0)
                        .take(1)
                        .sumOf {
                            // At most one item reaches sumOf after take(1), so the result is
                            // either that item's height or 0 when nothing is left.
                            it.size
                        }
                    (bottomToScreen - bottomViewHeight).pxToDp().dp + 8.dp
                }
            }
        // The back button is aligned to the start even though the Column centers its other
        // children horizontally.
        if (showBackButton)
            BackButton(onBackClick = onBackClick, modifier = Modifier.align(Alignment.Start))
        // weight(1f) lets the list fill only the space left after the back button and footer, so
        // the wallet link and action buttons stay visible below it instead of scrolling away.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header and status icon share a single list item, which is why item index 0
            // leaving the viewport is what isCollapsed detects. hideContent is true for every
            // status except SUCCESS, and it hides the cash-in type chip inside the header.
            item {
                NormeTecPage(
                    normeTecPageData = data,
                    hideContent = data.uiStatus != PageStatus.SUCCESS
                )
                StatusIcon(uiStatus = data.uiStatus)
            }
            // The sticky header is always a list entry, but it composes content only while
            // collapsed. At that point it pins the cash-in type chip on a white row at the top of
            // the list, since the header's own chip has scrolled away.
            stickyHeader {
                if (isCollapsed) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                    ) {
                        // The chip uses the same status gradient colours as the header's chip:
                        // gradientStart for the background and gradientEnd for the text.
                        CashInTypeItem(
                            cashInType = data.subTitle,
                            icon = data.subIcon.asyncImagePainter(),
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenRes.smallSpacing),
                                bottom = dimensionResource(DimenRes.contentPadding),
                                start = dimensionResource(DimenRes.contentPadding),
                                end = dimensionResource(DimenRes.contentPadding)
                            ),
                            backgroundColor = colorResource(data.uiStatus.gradientStart),
                            textColor = colorResource(data.uiStatus.gradientEnd)
                        )
                    }
                }
            }
            // One card is added per calculation entry, in list order, and an empty list adds no
            // cards.
            items(data.calculationData) { calculation ->
                CalculationCard(
                    calculationData = calculation,
                    onOnboardingViewed = onBankTransferPendingTransactionOnboardingViewed
                )
            }
            // The height comes from bottomSpace, so it follows scrolling and collapse changes.
            item {
                Spacer(modifier = Modifier.height(bottomSpace))
            }
        }
        // The wallet link and its spacer appear only when the response carries at least one of the
        // three balance values. A null response hides them.
        if (data.walletBalanceResponse.hasWalletBalance()) {
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.screenPadding)))
            WalletButton(onWalletBalanceClicked)
        }

        // This spacer is always present, so the action buttons keep the same gap whether or not
        // the wallet link shows.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.screenPadding)))
        ActionButtons(onHomeClick, onShareClicked, data.allowShare)
    }
}

/**
 * Wraps the card in an anchored balloon. The balloon shows only when hasOnboarding is true and
 * onboardingMessage is non-null, and its text falls back to an empty string when the message is
 * null. onShow forwards the balloon's display to onOnboardingViewed.
 */
@Composable
fun CalculationCard(calculationData: CalculationData, onOnboardingViewed: () -> Unit) {
    balloonWithAnchor(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.screenPadding)),
        text = calculationData.onboardingMessage?.composableText().orEmpty(),
        shouldShow = calculationData.hasOnboarding && calculationData.onboardingMessage != null,
        message = stringResource(id = ResourceIdTable.onboardingHint),
        cornerRadius = 30,
        textSize = dimensionResource(DimenRes.balloonTextSize).value.sp,
        typeface = Font(ItemIds.balloonFont),
        showArrow = true,
        arrowSize = BalloonSize(width = DimenRes.screenPadding, height = DimenRes.screenPadding),
        arrowPosition = 10f,
        onShow = onOnboardingViewed,
    ) {
        // Border and background use the same rounded shape, so the white fill and the stroke line
        // up. The inner padding is applied after both, so the content sits inside the outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    shape = RoundedCornerShape(dimensionResource(DimenRes.screenPadding)),
                    color = colorResource(ColorRes2.stroke),
                    width = dimensionResource(DimenRes.strokeWidth)
                )
                .background(Color.White, RoundedCornerShape(dimensionResource(DimenRes.screenPadding)))
                .padding(
                    horizontal = dimensionResource(DimenRes.screenPadding),
                    vertical = dimensionResource(DimenRes.contentPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // spacedBy inserts gaps only between children that are present, so a missing icon
            // leaves no leading gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.screenPadding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is optional, and when it is null the text column starts at the row's
                // edge.
                calculationData.icon?.let { icon ->
                    Image(
                        modifier = Modifier
                            .size(dimensionResource(DimenRes.calculationIconSize)),
                        painter = icon.painter(),
                        contentDescription = null
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title and the spacer after it appear together, so a missing title also
                    // drops that spacing.
                    calculationData.title?.let {
                        Text(
                            text = it.composableText(),
                            color = colorResource(ColorRes2.secondaryText),
                            fontSize = fontSizeResource(DimenRes.bodyTextSize),
                            fontFamily = AppFonts.primaryFontFamily,
                            textAlign = TextAlign.Start
                        )
                        Spacer(Modifier.height(dimensionResource(DimenRes.textSpacing)))
                    }
                    // The value uses the primary text colour and a larger size than the title and
                    // tag, which both use the secondary colour.
                    calculationData.value?.let {
                        Text(
                            text = it.composableText(),
                            color = colorResource(ColorRes2.primaryText),
                            fontSize = fontSizeResource(DimenRes.valueTextSize),
                            fontFamily = AppFonts.tertiaryFontFamily,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The spacer sits above the tag and only exists when the tag does, so there is
                    // no trailing gap when the tag is absent.
                    calculationData.tag?.let {
                        Spacer(Modifier.height(dimensionResource(DimenRes.smallSpacing)))
                        Text(
                            text = it.composableText(),
                            color = colorResource(ColorRes2.secondaryText),
                            fontSize = fontSizeResource(DimenRes.bodyTextSize),
                            fontFamily = AppFonts.primaryFontFamily,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
            // The details panel is skipped entirely for an empty list, so no empty bordered box is
            // drawn.
            if (calculationData.details.isNotEmpty())
                DetailsList(
                    calculationData.details
                )
        }
    }
}

/**
 * Draws the detail rows inside a tinted, bordered rounded panel, with contentPadding between
 * entries.
 */
@Composable
fun DetailsList(details: List<NormeTecPageDetails>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.itemSpacing))
            .background(
                colorResource(ColorRes2.detailsBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.itemSpacing))
            )
            .border(
                shape = RoundedCornerShape(dimensionResource(DimenRes.itemSpacing)),
                width = dimensionResource(DimenRes.strokeWidth),
                color = colorResource(ColorRes2.stroke)
            )
            .padding(
                horizontal = dimensionResource(DimenRes.itemSpacing),
                vertical = dimensionResource(DimenRes.contentPadding)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.contentPadding)),
        horizontalAlignment = Alignment.Start
    ) {
        // Each entry is drawn as one DetailRow.
        details.forEachIndexed { index, it ->
            DetailRow(
                title = it.title,
                amount = it.value,
                amountColor = it.valueColor
            )
            // A divider is placed only between rows, never after the last one. For example, three
            // details give two dividers, and one detail gives none.
            if (index < details.size - 1) {
                HorizontalDivider(
                    modifier = Modifier,
                    thickness = dimensionResource(DimenRes.strokeWidth),
                    color = colorResource(ColorRes2.stroke)
                )
            }
        }
    }
}

/**
 * The home button takes all free width through weight(1f). The square share button is appended
 * only when allowShare is true, and without it the home button spans the full row.
 */
@Composable
private fun ActionButtons(
    onHomeClick: () -> Unit,
    onShareClicked: () -> Unit,
    allowShare: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(DimenRes.screenPadding),
                end = dimensionResource(DimenRes.screenPadding),
                bottom = dimensionResource(DimenRes.actionsBottomPadding)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.actionsSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        filledTextButtonContent(
            modifier = Modifier.weight(1f).height(dimensionResource(DimenRes.buttonHeight)),
            text = stringResource(ResourceIdTable.homeButton),
            onClick = onHomeClick
        )
        if (allowShare)
            ShareButton(onShareClicked)
    }
}

/**
 * Nothing is drawn when the amount text is blank after trimming. amountColor is a colour resource
 * id passed to colorResource, not a colour value.
 */
@Composable
fun AmountRow(
    amountColor: Int,
    amount: TextSource,
    amountIcon: String
) {
    if (amount.composableText().trim().isNotEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank icon string skips the image, so only the amount text is shown.
            if (amountIcon.isNotBlank())
                amountIcon.asyncImage(
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(DimenRes.iconSize)),
                )
            Text(
                text = amount.composableText(),
                color = colorResource(amountColor),
                fontSize = fontSizeResource(DimenRes.amountTextSize),
                fontFamily = AppFonts.quaternaryFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The button is a square the size of buttonHeight, so it matches the home button's height.
 * Clipping comes before background and click handling, so the fill and ripple stay within the
 * rounded corners. The final padding shrinks only the drawn icon, not the tappable area.
 */
@Composable
fun ShareButton(onClick: () -> Unit) {
    Image(
        painter = painterResource(id = DrawableIds.icShare),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(DimenRes.buttonHeight))
            .clip(
                RoundedCornerShape(dimensionResource(DimenRes.itemSpacing))
            )
            .background(Color.White)
            .border(
                1.dp,
                colorResource(ColorRes2.shareButtonStroke),
                RoundedCornerShape(dimensionResource(DimenRes.itemSpacing))
            )
            .clickable(onClick = onClick)
            .padding(dimensionResource(DimenRes.shareIconPadding))
    )
}

/**
 * Maps page data onto NormeTecHeader. Colours come from uiStatus, while the title visibility check
 * uses the separate status field.
 */
@Composable
fun NormeTecPage(normeTecPageData: NormeTecPageData, hideContent: Boolean) {
    NormeTecHeader(
        title = normeTecPageData.title,
        amountInfo = normeTecPageData.cashInAmountDetails.title,
        amountColor = normeTecPageData.uiStatus.amountColor,
        amountIcon = normeTecPageData.cashInAmountDetails.icon,
        subTitle = normeTecPageData.subTitle,
        subTitleIcon = normeTecPageData.subIcon,
        startColor = normeTecPageData.uiStatus.gradientStart,
        endColor = normeTecPageData.uiStatus.gradientEnd,
        status = normeTecPageData.status,
        hideContent = hideContent
    )
}

/**
 * SpaceBetween pushes the title to the start and the amount to the end of the row.
 */
@Composable
fun DetailRow(
    title: String,
    amount: String,
    amountColor: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = colorResource(ColorRes2.secondaryText),
            fontSize = fontSizeResource(DimenRes.bodyTextSize),
            fontFamily = AppFonts.primaryFontFamily,
            textAlign = TextAlign.Center
        )
        // amountColor is a colour string parsed with Android's parseColor, for example "#FF0000"
        // gives red. Any parse failure falls back to the primaryText colour resource instead of
        // propagating.
        val amountTextColor = try {
            Color(parseColor(amountColor))
        } catch (e: Exception) {
            colorResource(id = ColorRes2.primaryText)
        }
        Text(
            text = amount,
            modifier = Modifier.padding(start = dimensionResource(DimenRes.itemSpacing)),
            color = amountTextColor,
            fontSize = fontSizeResource(DimenRes.bodyTextSize),
            fontFamily = AppFonts.tertiaryFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out the header column: an optional title, the amount row, and a cash-in type chip that can
 * be hidden. The chip's colours are resource ids resolved with colorResource.
 */
@Composable
fun NormeTecHeader(
    title: String,
    amountInfo: TextSource,
    amountColor: Int,
    amountIcon: String,
    subTitle: String,
    subTitleIcon: String,
    startColor: Int,
    endColor: Int,
    status: PaymentStatus,
    hideContent: Boolean
) {
    // The painter is requested outside AnimatedVisibility, so it exists even while the chip is
    // hidden.
    val imagePainter = subTitleIcon.asyncImagePainter()
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(colorResource(ColorRes2.screenBackground)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.headerSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is dropped when it is blank after trimming or when the payment status is
        // FAILED, and the amount row still shows.
        if (title.trim().isNotEmpty() && status != PaymentStatus.FAILED)
            Text(
                text = title,
                color = colorResource(ColorRes2.primaryText),
                fontSize = fontSizeResource(DimenRes.titleTextSize),
                fontFamily = AppFonts.quaternaryFontFamily,
                textAlign = TextAlign.Center
            )
        // AmountRow applies its own blank check, so an empty amount collapses that slot.
        AmountRow(amountColor = amountColor, amount = amountInfo, amountIcon = amountIcon)
        // Changing hideContent animates the chip in or out rather than removing it instantly.
        AnimatedVisibility(visible = hideContent.not()) {
            CashInTypeItem(
                cashInType = subTitle, icon = imagePainter,
                backgroundColor = colorResource(startColor),
                textColor = colorResource(endColor)
            )
        }
    }
}

/**
 * The whole row is the click target. The gap between the text and the arrow is two textSpacing
 * gaps from spacedBy plus the explicit smallSpacing spacer, because the spacer counts as a child.
 */
@Composable
fun WalletButton(onWalletClick: () -> Unit) {
    Row(modifier = Modifier
        .clickable { onWalletClick() },
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.textSpacing)),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = StringIds.walletBalance),
            color = colorResource(ColorRes2.linkText),
            fontSize = fontSizeResource(DimenRes.bodyTextSize),
            fontFamily = AppFonts.secondaryFontFamily,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.smallSpacing)))
        Image(
            painter = painterResource(id = DrawableIds.icArrow),
            contentDescription = null,
            modifier = Modifier.size(size = dimensionResource(DimenRes.iconSize))
        )
    }
}

/**
 * The caller's modifier comes first, so the alignment it carries applies to the padded image. The
 * padding comes before clickable, so taps on the padding do nothing. The top padding uses the
 * iconSize dimension.
 */
@Composable
fun BackButton(
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    Image(
        painter = painterResource(id = DrawableIds.icBack),
        contentDescription = null,
        modifier = modifier
            .padding(
                start = dimensionResource(id = DimenRes.screenPadding),
                top = dimensionResource(id = DimenRes.iconSize)
            )
            .size(dimensionResource(id = DimenRes.backButtonSize))
            .clickable { onBackClick() },
        alignment = Alignment.CenterStart
    )
}

/**
 * Safe calls make a null receiver return false. Otherwise it returns true as soon as any one of
 * afterCollection, beforeCollection or afterTransaction is non-null.
 */
fun WalletBalanceResponse?.hasWalletBalance(): Boolean {
    return this?.afterCollection != null || this?.beforeCollection != null || this?.afterTransaction != null
}
