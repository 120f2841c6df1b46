/*
 * Declares the class ActivityCommentHM with no fields or methods.
 */
package norririo.maruta;

public class ActivityCommentHM {
}
