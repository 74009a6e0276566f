/*
 * Bottom sheet for sharing an omnibus. isowned chooses which action buttons show, the subclass
 * fills the assist RecyclerView and handles every click, and the window docks at the bottom with a
 * fixed height. The owner sees the request button, which showRequest can swap for remove, while
 * anyone else sees only the exit button. No click handler dismisses the dialog; subclasses receive
 * it on cancel to do so.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.ScreenUtils;

public abstract class ShareOmnibusDialog extends Dialog {

    /**
     * Held as fields so showRequest can change their visibility after construction.
     */
    private final View mTvRequest;
    private final View mTvRemove;
    private final View mTvExit;

    public ShareOmnibusDialog(@NonNull Context context, boolean isowned) {
        super(context, R.style.my_dialog);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_share_omnibus, null);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(ShareOmnibusDialog.this);
            }
        });

        mTvRequest = root.findViewById(R.id.tv_request);
        mTvRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestClick();
            }
        });
        mTvRemove = root.findViewById(R.id.tv_remove);
        mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoveClick();
            }
        });
        mTvExit = root.findViewById(R.id.tv_exit);
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitClick();
            }
        });
        // For the owner only request is visible; for anyone else only exit is visible. Remove
        // starts hidden in both cases.
        if (isowned) {
            mTvRemove.setVisibility(View.GONE);
            mTvRequest.setVisibility(View.VISIBLE);
            mTvExit.setVisibility(View.GONE);
        } else {
            mTvExit.setVisibility(View.VISIBLE);
            mTvRequest.setVisibility(View.GONE);
            mTvRemove.setVisibility(View.GONE);
        }

        RecyclerView rvAssist = (RecyclerView) root.findViewById(R.id.rv_assist);
        // Called from the constructor before subclass fields are initialized, so the list setup
        // must not depend on them.
        initRecyclerView(rvAssist);

        this.setContentView(root);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // Fixed height from ScreenUtils.dp2px(context, 220) rather than wrapping the content.
        lp.height = ScreenUtils.dp2px(context, 220); // 高度
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Swaps between request and remove. Exit is left as the constructor set it, so calling this on
     * a non-owner's dialog shows request or remove alongside exit.
     */
    public void showRequest(boolean isShow) {
        if (isShow) {
            mTvRemove.setVisibility(View.GONE);
            mTvRequest.setVisibility(View.VISIBLE);
        } else {
            mTvRequest.setVisibility(View.GONE);
            mTvRemove.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void onExitClick();

    protected abstract void onRemoveClick();

    protected abstract void onRequestClick();

    protected abstract void initRecyclerView(RecyclerView rvAssist);

    protected abstract void onCancelClick(ShareOmnibusDialog dialog);
}
