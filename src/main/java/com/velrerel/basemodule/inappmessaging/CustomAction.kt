/*
 * A one-method action that takes an optional argument string; because it is a fun interface, a
 * lambda can implement it.
 */
package com.velrerel.basemodule.inappmessaging

fun interface CustomAction {
    fun perform(arguments: String?)
}
