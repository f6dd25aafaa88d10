package file.temp

import files.io.ConstraintRegistry
import files.io.addCompressConstraint

internal object NoOpConfigurer : (ConstraintRegistry) -> Unit {
    /**
     * The default configurer shrinks the picture to the default size and quality.
     */
    override fun invoke(config: ConstraintRegistry) {
        config.addCompressConstraint()
    }
}
