// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served): every ad load fails with one.
package com.google.android.gms.ads;

public class LoadAdError {
}
