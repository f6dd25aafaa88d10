// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): AsyncListDiffer and its config. The diff is
// worked out at once on the calling (main) thread, so a submitted list is current when submitList returns.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class AsyncListDiffer<T> {
    public interface ListListener<T> {
        void onCurrentListChanged(List<T> previousList, List<T> currentList);
    }

    private final ListUpdateCallback mUpdateCallback;
    final AsyncDifferConfig<T> mConfig;
    private List<T> mList;
    private List<T> mReadOnlyList = Collections.emptyList();
    private final List<ListListener<T>> mListeners = new ArrayList<>();

    public AsyncListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this(new AdapterListUpdateCallback(adapter), new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    public AsyncListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
        mUpdateCallback = listUpdateCallback;
        mConfig = config;
    }

    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    public void submitList(List<T> newList) {
        submitList(newList, null);
    }

    /**
     * Each call diffs and applies before it returns, so there is no stale background result to
     * drop, as AndroidX must do when calls overlap.
     */
    public void submitList(final List<T> newList, Runnable commitCallback) {
        final List<T> previousList = mReadOnlyList;
        if (newList == mList) {
            if (commitCallback != null) commitCallback.run();
            return;
        }
        if (newList == null) {
            int countRemoved = mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            mUpdateCallback.onRemoved(0, countRemoved);
        } else if (mList == null) {
            mList = newList;
            mReadOnlyList = Collections.unmodifiableList(newList);
            mUpdateCallback.onInserted(0, newList.size());
        } else {
            final List<T> oldList = mList;
            final DiffUtil.ItemCallback<T> cb = mConfig.getDiffCallback();
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    if (oldItem != null && newItem != null) return cb.areItemsTheSame(oldItem, newItem);
                    return oldItem == null && newItem == null;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    if (oldItem != null && newItem != null) return cb.areContentsTheSame(oldItem, newItem);
                    return oldItem == null && newItem == null;
                }

                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    return oldItem != null && newItem != null ? cb.getChangePayload(oldItem, newItem) : null;
                }
            });
            mList = newList;
            mReadOnlyList = Collections.unmodifiableList(newList);
            result.dispatchUpdatesTo(mUpdateCallback);
        }
        for (ListListener<T> listener : new ArrayList<>(mListeners)) listener.onCurrentListChanged(previousList, mReadOnlyList);
        if (commitCallback != null) commitCallback.run();
    }

    public void addListListener(ListListener<T> listener) {
        mListeners.add(listener);
    }

    public void removeListListener(ListListener<T> listener) {
        mListeners.remove(listener);
    }
}
