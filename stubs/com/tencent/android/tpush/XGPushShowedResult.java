// Part of the stand-in for the Tencent XG push SDK, written for this project from its callers. No
// push service is reachable here: registering and binding report that push is not available, and
// no message ever arrives.
package com.tencent.android.tpush;

/** A push notification that was shown. */
public class XGPushShowedResult {
}
