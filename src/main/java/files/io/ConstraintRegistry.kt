/*
 * Collects file resolvers in insertion order; getConstraints exposes the live list rather than a
 * copy.
 */
package files.io

class ConstraintRegistry {
    private val constraintList: MutableList<FileResolver> = ArrayList()
    fun getConstraints(): List<FileResolver> = constraintList
    fun addConstraint(constraint: FileResolver) {
        constraintList.add(constraint)
    }
}
