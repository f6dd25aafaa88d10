package com.velrerel.talabatbase.domain.sellerscartdetails

interface GetSynoNexDetailsUseCase {
  /**
   * The cart seller data reaches the callback wrapped in Resource and may be null.
   */
  fun getSynoNexDetails(callback: (Resource<CartSellerData?>) -> Unit)
}
