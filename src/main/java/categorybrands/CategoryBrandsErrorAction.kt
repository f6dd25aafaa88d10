package categorybrands

/** Which load of the category SKUs screen failed, so that retrying repeats that one. */
enum class CategoryBrandsErrorAction {
    SECTION_DETAILS,
    SKUS
}
