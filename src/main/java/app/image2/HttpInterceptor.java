/*
 * Turns an OkHttp Request into a Response, and may throw IOException.
 */
package app.image2;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface HttpInterceptor {

  Response proceed(Request request) throws IOException;
}
