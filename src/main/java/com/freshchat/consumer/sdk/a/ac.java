/*
 * Click handler that passes its stored quick-reply label to the adapter's a_2 listener.
 */
package com.freshchat.consumer.sdk.a;

import android.view.View;

class ac implements View.OnClickListener {

	final ab_2 jO;
	final String jN;

	ac(ab_2 adapter, String label) {
		this.jO = adapter;
		this.jN = label;
	}

	@Override
	public void onClick(View v) {
		jO.jM.h(jN);
	}
}
