/*
 * Holds a plural resource id together with its format arguments.
 */
package app.args

class PluralArgs (
    val resId:Int,
    vararg val formatArgs: Any,
)
