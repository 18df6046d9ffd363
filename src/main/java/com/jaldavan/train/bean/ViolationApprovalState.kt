/*
 * Mutable holder for the reason and approver choices, matching the lists and flag of the approval
 * model.
 */
package com.jaldavan.train.bean

class ViolationApprovalState {
    //是否需要违规说明
    var needReason = false
    var customReasons: List<CharSequence>? = null
    //选中的违规说明
    var selectedReason: ViolationReason? = null
    //违规说明列表
    var violationReasons: List<ViolationReason>? = null
    //默认审批人
    var defaultApprovers: MutableList<TrainApprover>? = null

}
