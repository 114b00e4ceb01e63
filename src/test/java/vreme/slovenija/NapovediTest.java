/*
 * Starts MainActivity for each test and opens one forecast page from the drawer. Four pages show
 * text and a map, and clicking the map opens a dialog whose title and image URL are checked. The
 * biometeorological page is checked for text alone. With the mountain page's files written as
 * null, that page adds no views.
 */
package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

/** The forecast pages, each opened from its drawer item, on a text page and a map served for it. */
public class NapovediTest extends AppHarness {

    /**
     * Paths without a scheme, the form pisi takes; G keeps its scheme because it is compared with
     * the URL a dialog shows.
     */
    private static final String T = "meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/";
    private static final String G = "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/";

    /** Opens the page, waits for its text and gives the map that it shows. */
    private View odpriNapoved(int menijskiId, String besedilo) {
        View s = odpri(zazeni(), menijskiId);
        pocakaj(() -> besedila(s).contains(besedilo));
        LinearLayout lin = s.findViewById(R.id.linLay);
        // Waiting for the second child before searching ensures poisci finds the map ImageView,
        // whose image is then asserted as loaded.
        pocakaj(() -> lin.getChildCount() == 2);
        ImageView zemljevid = poisci(lin, ImageView.class).get(0);
        assertNotNull(slika(zemljevid));
        return zemljevid;
    }

    @Test
    public void vremenskaNapovedShowsTheTextAndTheMap() {
        klik(odpriNapoved(R.id.nav_napoved, "Besedilo fcast_si_text."));
        preveriDialog("Vremenska napoved", G + "fcast_si_d1h06.png");
    }

    @Test
    public void desetDnevnaNapovedShowsTheTextAndTheGraphic() {
        klik(odpriNapoved(R.id.nav_tridnevna, "Besedilo fcast_si_d1-d10_text."));
        preveriDialog("10-dnevna napoved", G + "fcast_si_d1-d10.png");
    }

    @Test
    public void goreShowsTheTextAndTheMap() {
        klik(odpriNapoved(R.id.nav_gore, "Besedilo fcast_si-mountain_text."));
        preveriDialog("Napoved za gore", G + "fcast_si-mountain_d1h06.png");
    }

    @Test
    public void hidroloskaShowsTheTextAndTheGraphic() {
        klik(odpriNapoved(R.id.nav_hidro, "Besedilo fcast_si-hydro_text."));
        preveriDialog("Hidrološka napoved", G + "fcast_si-hydro.png");
    }

    @Test
    public void biometeoroloskaShowsTheText() {
        View s = odpri(zazeni(), R.id.nav_bio);
        pocakaj(() -> besedila(s).contains("Besedilo fcast_si-biomet_text."));
    }

    @Test
    public void withNothingServedAForecastPageStaysEmpty() throws Exception {
        // Both files the mountain page reads are given a null body, and pocakajPrenose lets every
        // download end before the zero child count is checked.
        pisi(T + "fcast_si-mountain_text.html", null);
        pisi("meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_si-mountain_d1h06.png", null);
        View s = odpri(zazeni(), R.id.nav_gore);
        pocakajPrenose();
        assertEquals(0, ((LinearLayout) s.findViewById(R.id.linLay)).getChildCount());
    }
}
