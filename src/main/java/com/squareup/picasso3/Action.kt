/*
 * Abstract load job that ties a request to a target; subclasses report completion or an error.
 */
package com.squareup.picasso3

abstract class Action(val picasso: Picasso, val request: Request) {
  private var c = false
  var cancelled = false
    private set

  abstract fun complete(result: RequestHandler.Result)

  abstract fun error(e: Exception)

  abstract fun target(): Any?

  open fun cancel() {
    cancelled = true
  }

  /**
   * Falls back to the action itself when request.e() returns null.
   */
  fun tag() = request.e() ?: this

  fun i() = c

  fun j(c: Boolean) {
    this.c = c
  }
}
