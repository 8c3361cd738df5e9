package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.network.model.ReqPaymentRegServerCoupon;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.PaymentAddCouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.device.SoftApDevice;
import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finish with the auto coupon: a member holding an air-conditioner coupon registers a (paid) air conditioner
 *  through the Wi-Fi steps; the server's polling marks the coupon for it (cpnAutoYn Y), so Done asks the server for
 *  the coupon (regServerCoupon) instead of going home: offered, the agreement screen opens and, however it closes,
 *  the app goes home; already used on the first one, the server refuses and the app goes home all the same. */
@RunWith(AppTestRunner.class)
public class DeviceRegistCouponFinishTest {
    /**
     * Read when the test instance is created, before the test body runs, so restoreGateway can put
     * back the value or its absence.
     */
    private final String gateway = System.getProperty("sh.ap.gateway");

    @After
    public void restoreGateway() {
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    @Test
    public void autoCouponOfferedThenClosedGoesHome() throws Exception {
        holdCoupon("cpnfin9@example.com", "01090000195");
        DeviceRegisterActivity activity = airconDone("SN-AC-0001");
        ShadowActivity.IntentForResult[] offer = new ShadowActivity.IntentForResult[1];
        // Each getNextStartedActivityForResult call takes one started intent off the queue, so the
        // poll passes over earlier ones until the coupon screen turns up.
        Member.waitFor(() -> (offer[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && PaymentAddCouponActivity.class.getName().equals(offer[0].intent.getComponent().getClassName()));
        // The coupon screen is started in auto mode, with the coupon to register as a serializable
        // extra.
        assertTrue(offer[0].intent.getBooleanExtra("auto_reg_coupon", false));
        assertEquals("에어컨 1년 이용권", ((ReqPaymentRegCoupon.ResPaymentRegCoupon) offer[0].intent.getSerializableExtra("reg_coupon")).cpnNm);
        assertFalse(activity.isFinishing()); // Done waits for the coupon screen

        // The member leaves the coupon screen without agreeing: back closes it with no result.
        PaymentAddCouponActivity coupon = org.robolectric.Robolectric.buildActivity(PaymentAddCouponActivity.class, offer[0].intent).setup().get();
        coupon.onBackPressed();
        assertTrue(coupon.isFinishing());
        // Results are not delivered by themselves here, so the coupon screen's result code and
        // intent are fed back to the registration activity under the original intent.
        shadowOf(activity).receiveResult(offer[0].intent, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        // Back left the default RESULT_CANCELED, which must still lead the registration activity
        // home.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(coupon).getResultCode());
        Member.waitFor(activity::isFinishing);
    }

    @Test
    public void couponAlreadyUsedIsRefusedAndDoneGoesHome() throws Exception {
        holdCoupon("cpnused9@example.com", "01090000196");
        // Registering the first air conditioner and using the coupon on it with agreement leaves
        // the coupon used before the second registration starts.
        ReqPaymentRegServerCoupon use = new ReqPaymentRegServerCoupon(); // used on the living room's air conditioner
        use.dvcId = Member.register("DVC9000003");
        use.useAgrYn = "Y";
        assertEquals(1, Member.send(use).resultCd);

        DeviceRegisterActivity activity = airconDone("SN-AC-0002");
        // The server's refusal is not shown directly; finishing is the outcome checked.
        Member.waitFor(activity::isFinishing);
        // The coupon's way home: no payment-device mapping (the way without a coupon sends one).
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING".equals(i.getAction())));
        // Drains every intent started for a result and fails if any of them is the coupon screen.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertFalse(PaymentAddCouponActivity.class.getName().equals(i.intent.getComponent().getClassName()));
        }
    }

    /** The member signs up, logs in and registers a coupon for air conditioners on the pass page. */
    private static void holdCoupon(String loginId, String mobile) {
        Member.signUp(loginId, mobile).logIn();
        ReqPaymentRegCoupon reg = new ReqPaymentRegCoupon();
        // The coupon is issued for the same device kind code the air conditioner's registration
        // passes.
        reg.cpnPubNo = StandInServer.shared().issueCoupon("003", "에어컨 1년 이용권");
        reg.useAgrYn = "Y";
        assertEquals(1, Member.send(reg).resultCd);
    }

    /** Registers an air conditioner through the Wi-Fi steps and presses Done on its complete screen. */
    private static DeviceRegisterActivity airconDone(String serial) throws Exception {
        DeviceRegisterActivity activity;
        try (SoftApDevice aircon = SoftApDevice.start("127.0.0.33", 5000, "DVC9000003", serial, "HomeNet", "homepass1")) {
            // The AP name is SH-003_ plus the serial from index 7, so SN-AC-0001 gives SH-003_001.
            activity = DeviceRegistHubCompleteTest.register("127.0.0.33", "003", "DVC9000003", "SH-003_" + serial.substring(7));
            Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
        }
        // Broadcasts from the registration are cleared, so the later check sees only what Done
        // sent.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        screen(activity).getView().findViewById(R.id.complete).performClick();
        return activity;
    }
}
