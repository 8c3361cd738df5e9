/*
 * Click listener that passes its LoginActivity to clickLoginLogo on every click.
 */
package com.skt.sh.ui.activity

import android.view.View
import com.skt.sh.ui.control.hidden.clickLoginLogo

private
class LoginLogoClickListener(val activity: LoginActivity) : View.OnClickListener {

    override
    fun onClick(v: View?) {
        clickLoginLogo(activity)
    }
}
