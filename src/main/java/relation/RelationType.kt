package relation

/** How an offer rule's items relate: any of them (union), all of them (intersection), or a single item. */
enum class RelationType {
    UNION,
    INTERSECTION,
    NONE
}
