/*
 * Empty view model for the wrong-answers screen; it adds nothing to BaseViewModel.
 */
package com.velrerel.authmodule.platform.view.changephone.wronganswers

import com.velrerel.basemodule.base.platform.view.BaseViewModel

class WrongAnswerViewModel : BaseViewModel() {

}
