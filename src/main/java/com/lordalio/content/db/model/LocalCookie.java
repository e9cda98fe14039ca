/*
 * Plain cookie holder passed to CookieDao.insertOrUpdateCookie, which turns maxAge into an
 * absolute expiry.
 */
package com.lordalio.content.db.model;

public class LocalCookie {
	private String name;
	private String value;
	private String domain;
	private String path;
	/**
	 * Seconds the cookie lives, counted from the moment it is stored.
	 */
	private int maxAge;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}
}
