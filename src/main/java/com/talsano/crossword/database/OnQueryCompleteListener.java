/*
 * Declares a listener interface with no methods, so a class can implement it without adding any
 * code.
 */
package com.talsano.crossword.database;

public interface OnQueryCompleteListener {
}
