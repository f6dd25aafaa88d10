package app.moremenu2

import app.menu.model.MenuItemModel
import app.res.AmountFields
import app.res.DrawableRes
import app.res.ResourceIdTable
import app.settings3.AppConfig
import com.velrerel.profile.core.data.moremenu.MoreMenuRepository

/**
 * Builds the entries of the more menu.
 * [isGuest] changes the discount coupon icon, some deep links and the visibility of some entries.
 */
class FeatureFlags(
    private val isGuest: Boolean = false,
) : MoreMenuRepository {

    /**
     * Builds a new list on every call, so AppConfig flags are read again each time. The list order
     * is the entry order. Wallet, Credit, Languages and Privacy always have isEnabled = false.
     * Target offers is hidden for guests and in Sage releases. Help is hidden in the secondary
     * flavor and in Sage releases. Settings is hidden in Sage releases. The order-history and
     * discount-coupon deep links end with isGuest as "true" or "false", so their targets get the
     * guest state from the path. Languages has an empty action.
     */
    override fun getMoreMenuItems(): List<MenuItemModel> = listOf(
        // Order: history
        MenuItemModel(
            itemId = "ORDER_HISTORY",
            title = ResourceIdTable.orderHistory,
            icon = DrawableRes.icOrderHistory,
            destinationURI = "myApp://ordersHistoryFragment/history/$isGuest"
        ),

        // Promotions & Discounts
        MenuItemModel(
            itemId = "DISCOUNT_COUPON",
            title = ResourceIdTable.discountCoupon,
            icon = if (isGuest) DrawableRes.icDiscountCouponGuest else DrawableRes.icDiscountCoupon,
            destinationURI = "myApp://discountCouponFragment/more/$isGuest"
        ),

        // Wallet
        MenuItemModel(
            itemId = "WALLET",
            title = ResourceIdTable.wallet,
            icon = DrawableRes.icWallet,
            isEnabled = false,
            labelColor = 4294967295L,
            labelBackgroundColor = AmountFields.walletColor,
            destinationURI = "myApp://walletFragment"
        ),

        // Target
        MenuItemModel(
            itemId = "TARGET_OFFERS",
            title = ResourceIdTable.targetOffers,
            icon = DrawableRes.icTargetOffers,
            isEnabled = !isGuest && !AppConfig.instance.isSageRelease,
            destinationURI = "myApp://newTargetsFragment/-1"
        ),

        // Credit
        MenuItemModel(
            itemId = "CREDIT",
            title = ResourceIdTable.credit,
            icon = DrawableRes.icCredit,
            isEnabled = false,
            labelColor = 4282864743L,
            labelBackgroundColor = AmountFields.creditColor,
            destinationURI = "myApp://creditFragment"
        ),

        // Language
        MenuItemModel(
            itemId = "LANGUAGES",
            title = ResourceIdTable.languages,
            icon = DrawableRes.icLanguages,
            isEnabled = false,
            destinationURI = "",
            showDivider = false
        ),

        // Help Center
        MenuItemModel(
            itemId = "NEW_HELP",
            title = ResourceIdTable.help,
            icon = DrawableRes.icHelp,
            isEnabled = !AppConfig.instance.isSecondaryFlavor && !AppConfig.instance.isSageRelease,
            destinationURI = "myApp://newHelpFragment/ecommerce",
            showDivider = false
        ),

        // Coupon / Vouchers
        MenuItemModel(
            itemId = "COUPON",
            title = ResourceIdTable.coupon,
            icon = DrawableRes.icCoupon,
            isEnabled = !isGuest && AppConfig.instance.isDebugEnabled && "release".contains("sage").not(),
            destinationURI = "myApp://voucherCouponFragment"
        ),

        // My account / Settings
        MenuItemModel(
            itemId = "SETTINGS",
            title = ResourceIdTable.settings,
            icon = DrawableRes.icSettings,
            isEnabled = !AppConfig.instance.isSageRelease,
            destinationURI = "myApp://profileFragment"
        ),

        // Privacy
        MenuItemModel(
            itemId = "PRIVACY_POLICY",
            title = ResourceIdTable.privacyPolicy,
            icon = DrawableRes.icPrivacyPolicy,
            isEnabled = false,
            destinationURI = "myApp://privacyPolicyFragment"
        )
    )
}
