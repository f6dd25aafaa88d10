/*
 * Empty view model that gives the privacy-policy screen its BaseViewModel type.
 */
package com.velrerel.helpmodule.platform.view.privacypolicy

import com.velrerel.basemodule.base.platform.view.BaseViewModel

class PrivacyPolicyViewModel : BaseViewModel() {
}
