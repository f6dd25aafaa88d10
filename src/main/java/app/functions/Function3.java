/*
 * Declares a callable that takes three Object arguments and returns an Object.
 */
package app.functions;

import kotlin.Function;

public interface Function3 extends Function {

   Object invoke(Object arg1, Object arg2, Object arg3);
}
