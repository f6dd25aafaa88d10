// Stand-in for com.urbanairship:urbanairship-message-center (Airship SDK, an AAR): the fragment that
// shows one Message Center message (its title, sent date and listing lines, the body Airship would
// load from its message URL) and marks it read once shown.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Map;

public class MessageFragment extends Fragment {
    public static final String MESSAGE_ID_KEY = "messageReporting";

    public static MessageFragment newInstance(String messageId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_ID_KEY, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    public String getMessageId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(MESSAGE_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // Airship's MessageFragment shows the message body in a web view, while this stub only
        // adds text lines: the title, the sent date and the two listing extras, or one fixed line
        // when the inbox has no message for the id.
        Message message = MessageCenter.shared().getInbox().getMessage(getMessageId());
        if (message == null) {
            page.addView(line("Message not available"));
            return page;
        }
        page.addView(line(message.getTitle()));
        page.addView(line(DateFormat.getDateTimeInstance().format(message.getSentDate())));
        Map<String, String> extras = message.getExtrasMap();
        for (String field : new String[] {"com.urbanairship.listing.field1", "com.urbanairship.listing.field2"}) {
            String text = extras.get(field);
            if (text != null && !text.isEmpty()) page.addView(line(text));
        }
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getMessageId() != null) {
            MessageCenter.shared().getInbox().markMessagesRead(Collections.singleton(getMessageId()));
        }
    }

    private TextView line(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        return view;
    }
}
