/*
 * Checks whether a Size2 equals ORIGINAL, that is, whether both of its sides are Undefined.
 */
package app.size

inline val Size2.isOriginal: Boolean get() = this == Size2.ORIGINAL
