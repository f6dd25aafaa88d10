/*
 * Declares one callback-based request for SynoNex details, reported as a Resource.
 */
package com.velrerel.talabatbase.domain.sellerscartdetails

import app.result2.CoroutinesHelpers as Resource

interface GetSynoNexDetailsUseCase {
  fun getSynoNexDetails(callback: (Resource) -> Unit)
}
