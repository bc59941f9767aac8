// Stand-in for AdMob's AdMobAdapter (not served here): only its class names the extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
