/*
 * Declares an empty public class with no fields or methods.
 */
package torvodor.maruta;

public class CComment {}
