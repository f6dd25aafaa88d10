/*
 * Declares one suspending fetch whose result type is left as Object.
 */
package data.source;

import app.coroutines.SuspendContinuation;

public interface DataSource2 {
    Object fetch(SuspendContinuation $cont);
}
