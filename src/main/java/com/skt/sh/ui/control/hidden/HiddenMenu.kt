/*
 * Top-level handlers for a hidden menu click, given a nullable navigation fragment, and for a
 * login logo click, given an activity.
 */
package com.skt.sh.ui.control.hidden

import android.support.v7.app.AppCompatActivity
import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment

fun clickHiddenMenu(fragment: MINavigationFragment?) {

}

fun clickLoginLogo(activity: AppCompatActivity) {

}
