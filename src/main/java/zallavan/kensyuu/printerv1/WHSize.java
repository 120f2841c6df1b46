/*
 * Holds an integer width and height, both starting at zero.
 */
package zallavan.kensyuu.printerv1;

public class WHSize {
    public int m_width   = 0;
    public int m_height   = 0;
}
