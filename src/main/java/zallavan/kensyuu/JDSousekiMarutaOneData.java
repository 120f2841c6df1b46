/*
 * Declares a serializable type with no fields or methods.
 */
package zallavan.kensyuu;

import java.io.Serializable;

public class JDSousekiMarutaOneData implements Serializable {
}
