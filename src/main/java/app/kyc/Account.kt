/*
 * Lists the states a KYC status card can take. Each state bundles its title and description text
 * with its icon, gradient start and end colours and border colour, all as resource ids. Unless a
 * state overrides them, it shows the arrow navigation icon untinted and hides contact support.
 */
package app.kyc

import app.content.TextSource
import app.res.R

/**
 * What the retailer's KYC application asks of them, as KycStatusMapper resolves it, with how its
 * status card (KycStatusCard) shows it: required states in red, optional ones in blue, those in
 * review in amber, and customer service in grey with the support contact.
 */
enum class Account(
    val title: TextSource,
    val description: TextSource?,
    val iconRes: Int,
    val gradientStart: Int,
    val gradientEnd: Int,
    val borderColor: Int,
    val navigationIconRes: Int? = R.drawable.kyc_status_arrow,
    val navigationIconTintRes: Int? = null,
    val showContactSupport: Boolean = false
) {
    REQUIRED_NEW(text(R.string.kyc_required_new), text(R.string.kyc_required_new_description), R.drawable.kyc_status_required, R.color.kyc_required_start, R.color.kyc_required_end, R.color.kyc_required_border),
    OPTIONAL_NEW(text(R.string.kyc_optional_new), text(R.string.kyc_optional_new_description), R.drawable.kyc_status_optional, R.color.kyc_optional_start, R.color.kyc_optional_end, R.color.kyc_optional_border),
    /**
     * INCOMPLETE and RETURNED_TO_CUSTOMER reuse REQUIRED_NEW's icon and colours and differ only in
     * their text. The OPTIONAL_ states reuse OPTIONAL_NEW's icon and colours in the same way.
     */
    INCOMPLETE(text(R.string.kyc_incomplete), text(R.string.kyc_incomplete_description), R.drawable.kyc_status_required, R.color.kyc_required_start, R.color.kyc_required_end, R.color.kyc_required_border),
    OPTIONAL_INCOMPLETE(text(R.string.kyc_optional_incomplete), text(R.string.kyc_optional_incomplete_description), R.drawable.kyc_status_optional, R.color.kyc_optional_start, R.color.kyc_optional_end, R.color.kyc_optional_border),
    RETURNED_TO_CUSTOMER(text(R.string.kyc_returned_to_customer), text(R.string.kyc_returned_to_customer_description), R.drawable.kyc_status_required, R.color.kyc_required_start, R.color.kyc_required_end, R.color.kyc_required_border),
    OPTIONAL_RETURNED_TO_CUSTOMER(text(R.string.kyc_optional_returned_to_customer), text(R.string.kyc_optional_returned_to_customer_description), R.drawable.kyc_status_optional, R.color.kyc_optional_start, R.color.kyc_optional_end, R.color.kyc_optional_border),
    /**
     * The null seventh argument removes the navigation arrow, so both in-review states show no
     * arrow.
     */
    IN_REVIEW(text(R.string.kyc_in_review), text(R.string.kyc_in_review_description), R.drawable.kyc_status_review, R.color.kyc_review_start, R.color.kyc_review_end, R.color.kyc_review_border, null),
    OPTIONAL_IN_REVIEW(text(R.string.kyc_optional_in_review), text(R.string.kyc_optional_in_review_description), R.drawable.kyc_status_review, R.color.kyc_review_start, R.color.kyc_review_end, R.color.kyc_review_border, null),
    /**
     * The named argument skips the icon and tint parameters, so this state keeps the default
     * arrow. It is the only state with contact support turned on.
     */
    CUSTOMER_SERVICE(text(R.string.kyc_customer_service), text(R.string.kyc_customer_service_description), R.drawable.kyc_status_support, R.color.kyc_support_start, R.color.kyc_support_end, R.color.kyc_support_border, showContactSupport = true)
}

/**
 * Wraps a string resource id as ResourceText for the titles and descriptions above.
 */
private fun text(id: Int): TextSource = TextSource.ResourceText(id)
