// Stand-in for Google Analytics, which the registry does not serve whole: only what MainActivity
// calls, and no hit leaves the device.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
