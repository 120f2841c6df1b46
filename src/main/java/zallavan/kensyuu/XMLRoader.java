/*
 * Reads a spreadsheet XML document from the app's assets with a pull parser and turns its table
 * into a list of positioned CMRect boxes. LoadXMLSpreadsheet2003ByPath drives one parser through
 * the document. It hands the parser first to the Styles loop and then to the table loop, whose
 * handlers read the attributes of the current start tag. Each handler appends to, or fills in, the
 * last Style, Column, Row or Cell in the lists inherited from XMLRoaderBase, so child tags must
 * follow their parent in document order. MakeWakuByLoadXML runs after loading: it walks rows and
 * cells, derives position and size from column widths and row heights, and applies borders,
 * underline and alignment from the style whose ID matches each cell's StyleID.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.util.Log;

import zallavan.kensyuu.printerv1.CMRect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLRoader extends XMLRoaderBase {
    /**
     * Starts with the empty style list and table created by the XMLRoaderBase constructor.
     */
    public XMLRoader(){
    }

    public boolean LoadXMLSpreadsheet2003ByPath(String pathFilename){
        boolean fResult = true;
        InputStream in_s = null;
        try{
            // The asset manager is reached through a static application context; if that context
            // has not been set, the method returns false before any stream is opened.
            Context ac = AppKensyuuApplication.m_appContext;
            if (ac == null) return false;
            in_s = ac.getAssets().open(pathFilename);
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();

            // The stream is decoded as UTF-8 whatever encoding the XML declaration names.
            parser.setInput(in_s, "UTF-8");

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        Log.i("MainActivity", "ドキュメント開始");
                        break;
                    case XmlPullParser.START_TAG:
                        // Styles has its own loop that consumes events up to the closing Styles
                        // tag, so styles are in m_paStyle before any cell refers to them; that
                        // loop's result is not checked here.
                        if (parser.getName().equals("Styles")){
                            this.LoadXMLByStyles(parser);
                        } else if (parser.getName().equals("Table")){
                            // LoadXMLByWorksheet keeps reading until the end of the document, so
                            // only the first Table start tag reaches this branch; a false result
                            // returns at once, and the finally block still closes the stream.
                            if (!this.LoadXMLByWorksheet(parser)) return false;
                        }
                        break;
                }
                eventType = parser.next();
            }
            Log.i("MainActivity", "ドキュメント終了");
        }  catch (XmlPullParserException e){
            // Only parser and I/O errors are caught; a NumberFormatException from a malformed
            // numeric attribute in any handler is unchecked and propagates to the caller, with the
            // stream still closed by finally.
            String a1 = e.toString();
            AppData.SCH2(a1 + "_XML1");
            fResult = false;
            Log.e("MainActivity", "XMLの解析失敗.");
        } catch (IOException e){
            String a1 = e.toString();
            AppData.SCH2(a1 + "_XML2");
            fResult = false;
            Log.e("MainActivity", "XMLファイルの読み込みに失敗.");
        } finally {
            if (in_s != null){
                try{
                    in_s.close();
                } catch (IOException e){
                    Log.e("MainActivity", "XMLファイルのクローズに失敗.");
                }
            }
        }
        return fResult;

    }

    /**
     * Called with the parser on the Styles start tag, and advances that same parser, so the
     * caller's loop resumes wherever this one stops. Each Style start tag appends a new, empty
     * XMLRoaderByStyle, and the Alignment, Border and Font tags after it fill in that last-added
     * style.
     */
    private boolean LoadXMLByStyles(XmlPullParser parser){
        boolean fResult = true;
        try{
            int eventType = parser.getEventType();
            boolean fDokyu = true;
            while (eventType != XmlPullParser.END_DOCUMENT && fDokyu){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        Log.i("MainActivity", "ドキュメント開始");
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Style")){
                            this.SetStyle(-1, new XMLRoaderByStyle());
                            this.LoadXMLByStyle(parser);
                        } else if (parser.getName().equals("Alignment")){
                            this.LoadXMLByAlignment(parser);
                        } else if (parser.getName().equals("Border")){
                            this.LoadXMLByBorder(parser);
                        } else if (parser.getName().equals("Font")){
                            this.LoadXMLByFont(parser);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        // Stopping on the closing Styles tag hands the remaining events back to
                        // the caller instead of reading to the end of the document.
                        if (parser.getName().equals("Styles")){
                            fDokyu = false;
                        }
                        break;
                }
                eventType = parser.next();
            }
            Log.i("MainActivity", "Styles終了");
        }  catch (XmlPullParserException e){
            fResult = false;
            Log.e("MainActivity", "XMLの解析失敗.");
        } catch (IOException e){
            fResult = false;
            Log.e("MainActivity", "XMLファイルの読み込みに失敗.");
        }
        return fResult;
    }

    /**
     * Font attributes go into the last style in m_paStyle, so a Font tag before any Style tag
     * makes GetStyle(-1) call get(-1) and throw. Numeric values are parsed directly; e.g. ss:Size
     * "11" becomes 11.0 and ss:Bold "1" becomes 1.
     */
    private void LoadXMLByFont(XmlPullParser parser){
        XMLRoaderByStyle tt1 = this.GetStyle(-1);
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:FontName")){
                tt1.GetFont().SetName(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("x:CharSet")){
                tt1.GetFont().SetCharSet(Float.parseFloat(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("x:Family")){
                tt1.GetFont().SetFamily(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:Size")){
                tt1.GetFont().SetSize(Float.parseFloat(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:Color")){
                tt1.GetFont().SetColor(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:Bold")){
                tt1.GetFont().SetBold(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:Underline")){
                tt1.GetFont().SetUnderLine(parser.getAttributeValue(atr_i));
            }
        }
    }
    private void LoadXMLByBorder(XmlPullParser parser){
        XMLRoaderByStyle tt1 = this.GetStyle(-1);
        int atr_cnt = parser.getAttributeCount();
        // Each Border tag appends a new border to the current style before its attributes are
        // read, so a style with four Border tags holds four entries, which GetXMLBorderByID later
        // scans in order.
        tt1.SetBorder(-1, new XMLRoaderByStyle.Border());
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Position")){
                tt1.GetBorder(-1).SetPosition(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:LineStyle")){
                tt1.GetBorder(-1).SetLineStyle(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:Weight")){
                tt1.GetBorder(-1).SetWeight(Float.parseFloat(parser.getAttributeValue(atr_i)));
            }
        }
    }
    /**
     * Only ss:Horizontal and ss:Vertical are kept, stored as raw strings such as "Center" that
     * SetXMLStyleData compares against.
     */
    private void LoadXMLByAlignment(XmlPullParser parser){
        XMLRoaderByStyle tt1 = this.GetStyle(-1);
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Horizontal")){
                tt1.GetAlignment().SetHorizontal(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:Vertical")){
                tt1.GetAlignment().SetVertical(parser.getAttributeValue(atr_i));
            }
        }
    }

    //-1の場合,最終要素を取得.
    public XMLRoaderByStyle GetStyle(int idx){
        XMLRoaderByStyle ss1;
        // Any other index goes straight to ArrayList.get, so it must lie between 0 and
        // GetStyleCnt()-1; with an empty list, -1 becomes get(-1) and throws
        // IndexOutOfBoundsException.
        if (idx == -1){
            ss1 = this.m_paStyle.get(this.m_paStyle.size() -1);
        } else {
            ss1 = this.m_paStyle.get(idx);
        }
        return ss1;
    }
    /**
     * -1 appends; any other index replaces the element already at that position, which must exist;
     * nothing is ever inserted in the middle.
     */
    public void SetStyle(int idx, XMLRoaderByStyle objSrc){
        if (idx == -1){
            this.m_paStyle.add(objSrc);
        } else {
            this.m_paStyle.set(idx, objSrc);
        }
    }
    public int GetStyleCnt(){
        return this.m_paStyle.size();
    }
    /**
     * ss:ID is the key that cells reference through ss:StyleID and that GetXMLStylebyID compares
     * against; the style must have been appended just before this call.
     */
    private void LoadXMLByStyle(XmlPullParser parser){
        XMLRoaderByStyle tt1 = this.GetStyle(-1);
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:ID")){
                tt1.SetID(parser.getAttributeValue(atr_i));
            } else if (parser.getAttributeName(atr_i).equals("ss:Name")){
                tt1.SetName(parser.getAttributeValue(atr_i));
            }
        }
    }

    /**
     * Runs from the Table start tag to the end of the document on the same parser, sending each
     * start tag to its handler. The Column, Row, Cell and Data handlers build on the last element
     * added, so the XML order (Row before its Cells, Cell before its Data) is what keeps the
     * structure right.
     */
    private boolean LoadXMLByWorksheet(XmlPullParser parser){
        boolean fResult = true;
        try{
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        Log.i("MainActivity", "ドキュメント開始");
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Table")){
                            // On the first pass the current event is still the Table start tag
                            // that triggered this call, so its attributes are read here.
                            this.LoadXMLByTable(parser);
                        } else if (parser.getName().equals("Column")){
                            this.LoadXMLByColumn(parser);
                        } else if (parser.getName().equals("Row")){
                            this.LoadXMLByRow(parser);
                        } else if (parser.getName().equals("Cell")){
                            this.LoadXMLByCell(parser);
                        } else if (parser.getName().equals("Data")){
                            // LoadXMLByData moves the parser onto the text node itself, so the
                            // next() below steps past that text and this loop never logs it as a
                            // TEXT event.
                            this.LoadXMLByData(parser);
                        }
                    break;
                    case XmlPullParser.TEXT:
                        Log.i("MainActivity", "テキスト = " + parser.getText());
                        break;
                    case XmlPullParser.END_TAG:
                        Log.i("MainActivity", parser.getName() + "要素終了");
                        break;
                }
                eventType = parser.next();
            }
            Log.i("MainActivity", "Styles終了");
        }  catch (XmlPullParserException e){
            fResult = false;
            Log.e("MainActivity", "XMLの解析失敗.");
        } catch (IOException e){
            fResult = false;
            Log.e("MainActivity", "XMLファイルの読み込みに失敗.");
        }
        return fResult;
    }
    /**
     * Sets table-wide values: ExpandedColumnCount and ExpandedRowCount as integers, and the
     * default column width and row height as floats that the layout code uses when a Column or Row
     * gives no size.
     */
    private void LoadXMLByTable(XmlPullParser parser){
        XMLRoaderByTable tt1 = this.GetTable();
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:ExpandedColumnCount")){
                tt1.GetTable().SetMaxColumnCount(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:ExpandedRowCount")){
                tt1.GetTable().SetMaxRowCount(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:DefaultColumnWidth")){
                tt1.GetTable().SetDefaultColumnWidth(Float.parseFloat(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:DefaultRowHeight")){
                tt1.GetTable().SetDefaultRowHeight(Float.parseFloat(parser.getAttributeValue(atr_i)));
            }
        }
    }
    private void LoadXMLByColumn(XmlPullParser parser){
        XMLRoaderByTable tt1 = this.GetTable();
        // The new column is appended first so that both the attribute loop and the index fill-in
        // below act on it through GetColumn(-1).
        tt1.SetColumn(-1, new XMLRoaderByTable.Column());
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Index")){
                tt1.GetColumn(-1).SetColumnIndex(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:Width")){
                tt1.GetColumn(-1).SetColumnWidth(Float.parseFloat(parser.getAttributeValue(atr_i)));
            }
        }
        // A column without ss:Index keeps index 0 and is numbered one past the previous column;
        // e.g. a Column with ss:Index 3 followed by one without gets indices 3 and 4, and a first
        // column without an index gets 1.
        if (tt1.GetColumn(-1).GetColumnIndex() == 0){
            int col_cnt = tt1.GetColumnCnt();
            if (col_cnt == 1){
                tt1.GetColumn(-1).SetColumnIndex(1);
            } else {
                tt1.GetColumn(-1).SetColumnIndex(tt1.GetColumn(col_cnt-2).GetColumnIndex() + 1);
            }
        }
    }
    private void LoadXMLByRow(XmlPullParser parser){
        XMLRoaderByTable tt1 = this.GetTable();
        tt1.SetRow(-1, new XMLRoaderByTable.Row());
        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Index")){
                tt1.GetRow(-1).SetRowIndex(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:Height")){
                tt1.GetRow(-1).SetHeight(Float.parseFloat(parser.getAttributeValue(atr_i)));
            }
        }
        // Rows without ss:Index follow the same rule as columns: previous row index plus one, or 1
        // for the first row. The layout code looks up heights by list position, not by this index.
        if (tt1.GetRow(-1).GetRowIndex() == 0){
            int row_cnt = tt1.GetRowCnt();
            if (row_cnt == 1){
                tt1.GetRow(-1).SetRowIndex(1);
            } else {
                tt1.GetRow(-1).SetRowIndex(tt1.GetRow(row_cnt-2).GetRowIndex() + 1);
            }
        }
    }
    private void LoadXMLByCell(XmlPullParser parser){
        XMLRoaderByTable t1 = this.GetTable();
        //Cellを設定
        XMLRoaderByTable.Row r1 = t1.GetRow(-1);
        // The cell is attached to the last row read, so a Cell tag before any Row makes GetRow(-1)
        // fail.
        r1.SetCell(-1, new XMLRoaderByTable.Cell());
        XMLRoaderByTable.Cell c1 = r1.GetCell(-1);

        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Index")){
                c1.SetCellIndex(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:MergeAcross")){
                c1.SetMergeAcross(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:MergeDown")){
                c1.SetMergeDown(Integer.parseInt(parser.getAttributeValue(atr_i)));
            } else if (parser.getAttributeName(atr_i).equals("ss:StyleID")){
                c1.SetStyleID(parser.getAttributeValue(atr_i));
            }
        }
        // A cell without ss:Index is placed after the previous cell and any columns that cell
        // spans; e.g. a previous cell at index 2 with ss:MergeAcross 1 covers columns 2 and 3, so
        // this cell gets 2 + 1 + 1 = 4.
        if (c1.GetCellIndex() == 0){
            int cell_cnt = r1.GetCellCnt();
            if (cell_cnt == 1){
                c1.SetCellIndex(1);
            } else {
                int ma = r1.GetCell(cell_cnt-2).GetMergeAcross();
                c1.SetCellIndex(r1.GetCell(cell_cnt-2).GetCellIndex() + 1 + ma);
            }
        }
    }
    /**
     * Fills the last cell of the last row: ss:Type becomes the text type and the following text
     * node, if present, becomes the value.
     */
    private void LoadXMLByData(XmlPullParser parser){
        XMLRoaderByTable t1 = this.GetTable();
        //Cellを設定
        XMLRoaderByTable.Row r1 = t1.GetRow(-1);
        XMLRoaderByTable.Cell c1 = r1.GetCell(-1);

        int atr_cnt = parser.getAttributeCount();
        for (int atr_i = 0; atr_i < atr_cnt; atr_i++){
            if (parser.getAttributeName(atr_i).equals("ss:Type")){
                c1.SetTextType(parser.getAttributeValue(atr_i));
            }
        }
        try{
            // This moves the shared parser; for an empty Data element the next event is its end
            // tag and the cell value stays unset. Errors are only printed, so the caller's loop
            // carries on.
            parser.next();
            if (parser.getEventType() == XmlPullParser.TEXT){
                c1.SetVal(parser.getText());
            }
        } catch (XmlPullParserException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the single table object held by the base class, so every handler and the layout code
     * share and modify the same instance.
     */
    public XMLRoaderByTable GetTable(){
        return this.m_paTable;
    }

    /**
     * Needs the table and styles to be loaded first. Each cell yields one CMRect; when t2 is not
     * null the same entries are also appended to it, and the new list is returned either way.
     */
    public ArrayList<CMRect> MakeWakuByLoadXML(ArrayList<CMRect> t2){
        ArrayList<CMRect> r1 = new ArrayList<>();

        //CMRectに設定.
        CMRect wk_cmrect = new CMRect();
        // One CMRect is reused for every cell, which is why SetXMLStyleData resets the border,
        // alignment and underline fields before applying each cell's style; y is the running top
        // edge of the current row.
        double y = 0D;
        int row_cnt = this.m_paTable.GetRowCnt();
        for (int row_i = 0; row_i < row_cnt; row_i++) {
            double minH = Double.MAX_VALUE;
            XMLRoaderByTable.Row wk_row = this.m_paTable.GetRow(row_i);

            int cell_cnt = wk_row.GetCellCnt();
            for (int cell_i = 0; cell_i < cell_cnt; cell_i++) {
                XMLRoaderByTable.Cell wk_cell = wk_row.GetCell(cell_i);
                int cell_idx = wk_cell.GetCellIndex();

                // The left edge is the summed width of every column before the cell's index,
                // scaled by 17/54; e.g. a sum of 54 becomes 17.
                wk_cmrect.left = (this.GetLeftPositionByColumn(cell_idx));
                wk_cmrect.left = wk_cmrect.left / 54D * 17D;

                // A merged cell adds the widths of the next MergeAcross columns; e.g. index 2 with
                // MergeAcross 1 and two widths of 54 gives 108, scaled to 34.
                float width = this.GetColumnWidthorDefault(cell_idx);
                int marge_acr = wk_cell.GetMergeAcross();
                if (marge_acr > 0){
                    for (int i = 0; i < marge_acr; i++){
                        width += this.GetColumnWidthorDefault(cell_idx +i +1);
                    }
                }
                wk_cmrect.width = width/ 54F * 17F;

                wk_cmrect.top = y;

                // Heights are taken by list position, not ss:Index, and MergeDown adds following
                // rows only while they exist in the list. The sum is scaled by 6.3/18.75; e.g. one
                // row of height 18.75 gives 6.3.
                double hei = this.GetRowHeightorDefault(row_i);
                int marge_down = wk_cell.GetMergeDown();
                if (marge_down > 0){
                    for (int i = 0; i < marge_down; i++){
                        if (row_i + i +1 < row_cnt){
                            hei += this.GetRowHeightorDefault(row_i + i + 1);
                        }
                    }
                }
                hei = hei / 18.75D * 6.3F;
                wk_cmrect.height = hei;
                this.SetXMLStyleData(wk_cell.GetStyleID(), wk_cmrect);

                //中身を設定.
                wk_cmrect.text = wk_cell.GetVal();

                r1.add(CMRect.newCMRect(wk_cmrect));

                // The row moves y by its smallest cell height, so a cell merged downward does not
                // push the next row down by its whole span.
                if (minH > hei){
                    minH = hei;
                }
            }
            // A row with no cells leaves minH at MAX_VALUE and does not move y.
            if (minH != Double.MAX_VALUE){
                y += minH;
            }
        }

        if (t2 != null){
            int t1_cnt = r1.size();
            for (int t1_i = 0; t1_i < t1_cnt; t1_i++){
                t2.add(r1.get(t1_i));
            }
        }
        return r1;
    }

    /**
     * Walks column numbers 1 to cell_idx-1, adding a Column's width when the next entry in
     * column-list order has that number and the default width otherwise, so Columns are expected
     * in ascending index order. E.g. Columns {1: 30, 3: 40}, default 50, cell_idx 4 gives 30 + 50
     * + 40 = 120.
     */
    private double GetLeftPositionByColumn(int cell_idx) {
        //cell_idx列の左位置を取得.
        double result = 0D;
        int cnt1 = this.m_paTable.GetColumnCnt();
        int wk1 = 0;
        int wk2 = wk1;
        for (; wk2 < cell_idx -1; wk2++){
            if ((wk1 < cnt1)
                    && (this.m_paTable.GetColumn(wk1).GetColumnIndex() == wk2 +1)){
                result = result + (double)this.m_paTable.GetColumn(wk1).GetColumnWidth();
                // wk1 stops at the last column instead of moving past it, which keeps
                // GetColumn(wk1) within the list.
                if (wk1 < cnt1 -1){
                    wk1 = wk1 + 1;
                }
            } else {
                result = result + (double)this.m_paTable.GetTable().GetDefaultColumnWidth();
            }
        }
        return result;
    }

    /**
     * Linear search by column number: the first Column with a matching index wins, and a number
     * with no Column falls back to the table default.
     */
    private float GetColumnWidthorDefault(int cell_idx) {
        //cell_idxの幅を取得(設定に存在しない場合デフォルト値を取得)
        int cnt1 = this.m_paTable.GetColumnCnt();
        for (int wk1 = 0; wk1 < cnt1; wk1++){
            if (this.m_paTable.GetColumn(wk1).GetColumnIndex() == cell_idx){
                return this.m_paTable.GetColumn(wk1).GetColumnWidth();
            }
        }
        return this.m_paTable.GetTable().GetDefaultColumnWidth();
    }

    /**
     * A height of 0, which is what a Row without ss:Height keeps, falls back to the table default;
     * row_idx is a list position and must be below GetRowCnt().
     */
    private float GetRowHeightorDefault(int row_idx) {
        float result = this.m_paTable.GetRow(row_idx).GetHeight();
        if (result == 0F){
            result = this.m_paTable.GetTable().GetDefaultRowHeight();
        }
        return result;
    }

    /**
     * Borders and the three layout fields are reset on every call, so nothing carries over from
     * the previous cell in the reused CMRect. An underline of "Single" sets LineDrawAC to 3; a
     * horizontal alignment of "Center" or "Right" sets the matching flag, and any other value
     * leaves both off.
     */
    private void SetXMLStyleData(String styleid, CMRect t1){
        //枠線を取得.
        this.GetXMLBorderByID(styleid, t1);
        t1.POS_center = false;
        t1.POS_right = false;
        t1.LineDrawAC = 0;
        if (styleid != ""){
            // An ID with no matching style gives null and leaves the reset defaults in place.
            XMLRoaderByStyle l1 = this.GetXMLStylebyID(styleid);
            if (l1 != null){
                //フォント情報設定.
                if (l1.GetFont().GetUnderLine().equals("Single")){
                    t1.LineDrawAC = 3;
                }
                //位置情報設定.
                if (l1.GetAlignment().GetHorizontal().equals("Center")){
                    t1.POS_center = true;
                } else if (l1.GetAlignment().GetHorizontal().equals("Right")){
                    t1.POS_right = true;
                }
            }
        }
    }

    /**
     * Each side starts at pen 0 and changes only when a border names that position. A weight whose
     * integer part is 1 gives pen 1 and any other weight gives 2; e.g. 1.5 gives 1 and 3 gives 2.
     * If two borders name the same side the later one wins, and unknown positions are ignored.
     */
    private void GetXMLBorderByID(String styleid, CMRect t1){
        //初期化.
        t1.penH_Top = 0;
        t1.penH_Left = 0;
        t1.penH_Right = 0;
        t1.penH_Bottlom = 0;
        if (styleid != ""){
            XMLRoaderByStyle l1 = this.GetXMLStylebyID(styleid);
            if (l1 != null){
                int b_cnt = l1.GetBorderCnt();
                for (int b_i = 0; b_i < b_cnt; b_i++){
                    l1.GetBorder(b_i).GetLineStyle();

                    String b_val = l1.GetBorder(b_i).GetPosition();
                    if (b_val.equals("Bottom")){
                        if ((int)l1.GetBorder(b_i).GetWeight() == 1) {
                            t1.penH_Bottlom = 1;
                        } else {
                            t1.penH_Bottlom = 2;
                        }
                    } else if (b_val.equals("Left")){
                        if ((int)l1.GetBorder(b_i).GetWeight() == 1) {
                            t1.penH_Left = 1;
                        } else {
                            t1.penH_Left = 2;
                        }
                    } else if (b_val.equals("Right")){
                        if ((int)l1.GetBorder(b_i).GetWeight() == 1) {
                            t1.penH_Right = 1;
                        } else {
                            t1.penH_Right = 2;
                        }
                    } else if (b_val.equals("Top")){
                        if ((int)l1.GetBorder(b_i).GetWeight() == 1) {
                            t1.penH_Top = 1;
                        } else {
                            t1.penH_Top = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first style whose ID equals styleid, or null when none matches.
     */
    private XMLRoaderByStyle GetXMLStylebyID(String styleid){
        XMLRoaderByStyle l1 = null;
        //指定のstyleのXMLを取得.
        int cnt1 = this.m_paStyle.size();
        for (int s_i = 0; s_i < cnt1; s_i++){
            if (this.m_paStyle.get(s_i).GetID().equals(styleid)){
                l1 = this.m_paStyle.get(s_i);
                break;
            }
        }
        return l1;
    }
}
