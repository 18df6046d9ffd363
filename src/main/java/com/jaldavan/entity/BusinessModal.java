/*
 * Serializable holder for one record with applicant, approver, time, address, reason, price and
 * status fields, plus lists of copied people, partners, operation logs, trips and traffic entries.
 * Nothing is computed. Each getter returns the stored field and each setter overwrites it, so the
 * lists are shared by reference with whoever set them. Int fields read 0 and object fields read
 * null until they are set. The nested Partner and OperationLog classes are the element types for
 * LstCc, LstPartner and LstLog.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.business.TripModal;

import java.io.Serializable;
import java.util.List;

public class BusinessModal implements Serializable {

  private String Applicant;
  private String ApplicatTime;
  private String ApprovalDesc;
  private String ApprovalForHotel;
  private String ApprovalNumber;
  private int ApprovalType;
  private String Approver;
  private String ApproverId;
  private String ApproverTime;
  private String Approvers;
  /**
   * A plain int count stored as given. Nothing here ties it to the size of any list.
   */
  private int Cnt;
  private String CopyMans;
  private String FinishTime;
  private String FromAddress;
  private String FromDate;
  private String FromTime;
  private String Icon;
  /**
   * IsMulti and IsPartner are ints rather than booleans, so callers compare them as numbers. Both
   * read 0 until set.
   */
  private int IsMulti;
  private int IsPartner;
  private String OtherReasonDesc;
  private String PK_Guid;
  private String Partners;
  /**
   * ReadStatus, like Status and ApprovalType, is an int code that reads 0 when never set.
   */
  private int ReadStatus;
  private String Reason;
  private String ReasonId;
  private String Remark;
  private String SignUpAddress;
  private String SignUpDesc;
  private String SignUpTime;
  private int Status;//历程所处状态
  private String ToAddress;
  private String TotalPrice;
  /**
   * Unlike its neighbours, this field name starts lowercase, but its accessors getIsSystemApproval
   * and setIsSystemApproval follow the same pattern as the rest. It reads 0 until set.
   */
  private int isSystemApproval;
  /**
   * LstCc and LstPartner both hold Partner elements. The getters return the stored list itself, so
   * edits made through a returned list change this object.
   */
  private List<Partner> LstCc;
  private List<Partner> LstPartner;
  private List<OperationLog> LstLog;
  /**
   * TripList, like the other lists, is null until its setter runs, so callers that iterate it need
   * a null check.
   */
  private List<TripModal> TripList;

  /**
   * Read through isTripTimeout. It is false until setTripTimeout runs.
   */
  private boolean TripTimeout;
  private List<BusinessTrafficModel> TrafficList;

  private String FromAddrName;
  private String ToAddrName;

  public String getFromAddrName() {
    return FromAddrName;
  }

  /**
   * The parameter differs from the field only in case, so the bare assignment writes the field
   * without this. setToAddrName, setTripList, setTripTimeout and setTrafficList work the same way.
   */
  public void setFromAddrName(String fromAddrName) {
    FromAddrName = fromAddrName;
  }

  public String getToAddrName() {
    return ToAddrName;
  }

  public void setToAddrName(String toAddrName) {
    ToAddrName = toAddrName;
  }

  public String getApplicant() {
    return Applicant;
  }

  public String getApplicatTime() {
    return ApplicatTime;
  }

  public String getApprovalDesc() {
    return ApprovalDesc;
  }

  public String getApprovalForHotel() {
    return ApprovalForHotel;
  }

  public String getApprovalNumber() {
    return ApprovalNumber;
  }

  public int getApprovalType() {
    return ApprovalType;
  }

  public String getApprover() {
    return Approver;
  }

  public String getApproverId() {
    return ApproverId;
  }

  public String getApproverTime() {
    return ApproverTime;
  }

  public String getApprovers() {
    return Approvers;
  }

  public int getCnt() {
    return Cnt;
  }

  public String getCopyMans() {
    return CopyMans;
  }

  public String getFinishTime() {
    return FinishTime;
  }

  public String getFromAddress() {
    return FromAddress;
  }

  public String getFromDate() {
    return FromDate;
  }

  public String getFromTime() {
    return FromTime;
  }

  public String getIcon() {
    return Icon;
  }

  public int getIsMulti() {
    return IsMulti;
  }

  public int getIsPartner() {
    return IsPartner;
  }

  public String getOtherReasonDesc() {
    return OtherReasonDesc;
  }

  public String getPK_Guid() {
    return PK_Guid;
  }

  public String getPartners() {
    return Partners;
  }

  public int getReadStatus() {
    return ReadStatus;
  }

  public String getReason() {
    return Reason;
  }

  public String getReasonId() {
    return ReasonId;
  }

  public String getRemark() {
    return Remark;
  }

  public String getSignUpAddress() {
    return SignUpAddress;
  }

  public String getSignUpDesc() {
    return SignUpDesc;
  }

  public String getSignUpTime() {
    return SignUpTime;
  }

  public int getStatus() {
    return Status;
  }

  public String getToAddress() {
    return ToAddress;
  }

  public String getTotalPrice() {
    return TotalPrice;
  }

  public List<Partner> getLstCc() {
    return LstCc;
  }

  public List<Partner> getLstPartner() {
    return LstPartner;
  }

  public List<OperationLog> getLstLog() {
    return LstLog;
  }

  public List<TripModal> getTripList() {
    return TripList;
  }

  public void setApplicant(String Applicant) {
    this.Applicant = Applicant;
  }

  public void setApplicatTime(String ApplicatTime) {
    this.ApplicatTime = ApplicatTime;
  }

  public void setApprovalDesc(String ApprovalDesc) {
    this.ApprovalDesc = ApprovalDesc;
  }

  public void setApprovalForHotel(String ApprovalForHotel) {
    this.ApprovalForHotel = ApprovalForHotel;
  }

  public void setApprovalNumber(String ApprovalNumber) {
    this.ApprovalNumber = ApprovalNumber;
  }

  public void setApprovalType(int ApprovalType) {
    this.ApprovalType = ApprovalType;
  }

  public void setApprover(String Approver) {
    this.Approver = Approver;
  }

  public void setApproverId(String ApproverId) {
    this.ApproverId = ApproverId;
  }

  public void setApproverTime(String ApproverTime) {
    this.ApproverTime = ApproverTime;
  }

  public void setApprovers(String Approvers) {
    this.Approvers = Approvers;
  }

  public void setCnt(int Cnt) {
    this.Cnt = Cnt;
  }

  public void setCopyMans(String CopyMans) {
    this.CopyMans = CopyMans;
  }

  public void setFinishTime(String FinishTime) {
    this.FinishTime = FinishTime;
  }

  public void setFromAddress(String FromAddress) {
    this.FromAddress = FromAddress;
  }

  public void setFromDate(String FromDate) {
    this.FromDate = FromDate;
  }

  public void setFromTime(String FromTime) {
    this.FromTime = FromTime;
  }

  public void setIcon(String Icon) {
    this.Icon = Icon;
  }

  public void setIsMulti(int IsMulti) {
    this.IsMulti = IsMulti;
  }

  public void setIsPartner(int IsPartner) {
    this.IsPartner = IsPartner;
  }

  public void setOtherReasonDesc(String OtherReasonDesc) {
    this.OtherReasonDesc = OtherReasonDesc;
  }

  public void setPK_Guid(String PK_Guid) {
    this.PK_Guid = PK_Guid;
  }

  public void setPartners(String Partners) {
    this.Partners = Partners;
  }

  public void setReadStatus(int ReadStatus) {
    this.ReadStatus = ReadStatus;
  }

  public void setReason(String Reason) {
    this.Reason = Reason;
  }

  public void setReasonId(String ReasonId) {
    this.ReasonId = ReasonId;
  }

  public void setRemark(String Remark) {
    this.Remark = Remark;
  }

  public void setSignUpAddress(String SignUpAddress) {
    this.SignUpAddress = SignUpAddress;
  }

  public void setSignUpDesc(String SignUpDesc) {
    this.SignUpDesc = SignUpDesc;
  }

  public void setSignUpTime(String SignUpTime) {
    this.SignUpTime = SignUpTime;
  }

  public void setStatus(int Status) {
    this.Status = Status;
  }

  public void setToAddress(String ToAddress) {
    this.ToAddress = ToAddress;
  }

  public void setTotalPrice(String TotalPrice) {
    this.TotalPrice = TotalPrice;
  }

  public void setLstCc(List<Partner> LstCc) {
    this.LstCc = LstCc;
  }

  public void setLstPartner(List<Partner> LstPartner) {
    this.LstPartner = LstPartner;
  }

  public void setLstLog(List<OperationLog> LstLog) {
    this.LstLog = LstLog;
  }

  public void setTripList(List<TripModal> tripList) {
    TripList = tripList;
  }

  public boolean isTripTimeout() {
    return TripTimeout;
  }

  public void setTripTimeout(boolean tripTimeout) {
    TripTimeout = tripTimeout;
  }

  public List<BusinessTrafficModel> getTrafficList() {
    return TrafficList;
  }

  public void setTrafficList(List<BusinessTrafficModel> trafficList) {
    TrafficList = trafficList;
  }

  public int getIsSystemApproval() {
    return isSystemApproval;
  }

  public void setIsSystemApproval(int isSystemApproval) {
    this.isSystemApproval = isSystemApproval;
  }

  /**
   * A non-static inner class, so each instance holds a hidden reference to a BusinessModal. It can
   * only be created as outer.new Partner(), and Java serialization of a Partner also writes that
   * enclosing object.
   */
  public class Partner implements Serializable {

    private String UserName;
    private String HeadImg;

    public String getUserName() {
      return UserName;
    }

    public String getHeadImg() {
      return HeadImg;
    }

    public void setUserName(String UserName) {
      this.UserName = UserName;
    }

    public void setHeadImg(String HeadImg) {
      this.HeadImg = HeadImg;
    }
  }

  /**
   * Also a non-static inner class, with the same enclosing-instance rule as Partner. Its instances
   * fill LstLog.
   */
  public class OperationLog implements Serializable {
    private String OperateApprovals; // 抬头
    /**
     * The only int in a log entry, reading 0 until setOperateCode runs.
     */
    private int OperateCode;
    private String OperateDesc;     // 信息
    private String OperateId;
    private String OperateName;     // 操作人
    private String OperateTime;             // 时间
    private String OperateTitle;

    public String getOperateApprovals() {
      return OperateApprovals;
    }

    public int getOperateCode() {
      return OperateCode;
    }

    public String getOperateDesc() {
      return OperateDesc;
    }

    public String getOperateId() {
      return OperateId;
    }

    public String getOperateName() {
      return OperateName;
    }

    public String getOperateTime() {
      return OperateTime;
    }

    public String getOperateTitle() {
      return OperateTitle;
    }

    public void setOperateApprovals(String OperateApprovals) {
      this.OperateApprovals = OperateApprovals;
    }

    public void setOperateCode(int OperateCode) {
      this.OperateCode = OperateCode;
    }

    public void setOperateDesc(String OperateDesc) {
      this.OperateDesc = OperateDesc;
    }

    public void setOperateId(String OperateId) {
      this.OperateId = OperateId;
    }

    public void setOperateName(String OperateName) {
      this.OperateName = OperateName;
    }

    public void setOperateTime(String OperateTime) {
      this.OperateTime = OperateTime;
    }

    public void setOperateTitle(String OperateTitle) {
      this.OperateTitle = OperateTitle;
    }
  }
}
