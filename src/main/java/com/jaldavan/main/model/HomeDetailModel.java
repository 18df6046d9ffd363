/*
 * Bundles the detail sections of the home screen (approvals, copied and pending workflows, one
 * flight change order with a total, news items and a subsidy application) into one serializable
 * bean that MainModel holds as HomeDetail. It is also a MultiItemEntity, so one instance can serve
 * as a list row.
 */
package com.jaldavan.main.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldavan.entity.MainInfoModel;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页接口的大部分详情都放在这里
 */
public class HomeDetailModel implements Serializable, MultiItemEntity {
    /**
     * Approval, CCWorkFlow and MyWorkflow come from different types. The two workflow fields share
     * OrderApprovalModel, so the same rendering code can serve both.
     */
    private ApprovalModel Approval; //我审批我发起和抄送我的 Model
    private OrderApprovalModel CCWorkFlow;//抄送我的审批 Model
    private FlightExitChangeApplySimpleInfo FlightApplyOrder; //机票支付后未出票退改列表订单对象
    /**
     * The total is stored apart from the single FlightApplyOrder object, so it can exceed one even
     * though only one order is held. Nothing here checks the two against each other.
     */
    private int FlightApplyOrderTotal;//机票支付后未出票退改列表订单总数
    private List<MainInfoModel> LstInfoFlow; //新闻资讯内容
    private List<WaitingApprovalModel> LstWaitingApproval; //待我审批对象
    private OrderApprovalModel MyWorkflow; //待我审批 Model
    /**
     * The field has the same name as its type. Java resolves SubsidyApply in a type position, such
     * as this declaration and the getter's return type, to the class, and in expressions to the
     * field.
     */
    private SubsidyApply SubsidyApply;//补贴申请

    /**
     * Both fields are transient view state: they are not serialized and read as null and 0 after
     * deserialization.
     */
    private transient String approvalTitle;
    private transient int itemType;


    public ApprovalModel getApproval() {
        return Approval;
    }

    public String getApprovalTitle() {
        return approvalTitle;
    }

    public OrderApprovalModel getCCWorkFlow() {
        return CCWorkFlow;
    }

    public FlightExitChangeApplySimpleInfo getFlightApplyOrder() {
        return FlightApplyOrder;
    }

    public int getFlightApplyOrderTotal() {
        return FlightApplyOrderTotal;
    }

    @Override
    public int getItemType() {
        // Returns the transient itemType, so a deserialized instance reports type 0 until
        // setItemType is called again.
        return itemType;
    }

    public List<MainInfoModel> getLstInfoFlow() {
        return LstInfoFlow;
    }

    public List<WaitingApprovalModel> getLstWaitingApproval() {
        return LstWaitingApproval;
    }

    public OrderApprovalModel getMyWorkflow() {
        return MyWorkflow;
    }

    public SubsidyApply getSubsidyApply() {
        return SubsidyApply;
    }

    public void setApproval(ApprovalModel approval) {
        Approval = approval;
    }

    public void setApprovalTitle(String approvalTitle) {
        this.approvalTitle = approvalTitle;
    }

    public void setCCWorkFlow(OrderApprovalModel CCWorkFlow) {
        this.CCWorkFlow = CCWorkFlow;
    }

    public void setFlightApplyOrder(FlightExitChangeApplySimpleInfo flightApplyOrder) {
        FlightApplyOrder = flightApplyOrder;
    }

    public void setFlightApplyOrderTotal(int flightApplyOrderTotal) {
        FlightApplyOrderTotal = flightApplyOrderTotal;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLstInfoFlow(List<MainInfoModel> lstInfoFlow) {
        LstInfoFlow = lstInfoFlow;
    }

    public void setLstWaitingApproval(List<WaitingApprovalModel> lstWaitingApproval) {
        LstWaitingApproval = lstWaitingApproval;
    }

    public void setMyWorkflow(OrderApprovalModel myWorkflow) {
        MyWorkflow = myWorkflow;
    }

    public void setSubsidyApply(SubsidyApply subsidyApply) {
        SubsidyApply = subsidyApply;
    }
}
