/*
 * Converts between dp or sp units and pixels using the Screen density fields, rounding
 * non-negative results to the nearest integer.
 */
package com.cyvonor.pelmenex.exp.util;

public class DipUtil {

	public static int dipToPixels(float dip) {
		// Adding 0.5 before the int cast rounds: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dip * Screen.getInstance().density + 0.5f);
	}
	
	public static int pixelsToDip(float px){
		return (int)(px / Screen.getInstance().density + 0.5f );
	}
	
	public static int spToPixels(float sp){
		return (int)(sp * Screen.getInstance().scaledDensity + 0.5f );
	}
	
	public static int pixelsToSp(float px){
		return (int)(px / Screen.getInstance().scaledDensity + 0.5f );
	}
}
