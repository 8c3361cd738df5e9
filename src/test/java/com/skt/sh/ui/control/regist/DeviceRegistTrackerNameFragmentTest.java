/*
 * Checks the name step of the BLE tracker flow. A name containing a symbol must be refused with a
 * toast, cleared, and leave Next disabled. A valid name must open the BLE search screen, with the
 * tracker guide title and the name combined with the tracker label.
 */
package com.skt.sh.ui.control.regist;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** BLE tracker: the tracker's name may hold letters, digits and spaces only; a name with a symbol is refused and
 *  cleared, a good one leads, with the tracker label after it, to the Bluetooth search for the tracker. */
@RunWith(AppTestRunner.class)
public class DeviceRegistTrackerNameFragmentTest {
    /**
     * Set by the test's deep-link launch and read by until() and guide().
     */
    private DeviceRegisterActivity activity;

    @Test
    public void nameWithSymbolIsRefusedGoodNameGoesToTheSearch() {
        Member.signUp("tracker9@example.com", "01090000095").logIn();
        // Bluetooth is reported as on before the flow opens, so the BLE search screen is reached
        // with the adapter enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=035&dvcCd=DVC0000244"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        until(() -> screen(activity) instanceof DeviceRegistTrackerNameFragment && screen(activity).isVisible());
        View screen = screen(activity).getView();
        // The EditText sits inside the name_edit container, so it is looked up in two steps.
        EditText name = screen.findViewById(R.id.name_edit).findViewById(R.id.edit_box);

        name.setText("Dog!");
        screen.findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.regist_tracker_name_wrong),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // The refused name is cleared rather than kept for editing.
        assertEquals("", name.getText().toString());
        // With the box empty after clearing, Next stays disabled until a new name is typed.
        assertFalse(screen.findViewById(R.id.next).isEnabled());

        name.setText("우리 강아지");
        screen.findViewById(R.id.next).performClick();
        // The guide's view appears after the BLE fragment becomes current, so the wait needs both
        // conditions.
        until(() -> screen(activity) instanceof DeviceRegisterFlowMainBleFragment && guide() != null);
        assertEquals(activity.getString(R.string.device_regist_flow_tracker_guide), guide().getText().toString());
        // the typed name goes on with the screen's tracker label, no trailing space
        assertEquals("우리 강아지 트래커", org.robolectric.util.ReflectionHelpers.getField(screen(activity), "name"));
    }

    /** The tracker guide's title on the BLE screen; null before the guide comes. */
    private TextView guide() {
        // getView() is null until the fragment's view is created, and in that case no title is
        // looked up.
        View ble = screen(activity).getView();
        return ble == null ? null : ble.findViewById(R.id.navigation_container_reg).findViewById(R.id.title);
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }
}
