package app.result2

/** The outcome of a request as the mitedex view models name it: Success or ErrorResult. */
typealias CoroutinesResult = CoroutinesHelpers
