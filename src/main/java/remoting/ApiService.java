package remoting;

import kotlin.coroutines.Continuation;

/**
 * Both methods take a trailing Continuation continuation argument and return Object.
 */
public interface ApiService {
    Object requestWithTag(
            int id,
            String tag,
            Continuation continuation
    );

    Object requestWithOptions(
            int id,
            Integer count,
            int page,
            Boolean enabled,
            String options,
            Continuation continuation
    );
}
