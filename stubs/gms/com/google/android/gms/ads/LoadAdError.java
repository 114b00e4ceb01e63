// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what MainActivity
// calls, and an ad never loads.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
