/*
 * Sealed result root; Kotlin requires subclasses in this package and module.
 */
package app.result

sealed class Outcome
