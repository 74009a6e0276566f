/*
 * Renders a two-level list of ProfessBean entries, level-one rows and level-two rows, each with a
 * check-mark image whose visibility follows the item's check flag. Tapping a level-two row, or a
 * level-one row that has no sub items, shows the mark and sets the item's check flag. It then
 * posts an EventUtils carrying the row's text on the default EventBus, so subscribers receive the
 * chosen value. The adapter only ever sets check flags to true.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.ProfessBean;
import com.bravatro.deepfashion.utils.EventUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfessAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type keys. The constructor maps each one to its own layout, and convert switches on
     * them, so an item's getItemType must return one of these for its row to be filled.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    public ProfessAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_profess_one);
        addItemType(TYPE_LEVEL_2, R.layout.item_profess_two);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final ProfessBean.LevelOne oneBean = (ProfessBean.LevelOne) item;
                TextView oneTv = helper.getView(R.id.oneTv);
                oneTv.setText(oneBean.getLevel_one());
                final ImageView onePv = helper.getView(R.id.pv_one);
                // Visibility is set in both branches because recycled rows keep the mark state of
                // whatever item they showed before.
                if (oneBean.isCheck()) {
                    onePv.setVisibility(View.VISIBLE);
                } else {
                    onePv.setVisibility(View.GONE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getAdapterPosition();
                        if (oneBean.isExpanded()) {
                        }
                        // A level-one item with children acts as a group header, and tapping it
                        // selects nothing here; only a level-one item without sub items counts as
                        // a choice.
                        if (!oneBean.hasSubItem()) {
                            onePv.setVisibility(View.VISIBLE);
                            ((ProfessBean.LevelOne) item).setCheck(true);
                            String profess = ((ProfessBean.LevelOne) item).getLevel_one();
                            postEvent(profess);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_2:
                final ProfessBean.LevelTwo twoBean = (ProfessBean.LevelTwo) item;
                TextView twoTv = helper.getView(R.id.twoTv);
                twoTv.setText(twoBean.getLevel_two());
                final ImageView twoPv = helper.getView(R.id.pv_two);

                // Unlike level one, every level-two row is selectable.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        twoPv.setVisibility(View.VISIBLE);
                        String profess = ((ProfessBean.LevelTwo) item).getLevel_two();
                        ((ProfessBean.LevelTwo) item).setCheck(true);
                        postEvent(profess);
                    }
                });
                // Set on every bind for the same recycling reason as the level-one mark.
                if (twoBean.isCheck()) {
                    twoPv.setVisibility(View.VISIBLE);
                } else {
                    twoPv.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Wraps the chosen text in a fresh EventUtils and posts it to the default bus, so only
     * subscribers registered at that moment receive it.
     */
    private void postEvent(String profess) {
        EventUtils event = new EventUtils();
        event.setProfess(profess);
        EventBus.getDefault().post(event);
    }
}
