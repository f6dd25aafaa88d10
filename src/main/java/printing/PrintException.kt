/*
 * Runtime exception that carries the PrintStatus which PrintController reports when a print job
 * fails.
 */
package printing

class PrintException(val status: PrintStatus) : RuntimeException()
