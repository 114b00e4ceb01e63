package vreme.slovenija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class MainActivityTest extends AppHarness {

    @Test
    public void startShowsToolbarTabsAndTheLicenceDialog() {
        MainActivity a = zazeni();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertTrue(toolbar.getSubtitle().toString().contains("Razvijalec s.p."));
        TabLayout tabs = a.findViewById(R.id.tbl_pages);
        assertEquals(15, tabs.getTabCount());
        for (int i = 0; i < 15; i++) {
            assertEquals(a.pagerAdapter.getPageTitle(i), tabs.getTabAt(i).getText());
        }
        assertEquals("Napoved Aladin", tabs.getTabAt(14).getText());
        pocakaj(() -> dialog().contains("Licenca ni aktivna"));
        assertTrue(dialog().contains("Nakup / status licence"));
    }
}
