/*
 * Adapts a java.util.function.Predicate to the j$.util.function.Predicate interface by delegating
 * each call to the held predicate. The and and or methods convert their argument with
 * Predicate$Wrapper.convert, and and, or and negate pass the platform method's result back through
 * convert.
 */
package j$.util.function;

public final class Predicate$VivifiedWrapper implements Predicate {
    public final java.util.function.Predicate predicate;

    private Predicate$VivifiedWrapper(final java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    /**
     * Returns null for null input, and unwraps a Predicate$Wrapper to its wrappedValue rather than
     * nesting a second wrapper around it.
     */
    public static Predicate convert(final java.util.function.Predicate predicate) {
        if (predicate == null) {
            return null;
        }
        if (predicate instanceof Predicate$Wrapper) {
            return ((Predicate$Wrapper)predicate).wrappedValue;
        }
        return new Predicate$VivifiedWrapper(predicate);
    }
    
    @Override
    public final Predicate and(final Predicate predicate) {
        return convert(this.predicate.and(Predicate$Wrapper.convert(predicate)));
    }
    
    @Override
    public final boolean equals(Object o) {
        java.util.function.Predicate predicate = this.predicate;
        // Unwrapping the other wrapper lets two wrappers around the same predicate compare equal,
        // in line with hashCode, which also delegates.
        if (o instanceof Predicate$VivifiedWrapper) {
            o = ((Predicate$VivifiedWrapper)o).predicate;
        }
        return predicate.equals(o);
    }
    
    @Override
    public final int hashCode() {
        return this.predicate.hashCode();
    }
    
    @Override
    public final Predicate negate() {
        return convert(this.predicate.negate());
    }
    
    @Override
    public final Predicate or(final Predicate predicate) {
        return convert(this.predicate.or(Predicate$Wrapper.convert(predicate)));
    }
    
    @Override
    public final boolean test(final Object o) {
        return this.predicate.test(o);
    }
}
