package zallavan.kensyuu;

/**
 * Empty class declaring no fields or methods.
 */
public class ActivityCommentHM {
}
