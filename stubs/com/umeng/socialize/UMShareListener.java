// Part of the stand-in for the Umeng share SDK, written for this project from its callers. No
// share target is installed here: isInstall answers false, and a share reports its start and then
// an error saying sharing is not available.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
