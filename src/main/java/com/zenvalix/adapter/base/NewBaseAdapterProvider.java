package com.zenvalix.adapter.base;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** Gives an adapter its rows and the screen's context; getCollection() is read as `collection`. */
public abstract class NewBaseAdapterProvider<T> {
    private final Function0<? extends Context> contextProvider;
    private final Function0<? extends Activity> activityProvider;

    public NewBaseAdapterProvider(Function0<? extends Context> contextProvider, Function0<? extends Activity> activityProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
    }

    public abstract List<T> getCollection();

    public Context getContext() {
        return contextProvider.invoke();
    }

    public Activity getActivity() {
        return activityProvider.invoke();
    }

    /** The row at position, or null outside the collection. */
    public T getItem(int position) {
        List<T> items = getCollection();
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }
}
