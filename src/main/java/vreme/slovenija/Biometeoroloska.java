/*
 * Builds the biometeorological forecast page: inflates its layout and hands the linLay container
 * to VremenskaNapoved.prikaziBesedilo, which downloads the forecast page in the background.
 */
package vreme.slovenija;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment with the biometeorological forecast text.
 */
public class Biometeoroloska extends Fragment {

    public Biometeoroloska() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_biometeoroloska, container, false);
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        // Returns before any text exists; the text view is appended later on the main thread, or
        // never if the download fails.
        VremenskaNapoved.prikaziBesedilo(this, lin, "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_si-biomet_text.html");
        return rootView;
    }
}
