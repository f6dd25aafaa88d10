/*
 * Bundles a chosen tenure with its credit line; only tenureIds is required, and the rest may be
 * null.
 */
package app.invoice

data class SelectedTenureData(
    val tenureIds: String,
    val tenureId: Int?,
    val creditLineId: Int?,
    val creditInitialAmount: Double?,
    val tenureInterest: Double?
)
