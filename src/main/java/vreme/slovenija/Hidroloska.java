/*
 * Builds the hydrological forecast page: inflates its layout and queues two downloads into its
 * linLay container, the forecast text and then the forecast graphic, which opens in a dialog
 * titled "Hidrološka napoved".
 */
package vreme.slovenija;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment with the hydrological forecast: its text and its graphic.
 */
public class Hidroloska extends Fragment {

    public Hidroloska() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hidroloska, container, false);
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        VremenskaNapoved.prikaziBesedilo(this, lin, "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_si-hydro_text.html");
        // Queued after the text, so the graphic ends up below it; if either download fails, that
        // part is simply absent.
        VremenskaNapoved.prikaziKarto(this, lin, "Hidrološka napoved", "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_si-hydro.png");
        return rootView;
    }
}
