// Stand-in for androidx.appcompat:appcompat (Google-only AAR): the DialogFragment that Material's bottom sheets extend.
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
