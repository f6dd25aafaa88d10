/*
 * Callback-based FAQ fetch that delivers its result as a CoroutinesHelpers value instead of
 * returning it.
 */
package com.velrerel.helpmodule.core.domain.faqs

import app.result2.CoroutinesHelpers

interface FaqsUseCase {
    fun getFaqs(callback: (CoroutinesHelpers) -> Unit)
}
