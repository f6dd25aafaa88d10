/*
 * Drives a dropdown list of reply options, each row a text label with a checkbox, in a mode chosen
 * by jT. In single-select mode a row tap hands the fragment to ae_2. In the other mode af_2 and
 * ah_2 handle checkbox changes, and row taps toggle the checkbox. Quick-reply select-all state
 * lives in jW and jR, while multi-select choices live in the list from j_2.fA().fC(), which ah_2
 * shares. Select-all and sort requests report through the d_2, c_2 and b_2 callbacks.
 */
package com.freshchat.consumer.sdk.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R_2;
import com.freshchat.consumer.sdk.b.j_2;
import com.freshchat.consumer.sdk.b.o_2;
import com.freshchat.consumer.sdk.beans.QuickReplyOptions;
import com.freshchat.consumer.sdk.beans.fragment.CallbackButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.MultiSelectCheckedButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.QuickReplyButtonFragment;
import com.freshchat.consumer.sdk.beans.fragment.SectionKey;
import com.freshchat.consumer.sdk.l.z_2;
import com.freshchat.consumer.sdk.util.ds;
import com.freshchat.consumer.sdk.util.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ad_2 extends RecyclerView.Adapter<ad_2.e_2> {
  private List<MessageFragment> dD;
  final a_2 jS;
  private final LayoutInflater hq;
  final long a;
  private final Context b;
  public final QuickReplyOptions.DropdownType jT;
  public final QuickReplyOptions.QuickReplyMessageType c;
  final d_2 jV;
  private final c_2 jX;
  private final b_2 jY;

  /**
   * Holds the quick replies chosen by select-all; an() compares its size with dD to tell a full
   * selection from a partial one.
   */
  final List<QuickReplyButtonFragment> jW = new ArrayList<>();
  final List<MessageFragment> jR = new ArrayList<>();

  /**
   * Text style attribute for the row being bound; each bind resets it to the default and may
   * switch it before applying it at the end.
   */
  int jZ = 0;
  /**
   * Written by an() and dF(); an() sets it true both when selecting all and when clearing a full
   * selection.
   */
  boolean d;

  public ad_2(@NonNull Context context,
              @NonNull List<MessageFragment> fragments,
              @NonNull a_2 selectListener,
              long conversationId,
              @NonNull QuickReplyOptions.DropdownType dropdownType,
              @NonNull d_2 callback,
              @NonNull c_2 quickReplySortListener,
              @NonNull b_2 multiSelectSortListener,
              @NonNull QuickReplyOptions.QuickReplyMessageType messageType) {
    this.dD = fragments;
    this.jS = selectListener;
    this.hq = LayoutInflater.from(context);
    this.a = conversationId;
    this.b = context;
    this.jT = dropdownType;
    this.jV = callback;
    this.jX = quickReplySortListener;
    this.jY = multiSelectSortListener;
    this.c = messageType;
  }

  @Nullable
  private MessageFragment s(int position) {
    if (w_2.e(dD)) {
      return null;
    }
    return dD.get(position);
  }

  /**
   * Sorts jW in place with the ak comparator, then hands that same list and the conversation id to
   * the sort listener.
   */
  public void ag() {
    Collections.sort(jW, new ak(this));
    jX.a(jW, a);
  }

  /**
   * Toggles select-all for quick replies. When nothing is chosen, every row joins jW and jR and
   * the callback reports allSelected; each element of dD must be a QuickReplyButtonFragment or the
   * cast fails. Otherwise the callback receives dD if the selection was full and jR if not, and
   * both lists are cleared afterwards.
   */
  public void an() {
    if (jW.size() == 0) {
      jR.clear();
      for (MessageFragment fragment : dD) {
        jW.add((QuickReplyButtonFragment) fragment);
      }
      jR.addAll(dD);
      d = true;
      jV.a(dD, null,true, false);
    } else {
      if (jW.size() == dD.size()) {
        d = true;
        jV.a(dD, null, false, false);
      } else {
        d = false;
        jV.a(jR, null,false, false);
      }
      jW.clear();
      jR.clear();
    }
  }

  /**
   * Sorts the shared multi-select list in place with aj_2 and passes it, with the conversation id,
   * to the multi-select sort listener.
   */
  public void dE() {
    Collections.sort(j_2.fA().fC(), new aj_2(this));
    jY.b(j_2.fA().fC(), a);
  }

  /**
   * An empty shared list gets every non-null row added through b and is reported as allSelected. A
   * non-empty list is reported with fromRemoveItemSelection set, and this method does not itself
   * empty it.
   */
  public void dF() {
    if (j_2.fA().fC().size() == 0) {
      for (MessageFragment fragment : dD) {
        if(fragment != null) {
          j_2.fA().b((MultiSelectCheckedButtonFragment) fragment);
        }
      }
      d = true;
      jV.a(j_2.fA().fC(), null,true, false, false);
    } else {
      d = false;
      jV.a(j_2.fA().fC(), null,false, true, false);
    }
  }

  @NonNull
  @Override
  public e_2 onCreateViewHolder(@NonNull ViewGroup parent,
                                int viewType) {
    View itemView = hq.inflate(R_2.layout.freshchat_listitem_dropdown, parent, false);
    return new e_2(itemView);
  }

  @Override
  public int getItemCount() {
    return w_2.b(dD);
  }

  @Override
  public void onBindViewHolder(@NonNull e_2 holder,
                               int position) {
    final TextView textView = holder.dG();
    jZ = R_2.attr.freshchatDropDownItemTextStyle;
    final CheckBox checkBox = holder.dH();
    final MessageFragment fragment = s(position);
    // The old listener is detached first because the holder may be recycled, and the setChecked
    // calls below would otherwise fire the previous row's listener.
    checkBox.setOnCheckedChangeListener(null);

    if (fragment instanceof QuickReplyButtonFragment) {
      QuickReplyButtonFragment quickReplyButtonFragment = (QuickReplyButtonFragment) fragment;
      z_2 renderer = new z_2(b);
      renderer.b(quickReplyButtonFragment);
      textView.setText(ds.a(renderer.mr()).toString().replace("\n", " ")
              .trim());
      if (jT == QuickReplyOptions.DropdownType.SINGLE_SELECT) {
        o_2.d(checkBox);
        holder.dI().setOnClickListener(new ae_2(this, fragment));
      } else {
        // A recycled checkbox may still be checked, so an unselected fragment unchecks it
        // explicitly; a checkbox that is already unchecked is left alone.
        if (quickReplyButtonFragment.isSelected()) {
          a(checkBox, holder, R_2.attr.freshchatDropDownSelectedItemTextStyle, true);
        } else if (checkBox.isChecked()) {
          a(checkBox, holder, R_2.attr.freshchatDropDownItemTextStyle, false);
        }
        checkBox.setOnCheckedChangeListener(new af_2(this, fragment, holder));
        holder.dI().setOnClickListener(new ag_2(this, holder, checkBox));
      }
    } else if (fragment instanceof MultiSelectCheckedButtonFragment) {
      MultiSelectCheckedButtonFragment multiSelectCheckedButtonFragment = (MultiSelectCheckedButtonFragment) fragment;
      List<MessageFragment> messageFragmentList =
          multiSelectCheckedButtonFragment.getFragmentsForSection(SectionKey.BUTTON_CALLBACK);
      // The loop overwrites the text for each callback button whose label passes the ds.c check,
      // so the last such label is shown.
      if (w_2.a(messageFragmentList)) {
        for (MessageFragment multiSelectFragment : messageFragmentList) {
          if (multiSelectFragment instanceof CallbackButtonFragment) {
            String label = ((CallbackButtonFragment) multiSelectFragment).getLabel();
            if (!ds.c(label)) {
              textView.setText(ds.a(label).toString().replace("\n", " ")
                      .trim());
            }
          }
        }
      }

      if (multiSelectCheckedButtonFragment.isSelected()) {
        a(checkBox, holder, R_2.attr.freshchatDropDownSelectedItemTextStyle, true);
      } else if (checkBox.isChecked()) {
        a(checkBox, holder, R_2.attr.freshchatDropDownItemTextStyle, false);
      }
      checkBox.setOnCheckedChangeListener(new ah_2(this, fragment, holder));
      holder.dI().setOnClickListener(new ai(this, holder, checkBox));
    }

    if (textView != null) {
      o_2.a(b, textView, jZ);
    }
  }

  public void f(@NonNull List<MessageFragment> fragments) {
    this.dD = fragments;
    notifyDataSetChanged();
  }


  public interface a_2 {
    void a(@NonNull QuickReplyButtonFragment quickReplyButtonFragment,
           long conversationId);
  }


  /**
   * The four-argument form reports quick-reply selection from an(). The five-argument form reports
   * multi-select state from dF() and ah_2, where fromRemoveItemSelection marks an unchecked item.
   */
  public interface d_2 {
    void a(List<MessageFragment> updatedMessageFragments,
           MessageFragment changedFragment,
           boolean allSelected,
           boolean fromSelectAll);
    void a(List<MultiSelectCheckedButtonFragment> updatedMessageFragments,
           MessageFragment changedFragment,
           boolean allSelected,
           boolean fromSelectAll,
           boolean fromRemoveItemSelection);
  }

  public interface c_2 {
    void a(@NonNull List<QuickReplyButtonFragment> sortedFragments, long conversationId);
  }

  public interface b_2 {
    void b(@NonNull List<MultiSelectCheckedButtonFragment> multiSelectCheckedButtonFragments, long conversationId);
  }


  public class e_2 extends RecyclerView.ViewHolder {
    private final TextView kf;
    private final CheckBox kj;
    final LinearLayoutCompat kk;

    public e_2(@NonNull View itemView) {
      super(itemView);
      kf = itemView.findViewById(R_2.id_2.drop_down_list_item_text);
      kj = itemView.findViewById(R_2.id_2.freshchat_selection_checkbox);
      kk = itemView.findViewById(R_2.id_2.item_layout);
    }

    private TextView dG() {
      return kf;
    }

    private CheckBox dH() {
      return kj;
    }

    private LinearLayoutCompat dI() {
      return kk;
    }
  }

  /**
   * Sets checkbox and row selection together and records the text style for the end of the bind;
   * it runs while the checkbox listener is detached.
   */
  private void a(@NonNull CheckBox checkBox,
                 @NonNull e_2 viewHolder,
                 int style,
                 boolean isSelected) {
    checkBox.setChecked(isSelected);
    viewHolder.kk.setSelected(isSelected);
    jZ = style;
  }

  /**
   * If either the row or its checkbox shows as selected, both are cleared; otherwise both are set.
   * When the state changes, setChecked fires the listener attached during bind.
   */
  final void a(@NonNull e_2 holder,
          @NonNull CheckBox checkBox) {
    if (holder.dI().isSelected() || checkBox.isChecked()) {
      checkBox.setChecked(false);
      holder.dI().setSelected(false);
    }
    else {
      checkBox.setChecked(true);
      holder.dI().setSelected(true);
    }
  }
}
