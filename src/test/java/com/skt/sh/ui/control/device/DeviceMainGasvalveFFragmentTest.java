/*
 * Runs the shared valve check of DeviceMainGasvalveAFragmentTest on the type F screen. It uses a
 * login, number and model code of its own, and the command lists are looked up by login, so they
 * stay apart from the type A run.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Gas valve (type F), two at home: the second's screen shows its open valve; the button locks that valve, and
 *  a locked valve can't be opened from the screen. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasvalveFFragmentTest {

    @Test
    public void secondValveFButtonLocksIt() {
        DeviceMainGasvalveAFragmentTest.secondValveButtonLocksIt("valvef27@example.com", "01080000027", "DVC9000027",
                DeviceMainGasvalveFFragment.class);
    }
}
