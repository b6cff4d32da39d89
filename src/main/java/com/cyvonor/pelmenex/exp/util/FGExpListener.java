package com.cyvonor.pelmenex.exp.util;

/**
 * Receives the results of FGExpHelper: every step as an "app1_*" event name, and onload with the
 * OBB file's path once the expansion files are ready.
 */
public interface FGExpListener {
	void onload(String dirPath);

	void onFail(String result);

	void onEvent(String eventName);
}
