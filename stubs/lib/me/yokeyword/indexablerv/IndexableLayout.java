// Stand-in for IndexableRecyclerView's IndexableLayout: a RecyclerView of the adapter's grouped rows with a letter bar on the right that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final View mIndexBar;
    private IndexableAdapter<?> mAdapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's layout can also pin the current group's title at the top, with sticky
        // titles on by default; this stub has only the list and the letter bar.
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final float density = getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF999999);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        mIndexBar = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (mAdapter == null || mAdapter.mLetters.isEmpty()) {
                    return;
                }
                float rowHeight = (float) getHeight() / mAdapter.mLetters.size();
                for (int i = 0; i < mAdapter.mLetters.size(); i++) {
                    canvas.drawText(mAdapter.mLetters.get(i), getWidth() / 2f, rowHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mAdapter == null || mAdapter.mLetters.isEmpty()) {
                    return false;
                }
                int i = (int) (event.getY() * mAdapter.mLetters.size() / getHeight());
                i = Math.max(0, Math.min(i, mAdapter.mLetters.size() - 1));
                int row = mAdapter.mRows.indexOf(mAdapter.mLetters.get(i));
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                } else {
                    mRecyclerView.scrollToPosition(row);
                }
                return true;
            }
        };
        addView(mIndexBar, new LayoutParams((int) (20 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        mRecyclerView.setAdapter(adapter.mRealAdapter);
        onLettersChanged();
    }

    void onLettersChanged() {
        mIndexBar.invalidate();
    }
}
