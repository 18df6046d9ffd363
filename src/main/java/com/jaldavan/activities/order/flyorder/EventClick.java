/*
 * Carries a public InsureBean list that stays null until it is assigned.
 */
package com.jaldavan.activities.order.flyorder;

import com.jaldavan.entity.InsureBean;

import java.util.List;

public class EventClick {
    public EventClick() {
    }

    public List<InsureBean> insureBeans;
}
