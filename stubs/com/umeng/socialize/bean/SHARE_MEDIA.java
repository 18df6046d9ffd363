// Part of the stand-in for the Umeng share SDK, written for this project from its callers. No
// share target is installed here: isInstall answers false, and a share reports its start and then
// an error saying sharing is not available.
package com.umeng.socialize.bean;

/** Where to share. */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    SMS
}
