package pinreset.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the scaffold body as a single lambda value, so every pinResetScreen passes the same
 * content instance.
 */
object PinResetComposables {

  // Scaffold body: the empty state padded by the scaffold's insets
  val pinResetContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    emptyState(
      modifier = Modifier.padding(paddingValues)
    )
  }
}
