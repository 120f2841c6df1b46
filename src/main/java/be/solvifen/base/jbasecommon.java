/*
 * Declares an empty public class with no declared fields or methods.
 */
package be.solvifen.base;

public class jbasecommon {
}
