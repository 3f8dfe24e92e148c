/*
 * Holds one stored app (package name, display name and image bytes) in public fields, with setters
 * to fill a row before it is saved.
 */
package com.fenvazo.database;

/**
 * One row of DataBaseHandler's "package" table.
 */
public class Package {

	public String package_name;
	public String app_name;
	public byte[] app_image;

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setImage(byte[] app_image) {
		this.app_image = app_image;
	}
}
