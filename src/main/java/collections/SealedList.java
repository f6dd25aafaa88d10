/*
 * Raw-typed List interface that also carries the kj.a_2 contract and declares no members of its
 * own.
 */
package collections;

import java.util.List;

public interface SealedList extends List, kj.a_2 {

}
