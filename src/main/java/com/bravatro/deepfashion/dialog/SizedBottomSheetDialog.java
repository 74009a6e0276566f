/*
 * Bottom sheet whose height and peek height are fixed each time it starts.
 */
package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 固定高度的底部弹层：弹层高 maxHeight，一打开就露出 peekHeight
 */
public class SizedBottomSheetDialog extends BottomSheetDialog {
    private final int mPeekHeight;
    private final int mMaxHeight;

    public SizedBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        super(context);
        mPeekHeight = peekHeight;
        mMaxHeight = maxHeight;
    }

    /**
     * onStart runs on every show, so both sizes are applied again each time the sheet opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        // If the design library's sheet container is not found, the sheet keeps its default sizes.
        if (sheet != null) {
            sheet.getLayoutParams().height = mMaxHeight;
            BottomSheetBehavior.from(sheet).setPeekHeight(mPeekHeight);
        }
    }
}
