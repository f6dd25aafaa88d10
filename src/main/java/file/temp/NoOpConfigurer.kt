package file.temp

import files.io.ResolverConfig
import files.io.configureErrorMessage

internal object NoOpConfigurer : (ResolverConfig) -> Unit {
    /**
     * The default configurer only sets up the error message and adds no resolvers itself.
     */
    override fun invoke(config: ResolverConfig) {
        config.configureErrorMessage()
    }
}
