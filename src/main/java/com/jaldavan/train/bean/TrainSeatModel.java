/*
 * Describes a seat-selection panel: a title, a cap on how many entries may be chosen, and
 * SeatModel entries grouped as a list of lists. Each SeatModel keeps its own selected flag plus
 * two @IdRes-annotated resource ids, one for the selected state and one for the unselected state.
 * A caller can choose between them with isSelect().
 */
package com.jaldavan.train.bean;

import androidx.annotation.IdRes;

import java.io.Serializable;
import java.util.List;

/**
 * 塞选坐票实体
 * */
public class TrainSeatModel implements Serializable {

    /** 最大可以选择坐标的约束条件 */
    private int maxSelectCount;
    /** 过滤出来的专门展示的内容 */
    private List<List<SeatModel>> seatModels;
    /** 标题名称 */
    private String seatName;

    public int getMaxSelectCount() {
        return maxSelectCount;
    }
    /**
     * The outer list holds groups, and each group is an inner list of SeatModel. The getter
     * returns the stored list itself, so edits made through it change this model.
     */
    public List<List<SeatModel>> getSeatModels() {
        return seatModels;
    }
    public String getSeatName() {
        return seatName;
    }
    /**
     * The cap is stored as given. Nothing here counts selected entries against it.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }
    public void setSeatModels(List<List<SeatModel>> seatModels) {
        this.seatModels = seatModels;
    }
    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    //单个code对应的展示内容
    public static class SeatModel implements Serializable {
        /** 是否选中 */
        private boolean isSelect;
        /** 展示内容 */
        private String content;
        /** 选中时的资源id */
        @IdRes
        private int selectResId;
        /** 未选中时的资源id */
        @IdRes
        private int unSelectResId;
        /** 标记 */
        private String tag;

       /**
        * Builds a new SeatModel field by field. Every field is a primitive or a String, so
        * changing the copy's selection leaves the source unchanged. A field added to SeatModel
        * must also be added here, or the copy will keep that field's default value.
        */
       public SeatModel copy() {
           SeatModel seatModel = new SeatModel();
           seatModel.setSelect(isSelect());
           seatModel.setContent(getContent());
           seatModel.setTag(getTag());
           seatModel.setSelectResId(getSelectResId());
           seatModel.setUnSelectResId(getUnSelectResId());
           return seatModel;
       }
        public String getContent() {
            return content;
        }
        public int getSelectResId() {
            return selectResId;
        }
        public String getTag() {
            return tag;
        }
        public int getUnSelectResId() {
            return unSelectResId;
        }
        public boolean isSelect() {
            return isSelect;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setSelect(boolean select) {
            isSelect = select;
        }
        public void setSelectResId(int selectResId) {
            this.selectResId = selectResId;
        }
        public void setTag(String tag) {
            this.tag = tag;
        }
        public void setUnSelectResId(int unSelectResId) {
            this.unSelectResId = unSelectResId;
        }
    }

}
