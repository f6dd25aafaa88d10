/*
 * Three coroutine states, plus a private entries list built once from values().
 */
package app.coroutine;

import collections.SealedList;
import collections.SealedLists;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final SealedList entries = SealedLists.of(values());
}
