/*
 * Bottom list dialog whose views are built in onCreate, not in the constructor. The constructor
 * only stores the title and the thumbnail url. The framework calls onCreate on the first show(),
 * and everything else is set up there, ending with the subclass filling the list.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.ImageLoader;

/**
 * 底部列表弹窗：标题、所选图片的缩略图、“新建精选集”按钮（点击交给 onClick）和一个由子类填充的列表。
 * 列表在第一次 show 时（onCreate）交给 initRecycler，此时子类的字段都已初始化
 */
public abstract class RecyclerDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in onCreate, so both values must be supplied at construction.
     */
    private final String mTitle;
    private final String mUrl;

    public RecyclerDialog(@NonNull Context context, String title, String url) {
        super(context, R.style.my_dialog);
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, so every findViewById below depends on this
        // call coming first.
        setContentView(R.layout.dialog_recycler);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        ImageLoader.loadImage(getContext(), mUrl, (ImageView) findViewById(R.id.iv_picture));
        findViewById(R.id.tv_create).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Called last, so the subclass receives its list inside a fully configured window.
        initRecycler((RecyclerView) findViewById(R.id.recyclerview));
    }

    protected abstract void initRecycler(RecyclerView recycler);
}
