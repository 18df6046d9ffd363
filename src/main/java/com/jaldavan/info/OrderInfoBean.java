/*
 * Holds a name, a code and a list of ItemBean ranges, each with a title and minimum and maximum
 * values. The accessors are crossed over their fields: name is stored in code, code in items, and
 * the item list in name. Each getter returns what its own setter stored, but a field-name-based
 * mapper would see the keys under the other names and types.
 */
package com.jaldavan.info;

import java.util.List;

public class OrderInfoBean {

    private String code;
    private List<ItemBean> name;

    private String items;

    public void setItems(List<ItemBean> items) {
        this.name = items;
    }

    public String getName() {
        return code;
    }

    public List<ItemBean> getItems() {
        return name;
    }

    public String getCode() {
        return items;
    }

    public void setName(String name) {
        this.code = name;
    }

    public void setCode(String code) {
        this.items = code;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing OrderInfoBean to be created.
     */
    class ItemBean {

        private int maxValue;
        private int minValue;
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }
    }
}
