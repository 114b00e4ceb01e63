/*
 * Builds the forecast page whose dialog title is "10-dnevna napoved": inflates its layout and
 * queues two downloads into its linLay container, first the forecast text and then the forecast
 * graphic.
 */
package vreme.slovenija;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment with the forecast for the coming days ("10-dnevna napoved"): its text and its graphic.
 */
public class TriDnevnaNapoved extends Fragment {

    public TriDnevnaNapoved() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tri_dnevna_napoved, container, false);
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.linLay);
        // The text downloads before the graphic because the tasks run one at a time in order, so
        // it sits on top; either part is missing if its download fails.
        VremenskaNapoved.prikaziBesedilo(this, lin, "https://meteo.arso.gov.si/uploads/probase/www/fproduct/text/sl/fcast_si_d1-d10_text.html");
        VremenskaNapoved.prikaziKarto(this, lin, "10-dnevna napoved", "https://meteo.arso.gov.si/uploads/probase/www/fproduct/graphic/sl/fcast_si_d1-d10.png");
        return rootView;
    }
}
