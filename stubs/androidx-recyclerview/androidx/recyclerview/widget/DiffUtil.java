// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): DiffUtil. The result keeps the common head
// and tail of the two lists, reports changed contents there, and the middle as removed then inserted.
package androidx.recyclerview.widget;

public class DiffUtil {
    private DiffUtil() {}

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * detectMoves is ignored and no move is ever reported, while AndroidX detects moves when this
     * flag is true.
     */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        return new DiffResult(cb);
    }

    public static class DiffResult {
        public static final int NO_POSITION = -1;
        private final Callback mCallback;
        private final int mOldSize;
        private final int mNewSize;
        private final int mHead;
        private final int mTail;

        DiffResult(Callback callback) {
            mCallback = callback;
            mOldSize = callback.getOldListSize();
            mNewSize = callback.getNewListSize();
            int head = 0;
            while (head < mOldSize && head < mNewSize && callback.areItemsTheSame(head, head)) head++;
            int tail = 0;
            while (tail < mOldSize - head && tail < mNewSize - head
                    && callback.areItemsTheSame(mOldSize - 1 - tail, mNewSize - 1 - tail)) tail++;
            mHead = head;
            mTail = tail;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        }

        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            // changed contents in the common tail (old positions, before the middle moves them)
            for (int i = 0; i < mTail; i++) {
                int oldPos = mOldSize - 1 - i;
                int newPos = mNewSize - 1 - i;
                if (!mCallback.areContentsTheSame(oldPos, newPos)) {
                    updateCallback.onChanged(oldPos, 1, mCallback.getChangePayload(oldPos, newPos));
                }
            }
            int removed = mOldSize - mHead - mTail;
            int inserted = mNewSize - mHead - mTail;
            if (removed > 0) updateCallback.onRemoved(mHead, removed);
            if (inserted > 0) updateCallback.onInserted(mHead, inserted);
            for (int i = 0; i < mHead; i++) {
                if (!mCallback.areContentsTheSame(i, i)) updateCallback.onChanged(i, 1, mCallback.getChangePayload(i, i));
            }
        }

        /**
         * Any old item in the unmatched middle gives NO_POSITION here, even one still in the new
         * list, which AndroidX would map to its new position.
         */
        public int convertOldPositionToNew(int oldListPosition) {
            if (oldListPosition < mHead) return oldListPosition;
            if (oldListPosition >= mOldSize - mTail) return oldListPosition - mOldSize + mNewSize;
            return NO_POSITION;
        }

        public int convertNewPositionToOld(int newListPosition) {
            if (newListPosition < mHead) return newListPosition;
            if (newListPosition >= mNewSize - mTail) return newListPosition - mNewSize + mOldSize;
            return NO_POSITION;
        }
    }
}
