/*
 * Flow layout whose children are rebuilt from a TagAdapter: setAdapter binds the current data at
 * once and registers a change listener that rebuilds from the stored adapter. Each rebuild
 * discards all views and asks the adapter for a fresh view per item, each wired to report its
 * index to the tag click listener.
 */
package com.bravatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.deepfashion.adapter.TagAdapter;

import java.util.List;

/**
 * 标签流式布局：每个标签由 TagAdapter.getView 生成，按 FlowLayout 换行排列；
 * 适配器数据变化（setNewData）时经 OnDataChangedListener 重建标签。点击标签回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        // The adapter must be non-null, since it is used before anything checks it.
        adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                bindTags(mAdapter);
            }
        });
        bindTags(adapter);
    }

    /**
     * Generic helper so the wildcard adapter's item type matches what getView expects for
     * data.get(i).
     */
    private <T> void bindTags(TagAdapter<T> adapter) {
        removeAllViews();
        List<T> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            View tag = adapter.getView(this, i, data.get(i));
            // Captured per view, so after a rebuild each tag reports its index in the new data.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
