// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what MainActivity
// calls, and an ad never loads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
