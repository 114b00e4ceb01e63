package vreme.slovenija;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RadarskaSlika#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class RadarskaSlika extends Fragment {

	/**
	 * These two fields and licencaAktivna are not read anywhere in this class.
	 */
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	private static String uniqueID;

	private OnFragmentInteractionListener mListener;
	private ViewGroup container;



	private boolean licencaAktivna = false;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment RadarskaSlika.
	 */
	public static RadarskaSlika newInstance(String param1, String param2) {
		// Parameters go through the arguments Bundle rather than fields because the framework
		// keeps a fragment's arguments when it recreates the fragment, and field values would be
		// lost.
		RadarskaSlika fragment = new RadarskaSlika();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;

	private String mParam2;

	/**
	 * The framework recreates fragments through this public no-argument constructor, so it must
	 * stay public and take no parameters.
	 */
	public RadarskaSlika()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the constructor directly instead of
		// newInstance; mParam1 and mParam2 then stay null.
		if (getArguments() != null)
		{
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// This container may be null when there is no parent; inflate below uses attachToRoot
		// false, so the returned view is not added to it here.
		this.container = container;

		//pogledaj layout
		View view = inflater.inflate(R.layout.fragment_radarska_slika, container, false);


		// This try covers only the setup done right now. onPostExecute and the click handlers run
		// later, outside it, so their exceptions do not reach this catch.
		try	
		{

			final ImageView imw_radarska =  
					view.findViewById(R.id.imv_radarska);


			//****************************
			//*** radarska slika - START
			Asyncer_image webSlika = new Asyncer_image(){

				// This runs only after the image for the URL passed to execute has arrived, so
				// until then the ImageView keeps its layout from the XML.
				@Override
				public void onPostExecute(Bitmap result) {


					// ovo je layout parameter v katerem piše kako naj se slika nastavi v linearlayout 
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
							);

					// tukaj nastavimo gravity na center
					lp.gravity = Gravity.CENTER;

					//tukaj nastaviš parametre scale in minheight
					imw_radarska.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// The minimum height is in pixels, not dp. For example, 600 px on a screen
					// with density 3.0 is only 200 dp.
					imw_radarska.setMinimumHeight(600);

					//tukaj nastaviš layout param v image view   		
					imw_radarska.setLayoutParams(lp); 

					//tukaj nastavi image view bitmap sliko ki si jo "potegnil" z weba
					imw_radarska.setImageBitmap(result);
					// The attacher is created after setImageBitmap so that update() builds its
					// zoom matrix from the image just set. If the bitmap is replaced later,
					// update() has to be called again.
					PhotoViewAttacher attacher2 = new PhotoViewAttacher(imw_radarska);
					attacher2.update();


				}			
			};

			// The fetch starts here and the result comes back in onPostExecute above. This host
			// differs from the meteo.arso.gov.si host used for the other images.
			webSlika.execute("https://www.meteo.si/uploads/probase/www/observ/radar/si0-rm.gif");
			//*** radarska slika - END
			//****************************


			//****************************
			//*** radarska animacija - START
			// ovo je layoutparam v katerega lahko nastaviš gravity (ali je slika notri na sredini)
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
					);

			lp.gravity = Gravity.CENTER;

			//animacijo namesto v imageView naložimo v web view prek loadURL()
			WebView displayGif = (WebView) view.findViewById(R.id.web_radar);
			// A 1 percent initial scale, together with overview mode and the wide viewport below,
			// makes the WebView start fully zoomed out so the whole image fits the view width.
			displayGif.setInitialScale(1);
			displayGif.getSettings().setJavaScriptEnabled(true);
			displayGif.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			displayGif.getSettings().setLoadWithOverviewMode(true);
			displayGif.getSettings().setUseWideViewPort(true);        
			// Zoom stays off in these WebViews, so unlike the PhotoViewAttacher images, the user
			// cannot pinch to zoom them.
			displayGif.getSettings().setBuiltInZoomControls(false);
			displayGif.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			displayGif.getSettings().setSupportZoom(false);
			displayGif.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			displayGif.setScrollbarFadingEnabled(false);

			// An animated GIF goes into a WebView because an ImageView given a decoded Bitmap
			// shows only one frame.
			displayGif.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/observ/radar/si0-rm-anim.gif");
			//*** radarska animacija - END
			//****************************

			//****************************
			//*** radarska voda toca - START			
			//nastavitve zooma in postavitve za web view
			WebView wv_radar = (WebView) view.findViewById(R.id.web_radartoca);
			// These settings match web_radar above, so change both together to keep the two
			// animations looking the same.
			wv_radar.setInitialScale(1);
			wv_radar.getSettings().setJavaScriptEnabled(true);
			wv_radar.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			wv_radar.getSettings().setLoadWithOverviewMode(true);
			wv_radar.getSettings().setUseWideViewPort(true);        
			wv_radar.getSettings().setBuiltInZoomControls(false);
			wv_radar.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv_radar.getSettings().setSupportZoom(false);
			wv_radar.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wv_radar.setScrollbarFadingEnabled(false);

			//tukaj še loadUrl.
			wv_radar.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/warning/graphic/warning_hp_pda_anim.gif");
			//*** radarska voda in toča - END
			//****************************

			//ko se klikne na radarsko sliko, se odpre Dialog z radarsko animacijo
			imw_radarska.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {

					// Each click builds a new Dialog and WebView and downloads the animation
					// again, so nothing is kept between clicks.
					final Dialog popupPrikazSlikeDialog = new Dialog(getActivity());
					// requestWindowFeature must come before setContentView; the platform throws if
					// the order is reversed.
					popupPrikazSlikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					popupPrikazSlikeDialog.setContentView(R.layout.dialog);
					// The window size is set after setContentView: full screen width, with height
					// wrapping the content.
					popupPrikazSlikeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

					//nastaviš ime dilaog
					TextView titleTV = (TextView) popupPrikazSlikeDialog.findViewById(R.id.TV_podrNaslov);
					titleTV.setText("Radar - animacija");		 

					//dodaš WebView v dialog
					WebView webViewAnim = (WebView) popupPrikazSlikeDialog.findViewById(R.id.webView1);
					webViewAnim.setInitialScale(1);
					webViewAnim.getSettings().setJavaScriptEnabled(true);
					// CLOSE is used here while the other WebViews use MEDIUM, so this animation
					// starts at a different zoom.
					webViewAnim.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
					webViewAnim.getSettings().setLoadWithOverviewMode(true);
					webViewAnim.getSettings().setUseWideViewPort(true);        
					webViewAnim.getSettings().setBuiltInZoomControls(false);
					webViewAnim.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webViewAnim.getSettings().setSupportZoom(false);
					webViewAnim.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					webViewAnim.setScrollbarFadingEnabled(false);

					// The dialog shows a different animation from the still image that was
					// clicked.
					webViewAnim.loadUrl("https://www.arso.gov.si/vreme/napovedi%20in%20podatki/radar_anim.gif");

					//gumb button01_prenosPDF zapre dialog
					Button dismissDialog = (Button) popupPrikazSlikeDialog.findViewById(R.id.button01_prenosPDF); 
					dismissDialog.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v){
							// Besides this button, the Back key also closes the dialog, because a
							// Dialog is cancelable by default.
							popupPrikazSlikeDialog.dismiss();
						}
					});
					//in ga še showat
					popupPrikazSlikeDialog.show();

				}
			});

			//****************************************************************
			//******* padavine in temperatura *******	
			
			final ImageView imv_kolpadavin =  
					view.findViewById(R.id.imv_kolpadavin);

			Asyncer_image kolAnim = new Asyncer_image(){

				@Override
				public void onPostExecute(Bitmap result) {


					// ovo je layout parameter v katerem piše kako naj se slika nastavi v linearlayout 
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
							);

					// tukaj nastavimo gravity na center
					lp.gravity = Gravity.CENTER;

					//tukaj nastaviš parametre scale in minheight
					imv_kolpadavin.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imv_kolpadavin.setMinimumHeight(600);

					//tukaj nastaviš layout param v image view   		
					imv_kolpadavin.setLayoutParams(lp); 

					//tukaj nastavi image view bitmap sliko ki si jo "potegnil" z weba
					imv_kolpadavin.setImageBitmap(result);
					PhotoViewAttacher attacher3 = new PhotoViewAttacher(imv_kolpadavin);
					attacher3.update();

				}			
			};

			// This is a PNG, so the ImageView shows it in full. The same layout, minimum height
			// and zoom steps apply as for the radar image.
			kolAnim.execute("https://meteo.arso.gov.si/uploads/probase/www/observ/surface/graphic/sl/observation_si_tp.png");

			//*******************************************************************
			//*** TOČA alarm - START
			
			final ImageView imv_satelitska =  
					view.findViewById(R.id.imv_satelitska);

			Asyncer_image webSlika2 = new Asyncer_image(){

				@Override
				public void onPostExecute(Bitmap result) {

					// ovo je layout parameter v katerem piše kako naj se slika nastavi v linearlayout 
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
							);

					// tukaj nastavimo gravity na center
					lp.gravity = Gravity.CENTER;

					//tukaj nastaviš parametre scale in minheight
					imv_satelitska.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imv_satelitska.setMinimumHeight(600);

					//tukaj nastaviš layout param v image view   		
					imv_satelitska.setLayoutParams(lp); 

					//tukaj nastavi image view bitmap sliko ki si jo "potegnil" z weba
					imv_satelitska.setImageBitmap(result);	
					PhotoViewAttacher attacher4 = new PhotoViewAttacher(imv_satelitska);
					attacher4.update();

				}			
			};
			webSlika2.execute("https://www.meteo.si/uploads/probase/www/warning/graphic/warning_hp-sr_si-sea_latest.jpg");
			//*** TOČA alarm - END			
			//*******************************************************************		

			//ko se klikne na sliko toče, se odpre Dialog z isto sliko
			imv_satelitska.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {

					// The dialog loads the same JPG as the thumbnail, but in a WebView fitted to
					// the screen width.
					final Dialog popupPrikazSlikeDialog = new Dialog(getActivity());
					popupPrikazSlikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					popupPrikazSlikeDialog.setContentView(R.layout.dialog);
					popupPrikazSlikeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

					//nastaviš ime dilaog
					TextView titleTV = (TextView) popupPrikazSlikeDialog.findViewById(R.id.TV_podrNaslov);
					titleTV.setText("TOČA ALARM");		 

					//dodaš WebView v dialog
					WebView webViewAnim = (WebView) popupPrikazSlikeDialog.findViewById(R.id.webView1);
					webViewAnim.setInitialScale(1);
					webViewAnim.getSettings().setJavaScriptEnabled(true);
					webViewAnim.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
					webViewAnim.getSettings().setLoadWithOverviewMode(true);
					webViewAnim.getSettings().setUseWideViewPort(true);        
					webViewAnim.getSettings().setBuiltInZoomControls(false);
					webViewAnim.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webViewAnim.getSettings().setSupportZoom(false);
					webViewAnim.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					webViewAnim.setScrollbarFadingEnabled(false);

					webViewAnim.loadUrl("https://www.meteo.si/uploads/probase/www/warning/graphic/warning_hp-sr_si-sea_latest.jpg");

					//gumb button01_prenosPDF zapre dialog
					Button dismissDialog = (Button) popupPrikazSlikeDialog.findViewById(R.id.button01_prenosPDF); 
					dismissDialog.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v){
							popupPrikazSlikeDialog.dismiss();
						}
					});
					//in ga še showat
					popupPrikazSlikeDialog.show();

				}
			});

		} 
		catch (Exception e)
		{
			// The view is still returned after this, so the screen keeps whatever was set up
			// before the exception.
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
		}

		return view;
	}

	/**
	 * This does nothing while mListener is null.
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
		// Clearing mListener on detach means the fragment keeps no reference to the listener after
		// it is detached.
		mListener = null;
	}

	/**
	 * Interface for communicating an interaction in this fragment
	 * to the activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

}
