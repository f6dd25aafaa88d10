/*
 * Holds two flags for whether tutorials and FAQs are enabled.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
data class HelpConfigsModel(
    var enableTutorials: Boolean,
    var enableFaqs: Boolean
)
