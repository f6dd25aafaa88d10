/*
 * Declares two suspending page calls taking pageId and size; postPage also sends a Gson JsonObject
 * body.
 */
package net.daltatix;

import kotlin.coroutines.Continuation;

import com.google.gson.JsonObject;

public interface JsonPageApi {

    Object fetchPage(int pageId, int size, Continuation $completion);

    Object postPage(JsonObject body, int pageId, int size, Continuation $completion);
}
