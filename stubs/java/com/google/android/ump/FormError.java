// Stand-in for the consent SDK: a form error.
package com.google.android.ump;

/**
 * Holds no details.
 */
public class FormError {
}
