/*
 * Lets the user pick a profession from a two-level list and saves it to their profile. getData
 * builds the rows from fixed lists and checks the row that matches the stored profession. Each
 * choice arrives as an EventUtils event on EventBus, which records it and unchecks the other rows.
 * The confirm view closes the screen when nothing was chosen. Otherwise it posts the choice, and
 * on success it stores the value locally and then either goes on to the tag screen during
 * registration or notifies EventBus and closes. The fragment registers with EventBus in doInitView
 * and unregisters in onDestroy.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ProfessAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.ProfessBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择专业
 *
 */

public class ProfessFragment extends BaseFragment {
    @Bind(R.id.tv_sure)
    TextView mSureTv;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private ProfessAdapter mAdapter;
    /**
     * Rows given to the adapter. onEventMainThread walks this same list to clear checks, so it
     * must be the instance passed to the adapter.
     */
    private ArrayList<MultiItemEntity> list;
    /**
     * Level-one names filled by getData. The click handler uses them to tell a level-one choice
     * from a level-two one.
     */
    private List<String> profess;
    private LinearLayoutManager manager;
    /**
     * The last profession received from an event. It stays null until an event arrives, and while
     * it is null the confirm view only closes the screen.
     */
    private String selectedProfess;
    /**
     * Read from the "isRegister" argument, and false when there are no arguments. It changes the
     * button text and decides where a successful save leads.
     */
    private boolean mIsRegister;
    private boolean mExpandTag = false;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_love;
    }

    @Override
    public void doInitView() {
        // The register call here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        list = getData();
        Bundle args = getArguments();
        if (args != null) {
            mIsRegister = args.getBoolean("isRegister");
        }
        if (mIsRegister) {
            mSureTv.setText("下一步");
        }
        mAdapter = new ProfessAdapter(list);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // expandAll shows all level-two rows under their parent; getData attaches them only to the
        // first level-one item.
        mAdapter.expandAll();

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no choice the screen closes without saving, even during registration.
                if (TextUtils.isEmpty(selectedProfess)) {
                    getActivity().finish();
                } else {
                    String professStr = "";
                    boolean tag = false;
                    // Checks the choice against the level-one names, so "设计师" on its own is sent
                    // unchanged.
                    for (int i = 0; i < profess.size(); i++) {
                        if (profess.get(i).equals(selectedProfess)) {
                            tag = true;
                            professStr = selectedProfess;
                        }
                    }

                    // A choice that is not a level-one profession is a level-two option, stored as
                    // "设计师#" + selectedProfess; "女装" becomes "设计师#女装".
                    if (!tag) {
                        professStr = "设计师#" + selectedProfess;
                    }

                    postAct(professStr);
                }
            }
        });
    }

    private void postAct(final String profess) {
        // Only the profession argument is filled in; the other profile fields are sent as empty
        // strings.
        NetManager.postAsync(Urls.EDIT_PROFILE, NetParams.editProfile("", "", "", profess, "", ""), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                SuccessSimBean.Boolean successBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (successBean.isSuccess()) {
                    if (mIsRegister) {
                        // The value stored is the same string sent to the server, so getData can
                        // check the same row next time.
                        UserSp.setProfess(profess);
                        Intent intent = new Intent(getActivity(), LoveTagActivity.class);
                        intent.putExtra("isRegister", mIsRegister);
                        startActivity(intent);
                    } else {
                        UserSp.setProfess(profess);
                        // Posts an EventUtils event with follow set to 1 to EventBus subscribers
                        // before the screen closes.
                        EventUtils event = new EventUtils();
                        event.setFollow(1);
                        EventBus.getDefault().post(event);
                        // getActivity() can be null if the fragment was detached while the request
                        // was still running.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    // When the reply is not a success, the same JSON is parsed again as an
                    // ErrorBean and its description is shown.
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    ToastUtil.getSString(mErrBean.getErrorDesc());
                }
            }
        });
    }

    private ArrayList<MultiItemEntity> getData() {
        String professStr = UserSp.getProfess();
        // A stored value with "/" or "#" uses the part after the first separator. "设计师#女装" gives
        // "女装", which checks that level-two row.
        String[] sArray = professStr.split("[/#]");
        String str = "";
        // Without a separator the whole stored value is matched, so "学生" checks the level-one "学生"
        // row.
        if (sArray.length > 1) {
            str = sArray[1];
        } else {
            str = professStr;
        }
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        profess = new ArrayList<>();
        profess.add("设计师");
        profess.add("设计师助理");
        profess.add("版师");
        profess.add("买手");
        profess.add("学生");
        profess.add("其他");
        List<String> twoProfess = new ArrayList<>();
        twoProfess.add("男装");
        twoProfess.add("女装");
        twoProfess.add("童装");
        twoProfess.add("运动");
        twoProfess.add("定制");
        twoProfess.add("配饰");
        twoProfess.add("其他");
        // Only level-one rows are added to res, and level-two rows hang from the first one as
        // sub-items.
        for (int i = 0; i < profess.size(); i++) {
            ProfessBean.LevelOne levelOne = new ProfessBean.LevelOne();
            levelOne.setLevel_one(profess.get(i));

            if (profess.get(i).equals(str)) {
                // "其他" exists at both levels. With a separator, the level-two "其他" is meant, so the
                // level-one row stays unchecked; without one, only the level-one row is checked.
                if (str.equals("其他") && sArray.length > 1) {
                    levelOne.setCheck(false);
                } else {
                    levelOne.setCheck(true);
                }
            }

            // Only the first level-one entry, "设计师", gets the level-two options.
            if (i == 0) {
                for (int j = 0; j < twoProfess.size(); j++) {
                    ProfessBean.LevelTwo levelTwo = new ProfessBean.LevelTwo();
                    levelTwo.setLevel_two(twoProfess.get(j));
                    levelOne.addSubItem(levelTwo);

                    if (twoProfess.get(j).equals(str)) {
                        // This mirrors the level-one rule: a stored "其他" with no separator leaves
                        // the level-two "其他" unchecked.
                        if (str.equals("其他") && sArray.length <= 1) {
                            levelTwo.setCheck(false);
                        } else {
                            levelTwo.setCheck(true);
                        }
                    }
                }
            }

            res.add(levelOne);
        }

        return res;
    }

    @Subscribe
    public void onEventMainThread(EventUtils event) {
        selectedProfess = event.getProfess();
        // Each row whose name differs from the selected value is unchecked; the other rows keep
        // their check state.
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i).getItemType();
            if (type == ProfessAdapter.TYPE_LEVEL_1) {
                String profess = ((ProfessBean.LevelOne) list.get(i)).getLevel_one();
                if (profess != selectedProfess) {
                    ((ProfessBean.LevelOne) list.get(i)).setCheck(false);
                }
            } else if (type == ProfessAdapter.TYPE_LEVEL_2) {
                String profess = ((ProfessBean.LevelTwo) list.get(i)).getLevel_two();
                if (profess != selectedProfess) {
                    ((ProfessBean.LevelTwo) list.get(i)).setCheck(false);
                }
            }
        }

        // Redraws every row so the cleared checks show up.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call no more events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
