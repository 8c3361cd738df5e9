package com.skt.sh.ui.control.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After log-in the home lists the member's devices from the server, each tile with its status (a boiler's room
 *  temperature and unit, a gas valve's lock button), and one tap powers a device on. */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeListsDevicesAndOneTapPowersOn() {
        Member member = Member.signUp("home7@example.com", "01070000007");
        Intent home = member.logIn();
        // Log-in lands on the home activity.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The plug and valve ids are kept for the server queries below; the boiler's id is not
        // needed.
        String plug = Member.register("DVC9000008");
        Member.register("DVC9000002");
        String valveId = Member.register("DVC9000007");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        View root = activity.getWindow().getDecorView();
        // Polls until all three tiles are laid out and shown; the list fills in after the server
        // answers.
        Member.waitFor(() -> views(root, R.id.device_name).size() == 3);
        List<String> names = new ArrayList<>();
        for (View v : views(root, R.id.device_name)) names.add(((TextView) v).getText().toString());
        assertTrue(names.toString(), names.contains("플러그") && names.contains("보일러"));
        // The name's parent is the tile, and the other views of that tile are looked up within it.
        View boiler = (View) views(root, R.id.device_name).get(names.indexOf("보일러")).getParent();
        assertEquals("현재실내온도 21℃", ((TextView) boiler.findViewById(R.id.device_description)).getText().toString());
        View valve = (View) views(root, R.id.device_name).get(names.indexOf("가스밸브")).getParent();
        assertEquals("잠금", ((TextView) valve.findViewById(R.id.device_switch)).getText().toString()); // it is open

        View row = (View) views(root, R.id.device_name).get(names.indexOf("플러그")).getParent();
        View power = row.findViewById(R.id.device_switch);
        // The plug starts off, so selection after the tap can only come from the power request.
        assertTrue(!power.isSelected());
        power.performClick();
        Member.waitFor(power::isSelected);

        // One request object is reused for both devices by changing dvcId.
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = plug;
        // The server's state confirms that the tap reached it, not only the screen.
        assertEquals("on", ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power);

        valve.findViewById(R.id.device_switch).performClick(); // the button its label names
        req.dvcId = valveId;
        // Polled, since the server's lock state may lag the tap.
        Member.waitFor(() -> "lock".equals(((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).valve_lock));
    }

    /**
     * Collects shown views with the given id in depth-first order; isShown leaves out views under
     * hidden ancestors, and an empty list means none.
     */
    static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }
}
