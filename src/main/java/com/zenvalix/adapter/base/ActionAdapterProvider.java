package com.zenvalix.adapter.base;

import android.app.Activity;
import android.content.Context;
import kotlin.jvm.functions.Function0;

/** A provider told which action (select, delete, update) a row asked for. */
public abstract class ActionAdapterProvider<T> extends NewBaseAdapterProvider<T> {
    public ActionAdapterProvider(Function0<? extends Context> contextProvider, Function0<? extends Activity> activityProvider) {
        super(contextProvider, activityProvider);
    }

    public abstract void onItemClicked(T item, ActionType action);
}
