/*
 * Sends the user's feedback text to the server when the confirm view is clicked and closes the
 * screen after the server answers. A success reply shows a thank-you toast and any other reply
 * shows a generic error toast. A network failure only shows a toast and leaves the screen open.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

/**
 * 用户反馈
 */

public class QuestionFragment extends BaseFragment {
    @Bind(R.id.et_question)
    EditText mQuestionEt;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_question;
    }

    @Override
    public void doInitView() {

    }

    @OnClick(R.id.tv_sure)
    public void submitAct() {
        // The trimmed text is sent without a check, so an entry of only spaces is posted as an
        // empty string.
        String info = mQuestionEt.getText().toString().trim();

        NetManager.postAsync(Urls.PERSON_QUESTION, NetParams.getQuestion(info), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                KhLog.d(result);
                SuccessSimBean.Boolean bean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (bean.isSuccess()) {
                    ToastUtil.getSString("感谢您的反馈");
                } else {
                    ToastUtil.getSString("系统异常");
                }
                // This runs after both success and non-success replies, so the screen closes
                // whenever the server answered.
                getActivity().finish();
            }
        });
    }
}
