/*
 * Forwards straight to SelectLoginAccountActivity with all of the launching intent's extras,
 * clearing activities above it if it is already on the stack, then finishes.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class dummyActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, SelectLoginAccountActivity.class);
		
		intent.putExtras(getIntent().getExtras());
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}
}
