package com.cyvonor.pelmenex.exp.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyvonor.pelmenex.exp.R;

/**
 * Dialogs in the navy style of the CF app (FGExpHelper's alert style 1).
 */
public class CFAlertDialog {
	private final Activity activity;

	public CFAlertDialog(Activity activity) {
		this.activity = activity;
	}

	public AlertDialog.Builder createBuilder() {
		return new AlertDialog.Builder(activity, R.style.CFAlertDialog);
	}
}
