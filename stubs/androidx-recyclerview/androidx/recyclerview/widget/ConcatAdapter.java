// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): shows several adapters one after another.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> mAdapters = new ArrayList<>();
    private final Map<Integer, Object[]> mTypes = new HashMap<>();
    private final Map<RecyclerView.Adapter, Map<Integer, Integer>> mGlobalTypes = new HashMap<>();
    // Only whole-data changes reach this observer; a child's item range notifications fall to the
    // empty default methods, unlike AndroidX, which forwards them with shifted positions.
    private final RecyclerView.AdapterDataObserver mForward = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public static final class Config {
        public static final Config DEFAULT = new Config();
    }

    @SafeVarargs
    public ConcatAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter : adapters) addAdapter(adapter);
    }

    // The config is ignored in this stub; AndroidX applies its view type isolation and stable ID
    // settings.
    public ConcatAdapter(Config config, RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        this(adapters);
    }

    public ConcatAdapter(List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters) {
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter : adapters) addAdapter(adapter);
    }

    public boolean addAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return addAdapter(mAdapters.size(), adapter);
    }

    public boolean addAdapter(int index, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (mAdapters.contains(adapter)) return false;
        mAdapters.add(index, adapter);
        adapter.registerAdapterDataObserver(mForward);
        notifyDataSetChanged();
        return true;
    }

    public boolean removeAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (!mAdapters.remove(adapter)) return false;
        adapter.unregisterAdapterDataObserver(mForward);
        notifyDataSetChanged();
        return true;
    }

    public List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> getAdapters() {
        return Collections.unmodifiableList(mAdapters);
    }

    private Object[] locate(int position) {
        int offset = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < offset + count) return new Object[]{adapter, position - offset};
            offset += count;
        }
        throw new IllegalArgumentException("Cannot find wrapper for " + position);
    }

    @Override
    public int getItemViewType(int position) {
        Object[] found = locate(position);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) found[0];
        int localType = adapter.getItemViewType((Integer) found[1]);
        Map<Integer, Integer> types = mGlobalTypes.get(adapter);
        if (types == null) mGlobalTypes.put(adapter, types = new HashMap<>());
        Integer global = types.get(localType);
        if (global == null) {
            global = mTypes.size();
            types.put(localType, global);
            mTypes.put(global, new Object[]{adapter, localType});
        }
        return global;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] found = mTypes.get(viewType);
        return ((RecyclerView.Adapter) found[0]).onCreateViewHolder(parent, (Integer) found[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] found = locate(position);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) found[0];
        adapter.bindNested(holder, (Integer) found[1], position, adapter);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (RecyclerView.Adapter adapter : mAdapters) total += adapter.getItemCount();
        return total;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getBindingAdapter() != null) ((RecyclerView.Adapter) holder.getBindingAdapter()).onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : mAdapters) adapter.onAttachedToRecyclerView(recyclerView);
    }
}
