// Stand-in for Google Mobile Ads (not served here): c() is called when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void c() {
    }
}
