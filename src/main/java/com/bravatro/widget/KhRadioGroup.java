/*
 * Keeps at most one RadioButton checked among all buttons anywhere under this layout, not just its
 * direct children. Each child is scanned when added, and every RadioButton found gets the shared
 * child listener, which unchecks the previous id and records the new one. check and clearCheck
 * make the same changes from code. setButtonChecked raises mProtect around setChecked so the
 * listener ignores changes the group makes itself.
 */
package com.bravatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与 RadioGroup 相同，但 RadioButton 可以放在子布局里（如分成几行），同组内最多选中一个
 */
public class KhRadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtect;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(KhRadioGroup group, int checkedId);
    }

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecking events are ignored: the group reacts only to the button that became
            // checked and unchecks the previous one itself.
            if (mProtect || !isChecked) {
                return;
            }
            setButtonChecked(mCheckedId, false);
            setCheckedId(button.getId());
        }
    };

    public KhRadioGroup(Context context) {
        super(context);
    }

    public KhRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * 选中 id 对应的按钮；NO_ID 表示全部不选
     */
    public void check(int id) {
        // Asking for the id that is already checked does nothing and sends no callback.
        if (id == mCheckedId) {
            return;
        }
        if (id == View.NO_ID) {
            clearCheck();
            return;
        }
        setButtonChecked(mCheckedId, false);
        setButtonChecked(id, true);
        setCheckedId(id);
    }

    public void clearCheck() {
        // Runs even when nothing is checked, so the listener still receives NO_ID.
        setButtonChecked(mCheckedId, false);
        setCheckedId(View.NO_ID);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watch(child);
    }

    // 子布局加入时，其中的 RadioButton 已经创建好
    private void watch(View view) {
        if (view instanceof RadioButton) {
            if (view.getId() == View.NO_ID) {
                // A generated id gives the button a usable checked id and lets findViewById find
                // it later.
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            if (((RadioButton) view).isChecked()) {
                // A button already checked in XML is handled as if the user had checked it, so it
                // becomes the group's choice and any earlier one is unchecked.
                mChildListener.onCheckedChanged((RadioButton) view, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private void setButtonChecked(int id, boolean checked) {
        // findViewById searches the whole subtree; an id that is not found, or that is not a
        // RadioButton, changes nothing.
        View view = id == View.NO_ID ? null : findViewById(id);
        if (view instanceof RadioButton) {
            mProtect = true;
            ((RadioButton) view).setChecked(checked);
            mProtect = false;
        }
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }
}
