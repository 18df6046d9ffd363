/*
 * Serializable wrapper pairing a version string with a list of RegexModel entries that can be
 * handed to RegexModel.findTargetRegexInfo, which also copes with a null list.
 */
package com.jaldavan.entity.config;

import java.io.Serializable;
import java.util.List;

public class RegexInfoModel implements Serializable {
    private List<RegexModel> RegexList;
    private String RegexVersion;

    public List<RegexModel> getRegexList() {
        return RegexList;
    }

    public String getRegexVersion() {
        return RegexVersion;
    }

    public void setRegexList(List<RegexModel> regexList) {
        RegexList = regexList;
    }

    public void setRegexVersion(String regexVersion) {
        RegexVersion = regexVersion;
    }
}
