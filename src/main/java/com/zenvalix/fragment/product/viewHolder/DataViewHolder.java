package com.zenvalix.fragment.product.viewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/** A holder inflated from a layout that keeps the data last bound (bind accepts nullable data). */
public abstract class DataViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public DataViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public void bind(T data) {
        this.data = data;
    }
}
