// Stand-in for androidx.navigation:navigation-common (Google-only AAR): an action id with its arguments.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    val actionId: Int
    val arguments: Bundle
}
