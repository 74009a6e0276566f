/*
 * Defines the two row kinds of a two-level expandable list. LevelOne rows hold LevelTwo children
 * through AbstractExpandableItem, and each kind carries a label and a check flag. The outer class
 * has no members of its own and only groups the two nested types.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProfessBean {


    public static class LevelOne extends AbstractExpandableItem<ProfessBean.LevelTwo> implements MultiItemEntity {
        private String level_one;

        private boolean check;

        public String getLevel_one() {
            return level_one;
        }

        public void setLevel_one(String level_one) {
            this.level_one = level_one;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Returns 0 for every LevelOne, so all of them sit at the same, outermost depth of the
         * expandable list.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * Item types 1 and 2 tell LevelOne rows apart from LevelTwo rows; they must stay different
         * so the adapter can pick a layout for each kind.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }


    public static class LevelTwo implements MultiItemEntity {

        private String level_two;

        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getLevel_two() {
            return level_two;
        }

        public void setLevel_two(String level_two) {
            this.level_two = level_two;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
