/*
 * Lists four top bar destinations. Each carries a lookup key, selected and unselected icon ids, a
 * default label resource, a default enabled flag and an event label. The Ramadan icon ids are
 * optional and every entry sets them to null, so TopBarType.getIconRes falls back to the regular
 * icons.
 */
package com.velrerel.basemodule.composeui.topBar

import androidx.annotation.Keep
import app.res.DrawableIds
import app.res.ResourceIdTable

@Keep
enum class TopBarTypeEnum(
    val key: String,
    val iconResSelected: Int,
    val iconResUnSelected: Int,
    val defaultLabelRes: Int,
    val defaultIsEnabled: Boolean,
    val eventLabel: String,
    val ramadanIconResSelected: Int? = null,
    val ramadanIconResUnselected: Int? = null,
) {
    SuperApp(
        key = "super_homepage",
        iconResSelected = DrawableIds.superAppSelected,
        iconResUnSelected = DrawableIds.superAppUnselected,
        defaultLabelRes = ResourceIdTable.superAppLabel,
        defaultIsEnabled = true,
        eventLabel = "super",
        ramadanIconResSelected = null,
        ramadanIconResUnselected = null
    ),

    Commerce(
        key = "ecommerce",
        iconResSelected = DrawableIds.commerceSelected,
        iconResUnSelected = DrawableIds.commerceUnselected,
        defaultLabelRes = ResourceIdTable.commerceLabel,
        defaultIsEnabled = true,
        eventLabel = "commerce",
        ramadanIconResSelected = null,
        ramadanIconResUnselected = null
    ),

    /**
     * Payment and MarketPlace default to disabled, while SuperApp and Commerce default to enabled.
     */
    Payment(
        key = "fintech",
        iconResSelected = DrawableIds.paymentSelected,
        iconResUnSelected = DrawableIds.paymentUnselected,
        defaultLabelRes = ResourceIdTable.paymentLabel,
        defaultIsEnabled = false,
        eventLabel = "fintech",
        ramadanIconResSelected = null,
        ramadanIconResUnselected = null
    ),

    MarketPlace(
        key = "marketplace",
        iconResSelected = DrawableIds.marketPlaceSelected,
        iconResUnSelected = DrawableIds.marketPlaceUnselected,
        defaultLabelRes = ResourceIdTable.marketPlaceLabel,
        defaultIsEnabled = false,
        eventLabel = "marketplace",
        ramadanIconResSelected = null,
        ramadanIconResUnselected = null
    );

    companion object {
        /**
         * Matches keys case-insensitively, so "ECOMMERCE" returns Commerce. A null or unknown key
         * matches no entry and returns null.
         */
        fun findByKey(key: String?): TopBarTypeEnum? {
            return entries.find { it.key.equals(key, ignoreCase = true) }
        }
    }
}
