package errors

import java.io.Closeable

/** The open link of the classic printer connection; closed and cleared when its screen goes. */
var reporter: Closeable? = null
