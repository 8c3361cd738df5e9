/*
 * Closes itself as soon as it is created, showing no layout and doing no other work.
 */
package com.skt.sh.tracker.ota;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTaskRoot();
        finish();
    }
}
