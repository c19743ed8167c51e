/*
 * Adds selection to BaseListAdapter: toggleSelection flips the item at a position in or out of
 * selectedItems and then notifies observers so the rows redraw. getSelectedItems returns that live
 * list, not a copy.
 */
package com.ixlefen.strangersvideochat.universalvideocall.adapters.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SelectableListAdapter<T> extends BaseListAdapter<T> {
    protected List<T> selectedItems = new ArrayList<T>();

    //对象选择列表适配器
    public SelectableListAdapter(Context context, List<T> items) {
        super(context, items);
    }

//选定的项目
    public Collection<T> getSelectedItems() {
        return selectedItems;
    }

    //切换选择
    public void toggleSelection(int position) {
        toggleItem(getItem(position));
    }
    //切换项目
    public void toggleItem(T item) {
        //if contains item in selected list (must override .equals()) remove
        //else add
        if (selectedItems.contains(item)) {
            // Removes one equal item; toggling adds an item only when contains is false, so
            // toggling alone never creates duplicates.
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }

        notifyDataSetChanged();
    }
}
