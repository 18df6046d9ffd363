/*
 * Carries a name and a people-number string; fastjson @JSONField on each accessor fixes the JSON
 * keys as capitalized Name and PeopleNumber.
 */
package com.jaldavan.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class HotelOrderPerson {

    private String Name;
    private String PeopleNumber;


    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    @JSONField(name = "PeopleNumber")
    public String getPeopleNumber() {
        return PeopleNumber;
    }


    @JSONField(name = "Name")
    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "PeopleNumber")
    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
    }
}
