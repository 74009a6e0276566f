/*
 * Holds the item list for a flow layout of tags, and subclasses turn each item into a view through
 * getView. The layout can register one listener, which setNewData fires after swapping in the new
 * list. The constructor and setNewData both replace null with an empty list, so getData never
 * returns null.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;

import com.bravatro.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的适配器：持有一组数据，子类把每一项做成一个标签 View；setNewData 后通知布局重建标签
 */
public abstract class TagAdapter<T> {
    private List<T> mData;
    private OnDataChangedListener mOnDataChangedListener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * null 当作空列表
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mOnDataChangedListener != null) {
            // Fires even when the new list is empty or the same object, so the layout rebuilds its
            // tags on every call.
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }
}
