// Part of the stand-in for the Umeng share SDK, written for this project from its callers. No
// share target is installed here: isInstall answers false, and a share reports its start and then
// an error saying sharing is not available.
package com.umeng.socialize.media;

/** A web link to share, with its title, description and thumbnail. */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
