// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers: an option item that supplies its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
