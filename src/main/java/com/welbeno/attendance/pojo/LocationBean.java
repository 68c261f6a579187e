/*
 * Holds one place as longitude, latitude, title and content, set once in the constructor and read
 * through the getters or the public fields.
 */
package com.welbeno.attendance.pojo;

/**
 * 地点：经纬度、名称和地址（地点搜索、输入提示的一条结果）
 */
public class LocationBean {
	/**
	 * Stored exactly as given, like lat, with no range check.
	 */
	public double lon;
	public double lat;
	public String title;
	public String content;

	/**
	 * Longitude comes before latitude, as the search tasks pass them.
	 */
	public LocationBean(double lon, double lat, String title, String content) {
		this.lon = lon;
		this.lat = lat;
		this.title = title;
		this.content = content;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
