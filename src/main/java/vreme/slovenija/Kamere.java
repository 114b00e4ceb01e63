/*
 * Shows webcam pictures for one location at a time. A spinner lists eight location names in sorted
 * order. Choosing one starts an image task for every camera whose name contains that location, and
 * each result adds a bold caption and a zoomable image to a LinearLayout. Camera names and URLs
 * live in two parallel lists built inside onCreateView and shared by reference with the spinner
 * listener and the result callbacks, as do a one-slot string and a one-slot counter that record
 * the last loaded location and number each load so late results of an earlier choice are dropped.
 * The first load starts directly at the end of onCreateView, and tapping an image opens a dialog
 * that shows the same URL in a WebView.
 */
package vreme.slovenija;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Fragment that shows the webcam images of the location chosen in a spinner.
 * Use the {@link Kamere#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Kamere extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Copies of the two arguments; they stay null when the fragment has no arguments bundle.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach; onButtonPressed forwards to it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The parent handed to the most recent onCreateView call; it can be null when the fragment is
     * shown without a container.
     */
    private ViewGroup container;

    /**
     * The framework recreates fragments through a public no-argument constructor, so any input has
     * to come from the arguments bundle rather than from constructor parameters.
     */
    public Kamere() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Kamere.
     */
    public static Kamere newInstance(String param1, String param2) {
        Kamere fragment = new Kamere();
        // The strings go through setArguments so the framework can hand them back after it
        // recreates the fragment; a null string is stored and read back as null.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor, so the guard
        // leaves both fields null instead of failing.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.container = container;

        // The spinner entries. Each must appear as a substring of its cameras' names in
        // seznamKamerNaziv, because matching below uses contains, not equality.
        final List<String> kraji = new ArrayList<String>();
        kraji.add("Letali\u0161\u010de Maribor");
        kraji.add("Celje - Medlog");
        kraji.add("Kredarica");
        kraji.add("Murska Sobota");
        kraji.add("Ljubljana");
        kraji.add("Lisca");
        kraji.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik");
        kraji.add("Koper");

        // After String.compareTo sorting the order is Celje - Medlog, Koper, Kredarica, the Brnik
        // airport, the Maribor airport (J sorts before M), Lisca, Ljubljana, Murska Sobota, so
        // Celje - Medlog is at position 0 when the view first appears.
        Collections.sort(kraji); // zadnji arraylist uredis po abecednem vrstnem redu

        // Parallel lists: the name at index i belongs to the URL at index i, so entries must
        // always be added as name/URL pairs. They are filled further down, after the listener is
        // registered, and are complete before the initial load below reads them.
        final ArrayList<String> seznamKamerNaziv = new ArrayList<String>();
        final ArrayList<String> seznamKamerUrl = new ArrayList<String>();
        // The location whose cameras were loaded last, and a count of the loads: a result that
        // arrives after a later load has started is dropped.
        final String[] nalozeno = {null};
        // One-element arrays because the anonymous listener and task classes can only capture
        // effectively final locals; the array reference stays fixed while its slot changes.
        final int[] nalaganje = {0};

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // passing the container still gives the root correct layout params.
        View rootView = inflater.inflate(R.layout.fragment_kamere, container, false);

        // Receives the captions and images; it is emptied before each new selection's tasks are
        // started.
        final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linLay);
        final Spinner spinner = (Spinner) rootView.findViewById(R.id.sp_kraji);
        // simple_list_item_1 draws the closed spinner, and the dropdown resource set next draws
        // the open list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, kraji);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once laid out, the spinner reports its first entry, which the loop at the end of
                // onCreateView has already loaded.
                if (spinner.getSelectedItem().toString().equals(nalozeno[0])) return;
                // Recorded before any task starts, so a repeated callback for the same entry
                // returns at the check above.
                nalozeno[0] = spinner.getSelectedItem().toString();
                // Each load takes the next number, which its tasks capture. Example: the initial
                // load of Celje - Medlog takes 1 and starts two tasks; choosing Koper takes 2, so
                // Celje results that arrive afterwards see 1 != 2 and add nothing.
                final int nalaganje_ = ++nalaganje[0];
                // load every camera whose name contains the selected location
                for (int i = 0; i < seznamKamerUrl.size(); i++) {
                    // Substring match: "Koper" picks "Koper - V" and "Koper - S"; "Ljubljana"
                    // picks its eight cameras but none of the Brnik ones, whose names do not
                    // contain that word.
                    if (seznamKamerNaziv.get(i).contains(spinner.getSelectedItem().toString())) {
                        try {
                            // Runs on every match, not once; all clears happen inside this loop,
                            // before it returns. When no name matches, the layout keeps the
                            // previous location's views.
                            linearLayout.removeAllViews();
                        } catch (Exception e) {

                        }
                        // Copy of the loop index, because the callback can only capture an
                        // effectively final value and needs the index later to read this camera's
                        // name and URL.
                        final int i_ = i;
                        // Each matching camera gets its own task, started with its URL. Results
                        // are appended in the order they arrive, which need not follow the order
                        // of the list.
                        new Asyncer_image() {
                            public void onPostExecute(Bitmap b) {
                                // The counter has moved on, so a newer selection has started a
                                // load and this result belongs to the abandoned one.
                                if (nalaganje_ != nalaganje[0]) return;
                                try {
                                    // The image fills the width and height of its slot; with
                                    // FIT_CENTER the bitmap is scaled to fit inside it, keeping
                                    // its aspect ratio.
                                    LinearLayout.LayoutParams IvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT);

                                    IvParams.gravity = Gravity.CENTER;
                                    TextView textView = new TextView(getActivity());
                                    // The br adds space above the caption and b makes the camera
                                    // name bold.
                                    textView.setText(Html.fromHtml("<br /><b>" + seznamKamerNaziv.get(i_).toString() + "</b>"));
                                    textView.setGravity(Gravity.CENTER);
                                    linearLayout.addView(textView);
                                    ImageView imageView = new ImageView(getActivity());
                                    imageView.setImageBitmap(b);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setLayoutParams(IvParams);

                                    PhotoViewAttacher photoView;
                                    // PhotoViewAttacher adds pinch-zoom gestures to the ImageView;
                                    // update() is called after the bitmap and scale type are set,
                                    // so the attacher works from the current image.
                                    photoView = new PhotoViewAttacher(imageView);
                                    photoView.update();
                                    linearLayout.addView(imageView);

                                    // A tap opens this camera's URL in a dialog titled with the
                                    // camera's name.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final Dialog dialog = new Dialog(getActivity());
                                            // Android requires window features to be requested
                                            // before setContentView, otherwise it throws.
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog);

                                            // Called after setContentView; the dialog spans the
                                            // full screen width and takes the height of its
                                            // content.
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                            TextView tv_naslov = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                                            tv_naslov.setText(seznamKamerNaziv.get(i_).toString());
                                            WebView wv = (WebView) dialog.findViewById(R.id.webView1);
                                            // Initial scale 1, together with overview mode and a
                                            // wide viewport, shows the page zoomed out to fit the
                                            // width. Zoom support is switched off, so that view
                                            // stays fixed.
                                            wv.setInitialScale(1);
                                            wv.getSettings().setJavaScriptEnabled(true);
                                            WebSettings settings = wv.getSettings();
                                            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

                                            settings.setLoadWithOverviewMode(true);
                                            settings.setUseWideViewPort(true);
                                            settings.setBuiltInZoomControls(false);
                                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                            settings.setSupportZoom(false);
                                            wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                            wv.setScrollbarFadingEnabled(false);
                                            // The WebView fetches the URL again itself; it does
                                            // not reuse the bitmap already shown in the list.
                                            wv.loadUrl(seznamKamerUrl.get(i_).toString());

                                            // This button's only action is to close the dialog.
                                            Button gumbPDF = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                                            gumbPDF.setOnClickListener(new View.OnClickListener() {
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
                        }.execute(seznamKamerUrl.get(i).toString());
                    }
                }
            }

            // Nothing to do here; the shown images stay until another entry is picked.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maribor, JV, S, SZ, V, SV, J, JZ, Z

        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - JV");
        // Each name is the spinner entry, then " - ", then a direction letter, so contains()
        // assigns it to that entry. The prefix must match the kraji string exactly, escaped
        // characters included.
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_se.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - S");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_n.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - SZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_nw.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - V");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_e.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - SV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_ne.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - J");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_s.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - JZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_sw.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Maribor - Z");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MARIBOR_SLIVNICA_dir/siwc_MARIBOR_SLIVNICA_w.jpg");

        // Celje - Medlog, S, Z
        seznamKamerNaziv.add("Celje - Medlog - S");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/CELJE_MEDLOG_dir/siwc_CELJE_MEDLOG_n.jpg");
        seznamKamerNaziv.add("Celje - Medlog - Z");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/CELJE_MEDLOG_dir/siwc_CELJE_MEDLOG_w.jpg");

        // Kredarica, JV, V
        seznamKamerNaziv.add("Kredarica - JV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/KREDA-ICA_dir/siwc_KREDA-ICA_se.jpg");
        seznamKamerNaziv.add("Kredarica - V");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/KREDA-ICA_dir/siwc_KREDA-ICA_e.jpg");

        //  Murska Sobota, SZ, JZ
        seznamKamerNaziv.add("Murska Sobota - SZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MURSK-SOB_dir/siwc_MURSK-SOB_nw.jpg");
        seznamKamerNaziv.add("Murska Sobota - JZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/MURSK-SOB_dir/siwc_MURSK-SOB_sw.jpg");

        // Ljubljana, S, SV, V, JV, J, JZ, Z, SZ
        seznamKamerNaziv.add("Ljubljana - S");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_n.jpg");
        seznamKamerNaziv.add("Ljubljana - SV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_ne.jpg");
        seznamKamerNaziv.add("Ljubljana - V");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_e.jpg");
        seznamKamerNaziv.add("Ljubljana - JV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_se.jpg");
        seznamKamerNaziv.add("Ljubljana - J");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_s.jpg");
        seznamKamerNaziv.add("Ljubljana - JZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_sw.jpg");
        seznamKamerNaziv.add("Ljubljana - Z");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_w.jpg");
        seznamKamerNaziv.add("Ljubljana - SZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BEZIGRAD_dir/siwc_LJUBL-ANA_BEZIGRAD_nw.jpg");

        // Lisca, Z
        seznamKamerNaziv.add("Lisca - Z");
        // Lisca has a single camera, so selecting it shows one caption and one image.
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LISCA_dir/siwc_LISCA_w_latest.jpg");

        // Letališče Jožeta Pučnika - Brnik, SZ, Z, S, V, SV, JV, J, JZ
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - SZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_nw.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - Z");
        seznamKamerUrl.add("https://www.meteo.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_w.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - S");
        seznamKamerUrl.add("https://www.meteo.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_n.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - V");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_e.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - SV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_ne.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - JV");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_se.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - J");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_s.jpg");
        seznamKamerNaziv.add("Letali\u0161\u010de Jo\u017eeta Pu\u010dnika - Brnik - JZ");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/LJUBL-ANA_BRNIK_dir/siwc_LJUBL-ANA_BRNIK_sw.jpg");

        // Koper, V, S
        seznamKamerNaziv.add("Koper - V");
        seznamKamerUrl.add("https://meteo.arso.gov.si/uploads/probase/www/observ/webcam/KOPER_MARKOVEC_dir/siwc_KOPER_MARKOVEC_e.jpg");
        seznamKamerNaziv.add("Koper - S");
        // With this pair the lists hold 33 cameras: eight each for the Maribor airport, Ljubljana
        // and Brnik, one for Lisca and two for each of the other four locations.
        seznamKamerUrl.add("https://meteo.arso.gov.si//uploads/probase/www/observ/webcam/KOPER_MARKOVEC_dir/siwc_KOPER_MARKOVEC_n_latest.jpg");

        // A Spinner selects position 0 once its adapter is set, so this loads Celje - Medlog at
        // once. Recording it lets the listener's first callback for the same entry return early.
        nalozeno[0] = spinner.getSelectedItem().toString();
        // This first load takes number 1; loads started from the spinner continue from 2.
        final int nalaganje_ = ++nalaganje[0];
        // Repeats the listener's matching, clearing and view-building, so a change to one loop has
        // to be mirrored in the other.
        for (int i = 0; i < seznamKamerUrl.size(); i++) {
            if (seznamKamerNaziv.get(i).contains(spinner.getSelectedItem().toString())) {
                try {
                    linearLayout.removeAllViews();
                } catch (Exception e) {

                }
                final int i_ = i;
                new Asyncer_image() {
                    public void onPostExecute(Bitmap b) {
                        // Drops this result if a selection from the spinner has started a newer
                        // load since this one began.
                        if (nalaganje_ != nalaganje[0]) return;
                        try {
                            LinearLayout.LayoutParams IvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);

                            IvParams.gravity = Gravity.CENTER;
                            TextView textView = new TextView(getActivity());
                            textView.setText(Html.fromHtml("<br /><b>" + seznamKamerNaziv.get(i_).toString() + "</b>"));
                            textView.setGravity(Gravity.CENTER);
                            linearLayout.addView(textView);
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setImageBitmap(b);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setLayoutParams(IvParams);

                            PhotoViewAttacher photoView;
                            photoView = new PhotoViewAttacher(imageView);
                            photoView.update();
                            linearLayout.addView(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new dialog is built on each tap, with the hosting activity
                                    // as its context.
                                    final Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog);

                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                    TextView tv_naslov = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                                    tv_naslov.setText(seznamKamerNaziv.get(i_).toString());
                                    WebView wv = (WebView) dialog.findViewById(R.id.webView1);
                                    wv.setInitialScale(1);
                                    wv.getSettings().setJavaScriptEnabled(true);
                                    WebSettings settings = wv.getSettings();
                                    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

                                    settings.setLoadWithOverviewMode(true);
                                    settings.setUseWideViewPort(true);
                                    settings.setBuiltInZoomControls(false);
                                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    settings.setSupportZoom(false);
                                    wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                    wv.setScrollbarFadingEnabled(false);
                                    // Opens this camera's image URL directly in the WebView.
                                    wv.loadUrl(seznamKamerUrl.get(i_).toString());

                                    Button gumbPDF = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                                    gumbPDF.setOnClickListener(new View.OnClickListener() {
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
                }.execute(seznamKamerUrl.get(i).toString());
            }
        }


        // The layout is still empty here; it fills in later as the task results arrive.
        return rootView;
    }

    /**
     * Passes the uri to the listener when one is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach turns onButtonPressed into a no-op from then on.
        mListener = null;
    }

    /**
     * Contract for a host that wants to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
