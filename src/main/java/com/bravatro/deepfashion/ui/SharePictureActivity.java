package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PicDetailsBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.utils.PhotoUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.tencent.tauth.Tencent;

public class SharePictureActivity extends BaseActivity {

    @Bind(R.id.pv_p_new)
    ImageView pvPNew;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_save_view)
    RelativeLayout mRlSaveView;


    /**
     * Post passed in by the caller; it stays null when the extra is absent, in which case the
     * views keep their layout contents and share does nothing.
     */
    private PicDetailsBean.ResultBean.PostBean mDataBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_picture;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        mDataBean = intent.getParcelableExtra("dataBean");

        if (mDataBean != null) {

            //头像
            String headImg = mDataBean.getBlogger().getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_" + "72";
            // The head URL gets an image-resize query asking for width 72 before it is loaded as a
            // circle into ivHead.
            GlideUtils.loadCircleImageView(this, headImg, ivHead, R.mipmap.blog_avager);

            tvTitle.setText("分享图片");
            tvName.setText(mDataBean.getBlogger().getNickname());


            // The screen width in pixels goes to ViewUtils.setPvLayParams for pvPNew, together
            // with the post's media URL, average hue, and original width and height.
            int width = ScreenUtils.getScreenWidthInPixels(this);
            ViewUtils.setPvLayParams(this, pvPNew, mDataBean.getMediaUrl(), mDataBean.getAverageHue(), mDataBean.getWidth(), mDataBean.getHeight(), width);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Tencent instance is created for each result, and the result is forwarded only if
        // creation returned non-null; the normal activity handling runs after that.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(SharePictureActivity.this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.fl_back, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_save:
                // The drawing cache must be enabled for getDrawingCache to build a bitmap of
                // mRlSaveView and everything inside it.
                mRlSaveView.setDrawingCacheEnabled(true);
                Bitmap srcBitmap = mRlSaveView.getDrawingCache();
                PhotoUtils.saveImageToGallery(this, srcBitmap);
                ToastUtil.getSString("已保存至" + Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/DF相册");
                break;
            case R.id.tv_share:
                // Share needs the post id, so it is skipped when no post was passed; save above
                // works without one.
                if (mDataBean == null) {
                    break;
                }

                mRlSaveView.setDrawingCacheEnabled(true);
                // The captured bitmap and the post id, converted to a string, go to ShareUtils'
                // share dialog.
                ShareUtils.getInstance().sharePictureDialog(this, mRlSaveView.getDrawingCache(), mDataBean.getId() + "");

                break;
        }
    }
}
