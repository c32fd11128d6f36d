package com.zenvalix.adapter.base;

import android.app.Activity;
import android.content.Context;
import kotlin.jvm.functions.Function0;

/** A provider told of row clicks (onItemClicked) and of a row's secondary action (selectItem). */
public abstract class NewSimpleAdapterProvider<T> extends NewBaseAdapterProvider<T> {
    public NewSimpleAdapterProvider(Function0<? extends Context> contextProvider, Function0<? extends Activity> activityProvider) {
        super(contextProvider, activityProvider);
    }

    public abstract void onItemClicked(T item);

    public void selectItem(T item) {
    }
}
