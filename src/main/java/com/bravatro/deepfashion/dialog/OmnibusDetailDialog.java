/*
 * Shows a read-only detail card for one omnibus. The constructor fills a layout from an
 * OmnibusDetailBean plus a user's name and photo, then sizes the window to 90% of the display
 * width and a fixed height. Up to three tags from the bean's tag list appear as "# tag" labels.
 * The close icon or a touch outside dismisses the dialog.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;

public class OmnibusDetailDialog extends Dialog {


    /**
     * The view is built before the window attributes are touched. Width is 90% of the display
     * width in pixels, so 1080 px gives (int) 972.0 = 972, and height comes from
     * ScreenUtils.dp2px(context, 440).
     */
    public OmnibusDetailDialog(@NonNull Context context, OmnibusDetailBean result, String name, String photo) {
        super(context, R.style.my_detail_dialog);
        initView(context, result, name, photo);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.9);
        lp.height = ScreenUtils.dp2px(context, 440);

        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    private void initView(@NonNull Context context, OmnibusDetailBean result, String name, String photo) {
        // Inflated with a null parent, so the layout params declared on the root in XML are not
        // applied to it.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_detail_omnibus, null);
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmnibusDetailDialog.this.dismiss();
            }
        });
        TextView omnibusName = (TextView) root.findViewById(R.id.tv_omnibus_name);
        TextView userName = (TextView) root.findViewById(R.id.tv_user_name);
        ImageView ivHead = (ImageView) root.findViewById(R.id.iv_head);
        GlideUtils.loadCircleImageView(context, photo, ivHead, R.mipmap.blog_avager);

        userName.setText(name);
        omnibusName.setText(result.getName());
        LinearLayout llTag = (LinearLayout) root.findViewById(R.id.ll_tag);
        TextView tagOne = (TextView) root.findViewById(R.id.tag_one);
        TextView tagTwo = (TextView) root.findViewById(R.id.tag_two);
        TextView tagThree = (TextView) root.findViewById(R.id.tag_three);
        // With a null or empty tag list, the tag row keeps whatever visibility the layout gives
        // it. Otherwise all three labels are hidden first, so only the filled ones show.
        if (result.getTagArray() != null && result.getTagArray().size() > 0) {
            llTag.setVisibility(View.VISIBLE);
            tagOne.setVisibility(View.GONE);
            tagTwo.setVisibility(View.GONE);
            tagThree.setVisibility(View.GONE);
            // Only indexes 0 to 2 match a label, so tags past the third are skipped. For example,
            // ["a","b"] shows "# a" and "# b" and leaves the third label hidden.
            for (int i = 0; i < result.getTagArray().size(); i++) {
                if (i == 0) {
                    String first = result.getTagArray().get(0);
                    tagOne.setText("# " + first);
                    tagOne.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    String two = result.getTagArray().get(1);
                    tagTwo.setText("# " + two);
                    tagTwo.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    String three = result.getTagArray().get(2);
                    tagThree.setText("# " + three);
                    tagThree.setVisibility(View.VISIBLE);
                }

            }
        }

        TextView tvDes = (TextView) root.findViewById(R.id.tv_des);
        tvDes.setText(result.getComment());

        // Content is set only after every child view has been filled.
        this.setContentView(root);
    }
}
