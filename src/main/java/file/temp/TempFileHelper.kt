/*
 * Prepares a file by making a temporary file from the input and then applying the constraints
 * registered in a fresh ConstraintRegistry. The caller's configure lambda fills the registry, and
 * by default it adds a compress constraint.
 */
package file.temp

import android.content.Context
import files.io.ConstraintRegistry
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends on [dispatcher] and routes every relocation through
 * [ConstraintRegistry].
 */
object TempFileHelper {

    suspend fun prepareFile(
        context: Context,
        file: File,
        dispatcher: CoroutineContext = Dispatchers.IO,
        configure: (ConstraintRegistry) -> Unit = NoOpConfigurer
    ): File = withContext(dispatcher) {
        val config = ConstraintRegistry()
            .apply {
                configure(this)
            }

        var current = ImageFileUtils.createTempFile(context, file)
        // Constraints run in registry order, and each one works on the file the earlier ones
        // produced.
        for (resolver in config.getConstraints()) {
            // A file that already passes isReadable is left as it is. Otherwise resolveFile is
            // called again on its own output until the check passes.
            while (!resolver.isReadable(current)) {
                current = resolver.resolveFile(current)
            }
        }
        current
    }
}
