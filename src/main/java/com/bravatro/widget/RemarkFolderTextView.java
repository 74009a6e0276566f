/*
 * Folding text view whose setText turns the ranges given to setSpanList into coloured, clickable
 * spans; clicking a span passes the text it covers to the OnSpanClickListener. Ranges are applied
 * only inside setText, so they take effect with the next text set after setSpanList.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.deepfashion.bean.RemarkNotifiBean;

import java.util.List;

/**
 * 评论文字：setSpanList 给出的 [start, end) 区间（如 @用户名）显示成蓝色并可点击，
 * 点击时把这段文字交给 OnSpanClickListener。先 setSpanList 再 setText。
 */
public class RemarkFolderTextView extends FolderTextView {
    private List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> mSpanList;
    private OnSpanClickListener mSpanListener;

    public interface OnSpanClickListener {
        void onSpanClick(String userId);
    }

    public RemarkFolderTextView(Context context) {
        super(context);
    }

    public RemarkFolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanList(List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> spanList) {
        mSpanList = spanList;
    }

    public void setSpanListener(OnSpanClickListener listener) {
        mSpanListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null or empty list, as during construction before any list is set, sets the text
        // unchanged.
        if (mSpanList == null || mSpanList.isEmpty() || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (RemarkNotifiBean.ContentBean.OnclickJsonBeanX span : mSpanList) {
            final int start = span.getStart();
            // end is clamped to the text length, and empty or negative ranges are skipped: in
            // "@abc nice" (9 chars), [0, 4) covers "@abc", [0, 20) becomes [0, 9), and [12, 15) is
            // dropped because 12 >= 9.
            final int end = Math.min(span.getEnd(), text.length());
            if (start < 0 || start >= end) {
                continue;
            }
            // Taken as a String when the text is set, so the click reports exactly this substring.
            final String spanText = text.subSequence(start, end).toString();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mSpanListener != null) {
                        mSpanListener.onSpanClick(spanText);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling super leaves out the usual link underline; only the colour
                    // changes.
                    ds.setColor(Color.parseColor("#5390F0"));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpan.onClick fires only when a LinkMovementMethod handles the view's touches.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
