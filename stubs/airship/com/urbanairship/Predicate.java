// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): a yes/no test.
package com.urbanairship;

public interface Predicate<T> {
    boolean apply(T value);
}
