package com.cyvonor.pelmenex.exp.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyvonor.pelmenex.exp.R;

/**
 * Dialogs in the blue style of the BS app (FGExpHelper's alert style 2).
 */
public class BSAlertDialog {
	private final Activity activity;

	public BSAlertDialog(Activity activity) {
		this.activity = activity;
	}

	public AlertDialog.Builder createBuilder() {
		return new AlertDialog.Builder(activity, R.style.BSAlertDialog);
	}
}
