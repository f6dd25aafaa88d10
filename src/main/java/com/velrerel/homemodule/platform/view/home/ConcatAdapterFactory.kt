/*
 * An object that builds a new, empty ConcatAdapter on every call.
 */
package com.velrerel.homemodule.platform.view.home

import androidx.recyclerview.widget.ConcatAdapter

private object ConcatAdapterFactory : Function0<ConcatAdapter> {
    override fun invoke(): ConcatAdapter {
        return ConcatAdapter(
        )
    }
}
