/*
 * Shows snow conditions for each station in a fragment, one inflated row per GeoJSON feature
 * fetched from the ARSO snow endpoint, and lets the user pick a favourite station. onCreateView
 * inflates the layout and starts an Asyncer with the URL, and its onPostExecute parses the
 * response and fills the LinearLayout with rows. The favourite is kept in shared preferences as a
 * feature index and a name. On load the row whose index matches the stored ID is highlighted and
 * copied into the lin_priljubljen panel. A confirmed row click recolours all rows, updates that
 * panel and saves the new choice.
 */
package vreme.slovenija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnezneRazmere extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Every read and write of the favourite goes through this preferences file, under the keys
     * "mojKrajID2" and "mojKrajNaziv2".
     */
    public static final String MY_PREFS_NAME = "VremeSloPrefs-!";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Set only in the confirm handler, just before both values are saved. Loading reads the
     * preferences directly into locals, not into these fields.
     */
    private int mojKrajID = 0;
    private String mojKrajNaziv = "";

    public SnezneRazmere() {
        // Required empty public constructor
    }

    /**
     * The arguments go into a Bundle so that onCreate can read them back when the fragment is
     * recreated.
     */
    public static SnezneRazmere newInstance(String param1, String param2) {
        SnezneRazmere fragment = new SnezneRazmere();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor instead of
        // newInstance, and then both params stay null.
        if(getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_snezne_razmere, container, false);
        // Station rows are appended to vGlavni later, and the favourite panel lin_priljubljen is
        // looked up inside it.
        final LinearLayout vGlavni = (LinearLayout) v.findViewById(R.id.linLay);

        //Get data from ARSO
        new Asyncer(){
            @Override
            public void onPostExecute(String json) {
                // Any exception, whether bad JSON, a missing key or a null feature, ends the whole
                // loop in the catch below. Rows already added stay on screen.
                try {
                    JSONObject jObj = new JSONObject(json);
                    JSONArray jArr = jObj.getJSONArray("features");
                    // Holds every row built so far, so the confirm handler can reset all of them
                    // to the unselected colours.
                    final ArrayList<View> vrstice = new ArrayList<View>();
                    for (int i = 0; i < jArr.length(); i++) {
                        //Dodaj vrstico
                        final View vK = getLayoutInflater().inflate(R.layout.vrstica_sneg, null);
                        vrstice.add(vK);

                        //Dobi vrednosi
                        JSONObject jObjProp = jArr.optJSONObject(i).getJSONObject("properties");
                        final String title = jObjProp.getString("title");
                        final String altitude = jObjProp.getString("altitude");
                        // Takes the first timeline entry of the first day. getString throws if a
                        // level is missing, which ends the loop.
                        final String snow = jObjProp.getJSONArray("days").getJSONObject(0).getJSONArray("timeline").getJSONObject(0).getString("snow");
                        final String snowNew_val = jObjProp.getJSONArray("days").getJSONObject(0).getJSONArray("timeline").getJSONObject(0).getString("snowNew_val");

                        final TextView tvPostaja = (TextView) vK.findViewById(R.id.tv_postaja);
                        tvPostaja.setText(title);
                        final TextView tvNadVisina = (TextView) vK.findViewById(R.id.tv_nadVisina);
                        // The unit suffix is part of the text, so the favourite panel copies "m"
                        // and "cm" along with the number.
                        tvNadVisina.setText(altitude + " m");
                        final TextView tv_visinaSvezegaSnega = (TextView) vK.findViewById(R.id.tv_visinaSvezegaSnega);
                        tv_visinaSvezegaSnega.setText(snowNew_val + " cm");
                        final TextView tv_sneznaOdeja = (TextView) vK.findViewById(R.id.tv_sneznaOdeja);
                        tv_sneznaOdeja.setText(snow + " cm");

                        // The favourite is read again on each pass. When nothing is saved the
                        // default is 0, so the first feature (i == 0) is highlighted.
                        int krajID = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("mojKrajID2", 0);
                        final String krajNaziv = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString("mojKrajNaziv2", "");
                        Log.v("kraji","krajID = "+krajID);
                        // Html.fromHtml decodes entities in the saved name before comparing it
                        // with the title. The result only feeds a log line and does not change
                        // which row is highlighted.
                        if (!title.equals(Html.fromHtml(krajNaziv).toString())) {
                            Log.v("kraji","krajPO = "+krajID);
                        }
                        //Nastavi priljubljen kraj
                        if (i==krajID) {
                            // The panel's TextViews share IDs with the row layout, so they must be
                            // looked up within linPriljubljen rather than in vGlavni.
                            final LinearLayout linPriljubljen = (LinearLayout) vGlavni.findViewById(R.id.lin_priljubljen);

                            final TableRow trNiz = (TableRow) vK.findViewById(R.id.tr_naziv);
                            trNiz.setBackgroundColor(Color.parseColor("#405d27"));
                            tvPostaja.setTextColor(Color.parseColor("#ffffff"));
                            tvNadVisina.setTextColor(Color.parseColor("#ffffff"));
                            vK.setBackgroundColor(Color.parseColor("#86af49"));

                            final TextView priljubljenPostaja = (TextView) linPriljubljen.findViewById(R.id.tv_postaja);
                            final TextView priljubljenNadVisina = (TextView) linPriljubljen.findViewById(R.id.tv_nadVisina);
                            final TextView priljubljenVisinaSnega = (TextView) linPriljubljen.findViewById(R.id.tv_visinaSvezegaSnega);
                            final TextView priljubljenSnegOdeja = (TextView) linPriljubljen.findViewById(R.id.tv_sneznaOdeja);
                            // The panel takes the text the row already shows, units included.
                            priljubljenPostaja.setText(tvPostaja.getText());
                            priljubljenNadVisina.setText(tvNadVisina.getText());
                            priljubljenVisinaSnega.setText(tv_visinaSvezegaSnega.getText());
                            priljubljenSnegOdeja.setText(tv_sneznaOdeja.getText());
                        }

                        // A final copy of the loop counter for the click listener. The saved ID is
                        // the feature's position in the array, so it picks a row by order, not by
                        // name.
                        final int index = i;
                        //Klik na vrstico
                        vK.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The title is decoded from HTML, upper-cased and put back into
                                // HTML markup in bold. Tapping "Ne" just closes the dialog.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Izbira priljubljenega kraja")
                                        .setMessage(Html.fromHtml("Ali želite nastaviti <b>" + Html.fromHtml(title).toString().toUpperCase() + " </b> kot priljubljen kraj?"))
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                //Pobarvaj nazaj na belo, kar je bilo na zeleno
                                                for (int i = 0; i < vrstice.size(); i++) {
                                                    // Every row is reset before one is highlighted, so
                                                    // at most one row shows the favourite colours. The
                                                    // inner i shadows nothing outside this handler.
                                                    TableRow tableRow = (TableRow) vrstice.get(i).findViewById(R.id.tr_naziv);
                                                    tableRow.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                                    TextView textviewPostaja = (TextView) vrstice.get(i).findViewById(R.id.tv_postaja);
                                                    textviewPostaja.setTextColor(Color.parseColor("#000000"));
                                                    TextView textviewnadVisina = (TextView) vrstice.get(i).findViewById(R.id.tv_nadVisina);
                                                    textviewnadVisina.setTextColor(Color.parseColor("#000000"));
                                                    vrstice.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
                                                }

                                                //Pobarvaj izbrano na zeleno
                                                final TableRow trNiz = (TableRow) vK.findViewById(R.id.tr_naziv);
                                                // Uses the same colours as the highlight applied at
                                                // load time, so a saved favourite and a freshly
                                                // picked one look alike.
                                                trNiz.setBackgroundColor(Color.parseColor("#405d27"));
                                                final TextView postaja = (TextView) vK.findViewById(R.id.tv_postaja);
                                                postaja.setTextColor(Color.parseColor("#ffffff"));
                                                final TextView nadVisina = (TextView) vK.findViewById(R.id.tv_nadVisina);
                                                nadVisina.setTextColor(Color.parseColor("#ffffff"));
                                                vK.setBackgroundColor(Color.parseColor("#86af49"));

                                                //Nastavi priljubljen kraj
                                                final LinearLayout linPriljubljen = (LinearLayout) vGlavni.findViewById(R.id.lin_priljubljen);
                                                final TextView priljubljenPostaja = (TextView) linPriljubljen.findViewById(R.id.tv_postaja);
                                                final TextView priljubljenNadVisina = (TextView) linPriljubljen.findViewById(R.id.tv_nadVisina);
                                                final TextView priljubljenVisinaSnega = (TextView) linPriljubljen.findViewById(R.id.tv_visinaSvezegaSnega);
                                                final TextView priljubljenSnegOdeja = (TextView) linPriljubljen.findViewById(R.id.tv_sneznaOdeja);
                                                priljubljenPostaja.setText(postaja.getText());
                                                priljubljenNadVisina.setText(nadVisina.getText());
                                                // tv_visinaSvezegaSnega and tv_sneznaOdeja are the
                                                // ones captured when this row was built, so the
                                                // values come from the clicked station.
                                                priljubljenVisinaSnega.setText(tv_visinaSvezegaSnega.getText());
                                                priljubljenSnegOdeja.setText(tv_sneznaOdeja.getText());

                                                // For example, tapping the third feature stores 2,
                                                // and on the next load the row with i == 2 is
                                                // highlighted.
                                                mojKrajID = index;
                                                mojKrajNaziv = title;

                                                //Shrani v preference
                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                                editor.putInt("mojKrajID2", mojKrajID);
                                                editor.putString("mojKrajNaziv2", mojKrajNaziv);
                                                // commit() writes synchronously and returns a
                                                // boolean, which is ignored here.
                                                editor.commit();

                                                Toast.makeText(getActivity(), "Priljubljen kraj je nastavljen", Toast.LENGTH_SHORT).show();

                                            }})
                                        .setNegativeButton("Ne", null).show();
                            }
                        });

                        //Dopolni
                        vGlavni.addView(vK);
                    }
                } catch (Exception e) {
                    // The failure only goes to standard output, and the user sees no error
                    // message.
                    System.out.println("Sneg: " + e.toString());
                }
            }
        }.execute("http://vreme.arso.gov.si/api/1.0/snow_geojson/");


        // Returned before the data arrives; rows and the favourite panel are filled in later by
        // onPostExecute.
        return v;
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
     * Clearing the listener means onButtonPressed does nothing once the fragment is detached.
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
        void onFragmentInteraction(Uri uri);
    }
}
