/*
 * Checks that one coupon covers only one of two devices of the same model. The coupon is
 * registered once, and two devices are added. The first coupon screen's confirm opens the occupied
 * pass-complete screen and sets the first device's oprAuthYn to Y. The second screen still shows
 * the coupon name, but its confirm ends with the refusal toast, no completion screen and N on the
 * second device. The started helper drains the application's queue of started activities, so each
 * check sees only the starts made since the last look.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** One coupon, two new air conditioners. Both completion screens offer the coupon; agreed on the first, it is
 *  used there; agreed on the second, the server refuses (no coupon left) and the screen says so and closes. */
@RunWith(AppTestRunner.class)
public class PaymentCouponAlreadyUsedTest {

    @Test
    public void couponUsedOnOneDeviceIsRefusedOnTheOther() throws Exception {
        Member.signUp("cpnused20@example.com", "01070000320").logIn();
        ReqPaymentRegCoupon reg = new ReqPaymentRegCoupon();
        reg.cpnPubNo = StandInServer.shared().issueCoupon("003", "에어컨 1년 이용권");
        reg.useAgrYn = "Y";
        // Registration must succeed (resultCd 1) before any device is added, so the member owns
        // exactly one coupon of type "003" when both screens open.
        assertEquals(1, Member.send(reg).resultCd);
        String living = Member.register("DVC9000003"), bedroom = Member.register("DVC9000003");
        Intent first = PaymentAddCouponActivityTest.offer(living), second = PaymentAddCouponActivityTest.offer(bedroom);

        PaymentAddCouponActivity one = Drive.start(PaymentAddCouponActivity.class, first);
        one.findViewById(R.id.confirm).performClick();
        // started consumes intents while it polls, so by the time this wait returns, the first
        // screen's starts are gone and the later assertFalse judges only what the second screen
        // started.
        Member.waitFor(() -> started(RegisteCouponOccupiedPassCompleteActivity.class));
        assertEquals("Y", PaymentAddCouponActivityTest.display(living).oprAuthYn);

        PaymentAddCouponActivity two = Drive.start(PaymentAddCouponActivity.class, second);
        assertEquals("에어컨 1년 이용권", ((TextView) two.findViewById(R.id.coupon_name)).getText().toString());
        two.findViewById(R.id.confirm).performClick();
        Member.waitFor(two::isFinishing);
        assertEquals("사용할 수 있는 쿠폰이 없습니다.", Drive.toast());
        assertFalse(started(RegisteCouponOccupiedPassCompleteActivity.class) || started(RegisteCouponUnoccupiedPassCompleteActivity.class));
        assertEquals("N", PaymentAddCouponActivityTest.display(bedroom).oprAuthYn);
    }

    /** Whether the app has started an activity of the class since the last look (the others it started are passed). */
    private static boolean started(Class<?> cls) {
        // Each pass pops one intent and stops at the first whose class name matches; unmatched
        // intents are discarded for good, and an empty queue (null) ends the loop with false.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }
}
