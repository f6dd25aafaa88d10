/*
 * Declares a function type taking any number of untyped arguments.
 */
package app.functions

import kotlin.jvm.internal.FunctionBase

interface VarargFunction : Function<Any?>, FunctionBase<Any?> {
    operator fun invoke(vararg args: Any?): Any?
}
