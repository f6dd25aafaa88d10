/*
 * Marks a type as a kotlin.Function without declaring any method of its own.
 */
package app.functions;

import kotlin.Function;

public interface Sentinel extends Function {
}
