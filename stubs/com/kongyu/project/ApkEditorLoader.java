package com.kongyu.project;

import android.content.Context;

/**
 * Stand-in for code that an APK-editing tool injects to show its own notice. It is not the
 * app's, so it does nothing.
 */
public class ApkEditorLoader {

	public static void load(Context context) {
	}
}
