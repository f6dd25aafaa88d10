/*
 * Shows wallet balance snapshots in a bottom sheet. The data is a WalletBalanceResponse that
 * onCreate reads from the fragment arguments into balanceResponse. The Compose tree is built later
 * in onCreateView from that field. renderContent lays out a snapping horizontal pager with one
 * renderBalanceSection page per non-null snapshot, page dots when there is more than one page, and
 * a Done button that dismisses the sheet. Each section shows a titled subtitle, a divider and
 * renderBalanceRow, which puts a "before" card and an "after" card side by side through
 * renderBalanceDetails.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.IconIds
import app.ids.StringIds
import app.balance.BalanceInfo
import app.ui.buttons.filledTextButtonContent
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import res.StyleRes
import typography.AppFonts
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry

/**
 * The sheet can be cancelled, and it takes its window style from getTheme.
 */
class BalanceDetailsBottomSheetDialogV2 : BaseEMoneyBottomSheetDialog() {

    companion object

    /**
     * Only loadArguments assigns this field. It stays null when there are no arguments, when the
     * "balance_details" key is absent, or when the value is not a WalletBalanceResponse. In that
     * case addBalanceItems adds nothing: the pager is empty, the dots stay hidden and only the
     * Done button shows.
     */
    private var balanceResponse: WalletBalanceResponse? = null

    // One pager item per balance snapshot present in the response
    private fun LazyListScope.addBalanceItems() {
        // The null check runs when the list content is built, but the item lambda reads the field
        // again when it composes. The !! therefore depends on the field still being non-null at
        // that point.
        if (balanceResponse?.beforeCollection != null) {
            item {
                renderBalanceSection(
                    titleRes = StringIds.beforeCollectionTitle,
                    walletBalance = balanceResponse?.beforeCollection!!
                )
            }
        }
        // The order of these checks sets the page order. If beforeCollection is null and the other
        // two are present, after-collection becomes page 0 and after-transaction page 1, giving a
        // dot count of 2.
        if (balanceResponse?.afterCollection != null) {
            item {
                renderBalanceSection(
                    titleRes = StringIds.afterCollectionTitle,
                    walletBalance = balanceResponse?.afterCollection!!
                )
            }
        }
        // Each snapshot is a WalletBalanceEntry with its own before and after values, rendered
        // with the same section layout under a different title.
        if (balanceResponse?.afterTransaction != null) {
            item {
                renderBalanceSection(
                    titleRes = StringIds.afterTransactionTitle,
                    walletBalance = balanceResponse?.afterTransaction!!
                )
            }
        }
    }

    /**
     * Puts a fixed header string above the given subtitle text, beside an icon. The texts are
     * offset from the icon by subtitleSpacing.
     */
    @Composable
    private fun renderSubtitle(
        modifier: Modifier = Modifier,
        subtitle: String
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableIds.subtitleIcon),
                contentDescription = null
            )
            Column(
                modifier = Modifier.padding(start = dimensionResource(DimenRes.subtitleSpacing)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Font sizes here take the raw number of a dp dimension and reinterpret it as sp.
                // A 16dp resource becomes 16sp, so the text then follows the user's font scale.
                Text(
                    text = stringResource(StringIds.subtitleHeader),
                    style = TextStyle.Default.copy(
                        color = colorResource(ColorRes2.primaryText),
                        fontSize = dimensionResource(DimenRes.sheetCornerRadius).value.sp,
                        fontFamily = AppFonts.tertiaryFontFamily
                    )
                )
                Text(
                    text = subtitle,
                    style = TextStyle.Default.copy(
                        color = colorResource(ColorRes2.secondaryText),
                        fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
                        fontFamily = AppFonts.primaryFontFamily,
                        lineHeight = dimensionResource(DimenRes.sheetCornerRadius).value.sp
                    )
                )
            }
        }
    }

    /**
     * Owns the pager state and derives the page count and current page from it. The page count
     * drives the dots. The Done callback comes from onCreateView.
     */
    @Composable
    private fun renderContent(
        modifier: Modifier = Modifier,
        onDoneButtonClicked: () -> Unit,
    ) {
        val scrollState = rememberLazyListState()
        // totalItemsCount comes from the last layout pass, so it is 0 before the first layout and
        // the dots only appear afterwards. derivedStateOf limits recomposition to actual changes
        // in the count rather than every layout change.
        val pageCountState by remember {
            derivedStateOf { scrollState.layoutInfo.totalItemsCount }
        }
        val selectedPageState by remember {
            // The first visible index changes only once the previous page has fully scrolled out.
            // During a drag from page 0 to page 1, the dot stays on 0 until page 0 leaves the
            // viewport.
            derivedStateOf { scrollState.firstVisibleItemIndex }
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The snap fling behavior built from the same list state makes a fling settle on an
            // item boundary, so the pager stops on one section at a time.
            LazyRow(
                state = scrollState,
                flingBehavior = rememberSnapFlingBehavior(scrollState)
            ) {
                addBalanceItems()
            }
            // A single snapshot shows no dots. The count passed in matches the number of items
            // that addBalanceItems added.
            if (pageCountState > 1) {
                renderPageDots(
                    modifier = Modifier
                        .padding(top = dimensionResource(DimenRes.contentHorizontalPadding))
                        .align(alignment = Alignment.CenterHorizontally),
                    count = pageCountState,
                    selected = selectedPageState
                )
            }
            // The button sits below the pager (and the dots, when present) with horizontal padding
            // that matches the sections.
            filledTextButtonContent(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.contentHorizontalPadding))
                    .padding(top = dimensionResource(DimenRes.sectionTopPadding)),
                text = stringResource(StringIds.done),
                onClick = onDoneButtonClicked
            )
        }
    }

    /**
     * Draws one card: an icon, a wallet-type label, and the amount followed by the currency on one
     * line. The amount and currency are centred, and the text is ellipsized if it is too long for
     * the card's width.
     */
    @Composable
    fun renderBalanceDetails(modifier: Modifier = Modifier, balanceDetailsViewData: BalanceInfo) {
        Column(
            modifier = modifier.padding(dimensionResource(DimenRes.cardPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(balanceDetailsViewData.iconRes),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(top = dimensionResource(DimenRes.cardPadding)),
                text = stringResource(balanceDetailsViewData.walletType),
                style = TextStyle.Default.copy(
                    color = colorResource(ColorRes2.secondaryText),
                    fontSize = dimensionResource(DimenRes.subtitleSpacing).value.sp,
                    fontFamily = AppFonts.primaryFontFamily
                )
            )
            // The amount and the currency get separate span styles joined by a space. For balance
            // "120.50" and currency "USD" the text is "120.50 USD", with each part in its own font
            // and size. A null balance mapped to "" leaves only " USD".
            val balance = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorResource(ColorRes2.primaryText),
                        fontSize = dimensionResource(DimenRes.contentHorizontalPadding).value.sp,
                        fontFamily = AppFonts.quaternaryFontFamily
                    )
                ) {
                    append(balanceDetailsViewData.balance)
                }
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = colorResource(ColorRes2.primaryText),
                        fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
                        fontFamily = AppFonts.primaryFontFamily
                    )
                ) {
                    append(balanceDetailsViewData.currency)
                }
            }
            Text(
                modifier = Modifier.padding(top = dimensionResource(DimenRes.balanceTopPadding)),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = balance
            )
        }
    }

    /**
     * Places the before and after cards in a full-width row around a tinted separator image. A
     * null balanceBefore or balanceAfter is shown as an empty amount.
     */
    @Composable
    fun renderBalanceRow(
        modifier: Modifier = Modifier,
        balance: WalletBalanceEntry,
        currency: String
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1f on both cards, they split the row width that remains after the
            // separator equally. They differ only in border colour, background colour, icon and
            // label.
            renderBalanceDetails(
                modifier = Modifier
                    .weight(weight = 1f)
                    .border(
                        width = dimensionResource(DimenRes.borderWidth),
                        color = colorResource(ColorRes2.divider),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.cardPadding))
                    )
                    .background(
                        colorResource(ColorRes2.balanceBeforeBackground),
                        RoundedCornerShape(dimensionResource(DimenRes.cardPadding))
                    ),
                balanceDetailsViewData = BalanceInfo(
                    balance = balance.balanceBefore ?: "",
                    iconRes = IconIds.balanceBeforeIcon,
                    walletType = StringIds.balanceBeforeLabel,
                    currency = currency
                )
            )
            Image(
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.cardPadding)),
                painter = painterResource(DrawableIds.separatorIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(ColorRes2.separatorTint))
            )
            renderBalanceDetails(
                modifier = Modifier
                    .weight(weight = 1f)
                    .border(
                        width = dimensionResource(DimenRes.borderWidth),
                        color = colorResource(ColorRes2.balanceAfterBorder),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.cardPadding))
                    )
                    .background(
                        colorResource(ColorRes2.balanceAfterBackground),
                        RoundedCornerShape(dimensionResource(DimenRes.cardPadding))
                    ),
                balanceDetailsViewData = BalanceInfo(
                    balance = balance.balanceAfter ?: "",
                    iconRes = IconIds.balanceAfterIcon,
                    walletType = StringIds.balanceAfterLabel,
                    currency = currency
                )
            )
        }
    }

    /**
     * Draws count circular dots, highlighting the one whose index equals selected. A selected
     * value outside 0 until count highlights none. For count 3 and selected 1, only the middle dot
     * uses selectedDot.
     */
    @Composable
    fun renderPageDots(
        modifier: Modifier = Modifier,
        count: Int,
        selected: Int
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(count) { index ->
                var color = ColorRes2.unselectedDot
                if (selected == index) {
                    color = ColorRes2.selectedDot
                }
                // Padding comes before clip and background, so the gap between dots stays
                // transparent. The circle diameter is dotSize.
                Box(
                    modifier = Modifier
                        .padding(dimensionResource(DimenRes.dotPadding))
                        .clip(CircleShape)
                        .background(colorResource(color))
                        .size(dimensionResource(DimenRes.dotSize))
                )
            }
        }
    }

    /**
     * Builds one pager page from the title resource and a snapshot.
     */
    @Composable
    fun renderBalanceSection(
        titleRes: Int,
        walletBalance: WalletBalanceEntry
    ) {
        val configuration = LocalConfiguration.current
        // The width comes from the screen width plus 1dp, not from the row's constraints, so each
        // page spans at least the full screen width. The horizontal padding is applied inside that
        // width.
        Column(
            modifier = Modifier
                .width(configuration.screenWidthDp.dp + 1.dp)
                .padding(horizontal = dimensionResource(DimenRes.contentHorizontalPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderSubtitle(Modifier.fillMaxWidth(), stringResource(titleRes))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.subtitleSpacing)),
                thickness = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes2.divider)
            )
            // The currency is read from the base class's preferences on each composition, and both
            // cards in the row share it.
            renderBalanceRow(
                modifier = Modifier.padding(top = dimensionResource(DimenRes.sectionTopPadding)),
                balance = walletBalance,
                currency = getPreferences().getCurrency()
            )
        }
    }

    /**
     * Supplies the style resource that the base bottom sheet uses for its dialog.
     */
    override fun getTheme(): Int {
        return StyleRes.bottomSheetTheme
    }

    /**
     * The arguments are read here so that balanceResponse is set before onCreateView composes
     * anything from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
        // isCancelable = true lets back presses and touches outside the sheet dismiss it, in
        // addition to the Done button.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is a single ComposeView, with no XML layout.
        val view = ComposeView(requireContext()).apply {
            // This strategy disposes the composition when the view tree's lifecycle is destroyed,
            // which for this fragment is its view lifecycle, rather than when the view is
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The corner radius rounds only the top corners of the white background, so the
                // sheet's top edge is curved.
                val cornerRadius = dimensionResource(DimenRes.sheetCornerRadius)
                renderContent(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                        )
                        .padding(
                            top = dimensionResource(DimenRes.sectionTopPadding),
                            bottom = dimensionResource(DimenRes.sheetBottomPadding)
                        )
                ) {
                    // The Done button's callback dismisses the sheet.
                    dismiss()
                }
            }
        }
        return view
    }

    /**
     * Reads the snapshot response from the "balance_details" argument. On API 33 and above it uses
     * the typed getParcelable. On older versions it uses the deprecated untyped call with a safe
     * cast, so a value of another type becomes null instead of throwing.
     */
    private fun loadArguments() {
        arguments?.let {
            balanceResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("balance_details", WalletBalanceResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("balance_details") as? WalletBalanceResponse
            }
        }
    }
}
