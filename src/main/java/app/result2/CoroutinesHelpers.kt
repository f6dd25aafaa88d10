package app.result2

/**
 * The outcome of work run through CoroutinesProvider.request: Success with the work's result or
 * ErrorResult with what it threw. Some callers read it as ApiResult.Success and ApiResult.Error.
 */
sealed class CoroutinesHelpers {
    typealias Success = app.result2.Success
    typealias Error = ErrorResult
}
