/*
 * Runs the shared second-device wind-button scenario kept in DeviceMainAircleanerDFragmentTest,
 * handing it this test's own account, phone number and device kind, and
 * DeviceMainAircleanerIFragment as the screen class to open.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Air cleaner (type I), two at home: the second's screen checks the first wind button for its wind 03; the third
 *  sets 01 on that cleaner. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAircleanerIFragmentTest {

    @Test
    public void secondAircleanerIWindButtonSetsWind() {
        DeviceMainAircleanerDFragmentTest.secondWindButtonSetsWind("cleaneri79@example.com", "01080000079", "DVC9000079",
                DeviceMainAircleanerIFragment.class);
    }
}
