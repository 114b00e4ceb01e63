/*
 * Checks MainActivity end to end through AppHarness: each test starts the activity against the
 * files the harness serves, waits for its downloads, then drives tabs, drawer, dialogs and menu as
 * a user would and asserts on views, started intents and services, toasts and preferences. Dialog
 * contents are read from their own window views, since dialogs sit outside the activity's tree.
 * Wherever a result arrives asynchronously, such as the licence check or the warning text, the
 * test waits through pocakaj instead of asserting at once.
 */
package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppHarness {

    @Test
    public void startShowsToolbarTabsAndTheLicenceDialog() {
        MainActivity a = zazeni();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertTrue(toolbar.getSubtitle().toString().contains("Razvijalec s.p."));
        assertTrue(a.getSupportActionBar().isShowing());
        TabLayout tabs = a.findViewById(R.id.tbl_pages);
        // Fifteen pages; each tab's label must come from the adapter's getPageTitle, and the pager
        // starts on page 0.
        assertEquals(15, tabs.getTabCount());
        for (int i = 0; i < 15; i++) {
            assertEquals(a.pagerAdapter.getPageTitle(i), tabs.getTabAt(i).getText());
        }
        assertEquals("Napoved Aladin", tabs.getTabAt(14).getText());
        assertEquals(0, a.vp_pages.getCurrentItem());
        // The licence dialog appears only after the licence check delivers, so the test waits for
        // it.
        pocakaj(() -> dialog().contains("Licenca ni aktivna"));
        assertTrue(dialog().contains("Nakup / status licence"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHidesTheActionBarAndGoesFullScreen() {
        MainActivity a = zazeni();
        assertFalse(a.getSupportActionBar().isShowing());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void licenceDialogCopiesTheIdChecksAgainAndOpensCheckout() {
        MainActivity a = zazeni();
        pocakaj(() -> dialog().contains("Licenca ni aktivna"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not cancellable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(d).isCancelable());
        String id = MainActivity.GetUniqueID(a);

        // Tapping the dialog's first edit field must copy the device ID to the clipboard and
        // confirm it with a toast.
        poisci(d.getWindow().getDecorView(), EditText.class).get(0).performClick();
        ClipboardManager odlozisce = a.getSystemService(ClipboardManager.class);
        assertEquals(id, odlozisce.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID naprave kopiran: " + id, ShadowToast.getTextOfLatestToast());

        klik(d.getButton(DialogInterface.BUTTON_NEGATIVE)); // Ponovno preveri
        // Requiring a different dialog object proves the check ran again and opened a new dialog
        // rather than leaving the old one.
        pocakaj(() -> ShadowDialog.getLatestDialog() != d && dialog().contains("Licenca ni aktivna"));

        // The neutral button opens checkout with the device ID inside the address.
        klik(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("https://service.example/checkout/?add-to-cart=216&id_naprave=" + id + "&quantity=1",
                shadowOf(a).getNextStartedActivity().getDataString());

        NavigationView nav = a.findViewById(R.id.nav_view);
        ImageView banner = nav.getHeaderView(0).findViewById(R.id.imv_banner);
        // The banner gets its click listener only after further main-thread work, so the test
        // waits for the listener before tapping.
        pocakaj(banner::hasOnClickListeners);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getDrawable());
        klik(banner);
        assertEquals("https://www.developer.example/ponudba", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void anotherVersionOpensTheBlockingUpdateDialog() throws Exception {
        // Serves an update reply of 7.2/44 while the app itself is 7.1/43, which is what makes the
        // versions differ.
        pisi("service.example/posodobitev.php", "7.2/44");
        MainActivity a = zazeni();
        pocakaj(() -> dialogZ("Posodobitev aplikacije") != null);
        AlertDialog d = (AlertDialog) dialogZ("Posodobitev aplikacije");
        String besedila = besedila(d.getWindow().getDecorView());
        assertTrue(besedila.contains("Vaša različica: 7.1/43"));
        assertTrue(besedila.contains("Nova različica: 7.2/44"));
        assertFalse(shadowOf(d).isCancelable());

        // The positive button must send the user to the store, with the intent's package set so
        // only the store app handles it.
        klik(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent trgovina = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=vreme.slovenija", trgovina.getDataString());
        assertEquals("com.android.vending", trgovina.getPackage());
    }

    @Test
    public void theSameVersionOrAFailedRequestOpensNoUpdateDialog() throws Exception {
        zazeni();
        pocakaj(() -> dialog().contains("Licenca ni aktivna"));
        assertNull(dialogZ("Posodobitev aplikacije"));

        // Removes the reply file so the update request fails; since zazeni waits for queued
        // downloads, asserting at once checks the finished request.
        pisi("service.example/posodobitev.php", null);
        zazeni();
        assertNull(dialogZ("Posodobitev aplikacije"));
    }

    @Test
    public void fabShowsTheCurrentWarningAndMoreInfoGoesToPageZero() {
        MainActivity a = zazeni();
        // opozorilo is filled from downloaded warning data; the test waits until it holds the
        // warning text from the served files.
        pocakaj(() -> a.opozorilo.contains("Dež"));
        // Leaves page 0 so that the action's return to page 0 can be observed.
        a.vp_pages.setCurrentItem(3);
        klik(a.fab);
        shadowOf(Looper.getMainLooper()).idle();
        TextView besedilo = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar text may carry non-breaking spaces and padding, so both are normalised
        // before comparing.
        assertEquals("Dež", besedilo.getText().toString().replace('\u00a0', ' ').trim());
        klik(a.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(0, a.vp_pages.getCurrentItem());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        MainActivity a = zazeni();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        int[] strani = {R.id.nav_opozorila, R.id.nav_radarska, R.id.nav_satelitska, R.id.nav_vremeslo,
                R.id.nav_napoved, R.id.nav_tridnevna, R.id.nav_snezneRazmere, R.id.nav_gore,
                R.id.nav_primorje, R.id.nav_bio, R.id.nav_onesnazenost, R.id.nav_potresi,
                R.id.nav_kamere, R.id.nav_hidro, R.id.nav_aladin};
        // Walks the items from last to first: the pager starts at 0, so every tap, from 14 down to
        // 0, moves the pager, while forward order would begin with a tap on the page already
        // shown.
        for (int i = strani.length - 1; i >= 0; i--) {
            // Opens without animation so the drawer is already open when the item is tapped.
            drawer.openDrawer(GravityCompat.START, false);
            odpri(a, strani[i]);
            // The close after the tap animates, so it is driven to the end before checking the
            // drawer state.
            dokoncajAnimacijo(drawer);
            assertEquals(i, a.vp_pages.getCurrentItem());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // The fullscreen drawer item sets FLAG_FULLSCREEN even in portrait.
        odpri(a, R.id.nav_fullscreen);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open must close the drawer and leave the activity running.
        a.onBackPressed();
        dokoncajAnimacijo(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
    }

    /** The drawer slides on computeScroll, which only drawing calls. */
    private static void dokoncajAnimacijo(DrawerLayout drawer) {
        // Forty rounds of 50 ms advance the clock two seconds, calling computeScroll after each so
        // the drawer actually moves.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerLicenceInfoAndShare() {
        MainActivity a = zazeni();
        odpri(a, R.id.nav_licenca);
        // The licence dialog opened from the drawer can be cancelled, unlike the one shown at
        // start.
        pocakaj(() -> dialogZ("Zapri") != null);
        assertTrue(shadowOf(dialogZ("Zapri")).isCancelable());

        odpri(a, R.id.nav_info);
        // The info dialog shows the version with spaces around the slash, and both its version
        // text and its card open the developer site.
        TextView verzija = ShadowDialog.getLatestDialog().findViewById(R.id.tv_verzija);
        assertEquals("7.1 / 43", verzija.getText().toString());
        klik(verzija);
        assertEquals("https://www.developer.example", shadowOf(a).getNextStartedActivity().getDataString());
        klik(ShadowDialog.getLatestDialog().findViewById(R.id.vizitkaView));
        assertEquals("https://www.developer.example", shadowOf(a).getNextStartedActivity().getDataString());

        odpri(a, R.id.nav_share);
        // Share sends ACTION_SEND whose text ends with the app's store page.
        Intent deli = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, deli.getAction());
        assertTrue(deli.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=vreme.slovenija"));
    }

    @Test
    public void notificationSwitchAndMenuDialogStartAndStopTheService() {
        MainActivity a = zazeni();
        Switch stikalo = stikalo(a);
        // The switch starts off; checking and unchecking it must start and stop MyService, each
        // with its own toast.
        assertFalse(stikalo.isChecked());
        stikalo.setChecked(true);
        assertEquals(MyService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals("Uspešno ste vklopili prikaz obvestil.", ShadowToast.getTextOfLatestToast());
        stikalo.setChecked(false);
        assertEquals(MyService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertEquals("Uspešno ste izklopili prikaz obvestil.", ShadowToast.getTextOfLatestToast());
        // Turning notifications off is remembered as izklopUporabnik = da, and a fresh start shows
        // the switch off again.
        assertEquals("da", a.getSharedPreferences("VremeSloPrefs-!", 0).getString("izklopUporabnik", "ne"));
        assertFalse(stikalo(zazeni()).isChecked());

        // The toolbar menu offers the same control through a dialog: the positive button turns
        // notifications on, the negative one off.
        shadowOf(a).clickMenuItem(R.id.action_obvestila);
        AlertDialog d = (AlertDialog) dialogZ("Prikaz obvestil");
        klik(d.getButton(DialogInterface.BUTTON_POSITIVE)); // Vklop
        assertEquals(MyService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_obvestila);
        klik(((AlertDialog) dialogZ("Prikaz obvestil")).getButton(DialogInterface.BUTTON_NEGATIVE)); // Izklop
        assertEquals(MyService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertEquals("Uspešno ste izklopili prikaz obvestil.", ShadowToast.getTextOfLatestToast());
    }

    private static Switch stikalo(MainActivity a) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        return (Switch) nav.getMenu().findItem(R.id.nav_obvestila).getActionView();
    }

    @Test
    public void refreshRebuildsThePagesAndStaysOnTheCurrentOne() {
        MainActivity a = zazeni();
        // Page 6 is chosen away from 0, so a rebuild that reset the pager would be caught.
        a.vp_pages.setCurrentItem(6);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, a.vp_pages.getCurrentItem());
    }
}
