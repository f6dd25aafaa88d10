/*
 * Closed set of variants that can be looked up by code, ignoring case.
 */
package catalog.variants

sealed class Variant(
    val code: String,
    val label: String,
    var name: String
) {
    companion object {
        private val allVariants by lazy { listOf(VariantOne, VariantTwo) }

        /**
         * Returns null when code is null or matches no variant.
         */
        fun findByCode(code: String?): Variant? {
            return allVariants.firstOrNull {
                it.code.equals(code, ignoreCase = true)
            }
        }
    }
}
