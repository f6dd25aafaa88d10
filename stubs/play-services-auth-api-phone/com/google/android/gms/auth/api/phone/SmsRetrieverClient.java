// Stand-in for com.google.android.gms:play-services-auth-api-phone (Google-only AAR): starts
// listening for a one-time-code SMS. This device has no SMS inbox, so no message arrives by
// itself; the start request is kept (the sender asked for) and answered at once.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class SmsRetrieverClient {
    private static final List<String> consentRequests = new ArrayList<>();

    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        synchronized (consentRequests) {
            consentRequests.add(senderPhoneNumber);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }

    /** The senders of each consent request so far (null: any sender). */
    public static List<String> getConsentRequests() {
        synchronized (consentRequests) {
            return new ArrayList<>(consentRequests);
        }
    }
}
