/*
 * Holds one mutable static int, zero until some code assigns it.
 */
package com.google.android.vending.expansion.downloader;

public class BuildConstant
{
	public static int SDK_INT;
}
