package util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Tags crash reports with who is using the app: a retailer, or a sales agent / telesales user and
 * the retailer they picked.
 */
object AgentTracker {
    fun trackRetailer(retailerId: String) = setKeys("retailer_id" to retailerId)

    fun trackAgent(agentId: String) = setKeys("agent_id" to agentId)

    fun trackAgentRetailer(agentId: String, retailerId: String) =
        setKeys("agent_id" to agentId, "retailer_id" to retailerId)

    fun trackTelesales(telesalesId: String) = setKeys("telesales_id" to telesalesId)

    fun trackTelesalesRetailer(telesalesId: String, retailerId: String) =
        setKeys("telesales_id" to telesalesId, "retailer_id" to retailerId)

    private fun setKeys(vararg keys: Pair<String, String>) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            keys.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
        } catch (e: Throwable) {
        }
    }
}
