/*
 * Declares vendor portal calls as Kotlin suspend functions: each takes a Continuation and returns
 * either the result or the suspension marker.
 */
package vendor.api;

import kotlin.coroutines.Continuation;

public interface VendorApi {

   /**
    * Page, PIN and command calls pair a string with a business area id, while the balance and
    * vendor info calls take only a session id.
    */
   Object readPage(int businessAreaId, String pageName, Continuation continuation);

   Object writePage(String pageName, int businessAreaId, Continuation continuation);

   Object verifyPin(String pageName, int businessAreaId, Continuation continuation);

   Object sendCommand(String mosn, int businessAreaId, Continuation continuation);

   Object getBalance(String sessionId, Continuation continuation);

   Object getVendorInfo(String sessionId, Continuation continuation);

   Object submitPayment(String sessionId, int businessAreaId, Continuation continuation);

   Object getHomePageSkeleton(String vendorId, Continuation continuation);

   Object cancelRequest(String pageName, int id, Continuation continuation);
}
