/*
 * Builds the Compose screen with a header and a two-page pager of coupons: one page for the
 * current coupons and one for the history. Each page is driven by its own CouponsState from
 * MelmeVelViewModel.ScreenState. melmeVelContent wires the header and the pager, and
 * CouponTabContent routes a page index to one of two list composables. Each list asks for its data
 * through getDataUponCouponsType until its state reports the page loaded. A loaded, non-empty list
 * renders rows through couponItemBody, which combines the brand logo, title, value and status
 * badge composables, while an empty list shows a message chosen by the same market-place flag.
 */
package app.ui.tabs

import imagetags.mapImageTestTag
import app.coupon.ui3.CouponIconSize
import app.coupon.ui3.brandedCouponCard
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.PluralIds
import app.res.ResourceIdTable
import app.util.formatNumberString
import coupons.ui.couponColors
import coupons.ui.DashedDivider
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
import search.recommendations.CouponStatus
import res.AppDrawableRes
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Takes the whole screen state plus callbacks and passes them down unchanged. The currency string
 * ends up after every coupon value, and getDataUponCouponsType is handed to both pages so each can
 * request its own data.
 */
@Composable
fun melmeVelContent(
    screenState: MelmeVelViewModel.ScreenState,
    currency: String,
    getDataUponCouponsType: (isMarketPlace: Boolean) -> Unit,
    onBackClicked: () -> Unit,
    onKnowMoreClicked: () -> Unit,
    onAvailableCouponClicked: (coupons: MelmeVel) -> Unit,
) {
    // The header reads screenState.isMarketPlace to pick its title and image. The body applies the
    // Scaffold's padding so the pager content starts below the top bar.
    Scaffold(topBar = {
        couponsHeader(screenState.isMarketPlace, onKnowMoreClicked, onBackClicked)
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(colorResource(id = ColorRes2.w)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tab labels are passed in this order; the first page lists the current coupons,
            // the second the history.
            showPager(
                content = { page ->
                    CouponTabContent(
                        page,
                        screenState,
                        currency,
                        onAvailableCouponClicked,
                        getDataUponCouponsType
                    )
                },
                list = listOf(ResourceIdTable.K, ResourceIdTable.A4)
            )
        }
    }
}

/**
 * Maps a pager index to a list. Index 0 shows currentCoupons with the tap callback, and every
 * other index, not only 1, shows historyCoupons without one.
 */
@Composable
private fun CouponTabContent(
    page: Int,
    screenState: MelmeVelViewModel.ScreenState,
    currency: String,
    onAvailableCouponClicked: (coupons: MelmeVel) -> Unit,
    getDataUponCouponsType: (isMarketPlace: Boolean) -> Unit
) {
    when (page) {
        0 -> {
            recentCouponsList(
                couponsState = screenState.currentCoupons,
                currency = currency,
                onAvailableCouponClicked,
                getDataUponCouponsType = getDataUponCouponsType,
            )
        }

        else -> {
            // No tap callback is passed here, so history rows use couponItemBody's defaults and
            // are never clickable.
            couponsList(
                couponsState = screenState.historyCoupons,
                currency = currency,
                getDataUponCouponsType = getDataUponCouponsType
            )
        }
    }
}

/**
 * Renders the history page. While couponsState.isSelectedPageLoaded is false it draws nothing and
 * asks for history data with getDataUponCouponsType(false). Once loaded, it shows either the empty
 * message or one row per coupon in list order.
 */
@Composable
fun couponsList(
    couponsState: MelmeVelViewModel.CouponsState,
    currency: String,
    getDataUponCouponsType: (isMarketPlace: Boolean) -> Unit,
) {
    // The request sits in the composition body, so it is made again on every recomposition that
    // happens while the page is still unloaded.
    if (!couponsState.isSelectedPageLoaded)
        getDataUponCouponsType(false)

    // This state is remembered before the loaded check, so the same scroll state object is kept
    // when the page switches from unloaded to loaded.
    val state = rememberLazyListState()
    if (couponsState.isSelectedPageLoaded) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty loaded list shows the history variant of the empty message instead of an
            // empty LazyColumn.
            if (couponsState.couponsList.isEmpty()) {
                emptyCouponsMessage(isMarketPlace = false)
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state
                ) {
                    // No key is given, so rows are identified by position: index runs from 0 to
                    // size minus 1, and a list of 3 coupons produces rows 0, 1 and 2.
                    items(couponsState.couponsList.size) { index ->
                        couponItemBody(couponsState.couponsList[index], currency)
                    }
                }
            }
        }
    }
}

/**
 * Draws the coloured header: a back icon, a title chosen by isMarketPlace, a button wired to
 * onKnowMoreClicked, and an illustration on the right that is also chosen by isMarketPlace.
 */
@Composable
private fun couponsHeader(
    isMarketPlace: Boolean,
    onKnowMoreClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Only the bottom corners are rounded; the top two are 0.dp, so the header meets the top edge
    // square. The start padding is DimenRes.y and the end padding is DimenRes.H0, so the two sides
    // differ unless those dimensions match.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                colorResource(id = ColorRes2.j0),
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = dimensionResource(DimenRes.H0),
                    bottomStart = dimensionResource(id = DimenRes.H0)
                )
            )
            .padding(
                start = dimensionResource(DimenRes.y),
                end = dimensionResource(id = DimenRes.H0)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Max makes the row as tall as its tallest child. This lets the
        // illustration's align(Alignment.Bottom) place it at the bottom of the text column's
        // height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This column and the illustration both take weight 1f, so the row width is split
            // evenly between them.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Besides the button, the back icon is the only tappable element in the header. It
                // is tinted with ColorRes2.c and has no content description.
                Image(
                    painter = painterResource(id = DrawableIds.backIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = dimensionResource(DimenRes.H0))
                        .clickable {
                            onBackClicked()
                        },
                    colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.c))
                )
                // The title switches between two string resources on isMarketPlace. Its test tag
                // is fixed, so tests find it in either mode.
                Text(
                    text = stringResource(
                        id = if (isMarketPlace) ResourceIdTable.Ob else ResourceIdTable.Nb
                    ),
                    modifier = Modifier
                        .testTag("TEST_TAG_HEADER_WELCOME_TEXT")
                        .padding(
                            start = dimensionResource(id = DimenRes.H0),
                            top = dimensionResource(id = DimenRes.H)
                        )
                        .wrapContentSize(),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.t0),
                        fontSize = dimensionResource(id = DimenRes.W0).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.i)),
                        lineHeight = dimensionResource(id = DimenRes.W).value.sp
                    )
                )
                // contentPadding follows PaddingValues(horizontal, vertical), which gives
                // DimenRes.q on the sides and DimenRes.H0 on the top and bottom.
                Button(
                    onClick = { onKnowMoreClicked() },
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DimenRes.H0),
                        top = dimensionResource(id = DimenRes.y),
                        bottom = dimensionResource(id = DimenRes.O)
                    ),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.H0)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = ColorRes2.p0),
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(
                        dimensionResource(DimenRes.q), dimensionResource(DimenRes.H0)
                    )
                ) {
                    knowMoreLabel()
                }
            }
            // The same isMarketPlace choice goes to both painterResource and mapImageTestTag, so
            // the semantics entry receives the drawable id that is actually painted.
            Image(
                painter = painterResource(id = if (isMarketPlace) AppDrawableRes.j else AppDrawableRes.h),
                contentDescription = null,
                modifier = Modifier
                    .testTag("TEST_TAG_HEADER_IMAGE")
                    .semantics {
                        mapImageTestTag(
                            if (isMarketPlace)
                                AppDrawableRes.j
                            else
                                AppDrawableRes.h
                        )
                    }
                    .padding(top = dimensionResource(DimenRes.K))
                    .weight(1f)
                    .align(Alignment.Bottom)
            )
        }
    }
}

/**
 * Shown when a loaded list is empty: an image, then a title and a body line. The text pair depends
 * on isMarketPlace: true selects c3 and b3 for the current page, and false selects e3 and d3 for
 * history.
 */
@Composable
private fun emptyCouponsMessage(isMarketPlace: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(DimenRes.H0)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = AppDrawableRes.i), contentDescription = null
        )
        Text(
            text = if (isMarketPlace)
                stringResource(id = ResourceIdTable.c3)
            else
                stringResource(id = ResourceIdTable.e3),
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.i0)),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(id = DimenRes.O).value.sp,
                fontFamily = FontFamily(Font(ItemIds.i)),
                lineHeight = dimensionResource(id = DimenRes.X).value.sp
            )
        )
        // The body line uses DimenRes.y for its size and a different font from the title, which
        // uses DimenRes.O.
        Text(
            text = if (isMarketPlace)
                stringResource(id = ResourceIdTable.b3)
            else
                stringResource(id = ResourceIdTable.d3),
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.y)),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(id = DimenRes.y).value.sp,
                fontFamily = FontFamily(Font(ItemIds.f)),
                lineHeight = dimensionResource(id = DimenRes.O).value.sp
            )
        )
    }
}

/**
 * Draws the coupon's logo card and, for used or on-hold coupons, an overlay image anchored at the
 * top-start corner.
 */
@Composable
fun couponBrandLogo(couponItem: MelmeVel) {
    // Forces left-to-right layout inside this block, so the overlay's start and top padding put it
    // at the same corner in right-to-left locales too.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Box(
            modifier = Modifier.testTag("TEST_TAG_COUPON_ITEM_ICON_" + couponItem.id),
            contentAlignment = Alignment.TopStart
        ) {
            val item = couponItem
            // A missing marketType falls back to CouponMarketType.IN_STOCK.value. The same
            // fallback is given to couponColors and to brandedCouponCard, so the colours and the
            // card type agree. The brand colour and logo are passed as null when
            // brandedCouponDetails is absent.
            brandedCouponCard(
                brandColors = couponColors(
                    item.brandedCouponDetails?.color,
                    item.marketType ?: CouponMarketType.IN_STOCK.value
                ),
                logoUrl = item.brandedCouponDetails?.logo,
                marketType = item.marketType ?: CouponMarketType.IN_STOCK.value,
                iconSize = CouponIconSize.XLARGE
            )

            // Box draws its children in order, so this image is painted over the card. It appears
            // only for the USED or ON_HOLD status codes.
            if (item.status == CouponStatus.USED.code || couponItem.status == CouponStatus.ON_HOLD.code) {
                Image(
                    painter = painterResource(id = DrawableIds.J),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = dimensionResource(DimenRes.j0),
                        top = dimensionResource(DimenRes.w0)
                    )
                )
            }
        }
    }
}

/**
 * Renders the current page. It follows the same loading rule as couponsList but requests data with
 * true, shows a count line above the list, and passes isMarketPlace = true plus the tap callback
 * to each row.
 */
@Composable
fun recentCouponsList(
    couponsState: MelmeVelViewModel.CouponsState,
    currency: String,
    onAvailableCouponClicked: (coupons: MelmeVel) -> Unit,
    getDataUponCouponsType: (isMarketPlace: Boolean) -> Unit,
) {
    // As on the history page, this call sits in the composition body and is repeated on each
    // recomposition while the page is unloaded.
    if (!couponsState.isSelectedPageLoaded)
        getDataUponCouponsType(true)
    val state = rememberLazyListState()
    if (couponsState.isSelectedPageLoaded) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (couponsState.couponsList.isEmpty()) {
                emptyCouponsMessage(isMarketPlace = true)
            } else {
                // The count comes from allCouponsCount, not from couponsList.size, and is passed
                // to the string resource as text. For allCouponsCount = 12, resource L is
                // formatted with the argument "12".
                Text(
                    text = String.format(
                        Locale.ENGLISH,
                        stringResource(
                            id = ResourceIdTable.L,
                            couponsState.allCouponsCount.toString()
                        )
                    ),
                    modifier = Modifier.padding(
                        start = dimensionResource(DimenRes.y),
                        top = dimensionResource(id = DimenRes.H0),
                        end = dimensionResource(id = DimenRes.y),
                        bottom = dimensionResource(id = DimenRes.y)
                    ),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.F),
                        fontSize = dimensionResource(id = DimenRes.y).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.h)),
                        lineHeight = dimensionResource(id = DimenRes.O).value.sp
                    )
                )
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("TEST_TAG_HEADER_COUPONS_LIST_RECENT"),
                    state = state
                ) {
                    // Passing true enables both tap handling and the branded label in each row,
                    // but only for coupons whose isBrandedCoupon() returns true.
                    items(couponsState.couponsList.size) { index ->
                        couponItemBody(
                            couponsState.couponsList[index],
                            currency,
                            true,
                            onAvailableCouponClicked
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one coupon card: the logo, a dashed divider, then a column with title, value and status.
 * isMarketPlace and onAvailableCouponClicked default to false and null, which is how history rows
 * are built.
 */
@Composable
private fun couponItemBody(
    couponItem: MelmeVel,
    currency: String,
    isMarketPlace: Boolean = false,
    onAvailableCouponClicked: ((coupons: MelmeVel) -> Unit)? = null
) {
    // Modifier order matters here. The first padding is the margin outside the card, clip and
    // background shape the white card, clickable covers only the card area, and the last padding
    // is the inner spacing. Clicks are enabled only when isMarketPlace is true and the coupon is
    // branded; a null callback makes the click do nothing.
    val modifier = Modifier
        .testTag("TEST_TAG_COUPON_ITEM" + couponItem.id)
        .padding(
            start = dimensionResource(DimenRes.y),
            end = dimensionResource(id = DimenRes.y),
            bottom = dimensionResource(id = DimenRes.y)
        )
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(DimenRes.H0)))
        .background(color = Color.White, RoundedCornerShape(dimensionResource(DimenRes.H0)))
        .clickable(
            isMarketPlace && couponItem.isBrandedCoupon(),
            onClick = {
                onAvailableCouponClicked?.invoke(couponItem)
            },
        )
        .padding(dimensionResource(id = DimenRes.y))
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(DimenRes.j), Alignment.Start
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        couponBrandLogo(couponItem)
        DashedDivider()
        // weight(1f) gives the text column whatever width remains after the logo and the divider.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = DimenRes.z0),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // isMarketPlace is passed in as couponTitleRow's isBranded flag.
            couponTitleRow(couponItem, isMarketPlace)
            couponValueText(couponItem, currency)
            couponStatusBadgeScoped(couponItem)
        }
    }
}

/**
 * Shows the coupon's shortName, if present, and a branded label at the end. The label appears only
 * when the coupon is branded and the caller's flag is true, so a null shortName with the flag
 * false leaves the row empty.
 */
@Composable
fun couponTitleRow(couponItem: MelmeVel, isBranded: Boolean) {
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the name take the free space, which keeps the branded label at the row's
        // end.
        couponItem.shortName?.let { name ->
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.E),
                    fontSize = dimensionResource(id = DimenRes.j).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.g)),
                    lineHeight = dimensionResource(id = DimenRes.D).value.sp
                )
            )
        }
        if (couponItem.isBrandedCoupon() && isBranded) {
            Text(
                text = stringResource(id = ResourceIdTable.t2),
                style = TextStyle(
                    color = colorResource(id = ColorRes2.u0),
                    fontSize = dimensionResource(id = DimenRes.j).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.g))
                )
            )
        }
    }
}

/**
 * Builds one text with two spans: the formatted value in a larger size and font, then a space and
 * the currency in a smaller one.
 */
@Composable
fun couponValueText(couponItem: MelmeVel, currency: String) {
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        val annotatedString = buildAnnotatedString {
            pushStyle(SpanStyle(fontSize = dimensionResource(id = DimenRes.D).value.sp,
                fontFamily = FontFamily(Font(ItemIds.i))))
            // If value is null, or formatNumberString returns null, nothing is appended here, so
            // the text becomes just a space followed by the currency.
            couponItem.value?.formatNumberString()?.let { append(it) }
            pop()
            // This second style is never popped, so it stays open to the end of the text, which
            // here covers only the currency part.
            pushStyle(
                SpanStyle(
                    fontSize = dimensionResource(id = DimenRes.y).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.g))
                )
            )
            append(" $currency")
        }
        Text(
            text = annotatedString,
            style = TextStyle(
                color = colorResource(id = ColorRes2.G),
                textAlign = TextAlign.Center,
                lineHeight = dimensionResource(id = DimenRes.U).value.sp
            )
        )
    }
}

/**
 * Shows an optional icon and a coloured status line for the coupon, both derived from
 * couponItem.status.
 */
@Composable
private fun couponStatusBadgeScoped(couponItem: MelmeVel) {
    // Coupons close to expiry get an icon and a highlighted background
    val status = couponItem.status
    // Every other status yields two nulls, which below become a transparent background and no
    // icon.
    val (iconRes, backgroundColorRes) =
        if (status == CouponStatus.NEARLY_EXPIRED.code || status == CouponStatus.EXPIRE_TODAY.code) {
            Pair<Int?, Int?>(DrawableIds.D, ColorRes2.r1)
        } else {
            Pair<Int?, Int?>(null, null)
        }
    // The end padding is applied for every status, so a badge without a background still keeps
    // that trailing space.
    Row(
        modifier = Modifier
            .background(
                if (backgroundColorRes != null) colorResource(id = backgroundColorRes) else Color.Transparent,
                RoundedCornerShape(dimensionResource(DimenRes.y))
            )
            .padding(end = dimensionResource(id = DimenRes.b)),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = DimenRes.j0),
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != null) {
            Image(
                painter = painterResource(id = iconRes), contentDescription = null
            )
        }
        // Each status picks a text colour and an optional text. Most texts are built from a date
        // field and become null when that field is missing, in which case no text is drawn. For
        // example, a USED coupon with redeemedAt null shows no status text, while EXPIRE_TODAY
        // always has text because its string takes no argument.
        val (textColor, statusText) = when (couponItem.status) {
            CouponStatus.USED.code -> Pair(
                colorResource(id = ColorRes2.Y0),
                couponItem.redeemedAt?.let { stringResource(id = ResourceIdTable.ub, it) }
            )

            CouponStatus.EXPIRED.code -> Pair(
                colorResource(id = ColorRes2.H0),
                couponItem.date?.let { stringResource(id = ResourceIdTable.R3, it) }
            )

            // For expiresInDays = 3, the plural resource picks the form for count 3 and fills it
            // with "3". A null expiresInDays leaves the text null.
            CouponStatus.NEARLY_EXPIRED.code -> Pair(
                colorResource(id = ColorRes2.p1),
                couponItem.expiresInDays?.let { days ->
                    String.format(
                        Locale.ENGLISH,
                        pluralStringResource(id = PluralIds.expires_in_days, count = days, days.toString())
                    )
                }
            )

            CouponStatus.ON_HOLD.code -> Pair(
                colorResource(id = ColorRes2.D),
                couponItem.date?.let { stringResource(id = ResourceIdTable.k7, it) }
            )

            // The else branch below repeats this colour and text, so any status code not listed
            // renders like CREATED.
            CouponStatus.CREATED.code -> Pair(
                colorResource(id = ColorRes2.D),
                couponItem.date?.let { stringResource(id = ResourceIdTable.Vb, it) }
            )

            CouponStatus.EXPIRE_TODAY.code -> Pair(
                colorResource(id = ColorRes2.p1),
                stringResource(id = ResourceIdTable.Ub)
            )

            else -> Pair(
                colorResource(id = ColorRes2.D),
                couponItem.date?.let { stringResource(id = ResourceIdTable.Vb, it) }
            )
        }
        // A null text skips the Text, leaving only the icon, if there is one, inside the row.
        statusText?.let { text ->
            Text(
                text = text,
                style = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(id = DimenRes.j).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.e)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
