package app.result2

/** The outcome of a request as the use cases name it: Success or ErrorResult. */
typealias RequestResult = CoroutinesHelpers
