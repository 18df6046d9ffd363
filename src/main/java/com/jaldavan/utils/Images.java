/*
 * Shared six-slot array of thumbnail URL strings; the slots start null and remain writable.
 */
package com.jaldavan.utils;

public class Images 
{

    public final static String[] imageThumbUrls = new String[6];

}
