// Stand-in for AdMob's AdError (not served here): only used as a type.
package com.google.android.gms.ads;

public class AdError {
}
