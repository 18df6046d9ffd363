/*
 * Holds one module entry (an id, a name, an icon URL and an H5 page URL) plus a boolean flag, as a
 * serializable bean. It has a getter and setter for each field and no logic or validation.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class AlrivikMore implements Serializable{
    /**
     * ModuleId : 1236FAEA-51D4-4426-A624-E9FBDDA24FBE
     * ModuleName : 天天拨乱反正
     */

    String ModuleH5Url;
    /**
     * These four string fields have no access modifier, so any class in com.jaldavan.entity can
     * read or write them directly without going through the setters.
     */
    String ModuleIconUrl;
    String ModuleId;
    String ModuleName;
    private boolean isPoint;

    public String getModuleH5Url() {
        return ModuleH5Url;
    }

    public String getModuleIconUrl() {
        return ModuleIconUrl;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setModuleH5Url(String ModuleH5Url) {
        this.ModuleH5Url = ModuleH5Url;
    }

    public void setModuleIconUrl(String ModuleIconUrl) {
        this.ModuleIconUrl = ModuleIconUrl;
    }

    public void setModuleId(String ModuleId) {
        this.ModuleId = ModuleId;
    }

    public void setModuleName(String ModuleName) {
        this.ModuleName = ModuleName;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }
}
