/*
 * Screen view model that adds nothing to BaseViewModel's behaviour.
 */
package com.velrerel.helpemodule.platform.view.suggestions

import com.velrerel.basemodule.base.platform.view.BaseViewModel

class SuggestionsViewModel : BaseViewModel()
