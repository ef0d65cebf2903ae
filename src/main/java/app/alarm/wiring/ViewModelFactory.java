package app.alarm.wiring;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * The injected screens' view-model factory: a view model whose class name is in the key set is
 * built by a new view-model component (its SwitchingProvider), any other by the screen's default
 * factory.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Set<String> keys;
    public final ViewModelCBuilder builder;
    public final ViewModelProvider.Factory delegate;

    public ViewModelFactory(Pair<Set<String>, ViewModelCBuilder> keysAndBuilder, ViewModelProvider.Factory delegate) {
        this.keys = keysAndBuilder.getFirst();
        this.builder = keysAndBuilder.getSecond();
        this.delegate = delegate;
    }

    /**
     * The key set of the injectable view models: six names and the rest.
     */
    public static Set<String> setOf(String e1, String e2, String e3, String e4, String e5, String e6, String[] others) {
        // LinkedHashSet keeps the given order and drops duplicates; a null others array throws
        // NullPointerException.
        Set<String> set = new LinkedHashSet<>(Arrays.asList(e1, e2, e3, e4, e5, e6));
        set.addAll(Arrays.asList(others));
        // Unmodifiable, so the key set can't change after the factory is built.
        return Collections.unmodifiableSet(set);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        // Compared by getName(), e.g. "a.b.C$Inner" for a nested class, so keys must use that
        // binary name.
        if (!keys.contains(modelClass.getName())) {
            return delegate.create(modelClass, extras);
        }
        // A new component is built on every call, so each view model gets its own.
        Provider<Object> provider = builder.build().getHiltViewModelMap().get(modelClass.getName());
        if (provider == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '"
                    + modelClass.getName() + "' to be available in the multi-binding of @HiltViewModelMap");
        }
        return (T) provider.get();
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Keyed view models ignore the extras; only delegated ones receive the empty extras.
        return create(modelClass, CreationExtras.Empty.INSTANCE);
    }
}
