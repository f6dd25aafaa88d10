package app.selector

/**
 * The id is not checked for uniqueness here; callers must supply distinct values.
 */
data class ListItem(
    val id: Int,            // Unique identifier or index of the item
    val title: String,      // Title or text of the item
    val imgUrl: String?,   // Nullable image URL if applicable
)
