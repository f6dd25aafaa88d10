/*
 * Immutable screen state for a reading flow. Its derived flags combine the allow switches with the
 * reading status and device type. deviceType has no default and must be supplied.
 */
package app.reading

import app.content.TextSource
import features.AppFeatures
import app.ids.StringIds
import com.velrerel.emoneymodule.platform.view.electricity.reading.ReadingStatus
import com.velrerel.utility.devices.DeviceType

data class ReadingUiState(
    val readingStatus: ReadingStatus = ReadingStatus.STARTED,
    val title: TextSource = TextSource.ResourceText(StringIds.readingTitle),
    val description: TextSource = TextSource.LiteralText(""),
    val progressAnimationInterval: Int = 60,
    val showBackButton: Boolean = true,
    val allowShowNfcHint: Boolean = true,
    val allowShowActionBtn: Boolean = true,
    val deviceType: DeviceType
) {
    /**
     * Shown only when allowed and the status is failed. For example, a failed status with
     * allowShowActionBtn false still hides it.
     */
    val showsActionButton: Boolean
        get() = allowShowActionBtn && readingStatus.isFailed()
    val isMobileDetected: Boolean
        get() = readingStatus == ReadingStatus.DETECTED && deviceType == DeviceType.MOBILE

    /**
     * On top of the allow flag and failed status, this is always suppressed when
     * AppFeatures.isHuawei is true.
     */
    val shouldShowNfcHint: Boolean
        get() = allowShowNfcHint && !AppFeatures.isHuawei && readingStatus.isFailed()
}
