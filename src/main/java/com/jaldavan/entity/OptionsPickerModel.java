/*
 * Wraps a piece of text as the picker library's IPickerViewData so it can appear as an option,
 * optionally with a Date and a separate date string.
 */
package com.jaldavan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Date;

public class OptionsPickerModel implements IPickerViewData {

	private String pickerViewText; // 三级联动的pickerViewText
	private Date date;
	private String dateStr;

	public Date getDate() {
		return date;
	}

	public String getDateStr() {
		return dateStr;
	}

	/**
	 * This is the only constructor, so every option starts with display text; date and dateStr
	 * stay null until set.
	 */
	public OptionsPickerModel(String pickerViewText) {
		super();
		this.pickerViewText = pickerViewText;
	}

	@Override
	public String getPickerViewText() {
		return pickerViewText;
	}

	/**
	 * Does not touch dateStr; only the caller keeps the two in step.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setPickerViewText(String pickerViewText) {
		this.pickerViewText = pickerViewText;
	}
}
