/*
 * Sealed root for size specs; subclasses such as BalloonSize must share its package and module.
 */
package app.spec

sealed class SpecBase
