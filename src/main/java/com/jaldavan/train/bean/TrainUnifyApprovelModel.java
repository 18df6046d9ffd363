/*
 * Holds the state of one approver row: the approver currently chosen, the list of candidates, and
 * the text, text color and arrow flag used to draw the row. Values are only stored and returned.
 * Picking an approver and keeping the text in step with that choice are left to the caller.
 */
package com.jaldavan.train.bean;

import com.jaldavan.entity.ApprovePersonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainUnifyApprovelModel implements Serializable { //统一审批人实体

    /** 选中的审批人 */
    private  ApprovePersonModel selectApprovePersonModel;
    /**
     * Candidate approvers. The selected approver is stored separately and is not checked against
     * this list.
     */
    private ArrayList<ApprovePersonModel> approvePersonModels;
    /** 展示内容 */
    private String text;
    /** 展示内容的颜色 */
    private int textColor;
    /** 是否展示箭头 */
    private boolean isDisplayArrow;

    public ArrayList<ApprovePersonModel> getApprovePersonModels() {
        return approvePersonModels;
    }
    public ApprovePersonModel getSelectApprovePersonModel() {
        return selectApprovePersonModel;
    }
    public String getText() {
        return text;
    }
    public int getTextColor() {
        return textColor;
    }
    public boolean isDisplayArrow() {
        return isDisplayArrow;
    }
    public void setApprovePersonModels(ArrayList<ApprovePersonModel> approvePersonModels) {
        this.approvePersonModels = approvePersonModels;
    }
    /**
     * The arrow flag stays false until this setter is called.
     */
    public void setDisplayArrow(boolean displayArrow) {
        isDisplayArrow = displayArrow;
    }
    public void setSelectApprovePersonModel(ApprovePersonModel selectApprovePersonModel) {
        this.selectApprovePersonModel = selectApprovePersonModel;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
