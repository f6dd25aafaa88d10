/*
 * Holds the shared constant NONE, a compile-time zero; the class is abstract and declares no other
 * members.
 */
package resources;

public abstract class CommonIds {

    public static final int NONE = 0;
}
