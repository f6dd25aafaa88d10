/*
 * Declares a callable that takes no arguments and returns an Object result.
 */
package app.functions;

import kotlin.Function;

public interface Function0 extends Function {

   Object invoke();
}
