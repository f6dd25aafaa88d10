package config

/** Where a loans screen was opened from; its key is the last segment of the loans deep link. */
data class CreditSourceInfo(val key: String)
