/*
 * Callback that hands on an activity's request code, result code and Intent.
 */
package com.skt.sh.ui.data;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
