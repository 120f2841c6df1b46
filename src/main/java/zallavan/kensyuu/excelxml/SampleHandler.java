package zallavan.kensyuu.excelxml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//XMLでドキュメントを読み込むためのクラス
public class SampleHandler  extends DefaultHandler {

    boolean cell_falg =false  ;
    boolean PhoneticText_flag =false  ;
    /**
     * One string per row: the sheet name, then "," plus the text of each cell, e.g. sheet S with
     * cells A and B gives "S,A,B".
     */
    public ArrayList<String> m_AllLists =new ArrayList<String>() ;  //行ごとの文字列

    String m_NowWorkSheet ="" ;     // シート名

    // XML ドキュメントの読み始め
    public void startDocument() {
        System.out.println("startDocument");
        // Cleared so a reused handler does not keep rows from an earlier document.
        m_AllLists.clear();
    }
    // XML ドキュメントの読み終わり
    public void endDocument() {
        System.out.println("endDocument");
    }

    public void endElement(
            String uri, String localName, String qname) {

        if ( localName.trim().compareToIgnoreCase("cell")==0 ) {
            cell_falg = false ;
        }
        if ( localName.trim().compareToIgnoreCase("PhoneticText")==0 ) {
            PhoneticText_flag = false ;
        }
        System.out.println("endElement: " + qname);
    }

    public void startElement(
            String uri, String localName, String qname, Attributes attributes) {

        // The ss:Name attribute (any case) becomes the first field of every row that follows, up
        // to the next worksheet.
        if( qname.trim().indexOf("Worksheet")==0 ){
            String abc =attributes.toString() ;
            int count =attributes.getLength() ;
            for( int hh=0; hh<count; hh++) {
                String localName2 =attributes.getQName(hh).trim();
                String value =attributes.getValue(hh).trim() ;

                if ( localName2.compareToIgnoreCase("ss:name")==0 ) {
                    m_NowWorkSheet =value;
                }
            }
        }

        if ( localName.trim().compareToIgnoreCase("row")==0 ) {
            m_AllLists.add( m_NowWorkSheet  ) ;
        }
        // Each cell adds a comma even with no text, so empty cells keep their column position.
        if ( localName.trim().compareToIgnoreCase("cell")==0 ) {
            cell_falg =true ;
            int nCnt= m_AllLists.size()  ;
            m_AllLists.set(nCnt-1,  m_AllLists.get(nCnt-1) +"," ) ;   //区切りのカンマを足す
        }
        // Phonetic reading text is excluded from cell contents.
        if ( localName.trim().compareToIgnoreCase("PhoneticText")==0 ) {
            PhoneticText_flag = true ;
        }
        {

            String abc =attributes.toString() ;
            int count =attributes.getLength() ;
            for( int hh=0; hh<count; hh++) {
                String localName2 =attributes.getLocalName(hh);
                String localName3 =attributes.getQName(hh);
                String value =attributes.getValue(hh) ;
                localName3.compareTo("Worksheet ss:Name");
            }
        }

        System.out.println("startElement: " + qname);
    }

    // 文字データ
    public void characters(
            char[] ch, int start, int length) {
        String string = new String(ch, start, length).trim() ;
        if( string.compareTo("") ==0 ){
            string ="";
        }

        int nCnt= m_AllLists.size()  ;
        // Several character calls within one cell append to the same field.
        if( nCnt >0 && cell_falg==true  && PhoneticText_flag ==false  ){
            m_AllLists.set(nCnt-1,  m_AllLists.get(nCnt-1) + string ) ;   //セルの文字を足す
        }
    }


}
