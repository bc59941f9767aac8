// Stand-in for Google Play Billing's ProductDetails (not served here): a product the store lists.
package com.android.billingclient.api;

public class ProductDetails {

    ProductDetails() {
    }
}
