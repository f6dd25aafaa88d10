// Stand-in for com.newrelic.agent.android:android-agent: the OkHttp wrappers the agent's rewriter
// puts in place of builder calls; with no agent they build what they are given.
package com.newrelic.agent.android.instrumentation.okhttp3;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Response build(Response.Builder builder) {
        return builder.build();
    }
}
