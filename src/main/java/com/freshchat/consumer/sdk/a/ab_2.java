/*
 * Shows message fragments as quick-reply buttons in a RecyclerView, with one inflated button
 * layout per item. Only QuickReplyButtonFragment items get a label and a click handler. A tap goes
 * through ac to the a_2 listener and carries the full label, not the shortened one.
 */
package com.freshchat.consumer.sdk.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R_2;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.beans.fragment.QuickReplyButtonFragment;
import com.freshchat.consumer.sdk.util.w_2;

import java.util.List;

public class ab_2 extends RecyclerView.Adapter<ab_2.b_2> {

  final a_2 jM;
  private final List<MessageFragment> jL;
  private final Context a;

  public ab_2(@NonNull Context context, @NonNull List<MessageFragment> items,
      @NonNull a_2 listener) {
    this.jL = items;
    this.jM = listener;
    this.a = context;
  }

  @NonNull
  @Override
  public b_2 onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View itemView = LayoutInflater.from(a)
        .inflate(R_2.layout.freshchat_quick_actions_button, parent, false);
    return new b_2(itemView);
  }

  @Override
  public int getItemCount() {
    // The list size is reported only when w_2.a accepts the list; otherwise the adapter shows no
    // rows.
    if (w_2.a(jL)) {
      return jL.size();
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(@NonNull b_2 holder,
      int position) {
    final Button button = holder.dC();
    if (w_2.a(jL)) {
      final MessageFragment fragment = jL.get(position);
      // A fragment of any other type leaves the recycled holder's text and listener as they were.
      if (fragment instanceof QuickReplyButtonFragment) {
        String label = ((QuickReplyButtonFragment) fragment).getLabel();
        // A label over 30 characters is cut to its first 30 characters plus "...", so a
        // 35-character label shows as 33 characters, while the listener still receives the whole
        // label.
        if(label.length() > 30) {
          button.setText(label.substring(0, 30)+"...");
        } else {
          button.setText(label);
        }
        holder.dD().setOnClickListener(new ac(this, label));
      }
    }
  }

  /**
   * Receives the full label of the tapped quick reply.
   */
  public interface a_2 {
    void h(@NonNull String quickReplyLabel);
  }

  public class b_2 extends RecyclerView.ViewHolder {

    private final Button jP;
    private final FrameLayout jQ;

    public b_2(@NonNull View itemView) {
      super(itemView);
      jQ = itemView.findViewById(R_2.id_2.freshchat_quick_action_button_parent_view);
      jP = itemView.findViewById(R_2.id_2.freshchat_quick_action_button);
    }

    private Button dC() {
      return jP;
    }

    private FrameLayout dD() {
      return jQ;
    }
  }
}
