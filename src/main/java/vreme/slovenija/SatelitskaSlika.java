package vreme.slovenija;

import android.app.Dialog;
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
 * Use the {@link SatelitskaSlika#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class SatelitskaSlika extends Fragment {
	/**
	 * These keys must match between newInstance and onCreate, or the values come back null.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;

	/**
	 * The framework recreates fragments through this public no-argument constructor, so it must
	 * stay public and take no parameters.
	 */
	public SatelitskaSlika() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment SatelitskaSlika.
	 */
	public static SatelitskaSlika newInstance(String param1, String param2) {
		SatelitskaSlika fragment = new SatelitskaSlika();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was created without newInstance; both params then
		// stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_satelitska_slika, container, false);

		// These are final because the Asyncer_image subclasses below read them.
		final ImageView imv_satelitska =
				(ImageView) view.findViewById(R.id.imv_satelitska);

		final ImageView imv_satelitskaSLO =
				(ImageView) view.findViewById(R.id.imv_satelitskaSLO);


		//****************************
		//*** Satelitska slika, SLO number1
		Asyncer_image webSlika = new Asyncer_image(){

			@Override
			public void onPostExecute(Bitmap result) {
				// Any exception in this body ends the method at that point, so later steps such as
				// the click listener or text may not be set.
				try {

					// ovo je layout parameter v katerem piše kako naj se slika nastavi v linearlayout 
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
							);

					// tukaj nastavimo gravity na center
					lp.gravity = Gravity.CENTER;

					//tukaj nastaviš parametre scale in minheight
					imv_satelitskaSLO.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imv_satelitskaSLO.setMinimumHeight(600);

					//tukaj nastaviš layout param v image view   		
					imv_satelitskaSLO.setLayoutParams(lp); 

					//tukaj nastavi image view bitmap sliko ki si jo "potegnil" z weba
					imv_satelitskaSLO.setImageBitmap(result);	
					PhotoViewAttacher attacher6 = new PhotoViewAttacher(imv_satelitskaSLO);
					attacher6.update();			

					//***** Klic na Dialog
					//klik na satelitsko SLO #1
					imv_satelitskaSLO.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {

							// Each tap builds a new Dialog and WebView, so the image is downloaded
							// again on every tap.
							final Dialog popupPrikazSlikeDialog = new Dialog(getActivity());
							// requestWindowFeature must come before setContentView; the platform
							// throws if the order is reversed.
							popupPrikazSlikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							popupPrikazSlikeDialog.setContentView(R.layout.dialog);
							popupPrikazSlikeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

							//nastaviš ime dilaog
							TextView titleTV = (TextView) popupPrikazSlikeDialog.findViewById(R.id.TV_podrNaslov);
							titleTV.setText("Satelitska slika Slovenija");		 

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

							//slovenska satelitska slika
							webViewAnim.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/observ/surface/graphic/weatherSat_si_small.png");

							//gumb button01_prenosPDF zapre dialog
							Button dismissDialog = (Button) popupPrikazSlikeDialog.findViewById(R.id.button01_prenosPDF); 
							dismissDialog.setOnClickListener(new View.OnClickListener() {						
								@Override
								public void onClick(View v){
									popupPrikazSlikeDialog.dismiss();
									// This Toast shows the app name after each close of the
									// dialog.
									Toast.makeText(getActivity(), R.string.app_name, Toast.LENGTH_SHORT).show();
								}
							});
							//in ga še showat
							popupPrikazSlikeDialog.show();

						}
					});

					// This reads the view local from onCreateView, which must therefore stay
					// effectively final.
					TextView vHTMLTV = (TextView) view.findViewById(R.id.tv_besediloSLO);
					vHTMLTV.setText(Html.fromHtml("TRENUTNO VREME, oblačnost (satelit) in padavine (radar)"));

					//skrije indikator napredka
					getActivity().setProgressBarIndeterminateVisibility(false);
				} catch (Exception e1) {
				}
			};
		};

		// This fetches the same PNG that the dialog above loads again on tap.
		webSlika.execute("https://meteo.arso.gov.si/uploads/probase/www/observ/surface/graphic/weatherSat_si_small.png");
		//*** Satelitska slika, SLO number1 - END
		//****************************



		//****************************
		//*** Velika satelitska slika - START
		final Asyncer_image webSLIKA2 = new Asyncer_image(){

			@Override
			public void onPostExecute(Bitmap result) {
				try {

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
					// The attacher is created after setImageBitmap so that update() fits its zoom
					// matrix to this image.
					PhotoViewAttacher attacher2 = new PhotoViewAttacher(imv_satelitska);
					attacher2.update();			

					//***** Klic na Dialog
					//klik na veliko satelitsko sliko
					imv_satelitska.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {

							final Dialog popupPrikazSlikeDialog = new Dialog(getActivity());
							popupPrikazSlikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							popupPrikazSlikeDialog.setContentView(R.layout.dialog);
							popupPrikazSlikeDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

							//nastaviš ime dilaog
							TextView titleTV = (TextView) popupPrikazSlikeDialog.findViewById(R.id.TV_podrNaslov);
							titleTV.setText("Satelitska slika");		 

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

							//velika satelitska slika
							webViewAnim.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/observ/satellite/msg_ir_sateu_latest.jpg");

							//gumb button01_prenosPDF zapre dialog
							Button dismissDialog = (Button) popupPrikazSlikeDialog.findViewById(R.id.button01_prenosPDF); 
							dismissDialog.setOnClickListener(new View.OnClickListener() {						
								@Override
								public void onClick(View v){
									popupPrikazSlikeDialog.dismiss();
									Toast.makeText(getActivity(), R.string.app_name, Toast.LENGTH_SHORT).show();
								}
							});
							//in ga še showat
							popupPrikazSlikeDialog.show();

						}
					});

					TextView vHTMLTV = (TextView) view.findViewById(R.id.tv_besedilo);
					// The leading <br /> becomes a line break, so the text starts one line below
					// the top of the TextView.
					vHTMLTV.setText(Html.fromHtml("<br />Meteorološki satelit Meteosat meri sevanje zemeljske površine in oblačnosti." +
							" Slika prikazuje temperaturo vrha oblačnosti oziroma tal vsako uro. " +
							"Čas meritve je podan v univerzalnem koordiniranem času UTC; " +
							"ustrezni uradni čas v Sloveniji je za eno uro (pozimi) oziroma za dve uri (poleti) večji. "));

					//skrije indikator napredka
					getActivity().setProgressBarIndeterminateVisibility(false);
				} catch (Exception e1) {
				}
			};
		};

		webSLIKA2.execute("https://meteo.arso.gov.si/uploads/probase/www/observ/satellite/msg_ir_sateu_latest.jpg");
		//*** Velika satelitska slika - END
		//****************************

		//****************************
		//*** Satelitska animacija - START			
		//nastavitve zooma in postavitve za web view
		try	{

			// The animated GIF goes into a WebView because an ImageView given a Bitmap shows only
			// one frame. An exception here is caught, so the two images above still load.
			WebView wv_satAnim = (WebView) view.findViewById(R.id.wv_satanim);
			wv_satAnim.setInitialScale(1);

			// belo ozadje
			wv_satAnim.setBackgroundColor(Color.WHITE); 

			wv_satAnim.getSettings().setJavaScriptEnabled(true);
			// CLOSE differs from the MEDIUM zoom used in the dialogs, so this animation starts at
			// a different zoom.
			wv_satAnim.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			wv_satAnim.getSettings().setLoadWithOverviewMode(true);
			wv_satAnim.getSettings().setUseWideViewPort(true);        
			wv_satAnim.getSettings().setBuiltInZoomControls(false);
			wv_satAnim.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv_satAnim.getSettings().setSupportZoom(false);
			wv_satAnim.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wv_satAnim.setScrollbarFadingEnabled(false);

			//tukaj še loadUrl. 
			wv_satAnim.loadUrl("https://meteo.arso.gov.si/uploads/probase/www/observ/satellite/nwcsaf_ct_pda_anim.gif");

		}
		catch (Exception e)
		{	
		}
		//*** Satelitska animacija - END
		//****************************	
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
