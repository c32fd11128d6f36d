package com.zenvalix.fragment.product.viewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** A view holder inflated from a layout that keeps the data it was last bound with. */
public abstract class DataViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public DataViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void bind(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
