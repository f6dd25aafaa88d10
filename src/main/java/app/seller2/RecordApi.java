/*
 * Declares a Kotlin suspend call that fetches a record by seller id and a boxed record id.
 */
package app.seller2;

import kotlin.coroutines.Continuation;

public interface RecordApi {

   Object fetchRecord(int sellerId, Integer recordId, Continuation continuation);
}
