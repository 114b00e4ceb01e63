/*
 * Builds a screen that downloads one HTML page, pulls a date and a table of numeric cells out of
 * it with regular expressions, and shows them above a set of web-loaded and downloaded images.
 * onCreateView returns the inflated layout at once and starts the page fetch; everything else is
 * appended to the LinearLayout lin inside the fetch callback, in the order the addView calls run.
 * The table needs at least 65 matched cells, filled five per block into thirteen groups of
 * TextViews, with three cells per block colored against fixed thresholds. Two further image
 * downloads are started from inside that callback, and each appends its own view when it finishes.
 */
package vreme.slovenija;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Each call to onCreateView inflates a fresh layout and starts a new page fetch, so nothing here
 * caches data between view creations.
 */
public class OnesnazenostZraka extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled only from the argument Bundle in onCreate; they stay null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Receives interaction callbacks through onButtonPressed; onDetach resets it to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Stores both strings in the arguments Bundle instead of in fields, because the framework
     * keeps that Bundle when it recreates the fragment.
     */
    public static OnesnazenostZraka newInstance(String param1, String param2) {
        OnesnazenostZraka fragment = new OnesnazenostZraka();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why
     * arguments travel in the Bundle and not through constructor parameters.
     */
    public OnesnazenostZraka() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created directly with the constructor and
        // not through newInstance; the fields then remain null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View layout = inflater.inflate(R.layout.fragment_onesnazenost_zraka, container, false);
        
        // Declared final so the anonymous callbacks below can capture it; every dynamically built
        // view ends up as a child of this layout.
        final LinearLayout lin = (LinearLayout) layout.findViewById(R.id.linLay);
        
        
        // The callback receives the fetched page as a String and builds the whole screen from it;
        // until it runs the fragment shows only the inflated layout.
        Asyncer poz_get = new Asyncer() {
        	@Override
        	public void onPostExecute(String result) {
        		
        		// The outer try wraps both the table building and the progress-indicator call, so
        		// a failure in either is swallowed and the screen keeps whatever views were
        		// already added.
        		try {
        			
        			// Used only for the date TextView; each dynamically added view that needs
        			// specific sizing gets its own params object.
        			LinearLayout.LayoutParams lp_wc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp_wc.gravity = Gravity.CENTER;
        			
        			// Any exception in here, for example an index past the end of podatki or a
        			// failed inflate, stops the rest of the block silently; views added before the
        			// failure stay, later ones are never created, and control still reaches the
        			// progress-indicator call below.
        			try {
        				
        				Parser parser = new Parser();
        				
        				// Takes only the first match for the date pattern; if the page has no
        				// match, get(0) throws and none of the screen content is added.
        				String obsDatum = parser.returnMatches(result, "<p class=\"datum\">(.*?)</h2>").get(0);
            		
        				TextView text = new TextView(getActivity());
        				// Html.fromHtml turns the matched markup into styled text, so tags inside
        				// the match are rendered and not shown literally.
        				text.setText(Html.fromHtml(obsDatum));
        				text.setLayoutParams(lp_wc);
                    
        				lin.addView(text);
    
        				// Holds the matched table cells in page order; the code reads them as
        				// thirteen blocks of five, block k using indices 5k to 5k+4, so at least
        				// 65 entries must be present for the table to be added.
        				ArrayList<String> podatki = new Parser().returnMatches(result, "<td class=\"onlinedesno\">(.*?)</td>");
        				
        				// The fragment's own inflater is used for the table layout; the same
        				// instance could be used for any other XML views added later.
        				LayoutInflater inf = getLayoutInflater();
                    	// Inflated with a null parent, so layout_ attributes on the root of the
                    	// XML are not applied; lin.addView later gives the table lin's default
                    	// layout params.
                    	View kot = inf.inflate(R.layout.tabela_zrak, null);
                    	
                    	// First block, prefix lj: cells 0 to 4 go to lj1 through lj5 in order.
                    	TextView lj1 = (TextView) kot.findViewById(R.id.lj1);
                    	TextView lj2 = (TextView) kot.findViewById(R.id.lj2);
                    	TextView lj3 = (TextView) kot.findViewById(R.id.lj3);
                    	TextView lj4 = (TextView) kot.findViewById(R.id.lj4);
                    	TextView lj5 = (TextView) kot.findViewById(R.id.lj5);
                    	lj1.setText(Html.fromHtml(podatki.get(0)));
        				lj2.setText(Html.fromHtml(podatki.get(1)));
        				lj3.setText(Html.fromHtml(podatki.get(2)));
        				lj4.setText(Html.fromHtml(podatki.get(3)));
        				lj5.setText(Html.fromHtml(podatki.get(4)));
        				
        				// The second cell of each block is compared against 350. Example: a cell
        				// holding 412 parses to 412, which is at least 350, so the text turns dark
        				// red (#990000); 120 gives dark green (#009900). Text such as "12.5", "-",
        				// an empty cell or one with surrounding spaces makes parseInt throw, and
        				// the empty catch leaves the layout's default color.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(1)).toString());
        					if (cc >= 350) {
        						lj2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						lj2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				// The fourth cell of each block uses a threshold of 180: 180 itself is
        				// colored dark red because the test is >=, and 179 is colored dark green.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(3)).toString());
        					if (cc >= 180) {
        						lj4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						lj4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				// The fifth cell of each block uses a threshold of 200; the first and
        				// third cells of a block are never colored.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(4)).toString());
        					if (cc >= 200) {
        						lj5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						lj5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Second block, prefix mb: cells 5 to 9, with the same per-column coloring
                    	// as the first block.
                    	TextView mb1 = (TextView) kot.findViewById(R.id.mb1);
                    	TextView mb2 = (TextView) kot.findViewById(R.id.mb2);
                    	TextView mb3 = (TextView) kot.findViewById(R.id.mb3);
                    	TextView mb4 = (TextView) kot.findViewById(R.id.mb4);
                    	TextView mb5 = (TextView) kot.findViewById(R.id.mb5);
                    	mb1.setText(Html.fromHtml(podatki.get(5)));
        				mb2.setText(Html.fromHtml(podatki.get(6)));
        				mb3.setText(Html.fromHtml(podatki.get(7)));
        				mb4.setText(Html.fromHtml(podatki.get(8)));
        				mb5.setText(Html.fromHtml(podatki.get(9)));
        				
        				// Index 6 is this block's second cell, so it gets the 350 threshold; the
        				// three separate try blocks let one unparsable cell fail without skipping
        				// the others.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(6)).toString());
        					if (cc >= 350) {
        						mb2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mb2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				// Index 8 is this block's fourth cell and gets the 180 threshold.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(8)).toString());
        					if (cc >= 180) {
        						mb4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mb4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				// Index 9 is this block's fifth cell and gets the 200 threshold.
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(9)).toString());
        					if (cc >= 200) {
        						mb5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mb5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Third block, prefix mbv: cells 10 to 14; colored cells are 11, 13 and
                    	// 14.
                    	TextView mbv1 = (TextView) kot.findViewById(R.id.mbv1);
                    	TextView mbv2 = (TextView) kot.findViewById(R.id.mbv2);
                    	TextView mbv3 = (TextView) kot.findViewById(R.id.mbv3);
                    	TextView mbv4 = (TextView) kot.findViewById(R.id.mbv4);
                    	TextView mbv5 = (TextView) kot.findViewById(R.id.mbv5);
                    	mbv1.setText(Html.fromHtml(podatki.get(10)));
        				mbv2.setText(Html.fromHtml(podatki.get(11)));
        				mbv3.setText(Html.fromHtml(podatki.get(12)));
        				mbv4.setText(Html.fromHtml(podatki.get(13)));
        				mbv5.setText(Html.fromHtml(podatki.get(14)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(11)).toString());
        					if (cc >= 350) {
        						mbv2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mbv2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(13)).toString());
        					if (cc >= 180) {
        						mbv4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mbv4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(14)).toString());
        					if (cc >= 200) {
        						mbv5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						mbv5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Fourth block, prefix ce: cells 15 to 19; colored cells are 16, 18 and
                    	// 19.
                    	TextView ce1 = (TextView) kot.findViewById(R.id.ce1);
                    	TextView ce2 = (TextView) kot.findViewById(R.id.ce2);
                    	TextView ce3 = (TextView) kot.findViewById(R.id.ce3);
                    	TextView ce4 = (TextView) kot.findViewById(R.id.ce4);
                    	TextView ce5 = (TextView) kot.findViewById(R.id.ce5);
                    	ce1.setText(Html.fromHtml(podatki.get(15)));
        				ce2.setText(Html.fromHtml(podatki.get(16)));
        				ce3.setText(Html.fromHtml(podatki.get(17)));
        				ce4.setText(Html.fromHtml(podatki.get(18)));
        				ce5.setText(Html.fromHtml(podatki.get(19)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(16)).toString());
        					if (cc >= 350) {
        						ce2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ce2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(18)).toString());
        					if (cc >= 180) {
        						ce4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ce4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(19)).toString());
        					if (cc >= 200) {
        						ce5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ce5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Fifth block, prefix ms: cells 20 to 24; colored cells are 21, 23 and 24.
                    	TextView ms1 = (TextView) kot.findViewById(R.id.ms1);
                    	TextView ms2 = (TextView) kot.findViewById(R.id.ms2);
                    	TextView ms3 = (TextView) kot.findViewById(R.id.ms3);
                    	TextView ms4 = (TextView) kot.findViewById(R.id.ms4);
                    	TextView ms5 = (TextView) kot.findViewById(R.id.ms5);
                    	ms1.setText(Html.fromHtml(podatki.get(20)));
        				ms2.setText(Html.fromHtml(podatki.get(21)));
        				ms3.setText(Html.fromHtml(podatki.get(22)));
        				ms4.setText(Html.fromHtml(podatki.get(23)));
        				ms5.setText(Html.fromHtml(podatki.get(24)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(21)).toString());
        					if (cc >= 350) {
        						ms2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ms2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(23)).toString());
        					if (cc >= 180) {
        						ms4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ms4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(24)).toString());
        					if (cc >= 200) {
        						ms5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ms5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Sixth block, prefix ng: cells 25 to 29; colored cells are 26, 28 and 29.
                    	TextView ng1 = (TextView) kot.findViewById(R.id.ng1);
                    	TextView ng2 = (TextView) kot.findViewById(R.id.ng2);
                    	TextView ng3 = (TextView) kot.findViewById(R.id.ng3);
                    	TextView ng4 = (TextView) kot.findViewById(R.id.ng4);
                    	TextView ng5 = (TextView) kot.findViewById(R.id.ng5);
                    	ng1.setText(Html.fromHtml(podatki.get(25)));
        				ng2.setText(Html.fromHtml(podatki.get(26)));
        				ng3.setText(Html.fromHtml(podatki.get(27)));
        				ng4.setText(Html.fromHtml(podatki.get(28)));
        				ng5.setText(Html.fromHtml(podatki.get(29)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(26)).toString());
        					if (cc >= 350) {
        						ng2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ng2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(28)).toString());
        					if (cc >= 180) {
        						ng4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ng4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(29)).toString());
        					if (cc >= 200) {
        						ng5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ng5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Seventh block, prefix ot: cells 30 to 34; colored cells are 31, 33 and
                    	// 34.
                    	TextView ot1 = (TextView) kot.findViewById(R.id.ot1);
                    	TextView ot2 = (TextView) kot.findViewById(R.id.ot2);
                    	TextView ot3 = (TextView) kot.findViewById(R.id.ot3);
                    	TextView ot4 = (TextView) kot.findViewById(R.id.ot4);
                    	TextView ot5 = (TextView) kot.findViewById(R.id.ot5);
                    	ot1.setText(Html.fromHtml(podatki.get(30)));
        				ot2.setText(Html.fromHtml(podatki.get(31)));
        				ot3.setText(Html.fromHtml(podatki.get(32)));
        				ot4.setText(Html.fromHtml(podatki.get(33)));
        				ot5.setText(Html.fromHtml(podatki.get(34)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(31)).toString());
        					if (cc >= 350) {
        						ot2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ot2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(33)).toString());
        					if (cc >= 180) {
        						ot4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ot4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(34)).toString());
        					if (cc >= 200) {
        						ot5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						ot5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Eighth block, prefix kp: cells 35 to 39; colored cells are 36, 38 and
                    	// 39.
                    	TextView kp1 = (TextView) kot.findViewById(R.id.kp1);
                    	TextView kp2 = (TextView) kot.findViewById(R.id.kp2);
                    	TextView kp3 = (TextView) kot.findViewById(R.id.kp3);
                    	TextView kp4 = (TextView) kot.findViewById(R.id.kp4);
                    	TextView kp5 = (TextView) kot.findViewById(R.id.kp5);
                    	kp1.setText(Html.fromHtml(podatki.get(35)));
        				kp2.setText(Html.fromHtml(podatki.get(36)));
        				kp3.setText(Html.fromHtml(podatki.get(37)));
        				kp4.setText(Html.fromHtml(podatki.get(38)));
        				kp5.setText(Html.fromHtml(podatki.get(39)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(36)).toString());
        					if (cc >= 350) {
        						kp2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kp2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(38)).toString());
        					if (cc >= 180) {
        						kp4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kp4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(39)).toString());
        					if (cc >= 200) {
        						kp5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kp5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Ninth block, prefix tr: cells 40 to 44; colored cells are 41, 43 and 44.
                    	TextView tr1 = (TextView) kot.findViewById(R.id.tr1);
                    	TextView tr2 = (TextView) kot.findViewById(R.id.tr2);
                    	TextView tr3 = (TextView) kot.findViewById(R.id.tr3);
                    	TextView tr4 = (TextView) kot.findViewById(R.id.tr4);
                    	TextView tr5 = (TextView) kot.findViewById(R.id.tr5);
                    	tr1.setText(Html.fromHtml(podatki.get(40)));
        				tr2.setText(Html.fromHtml(podatki.get(41)));
        				tr3.setText(Html.fromHtml(podatki.get(42)));
        				tr4.setText(Html.fromHtml(podatki.get(43)));
        				tr5.setText(Html.fromHtml(podatki.get(44)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(41)).toString());
        					if (cc >= 350) {
        						tr2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						tr2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(43)).toString());
        					if (cc >= 180) {
        						tr4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						tr4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(44)).toString());
        					if (cc >= 200) {
        						tr5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						tr5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Tenth block, prefix zg: cells 45 to 49; colored cells are 46, 48 and 49.
                    	TextView zg1 = (TextView) kot.findViewById(R.id.zg1);
                    	TextView zg2 = (TextView) kot.findViewById(R.id.zg2);
                    	TextView zg3 = (TextView) kot.findViewById(R.id.zg3);
                    	TextView zg4 = (TextView) kot.findViewById(R.id.zg4);
                    	TextView zg5 = (TextView) kot.findViewById(R.id.zg5);
                    	zg1.setText(Html.fromHtml(podatki.get(45)));
        				zg2.setText(Html.fromHtml(podatki.get(46)));
        				zg3.setText(Html.fromHtml(podatki.get(47)));
        				zg4.setText(Html.fromHtml(podatki.get(48)));
        				zg5.setText(Html.fromHtml(podatki.get(49)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(46)).toString());
        					if (cc >= 350) {
        						zg2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						zg2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(48)).toString());
        					if (cc >= 180) {
        						zg4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						zg4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(49)).toString());
        					if (cc >= 200) {
        						zg5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						zg5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Eleventh block, prefix hr: cells 50 to 54; colored cells are 51, 53 and
                    	// 54.
                    	TextView hr1 = (TextView) kot.findViewById(R.id.hr1);
                    	TextView hr2 = (TextView) kot.findViewById(R.id.hr2);
                    	TextView hr3 = (TextView) kot.findViewById(R.id.hr3);
                    	TextView hr4 = (TextView) kot.findViewById(R.id.hr4);
                    	TextView hr5 = (TextView) kot.findViewById(R.id.hr5);
                    	hr1.setText(Html.fromHtml(podatki.get(50)));
        				hr2.setText(Html.fromHtml(podatki.get(51)));
        				hr3.setText(Html.fromHtml(podatki.get(52)));
        				hr4.setText(Html.fromHtml(podatki.get(53)));
        				hr5.setText(Html.fromHtml(podatki.get(54)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(51)).toString());
        					if (cc >= 350) {
        						hr2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						hr2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(53)).toString());
        					if (cc >= 180) {
        						hr4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						hr4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(54)).toString());
        					if (cc >= 200) {
        						hr5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						hr5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Twelfth block, prefix is: cells 55 to 59; colored cells are 56, 58 and
                    	// 59.
                    	TextView is1 = (TextView) kot.findViewById(R.id.is1);
                    	TextView is2 = (TextView) kot.findViewById(R.id.is2);
                    	TextView is3 = (TextView) kot.findViewById(R.id.is3);
                    	TextView is4 = (TextView) kot.findViewById(R.id.is4);
                    	TextView is5 = (TextView) kot.findViewById(R.id.is5);
                    	is1.setText(Html.fromHtml(podatki.get(55)));
        				is2.setText(Html.fromHtml(podatki.get(56)));
        				is3.setText(Html.fromHtml(podatki.get(57)));
        				is4.setText(Html.fromHtml(podatki.get(58)));
        				is5.setText(Html.fromHtml(podatki.get(59)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(56)).toString());
        					if (cc >= 350) {
        						is2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						is2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(58)).toString());
        					if (cc >= 180) {
        						is4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						is4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(59)).toString());
        					if (cc >= 200) {
        						is5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						is5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// Last block, prefix kr: cells 60 to 64. Index 64 is the highest read, so
                    	// a list of 64 or fewer entries throws on one of these setText calls and
                    	// the table is never added to lin.
                    	TextView kr1 = (TextView) kot.findViewById(R.id.kr1);
                    	TextView kr2 = (TextView) kot.findViewById(R.id.kr2);
                    	TextView kr3 = (TextView) kot.findViewById(R.id.kr3);
                    	TextView kr4 = (TextView) kot.findViewById(R.id.kr4);
                    	TextView kr5 = (TextView) kot.findViewById(R.id.kr5);
                    	kr1.setText(Html.fromHtml(podatki.get(60)));
        				kr2.setText(Html.fromHtml(podatki.get(61)));
        				kr3.setText(Html.fromHtml(podatki.get(62)));
        				kr4.setText(Html.fromHtml(podatki.get(63)));
        				kr5.setText(Html.fromHtml(podatki.get(64)));
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(61)).toString());
        					if (cc >= 350) {
        						kr2.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kr2.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(63)).toString());
        					if (cc >= 180) {
        						kr4.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kr4.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
        				
        				try {
        					int cc = Integer.parseInt(Html.fromHtml(podatki.get(64)).toString());
        					if (cc >= 200) {
        						kr5.setTextColor(Color.parseColor("#990000"));
        					} else {
        						kr5.setTextColor(Color.parseColor("#009900"));
        					}
        				} catch (Exception ex) {}
                    	
                    	// The table is appended only after all 65 cells were set; if any get()
                    	// threw earlier, neither the table nor anything below it in this block is
                    	// shown.
                    	lin.addView(kot);
                    	
                    	// Each spacer is a TextView holding a single line break, giving roughly
                    	// one text line of vertical gap; a view can have only one parent, so each
                    	// gap needs its own instance.
                    	TextView spacer3 = new TextView(getActivity());
        				spacer3.setText(Html.fromHtml("<br>"));
        				
        				TextView spacer4 = new TextView(getActivity());
        				spacer4.setText(Html.fromHtml("<br>"));
        				
        				TextView spacer5 = new TextView(getActivity());
        				spacer5.setText(Html.fromHtml("<br>"));
        				
        				// Html.fromHtml renders the h1 span as larger bold text; the leading br
        				// adds a blank line above the heading.
        				TextView sub3 = new TextView(getActivity());
        				sub3.setText(Html.fromHtml("<br><h1>Modelska napoved ozona (CAMx)\n</h1>"));
        				lin.addView(sub3);
        				
        				// A fixed explanatory paragraph, ending in two line breaks so the
        				// following web view starts after a gap.
        				TextView spacer6 = new TextView(getActivity());
        				spacer6.setText(Html.fromHtml("Modelska napoved prikazuje ravni ozona za danes in jutri. " + 
        							"Poleg simulacije urnih ravni ozona za dva dni so prikazani tudi dnevni maksimumi. " + 
        							"Praviloma se najvišje ravni ozona pojavljajo v popoldanskih urah med 12. in 18. uro." + 
        							"<br /><br />"));
        				lin.addView(spacer6);
        				
        				// A WebView is used to show a remote image so it can be scaled to the
        				// screen width without downloading it by hand.
        				WebView wv = new WebView(getActivity());
            			// Initial scale 1 together with overview mode and a wide viewport makes
            			// the page open fully zoomed out, so the image fits the view's width.
            			wv.setInitialScale(1);
            			wv.getSettings().setJavaScriptEnabled(true);
            			wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            			wv.getSettings().setLoadWithOverviewMode(true);
            			wv.getSettings().setUseWideViewPort(true);
            			wv.getSettings().setBuiltInZoomControls(false);
            			// SINGLE_COLUMN layout and disabled zoom keep the image fixed at that
            			// fitted size; the user cannot pinch-zoom it.
            			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            			wv.getSettings().setSupportZoom(false);
            			wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    	        	wv.setScrollbarFadingEnabled(false);
	    	        	
	    	        	// The view is added to lin straight after loadUrl, so its place in the
	    	        	// column is fixed now and the content fills in when loading finishes.
	    	        	wv.loadUrl("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/camx_O3_D1.gif");
	    	        	lin.addView(wv);
	    	        	
	    	        	// spacer3 separates the first web view from the second; the order of these
	    	        	// addView calls is the on-screen order.
	    	        	lin.addView(spacer3);
	    	        	
	    	        	// Configured exactly like wv so all three web views render their images
	    	        	// the same way.
	    	        	WebView wvm = new WebView(getActivity());
	    	        	wvm.setInitialScale(1);
	    	        	wvm.getSettings().setJavaScriptEnabled(true);
	    	        	wvm.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    	        	wvm.getSettings().setLoadWithOverviewMode(true);
	    	        	wvm.getSettings().setUseWideViewPort(true);
	    	        	wvm.getSettings().setBuiltInZoomControls(false);
	    	        	wvm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    	        	wvm.getSettings().setSupportZoom(false);
	    	        	wvm.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    	        	wvm.setScrollbarFadingEnabled(false);
	    	        	
	    	        	// Loaded into its own WebView; its position in lin comes from the addView
	    	        	// call that follows.
	    	        	wvm.loadUrl("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/camx_O3_dailymax_SLO_00-24.png");
	    	        	lin.addView(wvm);
                    	
                    	// spacer4 separates the second and third web views.
                    	lin.addView(spacer4);
                    	
                    	// Third web view, again with the same settings as the previous two.
                    	WebView wvm2 = new WebView(getActivity());
	    	        	wvm2.setInitialScale(1);
	    	        	wvm2.getSettings().setJavaScriptEnabled(true);
	    	        	wvm2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    	        	wvm2.getSettings().setLoadWithOverviewMode(true);
	    	        	wvm2.getSettings().setUseWideViewPort(true);
	    	        	wvm2.getSettings().setBuiltInZoomControls(false);
	    	        	wvm2.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    	        	wvm2.getSettings().setSupportZoom(false);
	    	        	wvm2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    	        	wvm2.setScrollbarFadingEnabled(false);
	    	        	
	    	        	wvm2.loadUrl("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/camx_O3_dailymax_SLO_24-48.png");
	    	        	lin.addView(wvm2);
	    	        	
	    	        	// Heading placed above the two downloaded images; they are appended after
	    	        	// it because their callbacks only run once each download completes.
	    	        	TextView sub5 = new TextView(getActivity());
	    	        	sub5.setText(Html.fromHtml("<br><h1>Napoved maksimalne urne vrednosti ozona</h1>"));
	    	        	lin.addView(sub5);
                    	
                    	// The callback receives the downloaded image as a Bitmap and appends it to
                    	// lin; any exception while building the view is swallowed, so a failed
                    	// image simply does not appear.
                    	Asyncer_image ozon_danes = new Asyncer_image() {
                    		@Override
                    		public void onPostExecute(Bitmap map) {
                    			try {
                               	
                    				// TableRow.LayoutParams extends LinearLayout.LayoutParams, so
                    				// lin accepts it and applies its gravity to center the image
                    				// horizontally.
                    				TableRow.LayoutParams llp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    				llp.gravity = Gravity.CENTER;
                               	
                    				ImageView im = new ImageView(getActivity());
                    				im.setImageBitmap(map);
                    				// CENTER_INSIDE scales a large bitmap down to fit the view
                    				// while keeping its aspect ratio, and leaves a smaller one at
                    				// its own size.
                    				im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    				im.setLayoutParams(llp);
                    				// The attacher adds pinch-zoom and pan to the ImageView;
                    				// update() is called after the bitmap and scale type are set
                    				// so the attacher works from the current image.
                    				PhotoViewAttacher photoAttacher= new PhotoViewAttacher(im);
                    				photoAttacher.update();
                               	
                    				// Appended at the bottom of lin at the moment this callback
                    				// runs, so the two images appear in whichever order their
                    				// callbacks run.
                    				lin.addView(im);
                               	
                    			} catch (Exception ex) {}
                    		}
                    	};
                    	// Started only after the table and the web views were built; if anything
                    	// earlier in this try failed, neither image is requested.
                    	ozon_danes.execute("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/ozon_danes.jpg");
						
                    	// Built the same way as ozon_danes; only the requested image differs.
                    	Asyncer_image ozon_jutri = new Asyncer_image() {
                    		@Override
                    		public void onPostExecute(Bitmap map) {
                    			try {
                               	
                    				TableRow.LayoutParams llp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    				llp.gravity = Gravity.CENTER;
                               	
                    				ImageView im = new ImageView(getActivity());
                    				im.setImageBitmap(map);
                    				im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    				im.setLayoutParams(llp);
                    				PhotoViewAttacher photoAttacher= new PhotoViewAttacher(im);
                    				photoAttacher.update();
                               	
                    				lin.addView(im);
                               	
                    			} catch (Exception ex) {}
                    		}
                    	};
                    	// This request is started right after the first one and does not wait for
                    	// it.
                    	ozon_jutri.execute("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/ozon_jutri.jpg");
                    	
                    } catch (Exception ex) {}
                    
        			// Hides the activity's indeterminate progress indicator once the page has been
        			// handled, whether or not the table was built; if the fragment is no longer
        			// attached, getActivity() is null, the call throws and the outer catch
        			// swallows it.
        			getActivity().setProgressBarIndeterminateVisibility(false);
                    
        		} catch (Exception ex) {}
        	}
        };
        // Starts the page fetch; every view after the inflated layout is created later, inside the
        // onPostExecute above.
        poz_get.execute("http://www.arso.gov.si/zrak/kakovost%20zraka/podatki/dnevne_koncentracije.html");
        
        // Returned before the fetch completes, so the fragment first appears with only the
        // contents of the inflated layout.
        return layout;
    }
    
    /**
     * Forwards the Uri only when a listener is present, so calling it while mListener is null does
     * nothing.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops onButtonPressed from calling back into a host the
        // fragment is no longer attached to.
        mListener = null;
    }
    
    /**
     * Callback contract for a host that wants to hear about interactions; onButtonPressed is its
     * only caller here.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
