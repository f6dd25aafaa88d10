package app.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** The view of a Compose screen: a ComposeView showing [content] in this fragment's context. */
fun Fragment.composeWithAnalytics(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply { setContent(content) }
