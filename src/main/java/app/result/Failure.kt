/*
 * Failed result that keeps its triggering Throwable private to itself.
 */
package app.result

class Failure(private val cause: Throwable) : Outcome()
