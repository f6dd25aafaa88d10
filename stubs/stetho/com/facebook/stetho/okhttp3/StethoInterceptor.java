// Stand-in for com.facebook.stetho:stetho-okhttp3 (AAR): the network interceptor that reports
// traffic to DevTools; with no DevTools here it hands each request on unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
