/*
 * Shows a table of reports with time, magnitude and location, read from a JSON feed. onCreateView
 * inflates the layout, starts an Asyncer for the feed and returns at once. The callback later
 * parses the array, adds a grey header row and then one row per entry to the table in rootView,
 * and finally hides the activity's progress indicator. newInstance and onCreate only store two
 * strings in the arguments Bundle and read them back.
 */
package vreme.slovenija;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Potresi extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Potresi() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Potresi.
     */
    // TODO: Rename and change types and number of parameters
    public static Potresi newInstance(String param1, String param2) {
        Potresi fragment = new Potresi();
        // The values travel in the arguments Bundle, so onCreate can read them back when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the public constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_potresi, container, false);
        final LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        // onPostExecute reads the response as a JSON array of objects. Any other text makes the
        // JSONArray constructor throw, and the outer catch leaves the table without rows.
        String url = "http://potresi.arso.gov.si/potresi/potresi_public";



        // rootView is final so this callback can still reach the table after onCreateView has
        // returned.
        new Asyncer(){
            @Override
            public void onPostExecute(String result) {

                try
                {

                    JSONArray jArr = new JSONArray(result);

                    TableLayout tbl = (TableLayout) rootView.findViewById(R.id.tabela);
                    TableRow tr_head = new TableRow(getActivity());

                    TextView label_date = new TextView(getActivity());

                    TextView label_magnituda = new TextView(getActivity());

                    label_date.setText(Html.fromHtml("<b>Datum <br /> čas</b>"));
                    label_magnituda.setText(Html.fromHtml("<b>Magnituda --- nadžarišče</b>"));

                    // Both header cells use MATCH_PARENT width with weight 1, so the row splits
                    // its width evenly between date and magnitude.
                    int fillparentattr = TableRow.LayoutParams.MATCH_PARENT;
                    int wrapattr = TableRow.LayoutParams.WRAP_CONTENT;
                    label_date.setLayoutParams(new TableRow.LayoutParams(fillparentattr, wrapattr, 1f));
                    label_magnituda.setLayoutParams(new TableRow.LayoutParams(fillparentattr, wrapattr, 1f));

                    label_magnituda.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    label_date.setPadding(5, 0, 0, 0);

                    tr_head.addView(label_date);
                    tr_head.addView(label_magnituda);
                    // The darker grey separates the header from the lighter grey of the striped
                    // data rows.
                    tr_head.setBackgroundColor(Color.parseColor("#ababab"));
                    tr_head.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                    tbl.addView(tr_head);

                    // Each array index gets one attempt at a row. An entry that fails is skipped
                    // by the continue below instead of stopping the loop.
                    for (int i = 0 ; i < jArr.length() ;i++)
                    {

                        TableRow tr = new TableRow(getActivity());
                        try
                        {
                            // getString throws if any of the five keys is missing. The inner catch
                            // then skips the entry, and no row is added for it.
                            JSONObject jObj = jArr.getJSONObject(i);

                            String pomTime = jObj.getString("TIME");
                            String pomMag = jObj.getString("MAG1");
                            String pomGeoLoc = jObj.getString("GEOLOC");
                            String pomZaznali = jObj.getString("ZAZNALI");
                            String pomIntenziteta = jObj.getString("INTENZITETA");

                            TableRow tr_child = new TableRow(getActivity());



                            // Normalises the magnitude text: ".8" becomes "0.8", a one-character
                            // value like "3" becomes "3.0", and "2.4" passes unchanged. The
                            // leading-dot check runs first because it lengthens the string before
                            // the length test.
                            if (pomMag.startsWith("."))
                                pomMag = "0" + pomMag;

                            if (pomMag.length() == 1)
                                pomMag += ".0";


                            // Entries at even array indexes (0, 2, 4...) get the grey background.
                            // The count includes entries that were skipped.
                            if (i % 2 == 0)
                            {
                                tr.setBackgroundColor(Color.parseColor("#d8d8d8"));
                            }

                            tr.setPadding(5, 5, 5, 5);
                            TextView potresInfo = new TextView(getActivity());
                            // TIME is split at spaces into a date and a time part. A value without
                            // a space makes index 1 throw ArrayIndexOutOfBoundsException, which
                            // the JSONException catch does not handle, so the outer catch stops
                            // adding rows at that entry.
                            potresInfo.setText(

                                    Html.fromHtml("<b>"+pomTime.split(" ")[0]  + " ob " + pomTime.split(" ")[1] +"</b>" + " z magnitudo " +
                                    "<b><big><font color=\"#990000\">" + pomMag.trim() + "</font></big></b>" +
                                            "<br /><font color=\"#990000\"><big>⚑</big></font> " + pomGeoLoc.trim())
                            );
                            potresInfo.setPadding(5, 0, 0, 0);
                            potresInfo.setLayoutParams(new TableRow.LayoutParams(fillparentattr, wrapattr, 1f));

                            tr.addView(potresInfo);

                        }
                        catch (JSONException e)
                        {
                            // continue also bypasses the addView below, so a skipped entry leaves
                            // no empty row in the table.
                            continue;
                        }

                        tr.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                        tbl.addView(tr);

                    }







                }
                catch (Exception e)
                {
                    // Errors are only printed. If printing itself fails, the method returns before
                    // the progress indicator is hidden.
                    try
                    {
                        System.out.println("NAPAKA: " + e.toString());
                    }
                    catch (Exception e2)
                    {
                        return;
                    }
                }
                try
                {
                    // Reached after success and after a printed failure, so the indicator stops
                    // either way. The empty catch absorbs a failure here, for example when
                    // getActivity() is null because the fragment has left its activity.
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
                catch (Exception e)
                {}
            }

        }.execute(url);

        // The view is returned before the feed arrives, so the table fills in only when the
        // callback runs.
        return  rootView;

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // The uri is forwarded only while a listener is set; onDetach clears it again.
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
        // Clearing the reference means onButtonPressed does nothing once the fragment is detached.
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
