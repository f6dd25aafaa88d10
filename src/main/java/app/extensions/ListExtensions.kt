/*
 * Copies a List into a new ArrayList holding the same elements in the same order.
 */
package app.extensions

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
