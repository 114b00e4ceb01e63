// Stand-in for Google Analytics, which the registry does not serve whole: only what MainActivity
// calls, and no hit leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
