package com.skt.sh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.skt.sh.network.model.ReqCommonNotice;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * Every activity of the manifest opens (create, start, resume) with a plain intent, or with the few extras that its
 * callers always put: none may fail for want of a resource, a class or a member of the build.
 */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {

    /** The extras that the screen's callers always give it. */
    private static Intent minimal(Context app, Class<?> cls) {
        // The coupon and notice objects are built on every call but used only by the cases that
        // need them.
        Intent intent = new Intent(app, cls);
        ReqPaymentRegCoupon.ResPaymentRegCoupon coupon = new ReqPaymentRegCoupon.ResPaymentRegCoupon();
        coupon.cpnNm = "이용권";
        coupon.regValidEndDay = "20271231";
        ReqCommonNotice.NoticeData notice = new ReqCommonNotice.NoticeData();
        notice.title = "공지";
        notice.content = "내용";
        // Matches by simple class name, so these extras go to any class with that name. All other
        // classes get a plain intent.
        switch (cls.getSimpleName()) {
            case "AppPasswordSetActivity": return intent.putExtra("app_password", "set");
            case "dummyActivity": return intent.putExtra("app_call_reason", "get_login_token");
            case "NotificaionDetailActivity": return intent.putExtra("noti_url", notice);
            case "PaymentAddCouponActivity":
            case "RegisteCouponOccupiedPassCompleteActivity":
            case "RegisteCouponUnoccupiedPassCompleteActivity": return intent.putExtra("reg_coupon", coupon);
            case "RecoverDormantAccountActivity": return intent.putExtra("result_user_id", "someone");
            case "ResetAccountPasswordActivity": return intent.putExtra("certToken", "token");
            case "SearchLoginIdCompleteActivity": return intent.putExtra("user_phone_number", "01050005555");
            case "TermsDetailActivity": return intent.putExtra("url", System.getProperty("sh.server") + "/terms");
            default: return intent;
        }
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        StandInServer.shared();
        Member.signUp("screens@example.com", "01050005555"); // also hands Home the app's tracker service
        Context app = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES fills activities with every activity declared in the manifest.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                // setup runs the usual lifecycle up to a visible, resumed activity, so errors in
                // any of those steps are caught.
                Robolectric.buildActivity(cls, minimal(app, cls)).setup();
            } catch (Throwable e) {
                // Follows the getCause chain to the deepest exception, which is usually the real
                // reason.
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                // An exception can have an empty stack trace, so the top frame is printed only
                // when there is one.
                failed.add(info.name + ": " + c + " at " + (c.getStackTrace().length > 0 ? c.getStackTrace()[0] : ""));
            }
        }
        // Joins every failure into the message, so one run lists all the broken screens.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
