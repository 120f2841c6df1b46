/*
 * Holds the parsed style list and the single table that XMLRoader fills and reads.
 */
package zallavan.kensyuu;

import java.util.ArrayList;

public class XMLRoaderBase {
    protected ArrayList<XMLRoaderByStyle> m_paStyle;
    protected XMLRoaderByTable m_paTable;

    public XMLRoaderBase(){
        this.m_paStyle = new ArrayList<XMLRoaderByStyle>();
        this.m_paTable = new XMLRoaderByTable();
    }
}
