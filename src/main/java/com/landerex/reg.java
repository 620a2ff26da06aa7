/*
 * Declares the empty class reg, with no fields or methods.
 */
package com.landerex;

public class reg {
}
