/*
 * Issues a coupon for the device kind "003" on StandInServer, registers it to the member, then
 * registers an air conditioner. offer finishes that device's registration on
 * DeviceRegisterActivity with a DeviceRegistCompleteFragment and returns the
 * PaymentAddCouponActivity intent that Done starts for a result. The test checks that the coupon
 * is offered but unused (oprAuthYn "N"), that agreeing uses it ("Y") and opens the completion
 * screen, and that a recommender name is passed on to PaymentRegistInfoActivity. Skipping then
 * closes the completion screen with OK, and that result, handed back to the agreement screen,
 * makes it return OK too. display reads the device's display info from the server.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceRegiPolling;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.regist.DeviceRegistCompleteFragment;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A coupon the member holds for a device kind is offered when such a device is registered; the member agrees
 *  (PaymentAddCouponActivity), the coupon is used on the device and the pass screens follow, where the member names a
 *  recommender for it. */
@RunWith(AppTestRunner.class)
public class PaymentAddCouponActivityTest {

    @Test
    public void heldCouponIsUsedOnTheNewDeviceOnceTheMemberAgrees() throws Exception {
        String id = "cpn20@example.com";
        Member.signUp(id, "01070000120").logIn();
        // A coupon bought with the air conditioner, registered on the pass page (the page's own request).
        ReqPaymentRegCoupon reg = new ReqPaymentRegCoupon();
        // issueCoupon returns the coupon's publication number, which the registration request
        // sends back.
        reg.cpnPubNo = StandInServer.shared().issueCoupon("003", "에어컨 1년 이용권");
        reg.useAgrYn = "Y";
        // A resultCd of 1 is what the test takes as the coupon being registered.
        assertEquals(1, Member.send(reg).resultCd);

        // The air conditioner registers; its registration answer says the coupon is to be used on it.
        String aircon = Member.register("DVC9000003");

        // Done: the coupon is offered with its terms; not yet used.
        PaymentAddCouponActivity addCoupon = Drive.start(PaymentAddCouponActivity.class, offer(aircon));
        // The offered coupon is the one issued above, shown by its name.
        assertEquals("에어컨 1년 이용권", ((TextView) addCoupon.findViewById(R.id.coupon_name)).getText().toString());
        // Before agreement the device has no coupon use on record.
        assertEquals("N", display(aircon).oprAuthYn);

        // Agree: the coupon is used on the device, and the completion screen names it.
        addCoupon.findViewById(R.id.confirm).performClick();
        Intent[] next = new Intent[1];
        // Scans the started activities until the completion screen appears, skipping anything
        // started earlier.
        Member.waitFor(() -> (next[0] = shadowOf(addCoupon).getNextStartedActivity()) != null
                && RegisteCouponOccupiedPassCompleteActivity.class.getName().equals(next[0].getComponent().getClassName()));
        Intent done = next[0];
        // Agreeing is what turns oprAuthYn to "Y" on the server.
        assertEquals("Y", display(aircon).oprAuthYn);
        RegisteCouponOccupiedPassCompleteActivity complete = Drive.start(RegisteCouponOccupiedPassCompleteActivity.class, done);
        // The coupon's name may be in either of two fields, so their lengths are summed.
        assertNotEquals(0, ((TextView) complete.findViewById(R.id.regist_coupon_name)).getText().length()
                + ((TextView) complete.findViewById(R.id.regist_coupon_name2)).getText().length());

        // A recommender: the coupon's additional information, which the purchase information screen then shows.
        complete.findViewById(R.id.recommender_regist).performClick();
        PaymentRegistCouponWithRecommenderActivity recommender = Drive.start(PaymentRegistCouponWithRecommenderActivity.class,
                shadowOf(complete).getNextStartedActivity());
        // The recommender field is written through the activity's mInputRecommender member rather
        // than found by id.
        recommender.mInputRecommender.setText("홍길동");
        recommender.findViewById(R.id.confirm).performClick();
        // (an earlier screen's start, such as the log-in's, may still stand first in the started list)
        Member.waitFor(() -> (next[0] = shadowOf(recommender).getNextStartedActivity()) != null
                && PaymentRegistInfoActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The recommender's name travels to PaymentRegistInfoActivity as the "introducer" extra.
        assertEquals("홍길동", next[0].getStringExtra("introducer"));

        // Back on the completion screen, skip: the chain closes with OK.
        complete.findViewById(R.id.recommender_skip).performClick();
        // Skip finishes the completion screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        // Handing that OK to the agreement screen completes the chain, so it sets RESULT_OK too.
        shadowOf(addCoupon).receiveResult(done, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(addCoupon).getResultCode());
    }

    /** The device's registration completes; its Done offers the coupon: the agreement screen's intent. */
    static Intent offer(String dvcId) throws Exception {
        ReqDeviceRegiPolling poll = new ReqDeviceRegiPolling();
        poll.rtnDvcId = dvcId;
        // Polls the device's registration and reads cpnAutoYn from the first polling entry; it
        // decides whether Done offers a coupon.
        String cpnAutoYn = ((ReqDeviceRegiPolling.ResDeviceRegiPolling) Member.send(poll)).pollingList.get(0).cpnAutoYn;
        ReqDeviceDeviceList.DeviceListData info = new ReqDeviceDeviceList.DeviceListData();
        // The kind "003" matches the coupon's kind, and freeYn "N" marks the device as not free.
        info.dvcKindCd = "003";
        info.dvcNm = "스마트 에어컨";
        info.freeYn = "N";
        DeviceRegisterActivity register = Drive.start(DeviceRegisterActivity.class,
                DeviceRegisterActivity.Companion.intentOf(RuntimeEnvironment.getApplication(), DeviceUtils.DeviceKind.AIRCONDITIONING, false));
        // The completion fragment is pushed directly. shouldShowCpnYn combines freeYn and
        // cpnAutoYn, and its result decides whether Done leads to the coupon screen.
        register.navigationFragment.pushFragment(new DeviceRegistCompleteFragment(info, dvcId,
                CommonUtils.shouldShowCpnYn(info.freeYn, cpnAutoYn), dvcId, "WFI", "N"), false);
        // Idles so the pushed fragment is attached and its complete button exists before the
        // click.
        Member.idle();
        register.findViewById(R.id.complete).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] agree = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // Done starts the coupon screen for a result; the wait skips earlier starts until it finds
        // that one.
        Member.waitFor(() -> (agree[0] = shadowOf(register).getNextStartedActivityForResult()) != null
                && PaymentAddCouponActivity.class.getName().equals(agree[0].intent.getComponent().getClassName()));
        return agree[0].intent;
    }

    /**
     * Asks the server for the device's display info, from which the test reads oprAuthYn.
     */
    static ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo display(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        return (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req);
    }
}
