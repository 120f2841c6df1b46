/*
 * Parses a spreadsheet XML file with a SAX parser and SampleHandler, then hands the collected rows
 * to JMasterDataXmlDecode to build grouped conversion entries. On success the new group set is
 * returned; on any exception null is returned with the exception text in errStr.
 */
package zallavan.kensyuu.excelxml;

import android.content.Context;
import android.net.Uri;

import zallavan.kensyuu.base.SYSTEMTIME;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class XmlExcelDecoder{


    public static JMasterDataXmlDecode.YCLASSGroupAll m_HenkanPara=new JMasterDataXmlDecode.YCLASSGroupAll() ;

    static public JMasterDataXmlDecode.YCLASSGroupAll ExcelDecoderRun( Context pThis, String filepath ,StringBuilder errStr ){

        JMasterDataXmlDecode fixUntilString =new JMasterDataXmlDecode() ;

        // Cleared first so that after a call errStr holds only this run's error, or nothing on
        // success.
        errStr.setLength(0);
        try {
            SYSTEMTIME.GetLocalTimeF();

            SAXParserFactory factry = SAXParserFactory.newInstance();
            // SampleHandler matches Row and Cell by local name, which only a namespace-aware parser
            // reports; the prefixes keep the qualified names (Worksheet, ss:Name) that it reads too.
            factry.setNamespaceAware(true);
            //外部エンティティを読み込まない
            try {
                factry.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
                factry.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factry.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                //未対応のパーサーではそのまま続ける
            }
            // The feature settings above are applied to the factory, so every parser it creates,
            // including this one, reads the XML the same way.
            SAXParser parser = factry.newSAXParser();
            try {
                File file= new File(filepath) ;
                boolean bExists = file.exists();
                Uri uri = Uri.fromFile(file);
                SampleHandler handler = new SampleHandler();

                // Parsing goes through a file URI string because parse takes a system ID, not a
                // path.
                parser.parse(uri.toString() , handler);

                //文字列化した結果から、変換用辞書を作成する
                fixUntilString.DecodeOfStringArray(pThis, handler.m_AllLists);
                SYSTEMTIME.GetLocalTimeF();
                return fixUntilString.m_HenkanPara;
            } catch (IOException e) {
                errStr.append(e.toString());
            } catch (SAXException e) {
                errStr.append(e.toString());
            }
        } catch (SAXException e1) {
            errStr.append(e1.toString());
        } catch (ParserConfigurationException e1) {
            errStr.append(e1.toString());
        }catch (Throwable e ){
            errStr.append(e.toString());
        }
        // Reached only after an exception, so null always comes with a non-empty errStr.
        return null ;
    }

}
