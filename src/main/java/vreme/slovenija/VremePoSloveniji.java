/*
 * Shows a fragment that lists current weather observations for Slovenian stations and lets the
 * user pick and remember one favourite station. onCreateView inflates the layout and passes the
 * observation page address to an anonymous Asyncer, whose onPostExecute receives a string and
 * treats it as the page's HTML. That callback extracts one list per table column, builds one row
 * view per station, and copies the favourite's texts into a separate panel in the layout. The
 * favourite is kept in SharedPreferences as both an index and a plain-text name. Tapping a row and
 * confirming the dialog re-colours the rows, updates the panel and saves the choice.
 */
package vreme.slovenija;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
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

public class VremePoSloveniji extends Fragment {
    /**
     * Name of the SharedPreferences file that holds the favourite's keys "mojKrajID" and
     * "mojKrajNaziv"; the loader and the confirm handler both open it by this name.
     */
    public static final String MY_PREFS_NAME = "VremeSloPrefs-!";
    /**
     * Favourite's row index, set only when the user confirms a row and then saved; onCreateView
     * reads the saved value into a local of the same name instead of this field.
     */
    private int mojKrajID = 0;
    /**
     * Favourite's name as trimmed plain text, the same form as the entries of nazivi, so a later
     * load can find the station by name.
     */
    private String mojKrajNaziv="";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the argument bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards to this only while it is non-null, and onDetach sets it to null.
     */
    private OnFragmentInteractionListener mListener;

    public VremePoSloveniji() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VremePoSloveniji.
     */
    public static VremePoSloveniji newInstance(String param1, String param2) {
        // The values go into the fragment's arguments bundle, where onCreate reads them back under
        // the same two keys.
        VremePoSloveniji fragment = new VremePoSloveniji();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is absent when the fragment was built with the empty constructor,
        // so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_vreme_po_sloveniji, container, false);
        // Station rows are appended to this container inside onPostExecute; the favourite panel
        // lin_priljubljen is also looked up through it.
        final LinearLayout vGlavni = (LinearLayout)view.findViewById(R.id.linLay);

        new Asyncer() {
            @Override
            public void onPostExecute(String vremeSIhtml) {
                try {

                    //parametri razporeditve v linearlayout-u
                    LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    par.gravity = Gravity.CENTER;

                    //Arraylisti, kjer bodo shranjeni posamezni parametri (bodisi besedilo bodisi tag atributi)
                    final ArrayList<View> vrstice = new ArrayList<>();
                    // Each list holds one entry per matched cell. Row i reads element i of every
                    // list, so they must line up with kraji. If any list is shorter, get(i)
                    // throws, the outer catch shows a toast, and only the rows already added stay
                    // on screen.
                    final ArrayList<String> kraji = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"meteoSI-th\"(.*?)</td>");
                    final ArrayList<String> vlaznost = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"rh\"(.*?)</td>");
                    final ArrayList<String> temperature = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"t\"(.*?)</td>");
                    final ArrayList<String> hitrost = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"ffavg_val\"(.*?)</td>");
                    final ArrayList<String> maksHitrost = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"ffmax_val\"(.*?)</td>");
                    final ArrayList<String> padavine = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"rr_val\"(.*?)</td>");
                    final ArrayList<String> sneg = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"snow\"(.*?)</td>");
                    final ArrayList<String> tlak = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"msl\"(.*?)</td>");
                    final ArrayList<String> sonce = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"gSunRadavg\"(.*?)</td>");
                    final ArrayList<String> smeri = new Parser().returnMatchesDotAll(vremeSIhtml, "<td class=\"ddavg_icon\"(.*?)</td>");

                    // The stations' names as trimmed plain text, parsed once, for finding the saved
                    // favourite by name.
                    final ArrayList<String> nazivi = new ArrayList<>();
                    for (String kraj : kraji) nazivi.add(Html.fromHtml(kraj).toString().trim());

                    //vsaka zanka zaradi vsakega kraja naredi novo vrstico v obliki tabele z razporejenimi parametri
                    for (int i = 0; i < kraji.size(); i++) {

                        // The row is inflated without a parent and attached only by addView at the
                        // end of this iteration. A row is therefore shown only if all of its setup
                        // finished without an exception.
                        final View vrstica = getLayoutInflater().inflate(R.layout.vrstica_kraj, null);
                        // Collected before the row is attached, so the confirm handler can later
                        // reset the colours of every row.
                        vrstice.add(vrstica);

                        final TextView tv_kraj = vrstica.findViewById(R.id.tv_kraj);
                        tv_kraj.setText(Html.fromHtml(kraji.get(i).trim()));

                        final TextView tv_vlaga = vrstica.findViewById(R.id.tv_vlaga);
                        // The "%" unit is appended to the humidity text, and the whole value is
                        // shown in bold.
                        tv_vlaga.setText(Html.fromHtml("Vlažnost: <b>" + vlaznost.get(i).trim() + "%</b>"));

                        final TextView tv_stopinje = vrstica.findViewById(R.id.tv_stopinje);
                        tv_stopinje.setText(Html.fromHtml("<b>" + temperature.get(i).trim() + "</b> °C"));

                        String smer = "";
                        // The checks overwrite one another, so the last matching contains()
                        // decides the value: a two-letter direction is checked after the letters
                        // it holds, and VRB last.
                        if (smeri.get(i).contains("E")) {
                            smer = "V";
                        }
                        if (smeri.get(i).contains("S")) {
                            smer = "J";
                        }
                        if (smeri.get(i).contains("W")) {
                            smer = "Z";
                        }
                        if (smeri.get(i).contains("N")) {
                            smer = "S";
                        }
                        if (smeri.get(i).contains("NE")) {
                            smer = "SV";
                        }
                        // For example, a cell holding SE first sets V through E, then J through S,
                        // and SE overwrites both with JV. A cell holding SW ends as JZ.
                        if (smeri.get(i).contains("SE")) {
                            smer = "JV";
                        }
                        if (smeri.get(i).contains("SW")) {
                            smer = "JZ";
                        }
                        if (smeri.get(i).contains("NW")) {
                            smer = "SZ";
                        }
                        if (smeri.get(i).contains("VRB")) {
                            smer = "VSS";
                        }
                        TextView tv_veter = vrstica.findViewById(R.id.tv_veter);
                        // A cell holding &nbsp; has no value, so "---" is shown instead of a
                        // number. The same rule applies to the fields below.
                        if (hitrost.get(i).contains("&nbsp;")) {
                            tv_veter.setText(Html.fromHtml("Hitrost vetra: " + "<b>---</b>"));
                        } else {
                            // Only the average-speed cell is checked for &nbsp;, and the maximum
                            // and direction are appended when it is filled. For example, an
                            // average of 12, a maximum of 25 and a direction of J give "12 - 25
                            // km/h | J".
                            tv_veter.setText(Html.fromHtml("Hitrost vetra: " + "<b>" + hitrost.get(i).trim() + " - " + maksHitrost.get(i).trim() + " km/h | " + smer + "</b>"));
                        }

                        TextView tv_padavine = vrstica.findViewById(R.id.tv_padavine);
                        if (padavine.get(i).contains("&nbsp;")) {
                            tv_padavine.setText(Html.fromHtml("Padavine: " + " <b>---</b>"));
                        } else {
                            tv_padavine.setText(Html.fromHtml("Padavine: " + "<b>" + padavine.get(i).trim() + " mm</b>"));
                        }

                        TextView tv_sneg = vrstica.findViewById(R.id.tv_sneg);
                        if (sneg.get(i).contains("&nbsp;")) {
                            tv_sneg.setText(Html.fromHtml("Snežena odeja: " + " <b>---</b>"));
                        } else {
                            tv_sneg.setText(Html.fromHtml("Snežena odeja: " + "<b>" + sneg.get(i).trim() + " cm</b>"));
                        }

                        TextView tv_tlak = vrstica.findViewById(R.id.tv_tlak);
                        if (tlak.get(i).contains("&nbsp;")) {
                            tv_tlak.setText(Html.fromHtml("Zračni tlak: " + " <b>---</b>"));
                        } else {
                            // Unlike the other labels, the space after "Zračni tlak:" sits inside
                            // the bold tag, before the value.
                            tv_tlak.setText(Html.fromHtml("Zračni tlak:" + "<b> " + tlak.get(i).trim() + " hPa</b>"));
                        }

                        TextView tv_sonce = vrstica.findViewById(R.id.tv_sonce);
                        if (sonce.get(i).contains("&nbsp;")) {
                            tv_sonce.setText(Html.fromHtml("Sončno obsevanje: " + " <b>---</b>"));
                        } else {
                            tv_sonce.setText(Html.fromHtml("Sončno obsevanje: " + "<b>" + sonce.get(i).trim() + " W/m2</b>"));
                        }

                        //Sprememba priljubljenega kraja
                        int mojKrajID = getActivity().getSharedPreferences(VremePoSloveniji.MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("mojKrajID", 0);
                        final String mojKrajNaziv = getActivity().getSharedPreferences(VremePoSloveniji.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("mojKrajNaziv", "");
                        // If the stored index is outside kraji, get() throws, the catch swallows
                        // it, and mojKrajID keeps the stored value, so no row matches it. If no
                        // row has the saved name, it is -1, and again no row is highlighted.
                        try {
                            // shranjeni indeks ne ustreza več shranjenemu nazivu, zato se kraj poišče po nazivu
                            if (!nazivi.get(mojKrajID).equals(Html.fromHtml(mojKrajNaziv).toString())) {
                                // For example, if Koper was saved at index 3 but now sits at index
                                // 5, nazivi.get(3) differs from "Koper", so indexOf gives 5 and
                                // row 5 is highlighted. With the defaults, the first name does not
                                // equal "", so indexOf("") gives -1 and no row is highlighted.
                                mojKrajID = nazivi.indexOf(mojKrajNaziv);
                            }
                        } catch (Exception e) {}
                        // The comparison uses the loop index, so the favourite panel is filled
                        // while that row is built, and the row gets the same green colours the
                        // confirm handler uses.
                        if (i == mojKrajID) {
                            // If lin_priljubljen or any of its text views is not found, the
                            // exception is swallowed here. The row still gets added, but without
                            // the highlight or the panel texts.
                            try {
                                LinearLayout l_priljubljen = vGlavni.findViewById(R.id.lin_priljubljen);
                                TextView tv = l_priljubljen.findViewById(R.id.tv_kraj);
                                tv.setText(tv_kraj.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_stopinje);
                                tv.setText(tv_stopinje.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_vlaga);
                                tv.setText(tv_vlaga.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_veter);
                                tv.setText(tv_veter.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_padavine);
                                tv.setText(tv_padavine.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_sneg);
                                tv.setText(tv_sneg.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_tlak);
                                tv.setText(tv_tlak.getText());
                                tv = l_priljubljen.findViewById(R.id.tv_sonce);
                                tv.setText(tv_sonce.getText());
                                final TableRow myRow = vrstica.findViewById(R.id.tr_naziv);
                                myRow.setBackgroundColor(Color.parseColor("#405d27"));
                                tv_kraj.setTextColor(Color.parseColor("#ffffff"));
                                tv_stopinje.setTextColor(Color.parseColor("#ffffff"));
                                vrstica.setBackgroundColor(Color.parseColor("#86af49"));
                            } catch (Exception e) {
                            }
                        }

                        // The listener reads the index later, after the loop has moved on, so it
                        // captures this effectively final copy instead of i.
                        final int finalI1 = i;

                        // A tap only opens a confirmation dialog. Nothing changes until "Da" is
                        // pressed, and "Ne" has no listener, so it just closes the dialog.
                        vrstica.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Izbira priljubljenega kraja")
                                        .setMessage(Html.fromHtml("Ali želite nastaviti <b>" + Html.fromHtml(kraji.get(finalI1)).toString().toUpperCase() + " </b> kot priljubljen kraj?"))
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Every row is reset to the plain colours before the
                                                // tapped row is highlighted. The tapped row is also
                                                // in vrstice, so doing this in the other order
                                                // would undo its highlight.
                                                for (int j = 0; j < vrstice.size(); j++) {
                                                    TableRow myRow = vrstice.get(j).findViewById(R.id.tr_naziv);
                                                    myRow.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                                    TextView tv = vrstice.get(j).findViewById(R.id.tv_kraj);
                                                    tv.setTextColor(Color.parseColor("#000000"));
                                                    tv = vrstice.get(j).findViewById(R.id.tv_stopinje);
                                                    tv.setTextColor(Color.parseColor("#000000"));
                                                    vrstice.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                                                }
                                                TableRow myRow = vrstica.findViewById(R.id.tr_naziv);
                                                myRow.setBackgroundColor(Color.parseColor("#405d27"));
                                                TextView tv = vrstica.findViewById(R.id.tv_kraj);
                                                tv.setTextColor(Color.parseColor("#ffffff"));
                                                tv = vrstica.findViewById(R.id.tv_stopinje);
                                                tv.setTextColor(Color.parseColor("#ffffff"));
                                                vrstica.setBackgroundColor(Color.parseColor("#86af49"));

                                                // The favourite panel gets the tapped row's texts
                                                // already on screen, so it shows exactly what the
                                                // row shows, "---" fields included.
                                                LinearLayout l_priljubljen = vGlavni.findViewById(R.id.lin_priljubljen);
                                                tv = l_priljubljen.findViewById(R.id.tv_kraj);
                                                tv.setText(tv_kraj.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_stopinje);
                                                tv.setText(tv_stopinje.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_vlaga);
                                                tv.setText(tv_vlaga.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_veter);
                                                tv.setText(tv_veter.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_padavine);
                                                tv.setText(tv_padavine.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_sneg);
                                                tv.setText(tv_sneg.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_tlak);
                                                tv.setText(tv_tlak.getText());
                                                tv = l_priljubljen.findViewById(R.id.tv_sonce);
                                                tv.setText(tv_sonce.getText());

                                                // Both the index and the name are saved. The name is
                                                // the same trimmed plain text as in nazivi, so the
                                                // next load can still find the favourite if the
                                                // station order changes.
                                                VremePoSloveniji.this.mojKrajID = finalI1;
                                                VremePoSloveniji.this.mojKrajNaziv = Html.fromHtml(kraji.get(finalI1)).toString().trim();
                                                //Shranjevanje priljubljenega kraja kot preference
                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(VremePoSloveniji.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                                editor.putInt("mojKrajID", VremePoSloveniji.this.mojKrajID);
                                                editor.putString("mojKrajNaziv", VremePoSloveniji.this.mojKrajNaziv);
                                                // commit writes the preferences synchronously and
                                                // returns a result, which is ignored here.
                                                editor.commit();
                                                // The toast is shown after the save.
                                                Toast.makeText(getActivity(), "Priljubljen kraj je nastavljen", Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .setNegativeButton("Ne", null).show();
                            }
                        });

                        vGlavni.addView(vrstica);
                    }
                } catch(Exception e){
                    // Catches any failure while parsing or building rows, such as misaligned
                    // column lists, and shows the exception text. Rows added before the failure
                    // stay on screen.
                    Toast.makeText(getActivity(), "Napaka: " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("https://www.meteo.si/uploads/probase/www/observ/surface/text/sl/observationAms_si_latest.html");
        // The view is returned as inflated. Station rows appear only once onPostExecute runs and
        // adds them to vGlavni.
        return view;
    }

    /**
     * Forwards the Uri to the host's listener, and does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only calls the superclass, so mListener is not set from the context here.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment drops its reference to the host after detaching.
        mListener = null;
    }

    /**
     * Callback that a host implements to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
