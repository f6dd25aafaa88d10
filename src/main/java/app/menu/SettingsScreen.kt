/*
 * Builds the settings (more-menu) screen in Jetpack Compose from a MoreMenuUiState and the User.
 * One full-screen column stacks a user header, an optional onboarding card, the menu list and an
 * optional contact card. SettingsScreen reads the state flags and gives each section only the data
 * and click callbacks it needs, so every navigation choice stays in the caller's lambdas. The
 * first two menu items report clicks with just their destination URI, while the rest pass their
 * whole MenuItemModel. The onboarding and contact callbacks are optional and may be null.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.menu.model.MenuHeaderModel
import app.menu.model.MenuItemModel
import app.moremenu.MoreMenuUiState
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import mf.ImageRes

/**
 * Entry composable for the screen. It holds no state of its own and redraws whenever the caller
 * passes a new uiState or user.
 */
@Composable
fun SettingsScreen(
    uiState: MoreMenuUiState,
    user: User?,
    onNotificationsClicked: () -> Unit,
    onOnboardingClicked: (() -> Unit)? = null,
    onContactClick: ((String, ContactAction) -> Unit)? = null,
    onMenuPinnedIteClicked: (String) -> Unit,
    onMenuItemClicked: (MenuItemModel) -> Unit
) {
    // fillMaxSize gives the column the full screen height, which the weighted spacer below needs
    // to push the version text to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(ColorRes.screenBackground)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UserHeader(uiState, user, onNotificationsClicked)

        // The card as a whole depends on showMPOnboardingCard, and its know-more button depends on
        // showKnowMoreMPOnboardingBanner. With the first flag false, the second has no effect.
        if (uiState.showMPOnboardingCard) {
            OnboardingFixedCard(uiState.showKnowMoreMPOnboardingBanner, onOnboardingClicked)
        }
        MenuItemsSection(uiState.menuItems, onMenuPinnedIteClicked, onMenuItemClicked)
        // With no contact response the card is left out entirely and nothing takes its place.
        if (uiState.contactUsResponse != null)
            ContactUsCard(uiState.contactUsResponse, onContactClick)
        // The weight takes all height left over by the sections above. The version text and bottom
        // spacer therefore sit at the foot of the screen when the content is short.
        Spacer(modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.itemSpacing)))

        // The font size reuses a dp dimension's number as sp, so a 16dp titleTextSize becomes
        // 16.sp. That size then scales with the user's font setting, which the dp value would not.
        Text(
            text = "5.4.3",
            fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
            color = colorResource(id = ColorRes.versionText),
            fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.edgePadding)))
    }
}

@Composable
fun UserHeader(
    uiState: MoreMenuUiState,
    user: User?,
    onNotificationsClicked: () -> Unit
) {

    // When user is null, retailerName and marketName are null too. The country fields come from
    // uiState either way, and notificationCount is always passed as 0 here.
    val header = MenuHeaderModel(
        retailerName = user?.name,
        marketName = user?.marketName,
        countryName = uiState.countryName,
        countryFlag = uiState.countryFlag,
        notificationCount = 0
    )
    MenuHeader(header, onNotificationsClicked)
}

/**
 * Precondition: menuItems must hold at least two entries, because indexes 0 and 1 are read
 * directly and a shorter list throws IndexOutOfBoundsException.
 */
@Composable
fun MenuItemsSection(
    menuItems: List<MenuItemModel>,
    onMenuPinnedIteClicked: (String) -> Unit,
    onMenuItemClicked: (MenuItemModel) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = DimenRes.edgePadding),
                vertical = dimensionResource(id = DimenRes.smallSpacing)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Max sizes the row to its taller child, and each item's fillMaxHeight then
        // stretches both cards to that same height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both items get weight 1f, so they split the row width equally after the spacer
            // between them.
            CompactMenuItem(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                menuItemModel = menuItems[0],
                onMenuItemClick = { onMenuPinnedIteClicked(menuItems[0].destinationURI) }
            )
            // The gap between the two compact items reuses the card corner radius dimension as a
            // width.
            Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.cardCornerRadius)))
            CompactMenuItem(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                menuItemModel = menuItems[1],
                onMenuItemClick = { onMenuPinnedIteClicked(menuItems[1].destinationURI) }
            )
        }
        // Every item after the first two is drawn as a full-width row. With exactly two items the
        // loop runs zero times. Each lambda captures its own item, so a click reports the item
        // that was tapped.
        for (item in menuItems.drop(2)) {
            MenuItem(menuItemModel = item, onMenuItemClick = { onMenuItemClicked(item) })
        }
    }
}

@Composable
fun OnboardingFixedCard(
    showKnowMoreButton: Boolean,
    onClick: (() -> Unit)? = null
) {
    // The gradient runs in the reading direction.
    val isRtl =
        LocalLayoutDirection.current == LayoutDirection.Rtl
    // Brush.horizontalGradient always runs left to right on screen. In RTL the list is swapped so
    // that gradientStart still sits at the reading start, which is the right edge.
    val colors = if (!isRtl) {
        listOf(
            colorResource(ColorRes.gradientStart),
            colorResource(ColorRes.gradientEnd)
        )
    } else {
        listOf(
            colorResource(ColorRes.gradientEnd),
            colorResource(ColorRes.gradientStart)
        )
    }
    // Modifier order matters here. The first padding acts as an outer margin, the border and
    // background share one rounded shape, and clickable comes before the inner padding so the
    // whole visible card, padding included, responds to taps.
    Row(
        modifier = Modifier
            .testTag("onboarding_fixed_card")
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = DimenRes.edgePadding),
                end = dimensionResource(id = DimenRes.edgePadding),
                bottom = dimensionResource(id = DimenRes.itemSpacing)
            )
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(ColorRes.cardBorder),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
            )
            .background(
                brush = Brush.horizontalGradient(colors = colors),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
            )
            .clickable {
                // With a null onClick the card still takes taps and shows feedback, but the call
                // does nothing.
                onClick?.invoke()
            }
            .padding(
                horizontal = dimensionResource(id = DimenRes.cardCornerRadius),
                vertical = dimensionResource(id = DimenRes.itemSpacing)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.itemSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The testTag values let UI tests find these nodes. A null contentDescription marks the
        // image as decorative for accessibility services.
        Image(
            painter = painterResource(id = ImageRes.onboardingCardImage),
            contentDescription = null,
            modifier = Modifier.testTag("onboarding_fixed_card_image")
        )
        // weight(1f) lets the text column take all width left after the image and the optional
        // button. Long titles wrap there instead of pushing the button off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.textSpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = ResourceIdTable.onboardingCardTitle),
                modifier = Modifier.testTag("onboarding_fixed_card_title"),
                color = colorResource(id = ColorRes.cardContent),
                fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.titleFont))
            )
            Text(
                text = stringResource(id = ResourceIdTable.onboardingCardDescription),
                modifier = Modifier.testTag("onboarding_fixed_card_desc"),
                color = colorResource(id = ColorRes.cardContent),
                fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
            )
        }
        // The button row has no click handler of its own. A tap on it reaches the card's clickable
        // and calls the same onClick.
        if (showKnowMoreButton) {
            Row(
                modifier = Modifier
                    .testTag("onboarding_fixed_card_know_more_button")
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(ColorRes.buttonBorder),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius))
                    )
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.smallSpacing),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius)),
                        spotColor = colorResource(ColorRes.buttonShadow)
                    )
                    .background(
                        color = colorResource(ColorRes.cardContent),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.buttonCornerRadius))
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.itemSpacing),
                        vertical = dimensionResource(id = DimenRes.buttonVerticalPadding)
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = DimenRes.smallSpacing)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = ResourceIdTable.knowMore),
                    modifier = Modifier.testTag("onboarding_fixed_card_know_more_text"),
                    color = colorResource(ColorRes.buttonContent),
                    fontSize = dimensionResource(id = DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.titleFont))
                )
                // The icon is tinted with buttonContent so it matches the button text color,
                // whatever color the drawable itself uses.
                Image(
                    painter = painterResource(id = DrawableIds.knowMoreIcon),
                    contentDescription = null,
                    modifier = Modifier.testTag("onboarding_fixed_card_know_more_icon"),
                    colorFilter = ColorFilter.tint(colorResource(id = ColorRes.buttonContent))
                )
            }
        }
    }
}

/**
 * Shown only when SettingsScreen has a non-null response. The optional onContactClick is handed on
 * unchanged.
 */
@Composable
fun ContactUsCard(
    contactUsResponse: ContactUsResponse,
    onContactClick: ((String, ContactAction) -> Unit)? = null
) {
    // The argument order is support number, Facebook URL, then WhatsApp number, passed
    // positionally; it has to match ContactPanel's parameter order.
    ContactPanel(
        contactUsResponse.supportNumber,
        contactUsResponse.facebookUrl,
        contactUsResponse.whatAppNumber,
        onContactClick
    )
}
