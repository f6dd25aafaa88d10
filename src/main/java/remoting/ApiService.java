package remoting;

import bj.d_2;

/**
 * Both methods take a trailing d_2 continuation argument and return Object.
 */
public interface ApiService {
    Object requestWithTag(
            int id,
            String tag,
            d_2 continuation
    );

    Object requestWithOptions(
            int id,
            Integer count,
            int page,
            Boolean enabled,
            String options,
            d_2 continuation
    );
}
