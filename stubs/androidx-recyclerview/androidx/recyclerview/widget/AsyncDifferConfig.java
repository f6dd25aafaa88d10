// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): the item callback an AsyncListDiffer uses.
package androidx.recyclerview.widget;

import java.util.concurrent.Executor;

public final class AsyncDifferConfig<T> {
    private final DiffUtil.ItemCallback<T> mDiffCallback;

    AsyncDifferConfig(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return mDiffCallback;
    }

    public static final class Builder<T> {
        private final DiffUtil.ItemCallback<T> mDiffCallback;

        public Builder(DiffUtil.ItemCallback<T> diffCallback) {
            mDiffCallback = diffCallback;
        }

        /**
         * The executor is ignored in this stub, unlike AndroidX, which runs the diff on it.
         */
        public Builder<T> setBackgroundThreadExecutor(Executor executor) {
            return this;
        }

        public AsyncDifferConfig<T> build() {
            return new AsyncDifferConfig<>(mDiffCallback);
        }
    }
}
