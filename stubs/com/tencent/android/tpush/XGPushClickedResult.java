// Part of the stand-in for the Tencent XG push SDK, written for this project from its callers. No
// push service is reachable here: registering and binding report that push is not available, and
// no message ever arrives.
package com.tencent.android.tpush;

/** A click on, or the removal of, a push notification. */
public class XGPushClickedResult {

    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private long msgId;
    private int actionType;

    public long getMsgId() {
        return msgId;
    }

    public int getActionType() {
        return actionType;
    }
}
