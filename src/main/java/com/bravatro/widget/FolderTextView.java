/*
 * Text view that shows at most three lines ending in an ellipsis and switches between that and the
 * full text on each click; it registers itself as its own click listener in the constructor.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可折叠文字：默认最多显示 3 行，超出部分以省略号结尾，点击展开全文，再点收起
 */
public class FolderTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int FOLD_LINES = 3;
    private boolean mFolded = true;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mFolded = !mFolded;
        // Integer.MAX_VALUE lines means no practical limit, so unfolding shows the whole text
        // while the ellipsis setting stays in place.
        setMaxLines(mFolded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
