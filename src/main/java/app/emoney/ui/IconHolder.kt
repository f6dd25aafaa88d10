/*
 * Wraps IconContent.renderIcon in a nullable composable lambda that is always set.
 */
package app.emoney.ui

import androidx.compose.runtime.Composable

object IconHolder {
    val composableIcon: (@Composable () -> Unit)? = {
        IconContent.renderIcon()
    }
}
