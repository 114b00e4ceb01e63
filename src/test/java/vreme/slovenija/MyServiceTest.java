/*
 * Builds MyService under Robolectric and reads what it posts through the shadow of the system
 * NotificationManager. With the served warnings it posts a single notification that opens
 * MainActivity. With a warnings page that lists none, it posts nothing.
 */
package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyServiceTest extends AppHarness {

    /**
     * Fetched from the Robolectric application on each call; shadowOf on the result exposes every
     * notification posted so far.
     */
    private static NotificationManager obvestila() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void twoWarningsPostOneNotificationListingBoth() {
        Robolectric.buildService(MyService.class).create();
        // The notification does not exist yet when create() returns, so the test polls until the
        // count reaches one.
        pocakaj(() -> shadowOf(obvestila()).size() == 1);
        Notification n = shadowOf(obvestila()).getAllNotifications().get(0);
        assertEquals("Vreme Slovenija", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Two warnings share one notification, joined into a single comma-separated text line.
        assertEquals("veter, dež", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().startsWith("Opozorila veljajo 17. 12. 2026"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPageWithoutWarningsPostsNothing() throws Exception {
        pisi("www.arso.gov.si/vreme/opozorila/index.html", "<p>Ni opozoril.</p>");
        Robolectric.buildService(MyService.class).create();
        pocakaj(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // the timer's first check
        // Letting the started downloads finish before counting means a zero cannot come from a
        // check that has not run yet.
        pocakajPrenose();
        assertEquals(0, shadowOf(obvestila()).size());
    }
}
