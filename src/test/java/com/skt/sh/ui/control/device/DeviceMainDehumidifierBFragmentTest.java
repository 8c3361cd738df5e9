package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.TermsAgreementPopup;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Dehumidifier (type B), two at home: on the second's screen the server's mode 02 checks the manual button; at the
 *  top target 70 plus sends nothing, minus sends 65; the continuous button sets mode 06. Its buttons are numbered
 *  R.id.off_repeat + i, which must not reach off_reservation, the screen's own view. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainDehumidifierBFragmentTest {

    @Test
    public void secondDehumidifierBStopsAt70AndContinuousButtonSetsMode() {
        Intent intent = DeviceScreens.logIn("dehumib55@example.com", "01080000055");
        String first = Member.register("DVC9000055");
        String dehumidifier = Member.register("DVC9000055");
        StandInServer.shared().deviceReport("dehumib55@example.com", dehumidifier, "humidity_hope", "70");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainDehumidifierBFragment screen = DeviceScreens.open(home, "제습기 2",
                DeviceMainDehumidifierBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_type_control);
        SmartHomeRadioButton manual = (SmartHomeRadioButton) modes.getChildAt(1);
        SmartHomeRadioButton continuous = (SmartHomeRadioButton) modes.getChildAt(2);
        DeviceScreens.waitFor(home, () -> manual.isChecked() && continuous.isEnabled());
        assertSame(DeviceOffReservationLayout.class, screen.getView().findViewById(R.id.off_reservation).getClass());
        TextView target = screen.getView().findViewById(R.id.want_value);
        assertEquals("70", target.getText().toString());

        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        DeviceScreens.waitFor(home, DeviceScreens.holds(dehumidifier, s -> s.humidity_hope, "65"));
        DeviceScreens.waitFor(home, () -> "65".contentEquals(target.getText()));

        DeviceScreens.tap(continuous);
        DeviceScreens.waitFor(home, DeviceScreens.holds(dehumidifier, s -> s.mode, "06"));
        DeviceScreens.waitFor(home, continuous::isChecked);
        assertFalse(manual.isChecked());
        assertEquals(List.of("D17=65", "D05=06"), StandInServer.shared().commandsTo("dehumib55@example.com",
                dehumidifier));
        assertEquals(List.of(), StandInServer.shared().commandsTo("dehumib55@example.com", first));
    }

    /** The host has not answered the optional terms, so the screen shows them without a cancel button: after the box
     *  is checked and unchecked, confirm still declines and closes the popup. */
    @Test
    public void optionalTermsCheckedThenUncheckedCanStillBeDeclined() {
        Intent intent = DeviceScreens.logIn("dehumib56@example.com", "01080000056");
        Member.register("DVC9000055");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceScreens.open(home, "제습기", DeviceMainDehumidifierBFragment.class);
        TermsAgreementPopup popup = DeviceScreens.find(home, TermsAgreementPopup.class);
        View terms = popup.getDialog().getWindow().getDecorView();
        CheckBox box = terms.findViewById(R.id.checkbox);
        View confirm = terms.findViewById(R.id.confirm);

        DeviceScreens.click(box);
        DeviceScreens.click(box);
        assertFalse(box.isChecked());
        assertTrue(confirm.isEnabled());
        DeviceScreens.click(confirm);
        DeviceScreens.waitFor(home, () -> popup.getDialog() == null || !popup.getDialog().isShowing());
    }
}
