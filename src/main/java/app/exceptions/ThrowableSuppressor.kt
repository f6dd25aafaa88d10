/*
 * Adds one throwable to another's suppressed list through a reflectively found
 * Throwable.addSuppressed, which does nothing when the runtime lacks that method. It also supplies
 * a new b_2 as the default suppression strategy.
 */
package app.exceptions

import nj.b_2
import nj.c_2

internal abstract class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup found no method, the ?. skips the call and the exception is not
        // recorded.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createSuppressionStrategy(): c_2 = b_2()

    // Looked up reflectively; each is null when the runtime has no such method.
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod = Throwable::class.java.methods
            .firstOrNull { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.singleOrNull() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod = Throwable::class.java.methods
            .firstOrNull { method -> method.name == "getSuppressed" }
    }
}
