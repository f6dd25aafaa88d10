package net.daltatix;

import app.coroutines.SuspendContinuation;

import com.google.gson.JsonObject;

public interface JsonPageApi {

    /**
     * Returns through $completion when the call suspends.
     */
    Object fetchPage(int pageId, int size, SuspendContinuation $completion);

    Object postPage(JsonObject body, int pageId, int size, SuspendContinuation $completion);
}
