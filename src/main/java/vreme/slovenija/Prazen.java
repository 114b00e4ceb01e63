package vreme.slovenija;

import androidx.fragment.app.Fragment;

/**
 * The empty page that FragmentAdapter.getItem gives for a position it has no page for: it shows
 * nothing.
 */
public class Prazen extends Fragment {

    public Prazen() {
        // Required empty public constructor
    }
}
