/*
 * Drives the app like a device would and keeps pumping the main looper, because download results
 * only reach the views when looper work runs. Two seconds without a change in the visible texts
 * count as finished. The screenshot is composed from two view trees, because a showing dialog has
 * its own window outside the activity's.
 */
package vreme.slovenija;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import standin.StandInServer;

/**
 * The start, not a test: launches MainActivity as Android does, here under Robolectric, with the
 * stand-in server serving the folder -Dpodatki, opens page -Dstran (0 if not given), waits until
 * the screen stops changing, prints the texts of that page and of a dialog on top and writes target/zaslon-N.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Page index defaults to 0; a non-numeric -Dstran throws NumberFormatException before
        // anything starts.
        int stran = Integer.parseInt(System.getProperty("stran", "0"));
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("podatki")))) {
            // Set before the activity is built, because setup() already starts its downloads and
            // Downloader reads the property on each request.
            System.setProperty(Downloader.STREZNIK, server.address());
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // false jumps straight to the page without a scroll animation.
            a.vp_pages.setCurrentItem(stran, false);

            View zaslon = a.getWindow().getDecorView();
            String oznaka = "android:switcher:" + R.id.vp_pages + ":" + stran; // FragmentPagerAdapter's tag
            String besedila = "";
            long mirno = System.currentTimeMillis();
            // mirno marks the last change, so the loop ends only after 2000 ms without one; with
            // changes at 0.3 s and 1.1 s it ends near 3.1 s.
            while (System.currentTimeMillis() - mirno < 2000) {
                // Runs the main-thread work queued so far, including results of finished
                // downloads; the sleep gives the download threads time to progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                String zdaj = besedila(a.getSupportFragmentManager().findFragmentByTag(oznaka).getView()) + besedila(dialog());
                if (!zdaj.equals(besedila)) {
                    besedila = zdaj;
                    mirno = System.currentTimeMillis();
                }
            }
            System.out.println("--- Stran " + stran + ": " + a.pagerAdapter.getPageTitle(stran) + "\n" + besedila);

            Bitmap slika = Bitmap.createBitmap(zaslon.getWidth(), zaslon.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas platno = new Canvas(slika);
            zaslon.draw(platno);
            View okno = dialog();
            if (okno != null) {
                // The dialog is drawn separately and centred: an 822-pixel-wide screen and a
                // 700-pixel dialog give an x offset of 61.
                platno.translate((zaslon.getWidth() - okno.getWidth()) / 2f, (zaslon.getHeight() - okno.getHeight()) / 2f);
                okno.draw(platno);
            }
            String pot = "target/zaslon-" + stran + ".png";
            try (OutputStream out = new FileOutputStream(pot)) {
                slika.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("--- " + pot);
        }
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    private static String besedila(View v) {
        // Hidden views add nothing; a TextView, which includes buttons and edit fields,
        // contributes its text and is not searched further.
        if (v == null || !v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(besedila(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
