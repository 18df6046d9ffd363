/*
 * Holds one mutable list of PoiSearchModel entries behind a plain getter and setter, with no
 * copying or checks.
 */
package com.jaldavan.activities.pick_up_car.bean;

import com.jaldavan.car.model.PoiSearchModel;

import java.util.List;

public class AddressHistory {
    private List<PoiSearchModel> poiSearchModelList;

    public List<PoiSearchModel> getPoiSearchModelList() {
        return poiSearchModelList;
    }

    public void setPoiSearchModelList(List<PoiSearchModel> poiSearchModelList) {
        this.poiSearchModelList = poiSearchModelList;
    }
}
