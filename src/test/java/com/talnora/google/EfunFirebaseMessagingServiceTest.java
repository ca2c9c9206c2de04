/*
 * Checks the two paths through the Firebase messaging service. A new push token is stored and
 * passed to Adjust, and a data message is posted as a notification. The first test saves a token
 * before Adjust starts, so Adjust takes it at start. It then delivers a second token through
 * onNewToken to show that a later token also reaches a module that has already started.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;
import com.talnora.ads.adjust.EfunAdjustProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfunFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshedTokenReachesTheRegisteredModules() {
        EfunFirebaseMessagingService.saveToken(app, "token-1");
        // Adjust registers for the token when it starts (game setting efunIsAdjust).
        EfunAdjustProxy.getInstance().initAdjust(app);
        // Adjust has the token saved before it was started.
        assertEquals("token-1", Adjust.getPushToken());

        EfunFirebaseMessagingService service = Robolectric.buildService(EfunFirebaseMessagingService.class).create().get();
        // Called directly, as the messaging library would; the new token must be both stored and
        // forwarded to Adjust.
        service.onNewToken("token-2");
        assertEquals("token-2", EfunFirebaseMessagingService.getToken_2(app));
        assertEquals("token-2", Adjust.getPushToken());
    }

    @Test
    public void dataMessageBecomesANotification() {
        EfunFirebaseMessagingService service = Robolectric.buildService(EfunFirebaseMessagingService.class).create().get();
        // A data-only message with title and body keys and no notification payload, so the
        // notification checked below comes from the service.
        service.onMessageReceived(new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("title", "Guild war").addData("body", "Starts in 10 minutes").build());
        // Looked up by id 100, so the service must post the notification under that id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Guild war", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts in 10 minutes", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
