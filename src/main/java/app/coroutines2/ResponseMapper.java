/*
 * Supplies the coroutine contexts a BaseCoroutineDispatcher asks for and holds no state: io()
 * gives Dispatchers.IO and main() gives Dispatchers.Main.
 */
package app.coroutines2;

import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class ResponseMapper implements BaseCoroutineDispatcher {
    @Override
    public CoroutineContext io() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineContext main() {
        return Dispatchers.getMain();
    }
}
