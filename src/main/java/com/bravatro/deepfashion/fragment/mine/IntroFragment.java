/*
 * Edits the user's intro text: the field is prefilled from the locally stored intro, and
 * confirming posts the trimmed text to the profile edit endpoint, then on success broadcasts an
 * EventUtils event with follow set to 1 and closes the hosting activity.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class IntroFragment extends BaseFragment {

    @Bind(R.id.et_intro)
    EditText mInfoEt;


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_intro;
    }

    @Override
    public void doInitView() {
        // Fills the field only when an intro was stored locally.
        if (UserSp.getIntro() != null) {
            mInfoEt.setText(UserSp.getIntro());
        }
    }

    @OnClick(R.id.tv_sure)
    public void updateIntro() {
        // Trimming means an intro made only of spaces is sent as an empty string.
        String mIntroStr = mInfoEt.getText().toString().trim();
        NetManager.postAsync(Urls.EDIT_PROFILE, NetParams.editIntroProfile(mIntroStr), new NetManager.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network or IO failure only shows a server error toast; the screen stays open
                // with the text kept.
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The body is read as a success flag first, and only on failure parsed again as
                // ErrorBean to get the error description.
                SuccessSimBean.Boolean successBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (successBean.isSuccess()) {
                    EventUtils event = new EventUtils();
                    event.setFollow(1);
                    EventBus.getDefault().post(event);
                    // The response may arrive after the fragment has detached, so the activity is
                    // finished only while still attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    ToastUtil.getSString(mErrBean.getErrorDesc());
                }
            }
        });
    }

}
