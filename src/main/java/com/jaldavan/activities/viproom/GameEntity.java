package com.jaldavan.activities.viproom;

/** One picture of the lounge cover flow and its title. */
public class GameEntity {
	public int imageResId;
	public String title;

	public GameEntity(int imageResId, String title) {
		this.imageResId = imageResId;
		this.title = title;
	}
}
