/*
 * Builds a scrolling page from five independent downloads: two text sections through Asyncer and
 * three pictures through Asyncer_image. onCreateView starts all five and returns at once. Each
 * onPostExecute then appends its own heading, text or image to the shared LinearLayout lin, so
 * sections appear in the order the callbacks run. Each picture can be zoomed in place, and a tap
 * opens a dialog whose WebView reloads the same address. Failures are caught inside each callback,
 * so one failed download does not stop the other sections.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Primorje extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Primorje() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Primorje.
     */
    // TODO: Rename and change types and number of parameters
    public static Primorje newInstance(String param1, String param2) {
        Primorje fragment = new Primorje();
        // Same argument handling as in Potresi: both strings go into the Bundle here and are read
        // back in onCreate.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after the public constructor, mParam1 and mParam2 stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_primorje, container, false);
        // lin is final so the anonymous callbacks can append to it after onCreateView has
        // returned. It is the single container for every section on this page.
        final LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        // The first text section is taken from this page. Its callback keeps only the first table
        // cell with class vsebina.
        String KRAS_url = "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_SI_OBALNO-KRASKA_d1_text.html";

        new Asyncer(){
            @Override
            public void onPostExecute(String result) {
                try
                {
                    // Each callback builds its own MATCH_PARENT, centred layout params, shared by
                    // the views it adds.
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    parAlling.gravity = Gravity.CENTER;

                    // No DOTALL flag is passed, so the cell text must sit on one line. The match
                    // keeps the opening td tag and ends with <sup>, and Html.fromHtml renders that
                    // markup as styled text.
                    ArrayList<String> KRAS_arrList_HTMLPARSER = new Parser().returnMatches(result,"<td class=\"vsebina\">(.*?)<sup>");
                    // If nothing matched, get(0) throws. This inner catch drops just the text
                    // view, so the progress indicator below is still hidden.
                    try {
                        String k_str = KRAS_arrList_HTMLPARSER.get(0);
                        TextView k_tp = new TextView(getActivity());
                        k_tp.setText(Html.fromHtml(k_str));
                        k_tp.setLayoutParams(parAlling);
                        lin.addView(k_tp);
                    }
                    catch (Exception e_kras1)
                    {

                    }

                    // Both text callbacks hide the indicator. The image callbacks never touch it,
                    // so it can stop before the pictures arrive.
                    getActivity().setProgressBarIndeterminateVisibility(false);
                } catch (Exception e_kras) {}
            }
        }.execute(KRAS_url);

        // The second text section is the first <p> element of this page, shown under a heading
        // placed in front of it.
        String KRAS_url2 = "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_SI_OBALNO-KRASKA_d2_text.html";

        new Asyncer(){
            @Override
            public void onPostExecute(String result) {
                try
                {
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    parAlling.gravity = Gravity.CENTER;

                    // Only the first paragraph is used, and it must start and end on the same line
                    // because no DOTALL flag is passed.
                    ArrayList<String> KRAS_arrList_HTMLPARSER = new Parser().returnMatches(result,"<p>(.*?)</p>");
                    try {
                        // Prepending the h1 markup lets a single TextView show the heading and the
                        // paragraph together.
                        String k_str = "<h1>Napoved za jutri</h1>" + KRAS_arrList_HTMLPARSER.get(0);
                        TextView k_tp = new TextView(getActivity());
                        k_tp.setText(Html.fromHtml(k_str));
                        k_tp.setLayoutParams(parAlling);
                        lin.addView(k_tp);
                    }
                    catch (Exception e_kras1)
                    {

                    }

                    // getActivity() is null once the fragment is detached; the surrounding catch
                    // absorbs that failure.
                    getActivity().setProgressBarIndeterminateVisibility(false);
                } catch (Exception e_kras) {}
            }
        }.execute(KRAS_url2);

        // The click handler below loads this same address into the dialog, so the two strings must
        // be changed together.
        String image_url = "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_adria-north_d2h06.png";
        // Asyncer_image hands its result over as a Bitmap. The heading and image are added one
        // after the other in the same callback, so they stay next to each other in lin.
        new Asyncer_image(){
            @Override
            public void onPostExecute(Bitmap result) {
                try
                {
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    parAlling.gravity = Gravity.CENTER;


                    // The heading is a separate TextView rendered from HTML, so the h1 gets larger
                    // bold text.
                    TextView k_tp = new TextView(getActivity());
                    k_tp.setText(Html.fromHtml("<h1>Napoved - zjutraj</h1>"));
                    k_tp.setLayoutParams(parAlling);
                    lin.addView(k_tp);


                    // FIT_CENTER scales the bitmap to fit inside the view while keeping its aspect
                    // ratio.
                    ImageView iv_prikaz = new ImageView(getActivity());
                    iv_prikaz.setImageBitmap(result);
                    iv_prikaz.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_prikaz.setLayoutParams(parAlling);
                    // The minimum height of 600 pixels gives the image area that much room,
                    // whatever size the bitmap has.
                    iv_prikaz.setMinimumHeight(600);
                    // The attacher adds pinch-zoom and pan gestures to the ImageView. update()
                    // runs after the bitmap and scale type are set so the attacher picks them up.
                    PhotoViewAttacher vah = new PhotoViewAttacher(iv_prikaz);
                    vah.update();
                    lin.addView(iv_prikaz);


                    // A tap builds a fresh dialog each time, using getActivity() at click time.
                    iv_prikaz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // custom dialog
                            final Dialog dialog = new Dialog(getActivity());
                            // The title must be removed before setContentView, because window
                            // features can only be requested before content is added.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            // Sizing the window after the content is set makes the dialog span the
                            // screen width while staying only as tall as its content.
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            TextView hpodrtitl = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                            hpodrtitl.setText("Napoved za severni Jadran");

                            WebView wview = (WebView) dialog.findViewById(R.id.webView1);


                            // An initial scale of 1 percent, together with overview mode and a
                            // wide viewport, lets the WebView zoom the image out until it fits the
                            // dialog width.
                            wview.setInitialScale(1);
                            wview.getSettings().setJavaScriptEnabled(true);
                            wview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                            wview.getSettings().setLoadWithOverviewMode(true);
                            wview.getSettings().setUseWideViewPort(true);


                            // With zoom support and zoom controls off, the image stays at the
                            // fitted scale instead of being zoomed inside the dialog.
                            wview.getSettings().setBuiltInZoomControls(false);
                            wview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            wview.getSettings().setSupportZoom(false);
                            wview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            wview.setScrollbarFadingEnabled(false);

                            wview.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_adria-north_d2h06.png");

                            // The button with this id only dismisses the dialog. dialog is final
                            // so this inner listener can reach it.
                            Button pdf = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                            pdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            // show() comes last so the dialog appears only after its title,
                            // WebView and button are set up.
                            dialog.show();
                        }
                    });

                }
                catch (Exception e)
                {

                }

            }
        }.execute(image_url);

        // The second picture is built like the first; only its heading differs, starting with a
        // line break to separate it from the section above. Keep this address and the one in its
        // click handler in step.
        String image_url2 = "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_adria-north_d2h15.png";
        new Asyncer_image(){
            @Override
            public void onPostExecute(Bitmap result) {
                try
                {
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    parAlling.gravity = Gravity.CENTER;


                    TextView k_tp = new TextView(getActivity());
                    k_tp.setText(Html.fromHtml("<br /><h1>Napoved - popoldan</h1>"));
                    k_tp.setLayoutParams(parAlling);
                    lin.addView(k_tp);


                    ImageView iv_prikaz = new ImageView(getActivity());
                    iv_prikaz.setImageBitmap(result);
                    iv_prikaz.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_prikaz.setLayoutParams(parAlling);
                    iv_prikaz.setMinimumHeight(600);
                    PhotoViewAttacher vah = new PhotoViewAttacher(iv_prikaz);
                    vah.update();
                    lin.addView(iv_prikaz);


                    // Same dialog setup as the first picture; only the address loaded into the
                    // WebView differs.
                    iv_prikaz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // custom dialog
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            TextView hpodrtitl = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                            hpodrtitl.setText("Napoved za severni Jadran");

                            WebView wview = (WebView) dialog.findViewById(R.id.webView1);


                            wview.setInitialScale(1);
                            wview.getSettings().setJavaScriptEnabled(true);
                            wview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                            wview.getSettings().setLoadWithOverviewMode(true);
                            wview.getSettings().setUseWideViewPort(true);


                            wview.getSettings().setBuiltInZoomControls(false);
                            wview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            wview.getSettings().setSupportZoom(false);
                            wview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            wview.setScrollbarFadingEnabled(false);

                            wview.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_adria-north_d2h15.png");

                            Button pdf = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                            pdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    });


                }
                catch (Exception e)
                {

                }
            }
        }.execute(image_url2);

        // The third picture follows the same pattern. Its click handler loads the identical
        // string, so edit both together.
        String url = "https://meteo.arso.gov.si//uploads/probase/www/observ/webcam/KOPER_MARKOVEC_dir/siwc_KOPER_MARKOVEC_n_latest.jpg";
        new Asyncer_image(){
            @Override
            public void onPostExecute(Bitmap result) {
                try
                {
                    LinearLayout.LayoutParams parAlling = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    parAlling.gravity = Gravity.CENTER;


                    TextView k_tp = new TextView(getActivity());
                    // This heading also starts with a line break, and the dialog title below
                    // repeats its text.
                    k_tp.setText(Html.fromHtml("<br /><h1>Koper v živo</h1>"));
                    k_tp.setLayoutParams(parAlling);
                    lin.addView(k_tp);

                    ImageView iv_prikaz = new ImageView(getActivity());
                    iv_prikaz.setImageBitmap(result);
                    iv_prikaz.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_prikaz.setLayoutParams(parAlling);
                    iv_prikaz.setMinimumHeight(600);
                    PhotoViewAttacher vah = new PhotoViewAttacher(iv_prikaz);
                    vah.update();
                    lin.addView(iv_prikaz);



                    iv_prikaz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // custom dialog
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            TextView hpodrtitl = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                            hpodrtitl.setText("Koper v živo");

                            WebView wview = (WebView) dialog.findViewById(R.id.webView1);


                            wview.setInitialScale(1);
                            wview.getSettings().setJavaScriptEnabled(true);
                            wview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                            wview.getSettings().setLoadWithOverviewMode(true);
                            wview.getSettings().setUseWideViewPort(true);


                            wview.getSettings().setBuiltInZoomControls(false);
                            wview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            wview.getSettings().setSupportZoom(false);
                            wview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            wview.setScrollbarFadingEnabled(false);

                            wview.loadUrl("https://meteo.arso.gov.si//uploads/probase/www/observ/webcam/KOPER_MARKOVEC_dir/siwc_KOPER_MARKOVEC_n_latest.jpg");

                            Button pdf = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                            pdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    });


                }
                catch (Exception e)
                {
                }

            }
        }.execute(url);


        // All five downloads may still be running here, and each section is added later by its own
        // callback.
        return rootView;

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards the uri only while mListener is set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference makes onButtonPressed a no-op after the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
