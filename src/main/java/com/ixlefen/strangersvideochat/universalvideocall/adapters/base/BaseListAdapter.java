/*
 * Base for adapters over a List<T>: it supplies the count, lookup by index and positions as ids,
 * plus a LayoutInflater for the subclasses' getView. The list is kept by reference.
 */
package com.ixlefen.strangersvideochat.universalvideocall.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    //公共管理内容想填充的方法
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }
}
