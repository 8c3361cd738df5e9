/*
 * Checks recipe_action pushes of action type PHONE. bluetooth off disables the default adapter,
 * and bell_type changes the ringer only when notification-policy access is granted. pushYn adds a
 * notification whose tap starts the emergency popup with the rule's sequence, and another action
 * type changes nothing. push() sends each JSON through the app's messaging service, waits for the
 * broadcast count to grow as the sign that the push was handed over, then idles a few rounds so
 * the main-thread handling finishes. The steps share the adapter, ringer and notification state,
 * so their order matters.
 */
package com.skt.sh.pushservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push rules: a recipe push with a phone action switches the phone's Bluetooth or ringer; with pushYn it also notifies. */
@RunWith(AppTestRunner.class)
public class PushPhoneActionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void recipePhoneActionsSwitchThePhone() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts enabled, so the off command has something to change.
        shadowOf(adapter).setEnabled(true);
        push("{\"code\":\"recipe_action\",\"actionType\":\"PHONE\",\"fncCd\":\"bluetooth\",\"fncVal\":\"off\"}");
        Member.waitFor(() -> !adapter.isEnabled());
        // Without pushYn the push changes the phone but posts nothing.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // the ringer is left alone without the do-not-disturb access, and set with it
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(nm).setNotificationPolicyAccessGranted(false);
        push("{\"code\":\"recipe_action\",\"actionType\":\"PHONE\",\"fncCd\":\"bell_type\",\"fncVal\":\"02\"}");
        // push() has already waited for the hand-over, so an unchanged ringer means the push ran
        // and skipped the change, not that it had yet to run.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        push("{\"code\":\"recipe_action\",\"actionType\":\"PHONE\",\"fncCd\":\"bell_type\",\"fncVal\":\"02\",\"pushYn\":\"y\","
                + "\"message\":\"Meeting: phone on vibrate\",\"userRuleSeq\":\"R4\"}");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // pushYn (any case) also notifies; the tap opens the recipe popup of the rule
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Meeting: phone on vibrate", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.skt.sh.ACTION_EMERGENCY_POPUP", tap.getAction());
        assertEquals("R4", tap.getStringExtra("userRuleSeq"));

        // another action type leaves the phone as it is
        push("{\"code\":\"recipe_action\",\"actionType\":\"DEVICE\",\"fncCd\":\"bluetooth\",\"fncVal\":\"on\"}");
        // The adapter was left off by the first step, so its staying off shows that a DEVICE
        // action with "on" did not touch it.
        assertFalse(adapter.isEnabled());
    }

    /** Delivers the push as the Firebase stand-in does and lets the manager handle it on the main thread. */
    private void push(String json) throws InterruptedException {
        // The baseline is taken before delivery; growth past it is the sign that this push was
        // handed over.
        int before = shadowOf(app).getBroadcastIntents().size();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        Member.waitFor(() -> shadowOf(app).getBroadcastIntents().size() > before);
        // Five short rounds of sleep and idle let work that reaches the main looper in stages run
        // before the caller asserts.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            Member.idle();
        }
    }
}
