/*
 * Maps each domain UiStatusMode to the status string and resource ids that the loan screens use to
 * style a status, so a style can be found by matching its status against a mode's value.
 */
package app.loans.ui

import app.ids.DrawableIds
import app.res.ColorRes2
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatusMode

/**
 * iconRes and iconTintRes default to null, so any code reading them must handle the three
 * constants that leave them out.
 */
enum class UiStatus2(
    val status: String,
    val value: Int,
    val textRes: Int,
    val iconRes: Int? = null,
    val iconTintRes: Int? = null,
    val titleRes: Int,
    val descRes: Int,
) {
    /**
     * status comes from UiStatusMode's value, keeping the two in step.
     */
    SUCCESS(
        status = UiStatusMode.SUCCESS.value,
        value = ColorRes2.successValue,
        textRes = ColorRes2.successText,
        titleRes = ColorRes2.successTitle,
        descRes = ColorRes2.successDesc,
    ),
    INFO(
        status = UiStatusMode.INFO.value,
        value = ColorRes2.infoValue,
        textRes = ColorRes2.infoText,
        titleRes = ColorRes2.infoTitle,
        descRes = ColorRes2.infoDesc,
    ),
    WARNING(
        status = UiStatusMode.WARNING.value,
        value = ColorRes2.warningValue,
        textRes = ColorRes2.warningText,
        titleRes = ColorRes2.warningTitle,
        descRes = ColorRes2.warningDesc,
    ),
    // Only the error style carries an icon and an icon tint
    ERROR(
        status = UiStatusMode.ERROR.value,
        value = ColorRes2.errorValue,
        textRes = ColorRes2.errorText,
        iconRes = ColorRes2.errorIcon,
        iconTintRes = DrawableIds.errorIconTint,
        titleRes = ColorRes2.errorTitle,
        descRes = ColorRes2.errorDesc,
    )
}
