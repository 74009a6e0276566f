// Stand-in for IndexableRecyclerView's IndexableAdapter: sorts the items by their index text and groups them under first-letter titles ("#" for the rest, last).
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private List<T> mDatas = new ArrayList<>();
    /** 列表的每一行：String 为字母标题，Integer 为条目在 setDatas 列表中的位置 */
    final List<Object> mRows = new ArrayList<>();
    final List<String> mLetters = new ArrayList<>();
    IndexableLayout mLayout;
    private OnItemContentClickListener<T> mContentClickListener;

    final RecyclerView.Adapter<RecyclerView.ViewHolder> mRealAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mContentClickListener != null && position != RecyclerView.NO_POSITION) {
                        int original = (Integer) mRows.get(position);
                        mContentClickListener.onItemClick(v, original, position, mDatas.get(original));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                onBindTitleViewHolder(holder, (String) row);
            } else {
                onBindContentViewHolder(holder, mDatas.get((Integer) row));
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    };

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    /** 重新排序分组并刷新列表与字母索引条 */
    public void notifyDataSetChanged() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // The library hands setFieldPinyinIndexBy the pinyin of the index text; this stub
            // passes the trimmed, upper-cased text itself, so Chinese names are not ordered by
            // their sound.
            mDatas.get(i).setFieldPinyinIndexBy(keyOf(i));
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String la = letterOf(a), lb = letterOf(b);
                if (!la.equals(lb)) {
                    return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                }
                return keyOf(a).compareTo(keyOf(b));
            }
        });
        mRows.clear();
        mLetters.clear();
        for (Integer i : order) {
            String letter = letterOf(i);
            if (!mLetters.contains(letter)) {
                mLetters.add(letter);
                mRows.add(letter);
            }
            mRows.add(i);
        }
        mRealAdapter.notifyDataSetChanged();
        if (mLayout != null) {
            mLayout.onLettersChanged();
        }
    }

    private String keyOf(int index) {
        String text = mDatas.get(index).getFieldIndexBy();
        return text == null ? "" : text.trim().toUpperCase();
    }

    private String letterOf(int index) {
        String key = keyOf(index);
        char first = key.isEmpty() ? '#' : key.charAt(0);
        // Without pinyin, a name starting with a Chinese character falls under "#" in this stub,
        // where the library files it under the first letter of its pinyin.
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
