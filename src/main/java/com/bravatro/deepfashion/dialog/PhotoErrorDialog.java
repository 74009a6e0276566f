/*
 * Prompts after failed image uploads with a count message and retry and cancel buttons. Subclasses
 * decide what each button does, since neither click handler dismisses the dialog itself. The
 * window wraps its content and closes on an outside touch.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;

public abstract class PhotoErrorDialog extends Dialog {

    /**
     * Kept so setTvResult can change the message after construction.
     */
    private final TextView mTvResult;

    public PhotoErrorDialog(@NonNull Context context) {
        super(context, R.style.my_photo_dialog);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_photo_error, null);
        this.setContentView(root);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        mTvResult = (TextView) root.findViewById(R.id.tv_result_text);
        root.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        // Places the window at x 0 and y -20 relative to its gravity, sized to wrap the inflated
        // content.
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Prefixes the count to a fixed message meaning "images failed to upload", so 3 gives
     * "3张图片上传失败". Zero or negative counts are shown as given.
     */
    public void setTvResult(int errorCount){
        mTvResult.setText(errorCount+"张图片上传失败");
    }

    public abstract void onCancelClick();

    public abstract void onRetryClick();
}
