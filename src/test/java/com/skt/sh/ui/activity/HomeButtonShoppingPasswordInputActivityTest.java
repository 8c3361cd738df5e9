/*
 * Sets up a logged-in member with a registered button and a shopping PIN saved on the server. It
 * then feeds a push with code "pwd" and the button's id to PushNotificationActivity and opens
 * HomeActivity. The test waits until the shopping PIN screen is started and builds that screen
 * from the started intent, so the screen gets the push's extras. A wrong PIN shows the first of
 * three failures and keeps the order confirmation hidden. The PIN saved earlier reveals the
 * confirmation.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqMemberUpdateAppPwd;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A `pwd` push opens the shopping PIN screen from home; a wrong PIN is refused, the right one lets the order go. */
@RunWith(AppTestRunner.class)
public class HomeButtonShoppingPasswordInputActivityTest {

    @Test
    public void pwdPushOpensPinScreenWrongPinRefused() {
        Member member = Member.signUp("shop22@example.com", "01070000022");
        Intent homeIntent = member.logIn();
        String button = Member.register("DVC9000008");
        ReqMemberUpdateAppPwd pin = new ReqMemberUpdateAppPwd();
        // The PIN sent to the server; the right entry later must equal it, digit for digit.
        pin.appPwd = "2580";
        Member.send(pin);

        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushNotificationActivity.class)
                .putExtra("code", "pwd").putExtra("rtnDvcId", button).putExtra("prdNo", "P100").putExtra("stockNo", "S1");
        // The push activity is set up before Home, and the wait below accepts the PIN screen
        // whichever of them starts it.
        Robolectric.buildActivity(PushNotificationActivity.class, push).setup();
        Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes entries from the application's started list, so the loop
        // skips earlier starts until it meets the PIN screen. The array carries the found intent
        // out of the lambda.
        Member.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && HomeButtonShoppingPasswordInputActivity.class.getName().equals(next[0].getComponent().getClassName()));

        Activity shop = Robolectric.buildActivity(HomeButtonShoppingPasswordInputActivity.class, next[0]).setup().get();
        TextView guide = shop.findViewById(R.id.password_guide_text);
        // Four ones differ from 2580, so this is a failed attempt.
        type(shop, R.id.one, R.id.one, R.id.one, R.id.one);
        // "(1/3" marks the first of three allowed failures in the guide text.
        Member.waitFor(() -> guide.getText().toString().contains("(1/3"));
        // The confirmation stays GONE while no right PIN has been entered.
        assertEquals(View.GONE, shop.findViewById(R.id.confirm_layout).getVisibility());

        type(shop, R.id.two, R.id.five, R.id.eight, R.id.zero);
        Member.waitFor(() -> shop.findViewById(R.id.confirm_layout).getVisibility() == View.VISIBLE);
        assertEquals(shop.getString(R.string.homebuttonshopping_guide_order_confirm), guide.getText().toString());
    }

    /**
     * Clicks each key in turn and idles after every click, so the screen handles one digit before
     * the next arrives.
     */
    private static void type(Activity a, int... keys) {
        for (int k : keys) {
            a.findViewById(k).performClick();
            Member.idle();
        }
    }
}
