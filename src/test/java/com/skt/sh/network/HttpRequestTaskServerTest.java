/*
 * Sends one request of each HTTP shape through the app's Req* classes and HttpRequestTask to the
 * shared StandInServer, then checks the parsed answers. send() attaches a Result listener and
 * starts the request. It then spins the main looper until either callback fires or
 * Drive.WAIT_MILLIS passes. The steps must run in order: the SMS code from the first request feeds
 * the certification and the sign-up, the sign-up's credentials feed the login, and the login token
 * placed in Preferences is what the server uses to identify the member on the DELETE.
 */
package com.skt.sh.network;

import android.os.Looper;

import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqExitExpVill;
import com.skt.sh.network.model.ReqSmsAuthNumber;
import com.skt.sh.network.model.v2.ReqMemberRegisterMember;
import com.skt.sh.network.model.v2.ReqMemberUserCertificationV2;
import com.skt.sh.network.model.v7.ReqMemberLoginV7;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One request of each kind through the app's own Req* classes and HttpRequestTask to the server stand-in. */
@RunWith(AppTestRunner.class)
public class HttpRequestTaskServerTest {

    /** ReqExitExpVill with one field, so that its DELETE carries a path segment. */
    public static class ReqExitExpVillWithId extends ReqExitExpVill {
        public String expVillId;
    }

    /**
     * Records whichever callback fires; both fields start null, and that is how send() tells that
     * no answer has come yet.
     */
    private static final class Result implements HttpRequestTask.OnNetworkResponseListener {
        ReqBase.ResBase res;
        /**
         * An Integer rather than an int, so null can mean that no failure was reported.
         */
        Integer failStatus;

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resObj) {
            res = resObj;
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase resObj, int errorCode) {
            failStatus = errorCode;
        }
    }

    private static Result send(ReqBase req) throws InterruptedException {
        Result r = new Result();
        // Keeps the request from showing a loading indicator, since no screen is on display in
        // this test.
        req.setShowLoading(false);
        req.request(r);
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        // Idling the main looper lets any callback posted to it run; the short sleep gives the
        // request's own thread time to finish.
        while (r.res == null && r.failStatus == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This check comes before the null check, so a network failure reports its status code
        // instead of a bare "no answer".
        assertEquals("network failure status", null, r.failStatus);
        assertNotNull("no answer", r.res);
        return r;
    }

    @Test
    public void getPostDeleteAndErrorCodeReachTheServer() throws Exception {
        StandInServer server = StandInServer.shared();
        String phone = "01055501234";

        // GET with query: the server texts the code to the number it read from the query string.
        ReqSmsAuthNumber sms = new ReqSmsAuthNumber();
        sms.mobileNo = phone;
        assertEquals(1, send(sms).res.resultCd);
        // Pulls the six digits between square brackets out of the last message the server sent to
        // that number.
        Matcher code = Pattern.compile("\\[(\\d{6})\\]").matcher(server.lastMessage(phone));
        assertTrue(code.find());

        // Error code: a wrong SMS code is delivered as resultCd 1104 (not as a network failure).
        ReqMemberUserCertificationV2 wrong = new ReqMemberUserCertificationV2();
        wrong.mobileNo = phone;
        // Picks a code that always differs from the issued one: if the issued code is 000000 it
        // sends 111111, otherwise it sends 000000.
        wrong.certNo = code.group(1).equals("000000") ? "111111" : "000000";
        // The 1104 arrives through onNetworkSuccess inside the parsed body, so send() still
        // returns normally here.
        assertEquals(1104, send(wrong).res.resultCd);

        // POST body: sign-up with the issued code.
        ReqMemberRegisterMember join = new ReqMemberRegisterMember();
        join.loginId = "http-task@example.com";
        join.loginPwd = "pass1234!";
        join.userMobileNo = phone;
        join.certNo = code.group(1);
        join.userNickNm = "task";
        ReqMemberRegisterMember.ResMemberRegisterMember joined =
                (ReqMemberRegisterMember.ResMemberRegisterMember) send(join).res;
        assertEquals(1, joined.resultCd);
        assertNotNull(joined.userIdEncoded);

        // GET with query again: the new member logs in and gets a token.
        ReqMemberLoginV7 login = new ReqMemberLoginV7();
        login.loginId = join.loginId;
        login.loginPwd = join.loginPwd;
        ReqMemberLoginV7.ResMemberLoginV7 in = (ReqMemberLoginV7.ResMemberLoginV7) send(login).res;
        assertEquals(1, in.resultCd);
        // The token is stored where later requests take it from, so the DELETE below is sent as
        // this member.
        Preferences.setUserToken(in.body.userCertTknVal);

        // DELETE path: the value travels as the last path segment; the server knows the member by the token
        // and answers that the member is in no experience village.
        ReqExitExpVillWithId exit = new ReqExitExpVillWithId();
        // The space in the value means the segment must be percent-encoded to form a valid URL
        // path.
        exit.expVillId = "EV 1";
        ReqBase.ResBase left = send(exit).res;
        // Both the code and the message are read from the server's answer body.
        assertEquals(4004, left.resultCd);
        assertEquals("체험 마을에 참여하고 있지 않습니다.", left.resultMsg);
    }
}
