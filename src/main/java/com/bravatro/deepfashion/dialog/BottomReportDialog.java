/*
 * Shows a report sheet for either a blogger or a picture and, when a reason is tapped, sends one
 * report request for the stored id. The constructor picks the label from the type and routes all
 * six rows to this dialog's onClick. Each of the five reason rows maps to a fixed reason string,
 * while cancel only dismisses. sendReportData closes the sheet first and then calls the blogger or
 * picture request, whose result is shown by toast after the dialog is gone.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ToastUtil;

/**
 * 举报对话框
 */


public class BottomReportDialog extends Dialog implements View.OnClickListener {

    /**
     * 举报博主
     */
    public static final int REPORT_BLOGGER = 1;
    /**
     * 举报图片
     */
    public static final int REPORT_PICTURE = 2;

    //对话框类型（所举报的对象）
    private int mType;
    //博主ID或图片ID
    private String id;

    /**
     * type should be REPORT_BLOGGER or REPORT_PICTURE; any other value still builds the sheet, but
     * a reason tap then sends nothing.
     */
    public BottomReportDialog(@NonNull Context context, int type, String id) {
        super(context, R.style.my_dialog);
        mType = type;
        this.id = id;
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        TextView tvContent = ll.findViewById(R.id.tv_content);
        // Only REPORT_BLOGGER gets the blogger label; every other type value falls to the picture
        // label.
        tvContent.setText(mType == REPORT_BLOGGER ? "该博主涉及" : "该图片涉及");

        ll.findViewById(R.id.tv_adv).setOnClickListener(this);
        ll.findViewById(R.id.tv_sexy).setOnClickListener(this);
        ll.findViewById(R.id.tv_attack).setOnClickListener(this);
        ll.findViewById(R.id.tv_message).setOnClickListener(this);
        ll.findViewById(R.id.tv_harass).setOnClickListener(this);
        ll.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }


    @Override
    public void onClick(View v) {
        // There is no default branch, so a click from an unlisted view does nothing. For example,
        // tapping tv_attack on a type 2 dialog dismisses it and posts the picture report with that
        // case's reason string and the stored id.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_adv:
                sendReportData("垃圾广告");
                break;
            case R.id.tv_sexy:
                sendReportData("淫秽色情");
                break;
            case R.id.tv_attack:
                sendReportData("人身攻击");
                break;
            case R.id.tv_message:
                sendReportData("敏感信息");
                break;
            case R.id.tv_harass:
                sendReportData("骚扰他人");
                break;
        }
    }

    /**
     * 给服务器发送举报请求
     * @param content 举报类型
     */
    private void sendReportData(String content) {
        // Dismissed before the request starts, so the sheet closes at once whatever the request's
        // outcome.
        dismiss();
        if (mType == REPORT_BLOGGER) {
            reportBlogger(content);
        } else if (mType == REPORT_PICTURE) {
            reportPicture(content);
        }
    }

    /**
     * 举报图片业务
     */
    private void reportPicture(String content) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The subscriber gets getContext(), which still returns the dialog's context after the
        // dismiss above.
        RxManager.getInstance().getHttpResult(httpService.reportPicture(NetParams.reportPicture(id,content)), new RxSubscriber<BaseResultBean<String>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                // Any error delivered to _onError shows the rhNet_err string; the exception is
                // only printed, not rethrown.
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                // When isSuccess is false, the server's getErrorDesc text is shown as is.
                if (resultBean.isSuccess()) {
                    ToastUtil.getLString("成功举报图片，感谢你的支持");
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 举报博主业务
     */
    private void reportBlogger(String content) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // Mirrors reportPicture except for the endpoint, the parameter builder and the success
        // text, so a change to the shared error or result handling belongs in both methods.
        RxManager.getInstance().getHttpResult(httpService.reportBlogger(NetParams.reportBlogger(id,content)), new RxSubscriber<BaseResultBean<String>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    ToastUtil.getLString("成功举报博主，感谢你的支持");
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }
}
