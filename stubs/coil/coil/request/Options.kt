// Stand-in for io.coil-kt:coil (Android AAR, Coil 2): Options, the settings a load runs with, handed
// to the app's cache key makers.
package coil.request

import android.content.Context

class Options(val context: Context)
