package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Starts the stand-in server on a copy of src/test/resources/data, points Downloader at it, and
 * gives the tests the app as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path podatki;
    private StandInServer server;

    @Before
    public void zazeniStreznik() throws Exception {
        podatki = tmp.getRoot().toPath();
        Path vir = Paths.get("src/test/resources/data");
        try (Stream<Path> poti = Files.walk(vir)) {
            for (Path p : (Iterable<Path>) poti::iterator) {
                Path cilj = podatki.resolve(vir.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(cilj);
                else Files.copy(p, cilj);
            }
        }
        server = new StandInServer(podatki);
        System.setProperty(Downloader.STREZNIK, server.address());
    }

    @After
    public void ustaviStreznik() {
        System.clearProperty(Downloader.STREZNIK);
        server.close();
    }

    /** Writes (or with null removes) a file that the stand-in serves, as host/path. */
    protected void pisi(String pot, String vsebina) throws Exception {
        Path datoteka = podatki.resolve(pot);
        if (vsebina == null) {
            Files.deleteIfExists(datoteka);
            return;
        }
        Files.createDirectories(datoteka.getParent());
        Files.write(datoteka, vsebina.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts MainActivity and waits for the downloads that its start queues. */
    protected MainActivity zazeni() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        pocakajPrenose();
        return a;
    }

    /** Runs the main looper, where the downloads deliver, until the condition holds. */
    protected static void pocakaj(BooleanSupplier pogoj) {
        long konec = System.currentTimeMillis() + 30000;
        while (!pogoj.getAsBoolean()) {
            if (System.currentTimeMillis() > konec) throw new AssertionError("not reached in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the downloads queued so far, and those their results queue in turn, have
     * delivered: AsyncTask.execute runs one task at a time, in order.
     */
    protected static void pocakajPrenose() {
        for (int krog = 0; krog < 3; krog++) {
            AtomicBoolean konec = new AtomicBoolean();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... nic) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void nic) {
                    konec.set(true);
                }
            }.execute();
            pocakaj(konec::get);
        }
    }

    /** Taps the view and lets the main looper run what the tap posted (a dialog's button posts). */
    protected static void klik(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer item and gives the view of the page it opened. */
    protected static View odpri(MainActivity a, int menijskiId) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(menijskiId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return stran(a, a.vp_pages.getCurrentItem());
    }

    /** The view of the page at this position (FragmentPagerAdapter's tag). */
    protected static View stran(MainActivity a, int polozaj) {
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + polozaj).getView();
    }

    /** Every text shown under the view, one a line. */
    protected static String besedila(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView tv : poisci(v, TextView.class)) {
            if (tv.getVisibility() == View.VISIBLE) sb.append(tv.getText()).append('\n');
        }
        return sb.toString();
    }

    protected static <T extends View> List<T> poisci(View v, Class<T> vrsta) {
        List<T> najdeni = new ArrayList<>();
        if (vrsta.isInstance(v)) najdeni.add(vrsta.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                najdeni.addAll(poisci(((ViewGroup) v).getChildAt(i), vrsta));
            }
        }
        return najdeni;
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    protected static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : besedila(d.getWindow().getDecorView());
    }

    /** The downloaded picture that the image view shows, or null. */
    protected static Bitmap slika(View v) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    /** The view that follows the text view showing this text, in the same parent. */
    protected static View za(View koren, String napis) {
        for (TextView tv : poisci(koren, TextView.class)) {
            if (tv.getText().toString().contains(napis)) {
                ViewGroup stars = (ViewGroup) tv.getParent();
                return stars.getChildAt(stars.indexOfChild(tv) + 1);
            }
        }
        throw new AssertionError("no text " + napis);
    }

    /** The image dialog shown last has this title and address, and its button closes it. */
    protected static void preveriDialog(String naslov, String naslovSlike) {
        Dialog d = null;
        for (Dialog prikazan : ShadowDialog.getShownDialogs()) {
            if (prikazan.isShowing() && prikazan.findViewById(R.id.TV_podrNaslov) != null) d = prikazan;
        }
        assertEquals(naslov, ((TextView) d.findViewById(R.id.TV_podrNaslov)).getText().toString());
        assertEquals(naslovSlike, shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadedUrl());
        klik(d.findViewById(R.id.button01_prenosPDF));
        assertFalse(d.isShowing());
    }

    /** The showing dialog that shows this text, or null. */
    protected static Dialog dialogZ(String besedilo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && besedila(d.getWindow().getDecorView()).contains(besedilo)) return d;
        }
        return null;
    }
}
