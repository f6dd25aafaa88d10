package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

import com.velrerel.basemodule.base.platform.view.BaseFragment

/** The retailer is picked: the app opens its main flow in that retailer's name. */
fun BaseFragment<*, *>.gotoDashboard() = openMainFlow()
