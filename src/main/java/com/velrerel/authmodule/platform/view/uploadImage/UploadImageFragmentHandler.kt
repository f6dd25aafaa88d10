/*
 * Click callbacks for the upload layout: one sends the captured picture, the other starts capture.
 */
package com.velrerel.authmodule.platform.view.uploadImage

import com.velrerel.basemodule.base.platform.view.BaseFragmentHandler

interface UploadImageFragmentHandler : BaseFragmentHandler {
    fun uploadImage()
    fun onUploadImageClicked()
}
