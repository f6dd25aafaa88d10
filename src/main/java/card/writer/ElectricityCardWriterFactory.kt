package card.writer

import android.app.Activity
import com.velrerel.basemodule.drataza.CardWritingListener
import com.velrerel.basemodule.drataza.writer.AppElectricityDeviceCardWriter
import com.velrerel.basemodule.drataza.writer.BasicElectricityDeviceCardWriter
import com.velrerel.basemodule.drataza.writer.ElectricityCardWriter
import com.velrerel.basemodule.drataza.writer.ElectricityDeviceCardWriter
import features.AppFeatures

/**
 * Factory to create electricity device card writers, choosing the implementation from [AppFeatures].
 */
object ElectricityCardWriterFactory {

    /**
     * Creates an electricity device card writer instance chosen from [AppFeatures].
     *
     * @param activity Activity the writing runs in
     * @param writer The electricity card writer implementation
     * @param listener The listener for writing callbacks
     * @return The chosen ElectricityDeviceCardWriter
     */
    @JvmStatic
    fun create(
        activity: Activity,
        writer: ElectricityCardWriter,
        listener: CardWritingListener?
    ): ElectricityDeviceCardWriter {
        // Order matters: the basic device writer wins when both feature checks pass.
        return when {
            AppFeatures.usesBasicDeviceWriter() -> {
                // Device writers get only the application context, not the activity.
                val application = activity.application
                BasicElectricityDeviceCardWriter(application, writer, listener)
            }
            AppFeatures.usesAppDeviceWriter() -> {
                val application = activity.application
                AppElectricityDeviceCardWriter(application, writer, listener)
            }
            else -> {
                // Only this fallback keeps the activity itself, for timeout handling on the main
                // looper.
                ActivityCardWriter(activity, writer, listener)
            }
        }
    }
}
