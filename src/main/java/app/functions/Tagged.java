/*
 * Extends kotlin.Function purely as a marker and adds no methods or fields.
 */
package app.functions;

import kotlin.Function;

public interface Tagged extends Function {
}
