// Stand-in for androidx.compose.ui:ui (Android AAR): ViewCompositionStrategy, when an
// AbstractComposeView disposes its composition.
package androidx.compose.ui.platform

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun interface ViewCompositionStrategy {
    /** Installs the strategy on [view]; the returned function uninstalls it. */
    fun installFor(view: AbstractComposeView): () -> Unit

    companion object {
        val Default: ViewCompositionStrategy get() = DisposeOnDetachedFromWindowOrReleasedFromPool
    }

    object DisposeOnDetachedFromWindowOrReleasedFromPool : ViewCompositionStrategy {
        /**
         * Unlike Compose on Android, this stub ignores pooling containers and disposes the
         * composition on every detach.
         */
        override fun installFor(view: AbstractComposeView): () -> Unit =
            DisposeOnDetachedFromWindow.installFor(view)
    }

    object DisposeOnDetachedFromWindow : ViewCompositionStrategy {
        override fun installFor(view: AbstractComposeView): () -> Unit {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) = view.disposeComposition()
            }
            view.addOnAttachStateChangeListener(listener)
            return { view.removeOnAttachStateChangeListener(listener) }
        }
    }

    class DisposeOnLifecycleDestroyed(private val lifecycle: Lifecycle) : ViewCompositionStrategy {
        constructor(lifecycleOwner: LifecycleOwner) : this(lifecycleOwner.lifecycle)

        override fun installFor(view: AbstractComposeView): () -> Unit = disposeOnDestroy(view, lifecycle)
    }

    /** Disposes when the lifecycle of the activity that holds the view is destroyed. */
    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy {
        override fun installFor(view: AbstractComposeView): () -> Unit {
            var dispose: (() -> Unit)? = null
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (dispose != null) return
                    // Compose on Android takes the view tree's LifecycleOwner and throws if there
                    // is none. This stub searches the context and its base contexts instead, and
                    // falls back to disposing on detach.
                    val owner = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
                        .firstNotNullOfOrNull { it as? LifecycleOwner }
                    dispose = if (owner != null) disposeOnDestroy(view, owner.lifecycle) else {
                        DisposeOnDetachedFromWindow.installFor(view)
                    }
                }
                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            view.addOnAttachStateChangeListener(listener)
            if (view.isAttachedToWindow) listener.onViewAttachedToWindow(view)
            return {
                view.removeOnAttachStateChangeListener(listener)
                dispose?.invoke()
            }
        }
    }
}

private fun disposeOnDestroy(view: AbstractComposeView, lifecycle: Lifecycle): () -> Unit {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        view.disposeComposition()
        return {}
    }
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
    }
    lifecycle.addObserver(observer)
    return { lifecycle.removeObserver(observer) }
}
