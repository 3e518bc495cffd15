// Stand-in for com.diycoder.library.adapter.BaseRecyclerAdapter: a small working replacement
// written from this app's calls. A RecyclerView adapter that holds its items in a list.
package com.diycoder.library.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return items.size();
    }
}
