/*
 * Builds a warnings screen in the linLay container from four independent downloads that
 * onCreateView starts: a notices feed, the warnings HTML page, a hail-alarm image with five day
 * thumbnails, and a fire-danger image. Each callback appends its own section to lin when its
 * download finishes, so the order of the sections on screen follows completion, not start order.
 * Notices the user confirms as read are stored in shared preferences under "obvestilo(id)" = "da"
 * and are skipped on later loads. Tapping either large image opens a Dialog whose WebView loads
 * the same image URL.
 */
package vreme.slovenija;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Fragment that shows weather warnings, notices, hail alarm and fire danger.
 * Use the {@link Opozorila#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Opozorila extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys for the Bundle that newInstance fills and onCreate reads back.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach. onButtonPressed forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;


    /**
     * This is the same preferences file MyService reads. Here it holds one read flag per notice
     * id.
     */
    String MY_PREFS_NAME = "VremeSloPrefs-!";



    public Opozorila() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Opozorila.
     */
    public static Opozorila newInstance(String param1, String param2) {
        // The values travel in the arguments Bundle, which the fragment framework restores when it
        // recreates the fragment, so onCreate finds them again.
        Opozorila fragment = new Opozorila();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created through the empty constructor
        // rather than newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opozorila, container, false);


        // Every asynchronous callback below appends to this container. Because the downloads
        // finish in any order, the sections can appear in a different order on each load.
        final LinearLayout lin = view.findViewById(R.id.linLay);




        String link = "https://vreme.app/getData.php";

        new Asyncer() {
            public void onPostExecute(String result) {




                // Each match is expected to contain an id attribute of digits and quotes, which is
                // used below as the notice's read-flag key.
                ArrayList<String> obvestila = new Parser().returnMatches(result, "<obvestilo id=[\"0-9]+\">(.*?)</obvestilo>");
                for (int a = 0; a < obvestila.size(); a++){

                    // The row is inflated without attaching it, so it enters lin only if the
                    // notice is unread.
                    final View inflate = inflater.inflate(R.layout.vrstica_obvestilo, container, false);


                    // The id is taken from the text between the first "id=" and the first
                    // quote-bracket, and the leading id=" is removed. For example, id="12">Text
                    // gives "(12)".
                    String idObvestila = "("+obvestila.get(a).substring(obvestila.get(a).indexOf("id="), obvestila.get(a).indexOf("\">")).replace("id=\"","")+")";

                    final TableRow tabRow = inflate.findViewById(R.id.tr_obvestilo);
                    tabRow.setBackgroundResource(R.layout.headerokvir_niopozorila);

                    final TextView obvText = inflate.findViewById(R.id.tv_obvestilo);

                    final Button btn_oznaciPrebrano = inflate.findViewById(R.id.btn_oznaciPrebrano);

                    // Asks for confirmation. "Da" stores the read flag and removes this row, and
                    // "Ne" just closes the dialog.
                    btn_oznaciPrebrano.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try{
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setTitle("Obvestilo");

                                alertDialogBuilder.setMessage("Ali želite označiti izbrano obvestilo kot prebrano?")
                                        .setCancelable(false)
                                        .setPositiveButton("Da",new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // if this button is clicked, remember the notice
                                                // as read and remove it from the list


                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                                // For id "(12)" the key is "obvestilo(12)". This is
                                                // the key checked below when rows are built.
                                                editor.putString("obvestilo"+idObvestila, "da");
                                                // commit writes synchronously, so the flag is on
                                                // disk before the row disappears.
                                                editor.commit();

                                                // Only this notice's row is removed. The other rows
                                                // and sections stay.
                                                lin.removeView(inflate);


                                            }
                                        })
                                        .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {

                                                // if this button is clicked, just close
                                                // the dialog box and do nothing
                                                dialog.cancel();
                                            }
                                        });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();


                                // show it
                                alertDialog.show();


                            } catch (Exception e22){

                            }
                        }
                    });



                    try {
                        // If the fragment is detached before the feed arrives, getActivity() is
                        // null. The exception is caught below, and that row is skipped.
                        String jePrebrano = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString("obvestilo"+idObvestila, "ne");

                        // A row is added only when the feed text is non-empty and the notice has
                        // no "da" flag. Read notices are set GONE and never added, so they do not
                        // appear.
                        if(result.length()!=0) if(!jePrebrano.equalsIgnoreCase("da")){
                            tabRow.setVisibility(View.VISIBLE);
                            obvText.setText(Html.fromHtml(obvestila.get(a)));
                            // Makes links inside the notice HTML clickable.
                            obvText.setMovementMethod(LinkMovementMethod.getInstance());

                            lin.addView(inflate);

                        } else tabRow.setVisibility(View.GONE);


                    } catch (Exception e){
                    }



                }



            }

        }.execute(link);





        // Second download: the warnings page. It produces one row per warning, then the date text.
        // A page without a date block produces a single green "no warning" row instead.
        new Asyncer() {
            public void onPostExecute(String result) {
                try {

                    // Width and height fill the parent, with weight 1. Only the date TextView uses
                    // these params.
                    LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT, 1);
                    layoutParam1.gravity = Gravity.CENTER;



                    TextView textview;
                    String regExp = "";
                    String datum = "";


                    try {
                        regExp = "<p class=\"datum\">(.*?)</td>";
                        ArrayList<String> arr = new Parser().returnMatches(result, regExp);
                        // get(0) throws when no date block exists. The catch at the end then adds
                        // the "Dodatnega opozorila ni." row, so a page without a date is shown as
                        // having no warnings.
                        datum = arr.get(0);


                        try {
                            regExp = "<div style=\"background-image:(.*?)</a>";
                            ArrayList<String> matches = new Parser().returnMatches(result, regExp);


                            // Collects every url(...) on the page. The links are paired with the
                            // warning blocks by index, so the page must list them in the same
                            // order. If linki is shorter, get(a) throws, the remaining warning
                            // rows are skipped, and the date is still added.
                            regExp = "url((.*?));";
                            ArrayList<String> linki = new Parser().returnMatches(result, regExp);





                            for (int a = 0; a < matches.size(); a++) {
                                LinearLayout llvr = new LinearLayout(getActivity());
                                llvr.setOrientation(LinearLayout.HORIZONTAL);
                                llvr.setPadding(0,10,0,10);


                                TableRow tabRow = new TableRow(getActivity());
                                tabRow.setBackgroundResource(R.layout.headerokvir_opozorila);



                                final ImageView imv = new ImageView(getActivity());

                                // Removes the url(' prefix and the '); suffix. For example,
                                // url('/a.png'); becomes /a.png, which is later appended to the
                                // host.
                                String adr = linki.get(a).replace("url('","").replace("');","");
                                // The ImageView is added to the row empty now, and its bitmap is
                                // set later when this separate download finishes.
                                new Asyncer_image() {
                                    public void onPostExecute(Bitmap result) {
                                        try {
                                            TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                                                    TableRow.LayoutParams.WRAP_CONTENT);
                                            layoutParam.gravity = Gravity.CENTER_VERTICAL;
                                            imv.setImageBitmap(result);
                                            imv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            imv.setLayoutParams(layoutParam);

                                            // Enables pinch zoom on the icon. update() is called
                                            // after the bitmap is set so the zoom matrix fits the
                                            // new drawable.
                                            PhotoViewAttacher pa = new PhotoViewAttacher(imv);
                                            pa.update();
                                        } catch (Exception e) {
                                        }
                                    }
                                }.execute("https://www.arso.gov.si" + adr);


                                final TextView tv = new TextView(getActivity());
                                // The inner fromHtml strips the markup from the warning block. The
                                // outer one renders it bold and dark red, indented by two
                                // non-breaking spaces.
                                tv.setText(Html.fromHtml("<b><font color=\"#990000\">&nbsp;&nbsp;" + Html.fromHtml(matches.get(a)).toString() + "</font></big>"));



                                tabRow.addView(imv);
                                tabRow.addView(tv);

                                llvr.addView(tabRow);
                                lin.addView(llvr);

                            }

                        }
                        catch (Exception ee) {  }


                        try {
                            // The same cut as in MyService. If the navrh marker is missing, datum
                            // keeps the whole block.
                            datum = datum.substring(0, datum.indexOf("<p class=\"navrh\">"));
                        }
                        catch (Exception ee) {  }

                        // The date text is appended after the warning rows, filling the width and
                        // centred.
                        textview = new TextView(getActivity());
                        textview.setText(Html.fromHtml(datum));
                        textview.setLayoutParams(layoutParam1);
                        lin.addView(textview);
                    }
                    catch (Exception e) {
                        // Fallback row for a page with no date block or a failed parse, drawn with
                        // the "no warnings" background.
                        LinearLayout llvr = new LinearLayout(getActivity());
                        llvr.setOrientation(LinearLayout.HORIZONTAL);
                        llvr.setPadding(0,10,0,10);


                        TableRow tabRow = new TableRow(getActivity());
                        tabRow.setBackgroundResource(R.layout.headerokvir_niopozorila);

                        final TextView tv = new TextView(getActivity());
                        tv.setText(Html.fromHtml("<b><font color=\"#009900\">Dodatnega opozorila ni.</font></big>"));
                        tabRow.addView(tv);
                        llvr.addView(tabRow);
                        lin.addView(llvr);
                    }
                }
                catch (Exception e) {
                }
            }
        }.execute("https://www.arso.gov.si/vreme/opozorila/");


        // Third download: the hail-alarm image. Its callback adds a heading, the zoomable image, a
        // row of five thumbnails and a tap handler. The thumbnail downloads start only after this
        // image has arrived.
        new Asyncer_image() {
            public void onPostExecute(Bitmap result) {

                try {

                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                    layoutParam.gravity = Gravity.CENTER;



                    TextView textview = new TextView(getActivity());
                    textview.setText(Html.fromHtml("<br /><b>Toča alarm</b>"));
                    textview.setGravity(Gravity.CENTER);
                    lin.addView(textview);


                    final ImageView imv = new ImageView(getActivity());
                    imv.setImageBitmap(result);
                    imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imv.setLayoutParams(layoutParam);
                    // The 600 px minimum height keeps the image visible before the layout has
                    // measured it.
                    imv.setMinimumHeight(600);
                    PhotoViewAttacher pa = new PhotoViewAttacher(imv);
                    pa.update();


                    lin.addView(imv);

                    // The thumbnail row is inflated with a null parent, so the layout_ attributes
                    // on its root are not applied.
                    View view = getLayoutInflater().inflate(R.layout.vrstica_opozorila, null);

                    final ImageView imv_a = view.findViewById(R.id.imv_a);
                    final ImageView imv_b = view.findViewById(R.id.imv_b);
                    final ImageView imv_c = view.findViewById(R.id.imv_c);
                    final ImageView imv_d = view.findViewById(R.id.imv_d);
                    final ImageView imv_e = view.findViewById(R.id.imv_e);

                    final TextView tv_a = view.findViewById(R.id.tv_a);
                    final TextView tv_b = view.findViewById(R.id.tv_a);
                    final TextView tv_c = view.findViewById(R.id.tv_a);
                    final TextView tv_d = view.findViewById(R.id.tv_a);
                    final TextView tv_e = view.findViewById(R.id.tv_a);


                    // Each of the five thumbnails fills its own ImageView when its download
                    // finishes, independently of the others.
                    new Asyncer_image() {
                        public void onPostExecute(Bitmap result) {
                            imv_a.setImageBitmap(result);
                        }
                    }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/bundle/thmb/warning_all_si-region_d1hlast-d2h00.png");

                    new Asyncer_image() {
                        public void onPostExecute(Bitmap result) {
                            imv_b.setImageBitmap(result);
                        }
                    }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/bundle/thmb/warning_all_si-region_d2h00-d3h00.png");

                    new Asyncer_image() {
                        public void onPostExecute(Bitmap result) {
                            imv_c.setImageBitmap(result);
                        }
                    }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/bundle/thmb/warning_all_si-region_d3h00-d4h00.png");

                    new Asyncer_image() {
                        public void onPostExecute(Bitmap result) {
                            imv_d.setImageBitmap(result);
                        }
                    }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/bundle/thmb/warning_all_si-region_d4h00-d5h00.png");

                    new Asyncer_image() {
                        public void onPostExecute(Bitmap result) {
                            imv_e.setImageBitmap(result);
                        }
                    }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/bundle/thmb/warning_all_si-region_d5h00-d6h00.png");



                    lin.addView(view);


                    //opazovanje na klik...
                    imv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            try {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog);
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                TextView naslovOkna = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                                naslovOkna.setText("Toča alarm");

                                WebView podrw = (WebView) dialog.findViewById(R.id.webView1);

                                // An initial scale of 1 percent, together with overview mode and a
                                // wide viewport, makes the image start zoomed out to fit the
                                // dialog width.
                                podrw.setInitialScale(1);
                                podrw.getSettings().setJavaScriptEnabled(true);
                                podrw.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                                podrw.getSettings().setLoadWithOverviewMode(true);
                                podrw.getSettings().setUseWideViewPort(true);
                                podrw.getSettings().setBuiltInZoomControls(true);
                                podrw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                podrw.getSettings().setSupportZoom(false);
                                podrw.getSettings().setDisplayZoomControls(true);

                                podrw.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                                podrw.setScrollbarFadingEnabled(false);



                                podrw.loadUrl("https://www.meteo.si/uploads/probase/www/warning/graphic/warning_hp-sr_si-sea_latest.jpg");




                                // In this dialog layout, the button with this id serves as the
                                // close button.
                                Button zapriOkno = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                                zapriOkno.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e){

                            }
                        }
                    });

                } catch (Exception e) {
                }
            }
        }.execute("https://www.meteo.si/uploads/probase/www/warning/graphic/warning_hp-sr_si-sea_latest.jpg");


        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layoutParam.gravity = Gravity.CENTER;

        // Fourth download: the fire-danger image. Its callback adds a heading, the zoomable image
        // and a tap dialog, the same as the hail section but without thumbnails and with the
        // WebView's built-in zoom disabled.
        new Asyncer_image() {
            public void onPostExecute(Bitmap result) {

                try {

                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                    layoutParam.gravity = Gravity.CENTER;


                    TextView textview2 = new TextView(getActivity());
                    textview2.setText(Html.fromHtml("<br /><b>Požarna ogroženost:</b>"));
                    textview2.setGravity(Gravity.CENTER);
                    lin.addView(textview2);


                    final ImageView imv = new ImageView(getActivity());
                    imv.setImageBitmap(result);
                    imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imv.setLayoutParams(layoutParam);
                    imv.setMinimumHeight(600);
                    PhotoViewAttacher pa = new PhotoViewAttacher(imv);
                    pa.update();

                    lin.addView(imv);




                    //opazovanje na klik...
                    imv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            TextView naslovOkna = (TextView) dialog.findViewById(R.id.TV_podrNaslov);
                            naslovOkna.setText("Požarna ogroženost");

                            WebView podrw = (WebView) dialog.findViewById(R.id.webView1);

                            podrw.setInitialScale(1);
                            podrw.getSettings().setJavaScriptEnabled(true);
                            podrw.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                            podrw.getSettings().setLoadWithOverviewMode(true);
                            podrw.getSettings().setUseWideViewPort(true);
                            podrw.getSettings().setBuiltInZoomControls(false);
                            podrw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            podrw.getSettings().setSupportZoom(false);

                            podrw.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            podrw.setScrollbarFadingEnabled(false);



                            podrw.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/warning_si-fire.png");




                            Button zapriOkno = (Button) dialog.findViewById(R.id.button01_prenosPDF);
                            zapriOkno.setOnClickListener(new View.OnClickListener() {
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
        }.execute("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/warning_si-fire.png");


        // The view is returned right away, empty apart from the layout. All four sections fill in
        // later as their downloads complete.
        return view;
    }

    /**
     * Forwards the URI only when a listener is set. Otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The listener is dropped so the fragment holds no reference to the detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for passing interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the URI passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
