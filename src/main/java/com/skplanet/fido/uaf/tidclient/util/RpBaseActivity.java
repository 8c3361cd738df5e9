/*
 * Base activity that removes the window title for every subclass.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the library's screens. They draw their own title bar, so the window has none.
 */
public class RpBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view is set, which subclasses do after this call, or the
		// platform rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
