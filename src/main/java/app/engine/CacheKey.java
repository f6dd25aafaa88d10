/*
 * Map key that pairs an object, matched by identity, with options matched by equals. Two keys are
 * equal only when they hold the very same object instance. valid starts true and is volatile, so a
 * change made on one thread is seen by the others.
 */
package app.engine;

final class CacheKey {

    final Object obj;
    final PaymentMethodActionType options;
    volatile boolean valid;


    CacheKey(Object obj, PaymentMethodActionType options) {
        this.obj = obj;
        this.options = options;
        this.valid = true;
    }


    @Override
    public boolean equals(Object other) {
        if (other instanceof CacheKey) {
            CacheKey otherKey = (CacheKey) other;
            return obj == otherKey.obj && options.equals(otherKey.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return obj.hashCode() + options.key.hashCode();
    }
}
