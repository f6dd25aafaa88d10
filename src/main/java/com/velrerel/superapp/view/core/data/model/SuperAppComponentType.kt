/*
 * Names six component kinds, each paired with a lowercase snake_case string held in type.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep

@Keep
enum class SuperAppComponentType(val type: String) {
    SKUS_BUNDLES("skus_bundles"),
    SECTIONS_DYNAMIC_SECTIONS("sections_dynamic_sections"),
    FINTECH_SERVICES("fintech_services"),
    BANNERS("banners"),
    FINTECH_WALLET("fintech_wallet"),
    OFFER_BANNERS("offer_banners");
}
