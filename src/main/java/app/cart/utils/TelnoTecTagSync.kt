package app.cart.utils

import com.telnotec.sdk.TelnoTec

/**
 * Replaces the TelnoTec tag set with [desiredTags], unless it already matches:
 * all tags are removed, then each desired tag is added.
 */
fun syncTelnoTecTags(desiredTags: List<String>) {
    // Skips the calls when the tags already match, comparing both contents and order.
    if (TelnoTec.getTags() == desiredTags) return

    TelnoTec.removeAllTags()
    desiredTags.forEach { tag -> TelnoTec.addTag(tag) }
}
