/*
 * Offers a single initialize entry point taking the Application, whose body performs no work.
 */
package app.nfc

import android.app.Application

object AppInitializer {
    fun initialize(application: Application) {
    }
}
