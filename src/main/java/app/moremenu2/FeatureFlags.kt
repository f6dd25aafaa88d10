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
     * is the entry order. Wallet, Credit, Languages and Privacy always have isVisible = false.
     * Target offers is hidden for guests and in Sage releases. Help is hidden in the secondary
     * flavor and in Sage releases. Settings is hidden in Sage releases. The order-history and
     * discount-coupon deep links end with isGuest as "true" or "false", so their targets get the
     * guest state from the path. Languages has an empty action.
     */
    override fun getMoreMenuItems(): List<MenuItemModel> = listOf(
        // Order: history
        MenuItemModel(
            packageName = "ORDER_HISTORY",
            tileName = ResourceIdTable.orderHistory,
            icon = DrawableRes.icOrderHistory,
            action = "myApp://ordersHistoryFragment/history/$isGuest"
        ),

        // Promotions & Discounts
        MenuItemModel(
            packageName = "DISCOUNT_COUPON",
            tileName = ResourceIdTable.discountCoupon,
            icon = if (isGuest) DrawableRes.icDiscountCouponGuest else DrawableRes.icDiscountCoupon,
            action = "myApp://discountCouponFragment/more/$isGuest"
        ),

        // Wallet
        MenuItemModel(
            packageName = "WALLET",
            tileName = ResourceIdTable.wallet,
            icon = DrawableRes.icWallet,
            isVisible = false,
            badgeColor = 4294967295L,
            badgeText = AmountFields.walletColor,
            action = "myApp://walletFragment"
        ),

        // Target
        MenuItemModel(
            packageName = "TARGET_OFFERS",
            tileName = ResourceIdTable.targetOffers,
            icon = DrawableRes.icTargetOffers,
            isVisible = !isGuest && !AppConfig.instance.isSageRelease,
            action = "myApp://newTargetsFragment/-1"
        ),

        // Credit
        MenuItemModel(
            packageName = "CREDIT",
            tileName = ResourceIdTable.credit,
            icon = DrawableRes.icCredit,
            isVisible = false,
            badgeColor = 4282864743L,
            badgeText = AmountFields.creditColor,
            action = "myApp://creditFragment"
        ),

        // Language
        MenuItemModel(
            packageName = "LANGUAGES",
            tileName = ResourceIdTable.languages,
            icon = DrawableRes.icLanguages,
            isVisible = false,
            action = "",
            showDivider = false
        ),

        // Help Center
        MenuItemModel(
            packageName = "NEW_HELP",
            tileName = ResourceIdTable.help,
            icon = DrawableRes.icHelp,
            isVisible = !AppConfig.instance.isSecondaryFlavor && !AppConfig.instance.isSageRelease,
            action = "myApp://newHelpFragment/ecommerce",
            showDivider = false
        ),

        // Coupon / Vouchers
        MenuItemModel(
            packageName = "COUPON",
            tileName = ResourceIdTable.coupon,
            icon = DrawableRes.icCoupon,
            isVisible = !isGuest && AppConfig.instance.isDebugEnabled && "release".contains("sage").not(),
            action = "myApp://voucherCouponFragment"
        ),

        // My account / Settings
        MenuItemModel(
            packageName = "SETTINGS",
            tileName = ResourceIdTable.settings,
            icon = DrawableRes.icSettings,
            isVisible = !AppConfig.instance.isSageRelease,
            action = "myApp://profileFragment"
        ),

        // Privacy
        MenuItemModel(
            packageName = "PRIVACY_POLICY",
            tileName = ResourceIdTable.privacyPolicy,
            icon = DrawableRes.icPrivacyPolicy,
            isVisible = false,
            action = "myApp://privacyPolicyFragment"
        )
    )
}
