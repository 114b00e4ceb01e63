/*
 * Shows a pager of forecast map images, one page per image, each downloaded in the background from
 * a list of fifteen URLs. onCreateView inflates the layout, loads the default image set and wires
 * up five buttons. Each button clears the shared URL list, refills it with its own fifteen URLs
 * and calls naloziAladin, then recolors the buttons so that only the pressed one uses
 * colorPrimary. naloziAladin starts one Asyncer_image task per URL; each finished download
 * inflates a page and appends it to a fresh list behind a new Pager adapter, and the callback for
 * the final index attaches that adapter and labels the tabs. newInstance and onCreate pass two
 * strings through the fragment's arguments Bundle.
 */
package vreme.slovenija;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Aladin#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Aladin extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back;
     * both sides must use these same constants or the values come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments Bundle; both stay null when the fragment was created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Read only in onButtonPressed and set back to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel through setArguments, as newInstance does, rather than through constructor
     * parameters.
     */
    public Aladin() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Aladin.
     */
    public static Aladin newInstance(String param1, String param2) {
        // Putting the values in a Bundle attached with setArguments lets them survive the system
        // destroying and recreating the fragment; onCreate unpacks them again each time.
        Aladin fragment = new Aladin();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the plain constructor was used instead of newInstance;
        // then both fields keep null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_aladin, container, false);
        final LinearLayout lin=(LinearLayout)v.findViewById(R.id.linLay);
        // These views are final so that the anonymous click listeners below can capture them and
        // reuse them on every click.
        final ViewPager pager = v.findViewById(R.id.pager_testimonials);
        final TabLayout tabLayout = v.findViewById(R.id.tabs_container);
        final Button btn_padavine = v.findViewById(R.id.btn_padavine);
        final Button btn_temp = v.findViewById(R.id.btn_temp);
        final Button btn_veter = v.findViewById(R.id.btn_veter);
        final Button btn_700 = v.findViewById(R.id.btn_700);
        final Button btn_1500 = v.findViewById(R.id.btn_1500);
        // One list shared by the initial load and all five listeners; every handler rewrites its
        // contents in place rather than creating a new list.
        final ArrayList<String> urlji= new ArrayList<>();
        // The default set is the same one btn_padavine loads: fifteen URLs whose file names differ
        // only in the three-digit suffix 006, 009, and so on up to 048, stepping by three. Any
        // exception is caught and discarded, so the view is still returned.
        try {
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_006.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_009.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_012.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_015.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_018.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_021.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_024.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_027.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_030.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_033.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_036.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_039.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_042.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_045.png");
            urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_048.png");
            // Returns as soon as the downloads are started; the pager is filled later on the main
            // thread, after onCreateView has already returned v.
            naloziAladin(urlji, v, pager, tabLayout);
        }
        catch (Exception napaka)
        {

        }

        // Kept in a variable and registered below. Every handler follows the same order: clear,
        // refill, load, recolor. Clearing first matters because urlji is shared; without it the
        // fifteen new URLs would be appended after the old ones and naloziAladin would download
        // all thirty.
        View.OnClickListener padavineListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is the clicked button, which shadows the fragment's root view, so this
                // button is what naloziAladin receives.
                try {
                    urlji.clear();
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_006.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_009.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_012.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_015.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_018.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_021.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_024.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_027.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_030.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_033.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_036.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_039.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_042.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_045.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_tcc-rr_si-pda_pda_048.png");
                    naloziAladin(urlji, v, pager, tabLayout);
                }
                catch (Exception napaka)
                {

                }
                // The recoloring sits outside the try, so it runs even when loading throws: the
                // pressed button gets colorPrimary and the other four get okvir.
                btn_padavine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_temp.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_veter.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_700.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_1500.setBackgroundColor(getResources().getColor(R.color.okvir));
            }
        };
        btn_padavine.setOnClickListener(padavineListener);
        // Same sequence as btn_padavine with a different file-name prefix, again fifteen files
        // with suffixes 006 to 048.
        btn_veter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    urlji.clear();
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_006.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_009.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_012.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_015.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_018.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_021.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_024.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_027.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_030.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_033.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_036.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_039.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_042.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_045.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/ad_va_si-pda_pda_048.png");
                    naloziAladin(urlji, v, pager, tabLayout);
                }
                catch (Exception napaka)
                {

                }
                btn_padavine.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_temp.setBackgroundColor(getResources().getColor(R.color.okvir));
                // btn_veter is now the only button in colorPrimary.
                btn_veter.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_700.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_1500.setBackgroundColor(getResources().getColor(R.color.okvir));
            }
        });
        // Same sequence again with its own prefix; the fifteen suffixes are unchanged, so the tab
        // labels written in naloziAladin still apply.
        btn_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    urlji.clear();
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_006.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_009.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_012.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_015.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_018.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_021.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_024.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_027.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_030.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_033.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_036.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_039.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_042.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_045.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_t-z500_aladin_pda_048.png");
                    naloziAladin(urlji, v, pager, tabLayout);
                }
                catch (Exception napaka)
                {

                }
                btn_padavine.setBackgroundColor(getResources().getColor(R.color.okvir));
                // btn_temp is now the only button in colorPrimary.
                btn_temp.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_veter.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_700.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_1500.setBackgroundColor(getResources().getColor(R.color.okvir));
            }
        });
        // Same sequence with its own prefix and the same fifteen suffixes.
        btn_700.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    urlji.clear();
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_006.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_009.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_012.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_015.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_018.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_021.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_024.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_027.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_030.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_033.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_036.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_039.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_042.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_045.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_va925_si-pda_pda_048.png");
                    naloziAladin(urlji, v, pager, tabLayout);
                }
                catch (Exception napaka)
                {

                }
                btn_padavine.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_temp.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_veter.setBackgroundColor(getResources().getColor(R.color.okvir));
                // btn_700 is now the only button in colorPrimary.
                btn_700.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_1500.setBackgroundColor(getResources().getColor(R.color.okvir));
            }
        });
        // Same sequence with its own prefix and the same fifteen suffixes.
        btn_1500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    urlji.clear();
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_006.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_009.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_012.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_015.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_018.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_021.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_024.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_027.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_030.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_033.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_036.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_039.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_042.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_045.png");
                    urlji.add("https://meteo.arso.gov.si/uploads/probase/www/model/aladin/field/as_r-t-vf850_si-pda_pda_048.png");
                    naloziAladin(urlji, v, pager, tabLayout);
                }
                catch (Exception napaka)
                {

                }
                btn_padavine.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_temp.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_veter.setBackgroundColor(getResources().getColor(R.color.okvir));
                btn_700.setBackgroundColor(getResources().getColor(R.color.okvir));
                // btn_1500 is now the only button in colorPrimary.
                btn_1500.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        // Returned before any download finishes, so on the first showing the pager starts out
        // empty.
        return v;
    }

    // Downloads every image into its own page; the pager and the tab labels are set up when the last one arrives.
    private void naloziAladin(ArrayList<String> urlji, View v, final ViewPager pager, final TabLayout tabLayout) {
        // Each call builds a new page list and adapter, so pages from the previous set are never
        // mixed in. The pager keeps its old adapter until the last-index callback calls
        // setAdapter.
        final ArrayList<View> views = new ArrayList<View>();
        final Pager tabsAdapter = new Pager(views, getActivity());
        // Starts one Asyncer_image per URL in this loop; execute runs doInBackground with the URL
        // off the main thread, then runs the overridden onPostExecute on the main thread, where
        // views may be touched.
        for (int i = 0; i < urlji.size(); i++)
        {
            // Copies the loop counter into a final local so that each anonymous task captures the
            // index of its own URL.
            final int finalI = i;
            new Asyncer_image() {
                @Override
                public void onPostExecute(Bitmap result) {
                    // Any exception while building a page is discarded and that page is not added;
                    // if it happens in the last-index callback, the adapter for this set is never
                    // attached.
                    try {
                        // Set the bitmap into ImageView
                        TableRow.LayoutParams params = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT
                        );
                        // WRAP_CONTENT in both directions and centered, so the image keeps its own
                        // size inside the page.
                        params.gravity = Gravity.CENTER;
                        // Inflated without a parent, so the page view is created on its own and
                        // added to the page list rather than to any container here.
                        View child = getLayoutInflater().inflate(R.layout.pager_item, null);
                        ImageView image = child.findViewById(R.id.image);
                        image.setLayoutParams(params);
                        image.setImageBitmap(result);
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        image.setLayoutParams(params);
                        // PhotoViewAttacher adds pinch-zoom and panning to the ImageView; update
                        // recomputes its display after the bitmap and the scale type have been
                        // set.
                        PhotoViewAttacher mAttacher = new PhotoViewAttacher(image);
                        mAttacher.update();
                        // Appending at views.size() puts each page at the end of the list, so
                        // pages appear in the order the downloads finish, not in URL order.
                        views.add(views.size(), child);

                        // Compares this task's index with the last index of the shared urlji, read
                        // when the callback runs; with fifteen URLs it fires only for finalI 14.
                        if(finalI==urlji.size()-1)
                        {
                            // setupWithViewPager is called before setAdapter, so the TabLayout
                            // watches the pager for adapter changes and rebuilds its tabs from the
                            // adapter that is set next.
                            tabLayout.setupWithViewPager(pager);
                            pager.setAdapter(tabsAdapter);
                            // Tells the adapter that the page list has changed, so the pager and
                            // the tabs re-read it.
                            tabsAdapter.notifyDataSetChanged();
                            // Labels start at +6 and grow by 3 per tab: tab 0 reads "+6 ur", tab 1
                            // "+9 ur", and tab 14 "+48 ur", matching the file suffixes 006 to 048.
                            int ura=6;
                            // Covers however many tabs the layout holds at this moment; i stays
                            // below getTabCount, so getTabAt always gets an index in range.
                            for (int i = 0; i < tabLayout.getTabCount(); i++)
                            {
                                tabLayout.getTabAt(i).setText("+"+ura+" ur");
                                ura=ura+3;
                            }
                        }
                    }
                    catch (Exception napaka)
                    {

                    }


                }
            }.execute(urlji.get(i));
        }
    }

    /**
     * Forwards the Uri to the host's callback; when mListener is null the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only calls through to the superclass; mListener is not touched here.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference once the fragment is detached means later onButtonPressed calls
        // do nothing instead of reaching a host that is no longer attached.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The one callback a host implements to receive the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
