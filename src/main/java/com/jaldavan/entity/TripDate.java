/*
 * Groups trips under one key: GroupKey holds the date text and LstDetail the TripInfo entries for
 * it. The setter stores the list by reference, so later changes to the caller's list show through.
 */
package com.jaldavan.entity;

import java.util.List;

/* 从服务得到行程日期以及行程集合 */
public class TripDate {
	private List<TripInfo> LstDetail; //行程集合
	private String GroupKey; //行程日期

	public String getGroupKey() {
		return GroupKey;
	}

	public List<TripInfo> getLstDetail() {
		return LstDetail;
	}

	public void setGroupKey(String groupKey) {
		GroupKey = groupKey;
	}

	public void setLstDetail(List<TripInfo> lstDetail) {
		LstDetail = lstDetail;
	}
}
