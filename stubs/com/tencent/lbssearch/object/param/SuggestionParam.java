// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. No search service is reachable here: every search reports a failure.
package com.tencent.lbssearch.object.param;

/** Asks for places matching a keyword. */
public class SuggestionParam {

    public SuggestionParam keyword(String keyword) {
        return this;
    }
}
