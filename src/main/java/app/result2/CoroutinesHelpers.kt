package app.result2

/**
 * The outcome of work run through CoroutinesProvider.request: Success with the work's result or
 * ErrorResult with what it threw.
 */
sealed class CoroutinesHelpers
