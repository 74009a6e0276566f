/*
 * Adds nothing to the ultra-ptr classic header; the two constructors let it be built in code or
 * inflated from XML with attributes.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的头部，即 ultra-ptr 的经典头部（箭头、文字、上次刷新时间）
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
