/*
 * Defines the app's custom permission names as string constants, each under the application's
 * package namespace, for code to refer to.
 */
package com.jaldavan.activities;

public final class Manifest {
 
	/**
	 * Nested so references read as Manifest.permission.NAME.
	 */
	public static final class permission {
		public static final String C2D_MESSAGE = "com.jaldavan.activities.permission.C2D_MESSAGE";
		public static final String XGPUSH_RECEIVE = "com.jaldavan.activities.permission.XGPUSH_RECEIVE";
		public static final String MESSAGE = "com.jaldavan.activities.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.jaldavan.activities.permission.MIPUSH_RECEIVE";
		public static final String PUSH_PROVIDER = "com.jaldavan.activities.permission.PUSH_PROVIDER";
		public static final String PROCESS_PUSH_MSG = "com.jaldavan.activities.permission.PROCESS_PUSH_MSG";
		public static final String PUSH_WRITE_PROVIDER = "com.jaldavan.activities.permission.PUSH_WRITE_PROVIDER";
	}
}
