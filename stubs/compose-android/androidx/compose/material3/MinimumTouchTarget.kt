// Stand-in for androidx.compose.material3 1.1's LocalMinimumTouchTargetEnforcement, which later
// releases replaced with LocalMinimumInteractiveComponentSize. Compose desktop's components read the
// newer local, so providing this one leaves their touch targets as they are.
package androidx.compose.material3

import androidx.compose.runtime.staticCompositionLocalOf

val LocalMinimumTouchTargetEnforcement = staticCompositionLocalOf { true }
