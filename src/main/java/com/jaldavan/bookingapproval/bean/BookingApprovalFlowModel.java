/*
 * Holds the data for one booking approval flow as a tree of plain serializable beans: one
 * applicant entry, one approver entry, lists of passed steps and single approvers, lists of
 * one-pass and all-pass approver groups, and a cc list with its title and an expand flag. Nothing
 * here computes or checks a value; every setter stores its argument as given and every getter
 * returns it unchanged, so lists are shared by reference with the caller. Both group types hold
 * lists of the same approver bean, so one approver class serves the top-level approver field and
 * every group member. Every type implements Serializable, so a whole flow can be serialized as one
 * object graph, provided the lists put into it are serializable too.
 */
package com.jaldavan.bookingapproval.bean;

import java.io.Serializable;
import java.util.List;

public class BookingApprovalFlowModel implements Serializable {

    /**
     * A single object rather than a list, so a flow carries at most one applicant entry.
     */
    private BookingApprovalapplicantModel mApprovalapplicantModel;
    /**
     * Named admin but typed as the approver bean, the same type used for the members of both group
     * kinds.
     */
    private BookingApprovalApproverModel mAdminModel;
    /**
     * A list despite the singular name; each element carries its own end-point flag.
     */
    private List<BookingApprovalSingleApprovorModel> mSingleApprovorModel;
    /**
     * Each passed-step element keeps its own line controls and end flag, so these are set per
     * element, not for the list as a whole.
     */
    private List<BookingApprovalHavaPassedModel> mBookingApprovalHavaPassedModels;

    private List<BookingApprovalOnlyOnePassModel> mBookingApprovalOnlyOnePassModels;

    private List<BookingApprovalNeedAllPassModel> mBookingApprovalNeedAllPassModels;

    /**
     * Title string paired with the cc list but stored apart from it, so it can be set whether or
     * not the list is.
     */
    private String ccTitle;

    private List<BookingApprovalCcModel> mBookingApprovalCcModels;

    /**
     * Defaults to false and changes only through its setter; nothing here ties it to the size of
     * the cc list.
     */
    private boolean isBookingApprovalCcModelsAllShow;


    /**
     * Leaves every reference field null and the flag false, so callers must set each list before
     * iterating it; no getter substitutes an empty list.
     */
    public BookingApprovalFlowModel() {
    }


    public BookingApprovalApproverModel getAdminModel() {
        return mAdminModel;
    }

    public BookingApprovalapplicantModel getApprovalapplicantModel() {
        return mApprovalapplicantModel;
    }

    public List<BookingApprovalCcModel> getBookingApprovalCcModels() {
        return mBookingApprovalCcModels;
    }

    public List<BookingApprovalHavaPassedModel> getBookingApprovalHavaPassedModels() {
        return mBookingApprovalHavaPassedModels;
    }

    public List<BookingApprovalNeedAllPassModel> getBookingApprovalNeedAllPassModels() {
        return mBookingApprovalNeedAllPassModels;
    }

    public List<BookingApprovalOnlyOnePassModel> getBookingApprovalOnlyOnePassModels() {
        return mBookingApprovalOnlyOnePassModels;
    }

    public String getCcTitle() {
        return ccTitle;
    }

    public List<BookingApprovalSingleApprovorModel> getSingleApprovorModel() {
        return mSingleApprovorModel;
    }

    /**
     * Under JavaBeans naming this accessor pair forms the property bookingApprovalCcModelsAllShow,
     * without the field's leading "is".
     */
    public boolean isBookingApprovalCcModelsAllShow() {
        return isBookingApprovalCcModelsAllShow;
    }

    public void setAdminModel(BookingApprovalApproverModel adminModel) {
        mAdminModel = adminModel;
    }

    public void setApprovalapplicantModel(BookingApprovalapplicantModel approvalapplicantModel) {
        mApprovalapplicantModel = approvalapplicantModel;
    }

    /**
     * Keeps the caller's list reference: later changes to that list show through the getter, and
     * passing null clears the field.
     */
    public void setBookingApprovalCcModels(List<BookingApprovalCcModel> bookingApprovalCcModels) {
        mBookingApprovalCcModels = bookingApprovalCcModels;
    }

    public void setBookingApprovalCcModelsAllShow(boolean bookingApprovalCcModelsAllShow) {
        isBookingApprovalCcModelsAllShow = bookingApprovalCcModelsAllShow;
    }

    public void setBookingApprovalHavaPassedModels(List<BookingApprovalHavaPassedModel> bookingApprovalHavaPassedModels) {
        mBookingApprovalHavaPassedModels = bookingApprovalHavaPassedModels;
    }

    public void setBookingApprovalNeedAllPassModels(List<BookingApprovalNeedAllPassModel> bookingApprovalNeedAllPassModels) {
        mBookingApprovalNeedAllPassModels = bookingApprovalNeedAllPassModels;
    }

    public void setBookingApprovalOnlyOnePassModels(List<BookingApprovalOnlyOnePassModel> bookingApprovalOnlyOnePassModels) {
        mBookingApprovalOnlyOnePassModels = bookingApprovalOnlyOnePassModels;
    }

    public void setCcTitle(String ccTitle) {
        this.ccTitle = ccTitle;
    }

    public void setSingleApprovorModel(List<BookingApprovalSingleApprovorModel> singleApprovorModel) {
        mSingleApprovorModel = singleApprovorModel;
    }

    /**
     * Applicant entry holding name, time and head URL as strings, plus two int line controls and a
     * status flag; none is validated, and the ints default to 0.
     */
    public static class BookingApprovalapplicantModel implements Serializable {
        private String name;
        private String time;
        private String headUrl;
        /**
         * Raw int with no range check; any value, including a negative one, is stored as given.
         */
        private int lineMiddleControl;
        private int lineBottomControl;
        private boolean isShowStatus;

        public BookingApprovalapplicantModel() {
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getLineBottomControl() {
            return lineBottomControl;
        }

        public int getLineMiddleControl() {
            return lineMiddleControl;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        /**
         * The accessors isShowStatus and setShowStatus make the bean property showStatus.
         */
        public boolean isShowStatus() {
            return isShowStatus;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setLineBottomControl(int lineBottomControl) {
            this.lineBottomControl = lineBottomControl;
        }

        public void setLineMiddleControl(int lineMiddleControl) {
            this.lineMiddleControl = lineMiddleControl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowStatus(boolean showStatus) {
            isShowStatus = showStatus;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }


    /**
     * Approver entry, reused for the top-level approver and for every member of both group types;
     * status is a bare int and time a string, both stored without parsing.
     */
    public static class BookingApprovalApproverModel implements Serializable {
        private String name;
        private String approvalReason;
        private String time;
        private String headUrl;
        private int status;
        /**
         * Defaults to false until setAgent is called.
         */
        private boolean isAgent;
        public BookingApprovalApproverModel() {
        }

        public boolean isAgent() {
            return isAgent;
        }

        public String getApprovalReason() {
            return approvalReason;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setAgent(boolean agent) {
            isAgent = agent;
        }

        public void setApprovalReason(String approvalReason) {
            this.approvalReason = approvalReason;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }


    /**
     * One step in the passed list; it combines the approver's fields with three line controls
     * (top, middle, bottom), whereas the applicant has only middle and bottom.
     */
    public static class BookingApprovalHavaPassedModel implements Serializable {

        private String approvalReason;
        private String time;
        private int lineTopControl;
        private int lineMiddleControl;
        private int lineBottomControl;
        /**
         * Spelled approvalStaus here but status on the approver bean, so the two types can't be
         * copied into each other by matching property names.
         */
        private int approvalStaus;
        private String name;
        private String headUrl;
        private boolean isAgent;
        /**
         * Set per element; nothing here ensures that only the last element of the list has it set.
         */
        private boolean isEnd;

        public BookingApprovalHavaPassedModel() {
        }

        public String getApprovalReason() {
            return approvalReason;
        }

        public int getApprovalStaus() {
            return approvalStaus;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getLineBottomControl() {
            return lineBottomControl;
        }

        public int getLineMiddleControl() {
            return lineMiddleControl;
        }

        public int getLineTopControl() {
            return lineTopControl;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public boolean isAgent() {
            return isAgent;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setAgent(boolean agent) {
            isAgent = agent;
        }

        public void setApprovalReason(String approvalReason) {
            this.approvalReason = approvalReason;
        }

        public void setApprovalStaus(int approvalStaus) {
            this.approvalStaus = approvalStaus;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setLineBottomControl(int lineBottomControl) {
            this.lineBottomControl = lineBottomControl;
        }

        public void setLineMiddleControl(int lineMiddleControl) {
            this.lineMiddleControl = lineMiddleControl;
        }

        public void setLineTopControl(int lineTopControl) {
            this.lineTopControl = lineTopControl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Cc entry with only an alert text, a name and a head URL; unlike the approver beans it has no
     * status or time.
     */
    public static class BookingApprovalCcModel implements Serializable {
        private String alertText;
        private String name;
        private String headUrl;
        public BookingApprovalCcModel() {
        }

        public String getAlertText() {
            return alertText;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Lighter than the approver bean: it has only a head URL, a name and an end-point flag.
     */
    public static class BookingApprovalSingleApprovorModel implements Serializable {

        private String headUrl;
        private String name;
        /**
         * The accessors make this the property endPoint, which is distinct from the end property
         * on the group and passed-step beans.
         */
        private boolean isEndPoint;

        public BookingApprovalSingleApprovorModel() {
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public boolean isEndPoint() {
            return isEndPoint;
        }

        public void setEndPoint(boolean endPoint) {
            isEndPoint = endPoint;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Group type that stores only a members list and two flags; how many members must pass is not
     * computed or checked here.
     */
    public static class BookingApprovalOnlyOnePassModel implements Serializable {


        /**
         * Expand flag for this group alone, independent of the flow-level cc flag; defaults to
         * false.
         */
        private boolean isApprovalApproverOnlyNeedOnePassAllShow;

        /**
         * Stored by reference like the other lists, and null until set.
         */
        private List<BookingApprovalApproverModel> members;

        private boolean isEnd;

        public BookingApprovalOnlyOnePassModel() {
        }

        public List<BookingApprovalApproverModel> getMembers() {
            return members;
        }

        public boolean isApprovalApproverOnlyNeedOnePassAllShow() {
            return isApprovalApproverOnlyNeedOnePassAllShow;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setApprovalApproverOnlyNeedOnePassAllShow(boolean approvalApproverOnlyNeedOnePassAllShow) {
            isApprovalApproverOnlyNeedOnePassAllShow = approvalApproverOnlyNeedOnePassAllShow;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setMembers(List<BookingApprovalApproverModel> members) {
            this.members = members;
        }
    }


    /**
     * Same shape as the one-pass group but a separate type, so a list of one kind cannot be
     * assigned where the other is expected.
     */
    public static class BookingApprovalNeedAllPassModel implements Serializable{

        /**
         * Spelled AllSHow with a capital H in the field and both accessors, so its bean property
         * name differs from the one-pass group's flag.
         */
        private boolean isApprovalApproverNeedAllPassAllSHow;

        private List<BookingApprovalApproverModel> members;

        private boolean isEnd;

        public BookingApprovalNeedAllPassModel() {
        }

        public List<BookingApprovalApproverModel> getMembers() {
            return members;
        }

        public boolean isApprovalApproverNeedAllPassAllSHow() {
            return isApprovalApproverNeedAllPassAllSHow;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setApprovalApproverNeedAllPassAllSHow(boolean approvalApproverNeedAllPassAllSHow) {
            isApprovalApproverNeedAllPassAllSHow = approvalApproverNeedAllPassAllSHow;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setMembers(List<BookingApprovalApproverModel> members) {
            this.members = members;
        }
    }
}
