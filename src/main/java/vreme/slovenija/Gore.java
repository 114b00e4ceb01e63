/*
 * Builds the mountain forecast page: inflates its layout and queues two downloads into its linLay
 * container, the forecast text and the forecast map, whose tap dialog is titled "Napoved za gore".
 */
package vreme.slovenija;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment with the mountain forecast: its text and its map.
 */
public class Gore extends Fragment {

    public Gore() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gore, container, false);
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        // AsyncTask.execute runs these downloads one after another in call order, so the text is
        // appended above the map; a failed download leaves its part out.
        VremenskaNapoved.prikaziBesedilo(this, lin, "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_si-mountain_text.html");
        VremenskaNapoved.prikaziKarto(this, lin, "Napoved za gore", "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_si-mountain_d1h06.png");
        return rootView;
    }
}
