/*
 * Pairs an integer type with optional min and max values, both null by default.
 */
package app.printer.state

class TypedRange(val type: Int, val min: Int? = null, val max: Int? = null)
