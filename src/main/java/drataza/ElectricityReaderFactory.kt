/*
 * Chooses the device card reader from feature flags checked in order. The disabled-reader flag
 * wins over the disabled-application flag, and an ActivityCardReader wraps the given reader only
 * when neither flag is set.
 */
package drataza

import android.app.Activity
import features.AppFeatures
import com.velrerel.basemodule.drataza.reader.ElectricityCardReader
import com.velrerel.basemodule.drataza.reader.ElectricityDeviceCardReader

fun createDeviceCardReader(activity: Activity, reader: ElectricityCardReader): ElectricityDeviceCardReader = when {
    AppFeatures.isDisabledCardReader                -> DisabledCardReader(activity.application, reader)
    AppFeatures.isDisabledApplicationCardReader     -> DisabledApplicationCardReader(activity.application, reader)
    else                                                -> ActivityCardReader(activity, reader)
}
