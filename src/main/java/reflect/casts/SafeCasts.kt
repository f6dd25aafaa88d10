/*
 * Returns the value typed as T if it is an instance of this class, otherwise null.
 */
package reflect.casts

import kotlin.reflect.KClass

fun <T: Any> KClass<T>.safeCast(value: Any?): T?{
    return if (isInstance(value))
        value as T
    else
        null
}
