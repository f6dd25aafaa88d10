/*
 * Builds a ComposeView owned by a Fragment, setting its composition strategy before its content.
 * By default, the composition is disposed when the view tree's lifecycle is destroyed.
 */
package app.extensions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

fun Fragment.createComposeView(
    compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    context: Context = requireContext(),
    content: @Composable () -> Unit
): ComposeView {
    // The default context comes from requireContext, which throws when the Fragment is not
    // attached.
    return ComposeView(context).apply {
        setViewCompositionStrategy(compositionStrategy)
        setContent(content)
    }
}
