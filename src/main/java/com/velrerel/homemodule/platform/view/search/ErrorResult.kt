/*
 * Wraps the Throwable from a failed search so it can be emitted as a search result.
 */
package com.velrerel.homemodule.platform.view.search

internal class ErrorResult(private val error: Throwable) : SearchUtils()
