/*
 * Renders a seller landing screen in Jetpack Compose. SellerLandingContent stacks a top bar, an
 * optional seller header, a scrolling body and an optional footer. The body holds discounted
 * products and a three-column section grid. The header composables nest downward: SellerHeader
 * places SellerLogo beside SellerDetails, which draws SellerNameRow with SellerRank, a segment tag
 * and SellerDeliverySla. Apart from the body's remembered scroll position, no state is kept here;
 * each part draws from the UiState, Seller or footer state it is given and reports taps through
 * the supplied lambdas and listeners. Optional parts are skipped, or return early, on null or
 * empty data.
 */
package app.seller.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes
import app.res.ResourceIdTable
import app.res.StringIds
import app.ui.resources.DrawableIds
import app.topbar.TopAppBar
import app.topbar.Grid
import app.seller.footer.SellerFooterUiState
import app.seller.footer.sellerFooter
import app.seller.ui3.TagChip
import app.homepage.items.HomeItem
import section.ui.SectionItem
import seller.landing.SellerLandingUiState
import java.util.Locale

// ── Placeholder data ──────────────────────────────────────────────────────────

private val placeholderSeller = Seller(
    1,
    "MegaStore",
    "https://example.com/logos/megastore.png",
    100.0,
    5,
    3,
    3,
    sellerSegment = "منظفات و ورقيات",
)

// ── Main layout ───────────────────────────────────────────────────────────────

/**
 * Seller landing screen content.
 *
 * A [Column] with:
 * 1. [CenterTopBar] with a back icon and an optional end icon
 * 2. Optional: [SellerHeader] (when seller data present)
 * 3. A scrollable body with [SellerDiscountedProducts] (when products present)
 *    and a grid of the seller's sections (when present)
 * 4. [SellerFooter] (when [footerState] is present)
 *
 * @param sellerData Seller info and sections to display.
 * @param footerState Footer UI state for the bottom button; no footer when `null`.
 * @param hideTopBarImage Whether to hide the top bar end icon.
 * @param onSectionItemClicked Lambda for section item clicks.
 * @param productCartInteractionListener Passed on to [SellerDiscountedProducts].
 * @param maxOpenCartsLimitListener Passed on to [SellerDiscountedProducts].
 * @param onNavigateToAllProducts Passed on to [SellerDiscountedProducts].
 * @param onBackPress Called when the back navigation icon is tapped.
 * @param sellerGotoCartClicked Called when the footer button is tapped.
 * @param onEndIconClick Called when the top bar end icon is tapped.
 * @param onViewAllSellerDiscountedProductsClicked Passed on to [SellerDiscountedProducts].
 * @see [SellerDiscountedProducts]
 * @see [SellerHeader]
 * @see [SellerFooter]
 * @see [SectionItem]
 */
@Composable
fun SellerLandingContent(
    sellerData: SellerLandingUiState,
    footerState: SellerFooterUiState?,
    hideTopBarImage: Boolean = false,
    onSectionItemClicked: (Section) -> Unit,
    productCartInteractionListener: ProductCartInteractionListener? = null,
    maxOpenCartsLimitListener: MaxOpenCartsLimitListener? = null,
    onNavigateToAllProducts: (() -> Unit)? = null,
    onBackPress: () -> Unit,
    sellerGotoCartClicked: () -> Unit,
    onEndIconClick: () -> Unit,
    onViewAllSellerDiscountedProductsClicked: () -> Unit
) {
    // The outer column fixes the vertical order: top bar, header, body, footer. Only the body
    // takes a weight, so the footer stays pinned under whatever height the body leaves.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // ── Top bar ────────────────────────────────────────────────
        val endIcon: Painter? = if (hideTopBarImage) null else painterResource(
            id = DrawableRes.topBarBackgroundImage
        )
        // When hideTopBarImage is true, endIcon is null and that null is passed as searchIcon.
        // onEndIconClick is still wired as onSearch either way.
        TopAppBar(
            navigationIcon = painterResource(
                id = DrawableRes.topBarNavigationIcon
            ),
            onNavigationClick = onBackPress,
            searchIcon = endIcon,
            onSearch = onEndIconClick
        )

        // ── Optional seller header ───────────────────────────
        val seller = sellerData.sellerSections.seller
        // The header and its divider appear together only when the sections payload carries a
        // seller. A null seller leaves the body directly under the top bar.
        if (seller != null) {
            SellerHeader(seller = seller)
            // The divider's thickness and colour come from resources, so changing the header
            // separation means editing DimenRes and ColorRes, not this call.
            HorizontalDivider(
                thickness = dimensionResource(DimenRes.dividerHeight),
                color = colorResource(id = ColorRes.dividerColor)
            )
        }

        // ── Body ────────────────────────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Seller discounted products — only when non-empty
            if (sellerData.sellerDiscountProducts.products.isNotEmpty()) {
                // The whole UiState is passed through, along with hideTopBarImage and the optional
                // listeners, which may be null. An empty product list skips the call entirely, so
                // nothing from that block takes space.
                SellerDiscountedProducts(
                    sellerData,
                    hideTopBarImage,
                    productCartInteractionListener,
                    maxOpenCartsLimitListener,
                    onNavigateToAllProducts,
                    onViewAllSellerDiscountedProductsClicked
                )
            }

            // Sections grid
            val sections = sellerData.sellerSections.sections
            // Only a null sections list hides this block. An empty, non-null list still draws the
            // title and hands the grid no items.
            if (sections != null) {
                // The test tag on this column lets UI tests find the sections area, title
                // included, as one node.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = DimenRes.spacingLarge))
                        .testTag("seller_landing_sections")
                ) {
                    // The title reuses the seller-name text size and top-padding dimensions, so
                    // changing those resources also restyles this heading.
                    Text(
                        text = stringResource(id = StringIds.sectionsTitle),
                        modifier = Modifier
                            .padding(top = dimensionResource(id = DimenRes.sellerNameTopPadding)),
                        style = TextStyle(
                            color = colorResource(id = ColorRes.textSecondary),
                            fontSize = dimensionResource(id = DimenRes.sellerNameTextSize).value.sp,
                            fontFamily = FontFamily(Font(resId = FontRes.sectionsTitleFont))
                        )
                    )
                    // Items are supplied as a lambda that returns one composable lambda per
                    // section, laid out in three columns. Rows are spaced by spacingMedium and
                    // columns by spacingSmall.
                    Grid(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = DimenRes.spacingLarge),
                                bottom = dimensionResource(id = DimenRes.spacingMedium)
                            ),
                        verticalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = DimenRes.spacingMedium)
                        ),
                        horizontalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = DimenRes.spacingSmall)
                        ),
                        columns = 3,
                        items = {
                            sections.map { section ->
                                @Composable
                                {
                                    // SectionItem gets null as its second argument and the
                                    // sectionBackground colour. Its click callback receives a
                                    // HomeItem, not the Section from this loop.
                                    SectionItem(
                                        section,
                                        null,
                                        onSectionClick = { item ->
                                            if (item is HomeItem.SectionItem) {
                                                // The section forwarded here comes from the clicked
                                                // item, not from the outer loop variable it shadows.
                                                // A click on anything other than a
                                                // HomeItem.SectionItem, or one whose section is
                                                // null, calls nothing.
                                                item.section?.let { section ->
                                                    onSectionItemClicked(section)
                                                }
                                            }
                                        },
                                        backgroundColor = colorResource(
                                            id = ColorRes.sectionBackground
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

        // ── Footer ────────────────────────────────────────────────────────────
        if (footerState != null) {
            // Modifier order matters here. The shadow uses a rounded shape with only the top
            // corners rounded by spacingMedium. The transparent background and 2.dp top padding
            // are applied after the shadow. The click handler wraps sellerGotoCartClicked in a new
            // lambda instead of passing it directly.
            sellerFooter(
                sellerFooterUiState = footerState,
                onGotoCartClicked = { sellerGotoCartClicked() },
                modifier = Modifier
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.rankHorizontalPadding),
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = DimenRes.spacingMedium),
                            topEnd = dimensionResource(id = DimenRes.spacingMedium)
                        )
                    )
                    .background(color = Color.Transparent)
                    .padding(top = 2.dp)
                    .testTag("seller_landing_footer")
            )
        }
    }
}

// ── Subcomposables ───────────────────────────────────────────────────────────

/**
 * Seller rank badge showing an icon and the numeric rank.
 *
 * Hidden when [rank] is 0.0 or null.
 *
 * @param rank the numeric seller rank; hidden when 0.0 or null.
 */
@Composable
fun SellerRank(rank: Double?) {
    // Both null and exactly 0.0 return before any layout, so no empty badge space is left in the
    // name row.
    if (rank == null || rank == 0.0) return

    // The pill background is clipped to a rounded shape before padding, so the padding sits inside
    // the coloured area.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(id = ColorRes.rankBackground),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingLarge))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.rankHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.rankVerticalPadding)
            )
            .testTag("seller_landing_seller_rank"),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = DimenRes.spacingSmall)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (no content description) and sized by spacingMedium, keeping it
        // in proportion to the badge text.
        Image(
            painter = painterResource(DrawableIds.rankIcon),
            contentDescription = null,
            modifier = Modifier.size(
                dimensionResource(id = DimenRes.spacingMedium)
            )
        )

        // Double.toString keeps the decimal part, so a rank of 5.0 shows as "5.0" and 4.25 as
        // "4.25". No rounding or locale formatting is applied.
        Text(
            text = rank.toString(),
            style = TextStyle(
                color = colorResource(id = ColorRes.rankTextColor),
                fontSize = dimensionResource(id = DimenRes.rankTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = FontRes.bodyFont))
            )
        )
    }
}

/**
 * Seller header: the logo followed by the name, rank, segment tag and delivery SLA.
 *
 * @param seller the [Seller] data for the header.
 */
@Composable
fun SellerHeader(seller: Seller) {
    // Horizontal and bottom padding are applied before fillMaxWidth, so the row still spans the
    // full width with its content inset by spacingLarge. Children align to the top so a tall
    // details column does not move the logo.
    Row(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = dimensionResource(id = DimenRes.spacingLarge))
            .padding(bottom = dimensionResource(id = DimenRes.spacingMedium))
            .fillMaxWidth()
            .testTag("seller_landing_header"),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = DimenRes.spacingMedium)
        ),
        verticalAlignment = Alignment.Top
    ) {
        // ── Logo (right side in RTL) ─────────────────────────────────────────────
        SellerLogo(seller = seller)

        // ── Details (left side in RTL) ────────────────────────────────────────────────
        SellerDetails(seller = seller)
    }
}

/**
 * Draws the seller's logo inside a circular bordered frame, loading the image from seller.logo and
 * showing placeholderLogo until it arrives.
 */
@Composable
fun SellerLogo(seller: Seller) {
    // LocalContext is read here because the Coil ImageRequest builder needs an Android Context.
    val context = LocalContext.current

    // The box is avatarSize with spacingSmall padding inside it. The AsyncImage also asks for
    // avatarSize, but it is held to the space left after that padding, so the border circle stays
    // visible around the image.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = colorResource(id = ColorRes.borderColor),
                shape = CircleShape
            )
            .size(dimensionResource(id = DimenRes.avatarSize))
            .padding(dimensionResource(id = DimenRes.spacingSmall)),
        contentAlignment = Alignment.TopStart
    ) {
        // Coil loads seller.logo asynchronously and shows placeholderLogo until the request
        // finishes. The image is clipped to a circle again because the outer clip applies to the
        // box, not to the padded child.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(seller.logo)
                .placeholder(DrawableRes.placeholderLogo)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = DimenRes.avatarSize))
                .clip(CircleShape),
        )
    }
}

/**
 * Places the trimmed seller name at the start of a full-width row and the rank badge at the far
 * end.
 */
@Composable
fun SellerNameRow(seller: Seller) {
    // SpaceBetween pushes SellerRank to the end edge. When the rank is hidden, the name is the
    // only child and stays at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // A null name becomes an empty string and surrounding whitespace is removed, so "
        // MegaStore " is shown as "MegaStore".
        val sellerName = seller.name?.trim() ?: ""
        Text(
            text = sellerName,
            modifier = Modifier.testTag("seller_landing_seller_name"),
            style = TextStyle(
                color = colorResource(id = ColorRes.textSecondary),
                fontSize = dimensionResource(id = DimenRes.sellerNameTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = FontRes.sellerNameFont))
            )
        )

        // Rank badge
        SellerRank(rank = seller.rank)
    }
}

/**
 * Stacks the name row, the optional segment tag and the delivery SLA badge, spaced by
 * spacingMedium and aligned to the start edge.
 */
@Composable
private fun SellerDetails(seller: Seller) {
    Column(
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = DimenRes.spacingMedium)
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // ── Name + Rank row ────────────────────────────────
        SellerNameRow(seller = seller)

        // ── Seller segment tag ────────────────────────────────
        if (seller.sellerSegment.isNullOrEmpty().not()) {
            // The tag is built only after the non-empty check above, so orEmpty() just satisfies
            // the nullable type here. A segment made only of spaces still passes the check and is
            // shown.
            TagChip(com.velrerel.talabatbase.core.models.Tag(title = seller.sellerSegment.orEmpty()))
        }

        // ── SLA delivery time ────────────────────────────────
        SellerDeliverySla(seller = seller)
    }
}

/**
 * Builds the delivery-time badge from the seller's minimum and maximum SLA days, choosing among
 * same-day, max, exact and range plural strings.
 */
@Composable
private fun SellerDeliverySla(seller: Seller) {
    // Both bounds are read once into local vals, so the null checks below smart-cast and the
    // branches all see the same values.
    val slaMin = seller.deliverySlaMin
    val slaMax = seller.deliverySlaMax
    // When both bounds are null the badge is not drawn at all. When only one is null, the badge
    // shows the bound that is present.
    if (slaMin == null && slaMax == null) return

    // The badge reuses the divider colour as its background, with a rounded shape of spacingLarge
    // radius.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(id = ColorRes.dividerColor),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingLarge))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.spacingMedium),
                vertical = dimensionResource(id = DimenRes.spacingSmall)
            ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = DimenRes.spacingSmall)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The SLA icon is decorative and sized by spacingLarge.
        Image(
            painter = painterResource(id = DrawableIds.slaIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = DimenRes.spacingLarge))
        )

        // This first branch takes equal bounds, or any case where min is 0. Min 0 and max 0 gives
        // same-day. Equal non-zero bounds, say 3 and 3, use deliveryDaysMax with count 3. Min 0
        // and max 4 uses deliveryDaysExact with count 4 and argument "4". Both null never reaches
        // here because of the early return.
        val slaText: String = if (
            slaMin == slaMax || (slaMin != null && slaMin == 0)
        ) {
            // Exact days — may be 0 for same-day
            if (slaMax == 0 && slaMin == 0) {
                // This branch is reached only when both bounds are exactly 0, so the plain
                // same-day string is used with no plural count.
                stringResource(StringIds.sameDayDelivery)
            } else if (slaMin == null || slaMin != 0) {
                // The plural resource is resolved with slaMax as both count and argument. The
                // result then goes through String.format with Locale.ENGLISH and no further
                // arguments.
                String.format(
                    Locale.ENGLISH,
                    pluralStringResource(
                        id = ResourceIdTable.deliveryDaysMax,
                        count = slaMax ?: 0,
                        formatArgs = *arrayOf(slaMax.toString())
                    )
                )
            } else {
                // Reached when min is 0 and max differs from it. The count and argument come from
                // slaMax alone, so min 0 and max 4 reads as the exact-days text for 4.
                String.format(
                    Locale.ENGLISH,
                    pluralStringResource(
                        id = ResourceIdTable.deliveryDaysExact,
                        count = slaMax ?: 0,
                        formatArgs = *arrayOf(slaMax.toString())
                    )
                )
            }
        } else if (slaMin == null || slaMax == null) {
            // Only one bound is set: "up to" for a max, the plain days for a min
            val slaDays = slaMax ?: slaMin ?: 0
            // Min null and max 5 gives deliveryDaysMax with count 5 and argument "5". Min 2 and
            // max null gives deliveryDaysExact with count 2 and argument "2".
            String.format(
                Locale.ENGLISH,
                pluralStringResource(
                    id = if (slaMax != null) ResourceIdTable.deliveryDaysMax else ResourceIdTable.deliveryDaysExact,
                    count = slaDays,
                    formatArgs = *arrayOf(slaDays.toString())
                )
            )
        } else {
            // Range
            String.format(
                Locale.ENGLISH,
                pluralStringResource(
                    id = ResourceIdTable.deliveryDaysRange,
                    count = slaMax ?: 0,
                    formatArgs = *arrayOf(slaMin.toString(), slaMax.toString())
                )
            )
        }

        // The final text is the deliveryPrefix string, one space, then slaText. A range of 2 and 5
        // uses deliveryDaysRange with count 5 and arguments "2" and "5".
        Text(
            text = stringResource(StringIds.deliveryPrefix) + " " + slaText,
            style = TextStyle(
                color = colorResource(id = ColorRes.textSecondary),
                fontSize = dimensionResource(id = DimenRes.slaTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = FontRes.bodyFont))
            )
        )
    }
}

// ── Placeholder sections ─────────────────────────────────────────────────────

/**
 * Creates a Section named "Section [id]".
 */
fun createSection(id: Int): Section = Section().apply {
    // Section is built with its no-argument constructor, and only the name is set afterwards. All
    // other fields keep their defaults.
    name = "Section $id"
}

/**
 * 30 placeholder sections, named "Section 1" to "Section 30".
 */
private val sampleSections: List<Section> = (1..30).map { i ->
    createSection(i)
}
