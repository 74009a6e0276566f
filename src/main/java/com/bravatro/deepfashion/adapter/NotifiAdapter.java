/*
 * Binds notification rows: each row shows the sender's avatar, an unread marker, and text with its
 * embedded link markup cut out and parsed into a map of parameters. convert removes everything
 * from the first "<" to the last ">". It reads the query after the first "?" up to the next single
 * quote and keys the map by parameter name. The eventId value then adds an inviteId, a plain link
 * under "html", or nothing. The map is built anew for each bind and handed, with the holder and
 * item, to the listener set through addOnItemClickListener, which must be set before any row is
 * clicked.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.NotifiBean;
import com.bravatro.deepfashion.net.GlideUtils;

import java.util.HashMap;

public class NotifiAdapter extends BaseQuickAdapter<NotifiBean, BaseViewHolder> {

    /**
     * These are the eventId values the parsing recognizes; any of them, or a found link, makes the
     * right arrow visible.
     */
    public static final String INSIMPORTED = "1";
    public static final String FAVORITESSHARE = "2";
    public static final String FAVORITESCOLLECTED = "3";
    public static final String IMAGEFAVORITED = "4";// 图片被收藏

    /**
     * @param layoutResId item 的 xml 布局文件
     */
    public NotifiAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final NotifiBean item) {
        // 用于存放当前url及其参数的类型
        final HashMap<String, String> mUrlMap = new HashMap<>();
        // setGone shows the red marker only when status is 1 and removes it from layout otherwise.
        helper.setGone(R.id.view_red, (item.getStatus() == 1));
        final String content = item.getContent();
        // Appends an image-processing query asking the server for a copy resized to width 120.
        String pUrl = item.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        item.getSendTime();

        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.loadCircleImageView(mContext, pUrl, ivHead, R.mipmap.logo_notifi_head);

        // Without "<" the content is shown as it is, the arrow is hidden and the map stays empty.
        int i = content.indexOf("<");
        if (i >= 0) {
            // The visible text is the part before the first "<" plus the part after the last ">",
            // and anything between them, including link text, is dropped. For "A <a
            // href='x/99?eventId=2'>go</a> B" this gives "A  B".
            String substring = content.substring(0, i);
            int lastIndexOf = content.lastIndexOf(">");
            if (lastIndexOf + 1 < content.length()) {
                String lastText = content.substring(lastIndexOf + 1, content.length());
                substring = substring + lastText;
            }

            content.substring(0, i);
            String last = content.substring(i, content.length());
            // Only the pieces before and after the first "?" are used; in the example they are "<a
            // href='x/99" and "eventId=2'>go</a> B".
            String[] indexAndParms = last.split("\\?");
            if (indexAndParms.length >= 2) {
                String indexAndParm = indexAndParms[0];
                String parms = indexAndParms[1];
                // Cutting at the first single quote ends the query at the href's closing quote,
                // leaving "eventId=2".
                String[] tes = parms.split("'");
                String parm = tes[0];
                String[] parmsList = parm.split("&");
                for (String mParm : parmsList) {
                    // A value containing "=" keeps only its part before the second "=". A pair
                    // without a value is skipped.
                    String[] keyValue = mParm.split("=");
                    if (keyValue.length < 2) {
                        continue;
                    }
                    mUrlMap.put(keyValue[0], keyValue[1]);
                }

                if (FAVORITESSHARE.equals(mUrlMap.get("eventId"))) {
                    // For a shared favorite, the last path segment before "?" becomes inviteId; in
                    // the example that is "99".
                    String[] indexs = indexAndParm.split("/");
                    String inviteId = indexs[indexs.length - 1];//获取数组的最后一个元素
                    mUrlMap.put("inviteId", inviteId);
                } else if (!INSIMPORTED.equals(mUrlMap.get("eventId")) &&
                        !FAVORITESCOLLECTED.equals(mUrlMap.get("eventId")) &&
                        !IMAGEFAVORITED.equals(mUrlMap.get("eventId"))) {
                    // For any other or missing eventId, a single-quoted piece starting with "http"
                    // turns the row into a plain link; if several match, the last one wins.
                    String[] split = last.split("'");
                    for (String s : split) {
                        if (s.startsWith("http")) {
                            mUrlMap.put("eventId", "html");
                            mUrlMap.put("html", s);
                        }
                    }
                }
            } else {
                // With no "?" there are no parameters, so only a quoted http link can give the row
                // a type.
                String[] split = last.split("'");
                for (String s : split) {
                    if (s.startsWith("http")) {
                        mUrlMap.put("eventId", "html");
                        mUrlMap.put("html", s);
                    }
                }
            }
            String mType = mUrlMap.get("eventId");
            helper.setText(R.id.tv_content, substring);
            if (INSIMPORTED.equals(mType) || FAVORITESSHARE.equals(mType)
                    || FAVORITESCOLLECTED.equals(mType) || IMAGEFAVORITED.equals(mType) ||
                    "html".equals(mType)) {
                helper.setGone(R.id.iv_right, true);
            } else {
                helper.setGone(R.id.iv_right, false);
            }
        } else {
            helper.setText(R.id.tv_content, content);
            helper.setGone(R.id.iv_right, false);

        }

        // The listener is set again on every bind, so a recycled row always reports its current
        // item and map.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现点击监听
                mOnClickListener.OnClick(helper, item, mUrlMap);
            }
        });
    }

    /**
     * 1.定义一个监听接口，抽象一个接口暴露给外部使用
     **/
    public interface OnItemClickListener {
        /**
         * 提供一个暴露的接口
         *
         * @param helper  This
         * @param urlMap  点击跳转链接及其参数值
         */
        void OnClick(BaseViewHolder helper, NotifiBean item, HashMap<String, String> urlMap);
    }
    /** 2.定义一个监听器，用于获取外部点击事件 */
    private OnItemClickListener mOnClickListener;

    /**
     * 3.创建一个方法，让外部设置点击事件
     **/
    public void addOnItemClickListener(OnItemClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

}
