/*
 * Opens one page of MainActivity from its drawer per test and checks the texts, images, colours
 * and dialogs it builds from the served files. Content arrives asynchronously, so each check first
 * waits on a condition, and where absence is asserted it also waits for all downloads. Several
 * tests start a second activity to show that a stored choice survives. zadrziPrenose stalls
 * AsyncTask's serial queue so that the cameras test controls when downloads finish, and narisano
 * renders a view to read its colour.
 */
package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The pages of MainActivity.FragmentAdapter, each opened from its drawer item. */
public class StraniTest extends AppHarness {

    /**
     * Carries the scheme because it is compared with WebView and dialog URLs; pisi takes paths
     * without it.
     */
    private static final String M = "https://meteo.arso.gov.si/uploads/probase/www/";

    @Test
    public void opozorilaShowsNoticesWarningsHailAndFireAndHidesReadNotices() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_opozorila);
        // The three texts are awaited together so that t below is read only once all of them are
        // shown.
        pocakaj(() -> besedila(s).contains("Požarna ogroženost") && besedila(s).contains("Opozorila veljajo")
                && besedila(s).contains("Radarska slika je spet dosegljiva."));
        String t = besedila(s);
        assertTrue(t.contains("Veter") && t.contains("Dež"));
        assertTrue(t.contains("Nova različica aplikacije je na voljo."));
        assertNotNull(slika(za(s, "Požarna ogroženost")));

        klik(za(s, "Toča alarm"));
        preveriDialog("Toča alarm", "https://www.meteo.si/uploads/probase/www/warning/graphic/warning_hp-sr_si-sea_latest.jpg");
        klik(za(s, "Požarna ogroženost"));
        preveriDialog("Požarna ogroženost", M + "warning/graphic/warning_si-fire.png");

        klik(za(s, "Nova različica aplikacije"));
        // Confirming hides notice 1 at once and stores "da" under obvestilo(1) in VremeSloPrefs-!;
        // the default "ne" would reveal a missing write.
        klik(((AlertDialog) dialogZ("Ali želite označiti")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(besedila(s).contains("Nova različica aplikacije"));
        assertEquals("da", a.getSharedPreferences("VremeSloPrefs-!", 0).getString("obvestilo(1)", "ne"));

        // A fresh activity's page 0 is the warnings page; waiting for every download ensures the
        // read notice stays hidden after its data arrives, not only before.
        View znova = stran(zazeni(), 0);
        pocakaj(() -> besedila(znova).contains("Radarska slika je spet dosegljiva."));
        pocakajPrenose();
        assertFalse(besedila(znova).contains("Nova različica aplikacije"));
    }

    @Test
    public void radarskaSlikaShowsTheRadarImageAndAnimations() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_radarska);
        ImageView radar = s.findViewById(R.id.imv_radarska);
        // The WebView URLs are checked once the image is set; the shadow records the last URL
        // passed to loadUrl.
        pocakaj(() -> slika(radar) != null);
        assertEquals(M + "observ/radar/si0-rm-anim.gif", shadowOf((WebView) s.findViewById(R.id.web_radar)).getLastLoadedUrl());
        assertEquals(M + "warning/graphic/warning_hp_pda_anim.gif", shadowOf((WebView) s.findViewById(R.id.web_radartoca)).getLastLoadedUrl());
        klik(radar);
        // The space in the path must be encoded as %20, because the comparison is exact.
        preveriDialog("Radar - animacija", "https://www.arso.gov.si/vreme/napovedi%20in%20podatki/radar_anim.gif");
    }

    @Test
    public void satelitskaSlikaShowsTheSloveniaImageWithItsText() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_satelitska);
        ImageView slo = s.findViewById(R.id.imv_satelitskaSLO);
        pocakaj(() -> slika(slo) != null);
        assertTrue(((TextView) s.findViewById(R.id.tv_besediloSLO)).getText().toString().startsWith("TRENUTNO VREME"));
        assertEquals(M + "observ/satellite/nwcsaf_ct_pda_anim.gif", shadowOf((WebView) s.findViewById(R.id.wv_satanim)).getLastLoadedUrl());
        klik(slo);
        preveriDialog("Satelitska slika Slovenija", M + "observ/surface/graphic/weatherSat_si_small.png");
    }

    @Test
    public void vremePoSlovenijiShowsStationsAndKeepsTheChosenFavourite() throws Exception {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_vremeslo);
        pocakaj(() -> besedila(s).contains("Koper"));
        String t = besedila(s);
        // Each station is a run of lines: name, temperature and labelled values, with --- where a
        // value is absent. The exact substrings fix both the order and the format.
        assertTrue(t.contains("Kredarica\n-8 °C\nVlažnost: 95%\nHitrost vetra: ---\nPadavine: ---\nSnežena odeja: 120 cm\nZračni tlak: ---\n"));
        assertTrue(t.contains("Ljubljana\n3 °C\nVlažnost: 85%\nHitrost vetra: 5 - 12 km/h | SV\n"));
        assertTrue(t.contains("Koper\n9 °C\nVlažnost: 70%\nHitrost vetra: 20 - 45 km/h | V\nPadavine: 0 mm\n"));
        LinearLayout priljubljen = s.findViewById(R.id.lin_priljubljen);
        assertEquals("", ((TextView) priljubljen.findViewById(R.id.tv_kraj)).getText().toString()); // none saved yet

        TextView koper = poisci(s, TextView.class).stream().filter(v -> v.getText().toString().equals("Koper")).findFirst().get();
        // The click goes to the name TextView's grandparent, while the highlight colour is read
        // from its parent.
        klik((View) koper.getParent().getParent());
        klik(((AlertDialog) dialogZ("KOPER")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Koper", ((TextView) priljubljen.findViewById(R.id.tv_kraj)).getText().toString());
        assertEquals(Color.parseColor("#405d27"), ((ColorDrawable) ((View) koper.getParent()).getBackground()).getColor());

        View znova = odpri(zazeni(), R.id.nav_vremeslo);
        pocakaj(() -> besedila(znova).contains("Koper"));
        assertEquals("Koper", ((TextView) znova.findViewById(R.id.lin_priljubljen).findViewById(R.id.tv_kraj)).getText().toString());

        String stran = "www.meteo.si/uploads/probase/www/observ/surface/text/sl/observationAms_si_latest.html";
        // The served page is rewritten so that Koper's cell carries a newline and spaces; the
        // saved favourite must still be found, compared after trimming.
        pisi(stran, new String(Files.readAllBytes(Paths.get("src/test/resources/data", stran)), StandardCharsets.UTF_8)
                .replace(">Koper<", ">\n Koper \n<"));
        View presledki = odpri(zazeni(), R.id.nav_vremeslo);
        pocakaj(() -> besedila(presledki).contains("Koper"));
        assertEquals("Koper", ((TextView) presledki.findViewById(R.id.lin_priljubljen).findViewById(R.id.tv_kraj)).getText().toString().trim());
    }

    @Test
    public void snezneRazmereShowsStationsAndKeepsTheChosenFavourite() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_snezneRazmere);
        pocakaj(() -> besedila(s).contains("Vogel"));
        assertTrue(besedila(s).contains("Kredarica\n2514 m\n15 cm\n180 cm\nVogel\n1535 m\n5 cm\n75 cm\n"));
        View priljubljen = s.findViewById(R.id.lin_priljubljen);
        // Unlike the weather stations, this page shows Kredarica as the favourite before any
        // choice.
        assertEquals("Kredarica", ((TextView) priljubljen.findViewById(R.id.tv_postaja)).getText().toString());

        TextView vogel = poisci(s, TextView.class).stream().filter(v -> v.getText().toString().equals("Vogel")).findFirst().get();
        klik((View) vogel.getParent().getParent());
        klik(((AlertDialog) dialogZ("VOGEL")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Vogel", ((TextView) priljubljen.findViewById(R.id.tv_postaja)).getText().toString());

        View znova = odpri(zazeni(), R.id.nav_snezneRazmere);
        pocakaj(() -> besedila(znova).contains("Vogel"));
        assertEquals("Vogel", ((TextView) znova.findViewById(R.id.lin_priljubljen).findViewById(R.id.tv_postaja)).getText().toString());
    }

    @Test
    public void primorjeShowsTodayTomorrowAndTheMap() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_primorje);
        pocakaj(() -> besedila(s).contains("Jutri bo na Obali delno jasno.") && besedila(s).contains("Ob morju bo sončno")
                && besedila(s).contains("Napoved - zjutraj"));
        // Only the first paragraph of the served text may appear.
        assertFalse(besedila(s).contains("Drugi odstavek"));
        View zemljevid = za(s, "Napoved - zjutraj");
        assertNotNull(slika(zemljevid));
        klik(zemljevid);
        preveriDialog("Napoved za severni Jadran", M + "fproduct/graphic/sl/fcast_adria-north_d2h06.png");
    }

    @Test
    public void onesnazenostZrakaColoursValuesByTheirThresholds() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_onesnazenost);
        pocakaj(() -> besedila(s).contains("Dnevne koncentracije 16. 12. 2026"));
        TextView lj2 = s.findViewById(R.id.lj2);
        // Each value's colour is picked by its thresholds: 360 in lj2 is drawn in #990000 and lj4
        // in #009900.
        assertEquals("360", lj2.getText().toString());
        assertEquals(Color.parseColor("#990000"), lj2.getCurrentTextColor());
        assertEquals(Color.parseColor("#009900"), ((TextView) s.findViewById(R.id.lj4)).getCurrentTextColor());
        assertEquals("P12", ((TextView) s.findViewById(R.id.kr1)).getText().toString());
    }

    @Test
    public void potresiShowsQuakesWithNormalisedMagnitudesInStripedRows() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_potresi);
        TableLayout tabela = s.findViewById(R.id.tabela);
        // Three rows are one header and two quakes. Row 1 is shaded #d8d8d8 and row 2 has no
        // background, so the stripes alternate from the first data row.
        pocakaj(() -> tabela.getChildCount() == 3);
        assertTrue(besedila(tabela.getChildAt(0)).contains("Datum"));
        assertEquals("2026-12-16 ob 08:15:02 z magnitudo 0.8\n⚑ Ilirska Bistrica\n", besedila(tabela.getChildAt(1)));
        assertTrue(besedila(tabela.getChildAt(2)).contains("magnitudo 3.0"));
        assertEquals(Color.parseColor("#d8d8d8"), ((ColorDrawable) tabela.getChildAt(1).getBackground()).getColor());
        assertNull(tabela.getChildAt(2).getBackground());
    }

    @Test
    public void kamereShowsTheChosenPlacesCamerasOnce() {
        MainActivity a = zazeni();
        // The queue is held before the page opens, so the spinner's first report comes before any
        // camera has arrived.
        CountDownLatch zapora = zadrziPrenose();
        View s = odpri(a, R.id.nav_kamere);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the spinner reports its first entry
        zapora.countDown();
        pocakaj(() -> besedila(s).contains("Celje - Medlog - S"));
        pocakajPrenose();
        // Two parts after splitting mean the title occurs exactly once, even though the first
        // report and the initial load both ask for cameras.
        assertEquals(2, besedila(s).split("Celje - Medlog - S").length);
        klik(za(s, "Celje - Medlog - S"));
        preveriDialog("Celje - Medlog - S", M + "observ/webcam/CELJE_MEDLOG_dir/siwc_CELJE_MEDLOG_n.jpg");

        Spinner kraji = s.findViewById(R.id.sp_kraji);
        // A new latch keeps Lisca's download pending while Koper is picked; after release the page
        // must show Koper's two cameras and nothing from Celje or Lisca.
        zapora = zadrziPrenose();
        izberi(kraji, "Lisca"); // its camera is still downloading when Koper is chosen
        izberi(kraji, "Koper");
        zapora.countDown();
        pocakaj(() -> besedila(s).contains("Koper - V") && besedila(s).contains("Koper - S"));
        pocakajPrenose();
        assertFalse(besedila(s).contains("Celje"));
        assertFalse(besedila(s).contains("Lisca"));
    }

    /**
     * Selects every position whose item equals the name, then advances the main looper 100 ms so
     * the selection callback runs; a name that matches nothing selects nothing.
     */
    private static void izberi(Spinner kraji, String kraj) {
        for (int i = 0; i < kraji.getCount(); i++) {
            if (kraji.getItemAtPosition(i).equals(kraj)) kraji.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Holds the downloads queued after it until the latch opens. */
    private static CountDownLatch zadrziPrenose() {
        CountDownLatch zapora = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one at a time on a serial executor, so while this task
        // waits, every task executed after it stays queued.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nic) {
                try {
                    // The 30-second limit frees the queue even if the latch is never counted down;
                    // an interrupt fails the test instead.
                    zapora.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        }.execute();
        return zapora;
    }

    /**
     * NATIVE graphics mode makes draw() paint real pixels, so narisano can read the button
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aladinShowsFifteenMapsAndAButtonSwitchesTheSet() {
        MainActivity a = zazeni();
        View s = odpri(a, R.id.nav_aladin);
        TabLayout tabs = s.findViewById(R.id.tabs_container);
        // The set is complete when there are 15 tabs and the last reads +48 ur; the first page has
        // no image until a button is pressed.
        pocakaj(() -> tabs.getTabCount() == 15 && "+48 ur".equals(tabs.getTabAt(14).getText()));
        assertEquals("+6 ur", tabs.getTabAt(0).getText());
        ViewPager pager = s.findViewById(R.id.pager_testimonials);
        assertNull(slika(((Pager) pager.getAdapter()).getView(0).findViewById(R.id.image)));

        Button btn1500 = s.findViewById(R.id.btn_1500);
        klik(btn1500);
        pocakaj(() -> slika(((Pager) pager.getAdapter()).getView(0).findViewById(R.id.image)) != null);
        assertEquals(15, tabs.getTabCount());
        assertEquals(a.getColor(R.color.colorPrimary), narisano(btn1500));
        assertEquals(a.getColor(R.color.okvir), narisano(s.findViewById(R.id.btn_padavine)));
    }

    /** The colour drawn at the view's top left corner. */
    private static int narisano(View v) {
        // Sized from the laid-out view; a view with zero width or height makes createBitmap throw.
        Bitmap slika = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(slika));
        return slika.getPixel(1, 1);
    }

    @Test
    public void emptyOrMalformedRepliesFallBack() throws Exception {
        // Replies without the expected content: a warnings page with no warnings, and earthquake
        // JSON holding only an error field.
        pisi("www.arso.gov.si/vreme/opozorila/index.html", "<p>Stran ni dosegljiva.</p>");
        pisi("potresi.arso.gov.si/potresi/potresi_public", "{\"napaka\": \"ni podatkov\"}");
        MainActivity a = zazeni();
        View s = stran(a, 0);
        pocakaj(() -> besedila(s).contains("Dodatnega opozorila ni."));
        klik(a.fab);
        TextView snackbar = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Dodatnega opozorila ni.", snackbar.getText().toString());

        View potresi = odpri(a, R.id.nav_potresi);
        // Once all downloads end, the table has no rows at all, not even the header.
        pocakajPrenose();
        assertEquals(0, ((TableLayout) potresi.findViewById(R.id.tabela)).getChildCount());
    }
}
