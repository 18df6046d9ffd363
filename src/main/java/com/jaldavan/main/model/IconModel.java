/*
 * Groups a list of FunModel entries under a group name, with one extra FunModel held apart as the
 * "more" entry. IconListModel and MainModel hold these groups, and the list is stored and returned
 * as given, without copying.
 */
package com.jaldavan.main.model;

import java.io.Serializable;
import java.util.List;

public class IconModel implements Serializable {
    private List<FunModel> FunModels;
    private String GroupName;
    private FunModel MoreModel;

    public List<FunModel> getFunModels() {
        return FunModels;
    }

    public String getGroupName() {
        return GroupName;
    }

    public FunModel getMoreModel() {
        return MoreModel;
    }

    public void setFunModels(List<FunModel> funModels) {
        FunModels = funModels;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setMoreModel(FunModel moreModel) {
        MoreModel = moreModel;
    }
}
