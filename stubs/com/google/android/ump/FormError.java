// Stand-in for Google's User Messaging Platform FormError (the SDK is not served).
package com.google.android.ump;

public class FormError {
}
