package features

import android.os.Build
import app.settings3.AppConfig
import com.velrerel.utility.devices.DeviceType

/**
 * What the app offers on this device and build. PAX and Sunmi are payment terminals with their
 * own card reader, writer and printer; any other device is a phone that reads cards over NFC.
 * The rest follow the flavor and build type fixed in AppConfig.
 */
object AppFeatures {
    private val manufacturer: String
        get() = Build.MANUFACTURER ?: ""

    @JvmField
    val current: AppFeatures = this

    fun isPaxDevice(): Boolean = manufacturer.equals(DeviceType.PAX.name, ignoreCase = true)

    fun isSunmiDevice(): Boolean = manufacturer.equals(DeviceType.SUNMI.name, ignoreCase = true)

    val isHuawei: Boolean
        get() = manufacturer.equals("HUAWEI", ignoreCase = true)

    fun getDeviceType(): DeviceType = when {
        isPaxDevice() -> DeviceType.PAX
        isSunmiDevice() -> DeviceType.SUNMI
        else -> DeviceType.MOBILE
    }

    @get:JvmName("deviceTypeValue")
    val deviceType: DeviceType
        get() = getDeviceType()

    /** A terminal writes cards with its own reader; a phone writes over NFC from the activity. */
    fun usesBasicDeviceWriter(): Boolean = isPaxDevice()

    fun usesAppDeviceWriter(): Boolean = isSunmiDevice()

    /** The stub writer is for builds without NFC; this build writes real cards. */
    fun usesStubCardWriter(): Boolean = false

    val isNoOpCardReader: Boolean
        get() = false

    /** Terminals take cards through their own reader, so the phone's reader stays off there. */
    val isDisabledCardReader: Boolean
        get() = isPaxDevice()

    val isDisabledApplicationCardReader: Boolean
        get() = isSunmiDevice()

    /** Terminals print aggregate reports on their built-in printer. */
    fun isAggregatePrintingEnabled(): Boolean = isPaxDevice() || isSunmiDevice()

    fun isVersionCheckEnabled(): Boolean = !AppConfig.isDebug

    fun isDebugMode(): Boolean = AppConfig.isDebug

    fun isSplashFlowEnabled(): Boolean = AppConfig.isFullFlavor

    fun isRegisterGuideEnabled(): Boolean = AppConfig.isFullFlavor

    fun isCallCenterEnabled(): Boolean = AppConfig.isFullFlavor

    fun isContactUsV2Enabled(): Boolean = AppConfig.isFullFlavor

    /** The lite flavor leaves out contact picking and the customer service account. */
    fun isDisabled(): Boolean = AppConfig.isLiteFlavor

    fun isEnabled(): Boolean = AppConfig.isLiteFlavor

    val isOptInSupported: Boolean
        get() = false

    val skipNavOptions: Boolean
        get() = false
}
