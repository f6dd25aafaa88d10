/*
 * Resolves a view's pixel size for SizeProvider callers. size first tries computeSize, which reads
 * the layout params and the current measured size. If either side is still unknown, it suspends
 * with a pre-draw listener that retries on every pre-draw until both sides resolve, then resumes
 * and unregisters the listener. Cancellation also unregisters it.
 */
package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface SizeResolver : SizeProvider {

    val view: View

    val isSubtractingPadding: Boolean

    /**
     * WRAP_CONTENT maps to Undefined. Otherwise the result is the layout size minus padding if
     * that is positive, then the measured size minus padding if positive, else null. MATCH_PARENT
     * is negative, so it always falls through to the measured size. For example, a 300 px width
     * with 20 px padding gives 280.
     */
    private fun calculateDimension(size: Int, viewSize: Int, paddingSize: Int): Dimension? {
        return when {
            size == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            size - paddingSize > 0 -> (size - paddingSize).px
            viewSize - paddingSize > 0 -> (viewSize - paddingSize).px
            else -> null
        }
    }

    /**
     * A view without layout params is treated as MATCH_PARENT, so only its measured height counts.
     */
    private fun getHeightDimension(): Dimension? {
        return calculateDimension(
            view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.height,
            if (isSubtractingPadding) view.paddingTop + view.paddingBottom else 0
        )
    }

    private fun getWidthDimension(): Dimension? {
        return calculateDimension(
            view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.width,
            if (isSubtractingPadding) view.paddingLeft + view.paddingRight else 0
        )
    }

    private fun computeSize(): Size2? {
        // A null on either side means the view is not measured enough yet, which sends size to the
        // slow path.
        val widthDimension = getWidthDimension() ?: return null
        val heightDimension = getHeightDimension() ?: return null

        return Size2(widthDimension, heightDimension)
    }

    private fun removeListenerSafely(
        vto: ViewTreeObserver,
        preDrawListener: ViewTreeObserver.OnPreDrawListener
    ) {
        // A ViewTreeObserver that is no longer alive throws when used, so the listener is removed
        // through the view's current observer instead.
        if (vto.isAlive) {
            vto.removeOnPreDrawListener(preDrawListener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    override suspend fun size(): Size2 {
        // Fast path: the size is defined.
        computeSize()?.let { return it }

        // Slow path: wait for the view to have a measured size.
        return suspendCancellableCoroutine { continuation ->
            val vto = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // Ensures the continuation is resumed only once.
                private var resumed = false

                override fun onPreDraw(): Boolean {
                    val size = computeSize()
                    if (size != null) {
                        // Remove the listener from the observer it was added to.
                        removeListenerSafely(vto, this)
                        // Resuming a continuation twice throws, so later pre-draws that still find
                        // a size are ignored.
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the frame draw whether or not a size was found.
                    return true
                }
            }

            vto.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation {
                removeListenerSafely(vto, preDrawListener)
            }
        }
    }
}
