// Stand-in for the consent SDK's FormError (not served here): only used as a type.
package com.google.android.ump;

public class FormError {
}
