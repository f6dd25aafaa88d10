/*
 * Reacts to a multi-select row's checkbox. Checking marks the fragment selected, adds it through
 * j_2.fA().b and highlights the row. Unchecking reverses both and removes matching entries through
 * c. Either way the adapter's d_2 callback receives the list and the changed fragment, with
 * fromRemoveItemSelection true only on uncheck.
 */
package com.freshchat.consumer.sdk.a;

import android.widget.CompoundButton;

import com.freshchat.consumer.sdk.b.j_2;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.MultiSelectCheckedButtonFragment;

class ah_2 implements CompoundButton.OnCheckedChangeListener {

  final ad_2 kb;
  final MessageFragment ka;
  final ad_2.e_2 kc;

  ah_2(ad_2 adapter, MessageFragment fragment, ad_2.e_2 holder) {
    this.kb = adapter;
    this.ka = fragment;
    this.kc = holder;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      ((MultiSelectCheckedButtonFragment) ka).setSelected(true);
      j_2.fA().b((MultiSelectCheckedButtonFragment) ka);
      kc.kk.setSelected(true);
      kb.jV.a(j_2.fA().fC(), ka, false, false, false);
    } else {
      kc.kk.setSelected(false);
      ((MultiSelectCheckedButtonFragment) ka).setSelected(false);
      for (int i = 0; i < j_2.fA().fC().size(); i++) {
        MultiSelectCheckedButtonFragment multiSelectCheckedButtonFragment = j_2.fA().fC().get(i);
        // Entries are matched with equals, so every entry equal to this fragment is passed to c,
        // not only the same instance.
        if (multiSelectCheckedButtonFragment != null && multiSelectCheckedButtonFragment.equals(ka)) {
          j_2.fA().c(multiSelectCheckedButtonFragment);
        }
      }
      kb.jV.a(j_2.fA().fC(), ka, false, false, true);
    }
  }
}
