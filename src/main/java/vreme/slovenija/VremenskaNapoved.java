/*
 * Shows the forecast for Slovenia and supplies the two static helpers that this page and the other
 * forecast fragments use to fill their containers. Each helper starts a background download
 * through Asyncer or Asyncer_image and, back on the main thread, appends one view to the given
 * LinearLayout: a text view of the page's paragraphs, or a zoomable image that opens a dialog when
 * tapped. Views land in the order the downloads deliver, so calling prikaziBesedilo first puts the
 * text above the map. Failures leave the container without that view.
 */
package vreme.slovenija;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Fragment with the forecast for Slovenia: the forecast text and the forecast map. Its two
 * helpers also fill the other forecast pages (TriDnevnaNapoved, Gore, Biometeoroloska,
 * Hidroloska), each with its own addresses.
 */
public class VremenskaNapoved extends Fragment {

    public VremenskaNapoved() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vremenska_napoved, container, false);
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        prikaziBesedilo(this, lin, "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_si_text.html");
        prikaziKarto(this, lin, "Vremenska napoved",
                "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_si_d1h06.png");
        return rootView;
    }

    /**
     * Appends the paragraphs of the forecast page at url, each on one line of the page, as one
     * text view. A failed download or a page without paragraphs adds nothing.
     */
    static void prikaziBesedilo(final Fragment stran, final LinearLayout lin, String url) {
        new Asyncer() {
            @Override
            public void onPostExecute(String result) {
                // Any exception while parsing or building the view is caught and ignored, leaving
                // the page without this text.
                try {
                    // The lazy .*? ends each match at the nearest </p>, so "<p>a</p><p>b</p>"
                    // gives two paragraphs rather than one spanning both.
                    ArrayList<String> odstavki = new Parser().returnMatches(result, "<p>(.*?)</p>");
                    // No paragraphs means no view at all, not an empty one.
                    if (odstavki.isEmpty()) return;
                    TextView tv = new TextView(stran.getActivity());
                    // The paragraphs are concatenated with no separator and parsed as HTML, so
                    // tags inside them render as styling.
                    tv.setText(Html.fromHtml(TextUtils.join("", odstavki)));
                    lin.addView(tv);
                } catch (Exception e) {
                }
            }
        }.execute(url);
    }

    /**
     * Appends the map at url as a zoomable image; a tap opens it in the shared dialog under
     * naslov. A failed download adds nothing.
     */
    static void prikaziKarto(final Fragment stran, final LinearLayout lin, final String naslov, final String url) {
        new Asyncer_image() {
            @Override
            public void onPostExecute(Bitmap result) {
                // A null bitmap means the download failed; nothing is added.
                if (result == null) return;
                try {
                    // The image fills the container's width and height and is centred in it.
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    parAlling.gravity = Gravity.CENTER;

                    ImageView iv_prikaz = new ImageView(stran.getActivity());
                    iv_prikaz.setImageBitmap(result);
                    iv_prikaz.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_prikaz.setLayoutParams(parAlling);
                    // The height floor is in pixels, not dp.
                    iv_prikaz.setMinimumHeight(600);
                    // PhotoViewAttacher adds pinch zoom and panning to the ImageView; update()
                    // makes it recompute its scaling for the bitmap set above.
                    PhotoViewAttacher vah = new PhotoViewAttacher(iv_prikaz);
                    vah.update();
                    lin.addView(iv_prikaz);

                    iv_prikaz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(stran.getActivity());
                            // Must come before setContentView, because a window feature cannot be
                            // requested once content is set.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            // Sizing is applied after the content is set: full width, height
                            // wrapping the dialog layout.
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            TextView hpodrtitl = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                            hpodrtitl.setText(naslov);

                            WebView wview = (WebView) dialog.findViewById(R.id.webView1);
                            // Scale 1 together with overview mode and a wide viewport starts the
                            // page zoomed out so the whole image fits the width.
                            wview.setInitialScale(1);
                            wview.getSettings().setLoadWithOverviewMode(true);
                            wview.getSettings().setUseWideViewPort(true);
                            wview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            // The dialog fetches the image again from url in the WebView instead
                            // of reusing the downloaded bitmap.
                            wview.loadUrl(url);

                            // Its only action is dismissing the dialog.
                            Button zapri = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                            zapri.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.execute(url);
    }
}
