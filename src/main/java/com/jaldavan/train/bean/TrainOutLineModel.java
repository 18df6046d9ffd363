/*
 * Collects what an outline view shows: one approve model, a list of approvers, and ordered
 * key/value rows built from the nested TrainOutLineUiModel. Nothing is computed here. Callers fill
 * each part through setters and read it back through getters, so every part stays null until it is
 * set.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainOutLineModel implements Serializable {

    /** 审批人信息 */
    private TrainApproveModel trainApproveModel;
    /** 审批人列表信息 */
    private ArrayList<TrainApproversModel> trainApproversModels;
    /** 展示的键值信息 */
    private List<TrainOutLineUiModel>  trainOutLineUiModels;

    public TrainApproveModel getTrainApproveModel() {
        return trainApproveModel;
    }

    public ArrayList<TrainApproversModel> getTrainApproversModels() {
        return trainApproversModels;
    }

    public List<TrainOutLineUiModel> getTrainOutLineUiModels() {
        return trainOutLineUiModels;
    }

    public void setTrainApproveModel(TrainApproveModel trainApproveModel) {
        this.trainApproveModel = trainApproveModel;
    }

    /**
     * The parameter type is ArrayList, not List, so callers must pass that concrete type. The list
     * is stored as given, so later changes to it show through the getter.
     */
    public void setTrainApproversModels(ArrayList<TrainApproversModel> trainApproversModels) {
        this.trainApproversModels = trainApproversModels;
    }

    public void setTrainOutLineUiModels(List<TrainOutLineUiModel> trainOutLineUiModels) {
        this.trainOutLineUiModels = trainOutLineUiModels;
    }

    //UI模型
    public static class TrainOutLineUiModel implements Serializable {
        /** key */
        private CharSequence outLinekey;
        /** value */
        private CharSequence outLineValue;

        /**
         * Key and value are CharSequence rather than String, so styled text can be kept. This is
         * the class's only constructor, so every row needs both parts at creation, though either
         * may later be replaced through the setters.
         */
        public TrainOutLineUiModel(CharSequence outLinekey, CharSequence outLineValue) {
            this.outLinekey = outLinekey;
            this.outLineValue = outLineValue;
        }

        public CharSequence getOutLineValue() {
            return outLineValue;
        }
        public CharSequence getOutLinekey() {
            return outLinekey;
        }
        public void setOutLineValue(CharSequence outLineValue) {
            this.outLineValue = outLineValue;
        }
        public void setOutLinekey(CharSequence outLinekey) {
            this.outLinekey = outLinekey;
        }
    }

}
