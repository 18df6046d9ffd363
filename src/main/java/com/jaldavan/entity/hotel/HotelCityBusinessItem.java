/*
 * Carries one selectable entry (an id, a display title and a value) as held in the Items list of
 * HotelCityType; the setters store strings as given, null included.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

public class HotelCityBusinessItem implements Serializable {
    private String PK_Guid;   //ID
    private String Title;    //标题
    private String Value;    //值

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getTitle() {
        return Title;
    }

    public String getValue() {
        return Value;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setValue(String value) {
        Value = value;
    }
}
