/*
 * Card reader chosen when its feature flag is set. read and stopReading both ignore their
 * arguments and do nothing, so no listener callback ever arrives, not even a timeout error.
 */
package drataza

import android.app.Application
import com.velrerel.basemodule.drataza.DrataZaListener
import com.velrerel.basemodule.drataza.reader.ElectricityCardReader
import com.velrerel.basemodule.drataza.reader.ElectricityDeviceCardReader

class DisabledApplicationCardReader(
    private val app: Application,
    private val reader: ElectricityCardReader
) : ElectricityDeviceCardReader {

    override fun read(timeoutSeconds: Int, listener: DrataZaListener?) {
        // Do nothing
    }

    override fun stopReading() {
        // Do nothing
    }
}
