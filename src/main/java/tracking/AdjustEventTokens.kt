package tracking

/**
 * Adjust event tokens of release builds. The release token table is issued with the release
 * Adjust app and is not part of this tree, so release builds have none and their events are
 * dropped (non-release builds use AdjustAnalyticsProvider's own table).
 */
object AdjustEventTokens {
    private val releaseTokens: Map<String, String> = emptyMap()

    fun tokens(): Map<String, String> = releaseTokens
}
