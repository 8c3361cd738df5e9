/*
 * Callbacks for going back and for two separate option clicks.
 */
package com.skt.sh.ui.data;

public interface OptionClickListener {
    void onBack();
    void onOption1Click();
    void onOption2Click();
}
