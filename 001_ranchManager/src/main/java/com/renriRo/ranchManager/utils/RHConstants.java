/*
 * Holds shared string keys for brand locations, statuses and genders. Every value equals its
 * constant's name, so a stored key reads back as the identifier it came from. Implementing classes
 * can use the keys unqualified.
 */
package com.renriRo.ranchManager.utils;

/**
 * System constants used across the application
 * 
 */
public interface RHConstants {
	
	/**
	 * Six brand location keys; only the name prefix groups them.
	 */
	public static final String BRAND_LOCATION_LS = "BRAND_LOCATION_LS";
	public static final String BRAND_LOCATION_LC = "BRAND_LOCATION_LC";
	public static final String BRAND_LOCATION_LH = "BRAND_LOCATION_LH";
	public static final String BRAND_LOCATION_RS = "BRAND_LOCATION_RS";
	public static final String BRAND_LOCATION_RC = "BRAND_LOCATION_RC";
	public static final String BRAND_LOCATION_RH = "BRAND_LOCATION_RH";
	
	public static final String STATUS_SOLD = "STATUS_SOLD";
	public static final String STATUS_DEAD = "STATUS_DEAD";
	public static final String STATUS_LIVE = "STATUS_LIVE";
	
	public static final String GENDER_OTHER = "GENDER_OTHER";
	public static final String GENDER_FEMALE = "GENDER_FEMALE";
	public static final String GENDER_MALE = "GENDER_MALE";
}
