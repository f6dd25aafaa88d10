/*
 * Contract for turning a data object and Coil request options into a string key.
 */
package app.image;

import coil.request.Options;

public interface KeyFactory {
    String generateKey(Object data, Options options);
}
