package com.alrivik.city;

import java.io.Serializable;

/** A city picked on the legacy query screens; UtilCollection keeps the present one in a file. */
public class CityModel implements Serializable {
	private String name;

	public String getName() {
		return name;
	}
}
