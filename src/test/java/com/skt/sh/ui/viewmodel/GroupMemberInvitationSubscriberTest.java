/*
 * Checks family invitations from the home. Three members sign up, location is granted, and the
 * host registers a device. StandInServer then sends invitations from the host to the other two
 * members. Each answer logs a member in, opens a home, waits for a button of the invitation
 * dialog, presses it and waits until no dialog text remains. The member's accept and the host's
 * approval must run in that order. The member's home is then scanned by texts for the host's
 * device name, and the third member's refusal is checked against the server's confirm list.
 */
package com.skt.sh.ui.viewmodel;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqGroupMbrConfirmList;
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

import static org.robolectric.Shadows.shadowOf;

/** Family invitations on the home: the invited member accepts, the host approves and the member then sees the
 *  host's devices; another invited member cancels and the invitation is gone. */
@RunWith(AppTestRunner.class)
public class GroupMemberInvitationSubscriberTest {

    @Test
    public void acceptApproveAndCancel() {
        Member host = Member.signUp("host7@example.com", "01070000027");
        Member member = Member.signUp("family7@example.com", "01070000037");
        Member other = Member.signUp("other7@example.com", "01070000047");
        // Location is granted before any home is built, so every home opens with these permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        host.logIn();
        // The device is registered while the host is logged in, so it is the host's device that
        // the member later looks for by name.
        Member.register("DVC9000008");
        StandInServer.shared().inviteFamily(host.loginId, member.loginId);
        StandInServer.shared().inviteFamily(host.loginId, other.loginId);

        answer(member, R.id.popup_confirm);                           // accepts the invitation
        answer(host, R.id.popup_confirm);                             // registers the member
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, member.logIn()).setup().get();
        View root = home.getWindow().getDecorView();
        // This is polled because the member's device list fills in after the home opens; texts
        // gathers only shown device_name views.
        Member.waitFor(() -> texts(root).contains("플러그"));

        answer(other, R.id.popup_cancel);                             // turns the invitation down
        Member.waitFor(() -> ((ReqGroupMbrConfirmList.ResGroupMbrConfirmList) Member.send(new ReqGroupMbrConfirmList()))
                .resultList.isEmpty());                                // no invitation left once the answer arrives
    }

    /** Logs the member in, waits for the home's invitation popup and presses the button. */
    private static HomeActivity answer(Member who, int button) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, who.logIn()).setup().get();
        // The button must be both found and shown before the click, so a dialog still being laid
        // out does not count.
        Member.waitFor(() -> Drive.dialogView(home, button) != null && Drive.dialogView(home, button).isShown());
        Drive.dialogView(home, button).performClick();
        // Waiting for an empty dialog text list ensures the popup has closed before the caller
        // logs the next member in.
        Member.waitFor(() -> Drive.dialogTexts(home).isEmpty());
        return home;
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so only text the user can see is
        // collected.
        if (!v.isShown()) return;
        // Every view with the device_name id is cast to TextView; a view of another type with that
        // id would make the cast throw.
        if (v.getId() == R.id.device_name) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
