/*
 * Checks the revised-terms popup from the server's pending list through to agreement. The server
 * is told to revise the member's terms, and the pending list is read directly to fix the starting
 * count. After the home's popup is confirmed, the same request must return an empty list.
 */
package com.skt.sh.ui.popup;

import android.Manifest;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Revised terms: the home asks for them again, lists each, takes no confirm before the mandatory ones are
 *  agreed, and the agreement reaches the server. */
@RunWith(AppTestRunner.class)
public class UpdateTermsAgreementPopupTest {

    @Test
    public void agreeToRevisedTerms() {
        Member member = Member.signUp("terms7@example.com", "01070000077");
        Intent started = member.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StandInServer.shared().reviseTerms(member.loginId);
        // Four terms are pending before the home starts.
        assertEquals(4, ((ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) Member.send(new ReqMemberProvInfoReAgrList()))
                .resultList.size());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        Member.waitFor(() -> Drive.dialogTexts(home).containsAll(List.of(home.getString(R.string.terms_title_svc),
                home.getString(R.string.terms_title_prv))));
        // Confirm stays disabled while the mandatory terms are unchecked.
        assertFalse(Drive.dialogView(home, R.id.confirm_button).isEnabled());
        // Agree-all checks every term, after which confirm becomes enabled.
        Drive.dialogView(home, R.id.checkbox_all_agree).performClick();
        Member.waitFor(() -> Drive.dialogView(home, R.id.confirm_button).isEnabled());
        Drive.dialogView(home, R.id.confirm_button).performClick();
        // The terms list disappearing shows that the popup has closed.
        Member.waitFor(() -> Drive.dialogView(home, R.id.terms_list) == null);
        // No pending term remains, so the agreement reached the server.
        assertEquals(0, ((ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList) Member.send(new ReqMemberProvInfoReAgrList()))
                .resultList.size());
    }
}
