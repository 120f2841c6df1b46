/*
 * Plain holder of a border's position, line and weight; position starts at -1.
 */
package zallavan.kensyuu;

class JBorderData{
    public int m_nPos=-1;
    public int m_nLine=0;
    public int m_nWeight=0;
}
