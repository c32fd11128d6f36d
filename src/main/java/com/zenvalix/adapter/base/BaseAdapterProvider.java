package com.zenvalix.adapter.base;

import android.content.Context;
import java.util.List;

/** Gives a Born adapter its rows and context; getCollection() is read as `collection`. */
public abstract class BaseAdapterProvider<T> {
    public abstract Context getContext();

    public abstract List<T> getCollection();

    public T getItem(int position) {
        return getCollection().get(position);
    }
}
