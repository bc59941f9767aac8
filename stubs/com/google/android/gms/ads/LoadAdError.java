// Stand-in for AdMob's LoadAdError (not served here): only used as a type.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
