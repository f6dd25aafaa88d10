// Stand-in for androidx.databinding:databinding-runtime (Google-only AAR): asks each module's mapper in turn,
// and the mappers they depend on (collectDependencies), the way the app's generated root mapper does.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    private final List<String> mFeatureBindingMappers = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
        }
    }

    /** Adds a module's mapper by class name, when that class is in the build. */
    protected void addMapper(String featureMapper) {
        mFeatureBindingMappers.add(featureMapper);
    }

    private boolean loadFeatures() {
        boolean found = false;
        for (String name : new ArrayList<>(mFeatureBindingMappers)) {
            try {
                Class<?> mapper = Class.forName(name);
                if (DataBinderMapper.class.isAssignableFrom(mapper)) {
                    addMapper((DataBinderMapper) mapper.getDeclaredConstructor().newInstance());
                    mFeatureBindingMappers.remove(name);
                    found = true;
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // that module is not in the build
            }
        }
        return found;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Loads the listed module mappers before every lookup and retries absent class names each
        // time. androidx first asks the mappers it already holds and calls loadFeatures only when
        // none of them answers, then repeats the lookup.
        loadFeatures();
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        loadFeatures();
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        loadFeatures();
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) return result;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        loadFeatures();
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) return result;
        }
        return null;
    }
}
