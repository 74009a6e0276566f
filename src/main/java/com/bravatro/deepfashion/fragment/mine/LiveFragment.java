/*
 * Edits the user's place of residence. The field is prefilled from the locally stored value, and
 * the keyboard's send action submits the trimmed text to the profile-edit endpoint. A success
 * response saves the value locally, posts an EventUtils event with follow set to 1 on the default
 * EventBus, and closes the hosting activity. Network failures and rejected edits only show a
 * toast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;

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
import com.bravatro.widget.RhEditText;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends BaseFragment {

    /**
     * Holds the trimmed input from the last send action, which toNextAct reads both for the
     * request and for the local save.
     */
    private String mLive;

    @Bind(R.id.et_nickName)
    RhEditText mLiveEt;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_name;
    }

    @Override
    public void doInitView() {
        mLiveEt.setHint("居住地");
        mLiveEt.setText(UserSp.getLive());
        mLiveEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send action is consumed; other actions return false so the editor's
                // default handling runs. Blank input such as "  " trims to empty, so the keyboard
                // hides but nothing is sent.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) mLiveEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mLive = mLiveEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mLive))
                        toNextAct();
                    return true;
                }
                return false;
            }
        });
    }

    private void toNextAct() {
        // Only the fifth of the six editProfile arguments is filled, with mLive; the rest are
        // passed as empty strings.
        NetManager.postAsync(Urls.EDIT_PROFILE,
                NetParams.editProfile("", "", "", "", mLive, ""),
                new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.Boolean successBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                        if (successBean.isSuccess()) {
                            UserSp.setLive(mLive);
                            EventUtils event = new EventUtils();
                            event.setFollow(1);
                            EventBus.getDefault().post(event);
                            // The response can arrive after the fragment has been detached, when
                            // getActivity() returns null, so the finish is skipped in that case.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // A non-success body is parsed a second time as ErrorBean so the
                            // server's error description can be shown.
                            ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                            ToastUtil.getSString(mErrBean.getErrorDesc());
                        }
                    }
                });
    }
}
