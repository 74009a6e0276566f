/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript on, and intercepts
 * link navigation. mailto:, geo: and tel: links go out as VIEW intents, "dfapp:action" links are
 * parsed into key/value pairs, and any other link loads in the same WebView. A subscribe action
 * follows a blogger. A favorite action stores the picture id and opens a bottom dialog that pages
 * through the omnibus list. mOmnibusStart is shared by subscriOrOmnibus (reset to 0), the
 * load-more listener (advance) and getOmnibusList (roll back on failure). Picking the first dialog
 * item opens OmnibusPopActivity; picking any other adds the picture to that entry.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddOmnibusDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * Values expected in a dfapp:action link's type parameter; bloggerId and blogId are the
     * parameter keys read for the subscribe and favorite types.
     */
    public static final String subscribe = "subscribe";
    public static final String favorite = "favorite";
    public static final String bloggerId = "bloggerId";
    public static final String blogId = "blogId";
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * The intent url with the platform suffix appended; this is the value loaded into the WebView.
     */
    private String url;

    /**
     * Offset of the next omnibus page request. It is 0 for the first page, grows by
     * mOmnibusPageSize on each load-more and shrinks back when a later page fails.
     */
    private int mOmnibusStart = 0;
    private int mOmnibusPageSize = Integer.parseInt("24");
    /**
     * Picture id from the blogId parameter of the most recent favorite action; sent both to
     * OmnibusPopActivity and in the add request.
     */
    private String mPicId;
    /**
     * Created in OmnibusListDialog.initRecyclerView; getOmnibusList's callbacks fill it and update
     * its load-more state.
     */
    private DetailOmnibusAdapter mOmnibusAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        // The suffix is joined with "&" when the url already has a query, otherwise with "?".
        url += (url != null && url.contains("?") ? "&" : "?") + "platform=APP";
        setTitle("加载中...");
        // JavaScript must be enabled before loading, or scripts on the page do not run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);

        // Every intercepted navigation returns true, so the WebView never loads a link by itself;
        // the else branch calls loadUrl explicitly instead.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KhLog.d("Url:" + url);
                // Links that another app should handle are passed out through an ACTION_VIEW
                // intent built from the parsed Uri.
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } else if (null != url && url.startsWith("dfapp:action")) {
                    subscriOrOmnibus(url);
                } else {
                    // 其他协议交给webView自行处理
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Replaces the loading title with the page's own title once it has finished
                // loading.
                setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }
        });


    }

    /**
     * Example: "dfapp:action?type=subscribe&bloggerId=7" gives {type=subscribe, bloggerId=7} and
     * calls addFollow("7"). A missing or unknown type does nothing.
     */
    private void subscriOrOmnibus(String url) {
        Map<String, String> paramsMap = getParamsMap(url, "dfapp:action");
        String type = paramsMap.get("type");
        if (subscribe.equals(type)) {
            addFollow(paramsMap.get(bloggerId));
        } else if (favorite.equals(type)) {
            mPicId = paramsMap.get(blogId);
            // The offset is reset so that the new dialog starts again from the first page, which
            // also re-adds the synthetic first item.
            mOmnibusStart = 0;
            OmnibusListDialog omnibusListDialog = new OmnibusListDialog(this);
            omnibusListDialog.show();
        }
    }

    /*
     *获取指定协议后面的信息
     * @param url
     * @return map
     */

    private Map<String, String> getParamsMap(String url, String pre) {
        // Uses only the first occurrence of pre and skips the one character after it. Example:
        // "dfapp:action?type=favorite&blogId=12" with pre "dfapp:action" gives end 12, and
        // substring(13) is "type=favorite&blogId=12", which yields two pairs. Pieces that do not
        // split into exactly two parts ("a", "a=", "a=b=c") are dropped. A repeated key keeps its
        // last value, and a url without pre gives an empty map.
        HashMap<String, String> queryStringMap = new HashMap<String, String>();
        if (url.contains(pre)) {
            int index = url.indexOf(pre);
            int end = index + pre.length();
            String[] queryStringSplit = url.substring(end + 1).split("&");
            for (String s : queryStringSplit) {
                String[] querySubStringSplit = s.split("=");
                if (querySubStringSplit.length == 2) {
                    if (TextUtils.isEmpty(querySubStringSplit[0]) && TextUtils.isEmpty(querySubStringSplit[1])) {
                        return queryStringMap;
                    }
                    queryStringMap.put(querySubStringSplit[0], querySubStringSplit[1]);
                }
            }

        }
        return queryStringMap;
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        // Bound to the fl_back view by the view binder.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy so that the WebView releases its resources
            // after the activity is gone.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Bottom dialog whose RecyclerView lists the user's omnibus entries for the picture in mPicId.
     */
    private class OmnibusListDialog extends BottomAddOmnibusDialog {
        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void initRecyclerView(final RecyclerView recyclerVie) {
            // Requests the first page (mOmnibusStart is 0 here after subscriOrOmnibus); the
            // response goes into mOmnibusAdapter through setNewData.
            getOmnibusList();
            // Starts with no data; the first successful page supplies the initial list.
            mOmnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(WebViewActivity.this, 0));
            // Unlike the other three margins, the bottom margin is passed as 17 without dp2px
            // conversion.
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(WebViewActivity.this, 5));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(WebViewActivity.this, 5));
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            // Items are laid out in a three-column grid.
            recyclerVie.setLayoutManager(new GridLayoutManager(WebViewActivity.this, 3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 always holds the type-1 item prepended to the first page, so it
                    // opens OmnibusPopActivity instead of adding to an existing entry.
                    if (position == 0) {
                        OmnibusListDialog.this.dismiss();
                        Intent intent = new Intent(WebViewActivity.this, OmnibusPopActivity.class);
                        intent.putExtra("id", "" + mPicId);
                        startActivity(intent);
                        WebViewActivity.this.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {
                        OmnibusListDialog.this.dismiss();
                        // Every other position is a real entry from the server, and the picture is
                        // posted to it.
                        List data = adapter.getData();
                        OmnibusResultBean dataBean = (OmnibusResultBean) data.get(position);
                        addToOmnibusHttp(dataBean);
                    }
                }
            });

            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Example: offset 0 becomes 24, then 48. A failed page is rolled back in
                    // getOmnibusList so that the next load-more asks for the same offset again.
                    mOmnibusStart = mOmnibusStart + mOmnibusPageSize;
                    getOmnibusList();
                }
            });
        }

    }


    /**
     * Tracks a start event, shows the loading indicator and posts the entry id with mPicId.
     * stopLoading runs in both callbacks, so the indicator is cleared on success, on a server
     * error and on a network error.
     */
    private void addToOmnibusHttp(final OmnibusResultBean dataBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", mPicId);
            jsonObject.put("来源页面", "文章内");
        } catch (JSONException e) {
            // A failed put is only logged; the event is still tracked with whatever fields were
            // added.
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(this, "开始精选", jsonObject);
        startLoading();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.addPicToOmnibus(NetParams.addPicToOmnibus("" + dataBean.getId(), "" + mPicId)), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
                stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {
                    ToastUtil.getLString("添加成功");
                    // On success, EventBus subscribers receive an EventUtils with follow set to 2.
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选方式", "创建精选集");
                        jsonObject.put("保存精选集名称", dataBean.getName());
                        jsonObject.put("图片ID", mPicId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);
                } else {
                    // When the request succeeds but the server rejects it, the server's error text
                    // is shown.
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 获取精选集
     */
    private void getOmnibusList() {
        // Sends mOmnibusStart as a string offset.
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusList("" + mOmnibusStart), new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                // Only a later page is rolled back and marked failed; a failed first page shows
                // just the toast.
                if (mOmnibusStart > 0) {
                    mOmnibusStart = mOmnibusStart - mOmnibusPageSize;
                    mOmnibusAdapter.loadMoreFail();
                }
            }


            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                    // Offset 0 means the dialog's first page, whose data replaces the adapter's
                    // list instead of being appended.
                    boolean isFrist = mOmnibusStart == 0 ? true : false;
                    if (resultList == null || resultList.size() == 0) {
                        // The synthetic type-1 item is added even when the first page is empty or
                        // null, so position 0 exists after any successful first load.
                        if (isFrist) {
                            if (resultList == null) {
                                resultList = new ArrayList<>();
                            }
                            OmnibusResultBean firstBean = new OmnibusResultBean();
                            firstBean.setType(1);
                            resultList.add(0, firstBean);
                            mOmnibusAdapter.setNewData(resultList);
                        }
                        // An empty page ends paging, so the adapter stops asking for more.
                        mOmnibusAdapter.loadMoreEnd();
                    } else {
                        if (isFrist) {
                            OmnibusResultBean firstBean = new OmnibusResultBean();
                            firstBean.setType(1);
                            resultList.add(0, firstBean);
                            mOmnibusAdapter.setNewData(resultList);
                        } else {
                            // Later pages are appended after the existing items, and load-more is
                            // re-armed.
                            mOmnibusAdapter.addData(resultList);
                            mOmnibusAdapter.loadMoreComplete();
                        }
                    }
                } else if (mOmnibusStart > 0) {
                    mOmnibusStart = mOmnibusStart - mOmnibusPageSize;
                    mOmnibusAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 添加关注
     */
    public void addFollow(final String bloggerId) {//关注博主
        // Posts bloggerId to the follow endpoint. On success it tracks a subscribe event with the
        // blogger id and shows a confirmation; otherwise it shows the server's error text or a
        // network toast. Unlike addToOmnibusHttp, no loading indicator is shown.
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.followBlog(bloggerId), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", "文章");
                        jsonObject.put("博主ID", bloggerId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(WebViewActivity.this, "订阅", jsonObject);
                    ToastUtil.getLString("订阅成功");
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }
}
