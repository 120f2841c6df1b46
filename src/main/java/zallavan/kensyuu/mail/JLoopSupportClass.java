/*
 * Declares an empty public class with no fields or methods.
 */
package zallavan.kensyuu.mail;

public class JLoopSupportClass {

}
