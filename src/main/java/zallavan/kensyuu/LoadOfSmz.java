/*
 * Reads an attribute file of comma-led, |-separated lines into lists of dfSmzInterData and a
 * LoadOfSmzSousekiMaster, reconciles that master with the inspection attributes, and writes the
 * set back to the same file. execOfLoad clears the lists and the vehicle and wood masters, then
 * routes each line by the word before its first comma. LoadOfSmzStarterE calls it and, in update
 * mode with inspection attributes present, may add missing attributes and a default vehicle,
 * rebuilds the 径級 and 材長 masters, matches the wood master to the 樹種 choices, and rebuilds the 個別
 * masters. It saves through saveOfDnz when attributes or wood changed, and saveOfDnz writes the
 * typed lines through saveOfDnzPrivate, then appends the 京都属性 lines built by
 * saveOfDnzHanyoProttype. SynchroUpdate and getVersionString are static helpers that work on any
 * list of entries.
 */
package zallavan.kensyuu;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JInteger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
    函デ－タ処理
*/
public class LoadOfSmz{
    /**
     * smzファイルデ－タの内部デ－タ
     */
    public ArrayList<dfSmzInterData>	m_pProcessOfsmzTanten;		//点デ－タ
    /**
     * Filled by execOfLoad from LINE lines; like the POINT and POLYGON lists it is cleared at each
     * load and is not among the lists saveOfDnz writes.
     */
    public ArrayList<dfSmzInterData>	m_pProcessOfsmzLine;		//線デ－タ
    public ArrayList<dfSmzInterData>	m_pProcessOfsmzPolygon;	//面デ－タ

    /**
     * Holds the entries from 検収属性 and 検収属性N lines. GetDNZDataByKey searches only this list, and
     * LoadOfSmzStarterE compares its size before and after filling gaps to decide whether to
     * rewrite the file.
     */
    public ArrayList<dfSmzInterData>	m_pProcessOfKensyuuZokusei;	//検収属性デ－タ
    /**
     * Filled from 京都属性 lines and written back by saveOfDnz through saveOfDnzHanyoProttype, after
     * the 京都属性個別 lines.
     */
    public ArrayList<dfSmzInterData>	m_pProcessOfKyotoZokusei;	//京都属性デ－タ
    /**
     * Filled from 京都属性個別 lines and appended by saveOfDnz right after the typed lines.
     */
    public ArrayList<dfSmzInterData>	m_pProcessOfKyotoKobetsu;	//京都属性個別デ－タ

    public static String INITCONF_KOBETSU1 = "個別1名称";
    public static String INITCONF_KOBETSU2 = "個別2名称";
    public static String INITCONF_TERMINALID = "端末ID";
    public static String INITCONF_MAILACCOUNT = "アカウント";
    public static String INITCONF_MAILPASSWORD = "パスワード";
    public static String INITCONF_MAILSMTP = "SMTPサーバ";
    public static String INITCONF_MAILPORT = "ポート";
    public static String INITCONF_MAILSEND = "送信先";
    public static String INITCONF_MAILMOTO = "送信元";
    public static String INITCONF_FORMTYPE = "帳票タイプ";
    public static String INITCONF_BUSINESSPERSON = "事業者名";	//事業者名
    public static String INITCONF_ZOKU1TITLE = "属性1タイトル";
    public static String INITCONF_ZOKU2TITLE = "属性2タイトル";
    public static String INITCONF_ZOKU3TITLE = "属性3タイトル";
    public static String INITCONF_ZOKU4TITLE = "属性4タイトル";
    public static String INITCONF_ZOKU1FLG = "属性1Flg";
    public static String INITCONF_ZOKU2FLG = "属性2Flg";
    public static String INITCONF_ZOKU3FLG = "属性3Flg";
    public static String INITCONF_ZOKU4FLG = "属性4Flg";
    public static String INITCONF_ATTACHMENTTYPE = "メール送信csv";



    /**
     * Set by LoadOfSmzStarterE only when it rewrites the file; LoadOfSmzStarterEX clears it before
     * loading and returns it, so an empty string means nothing was written.
     */
    private String				m_messageMode;
    /**
     * Holds the vehicle, wood, 径級, 材長 and 個別 arrays that execOfLoad and the SetSouseki methods
     * fill; it is created once and handed out live by GetSousekiDNZ.
     */
    private LoadOfSmzSousekiMaster m_pProcessOfSousekiDNZ;		//相上マスタ
    /**
     * saveOfDnz adds it as the last entry of the saved set only when it is non-null; the
     * constructor leaves it null.
     */
    private dfSmzInterData		m_pInitConfDNZ;		//初期化設定

    /**
     * Every list and the master start empty, so the getters and saves work before any file has
     * been read.
     */
    public LoadOfSmz(){
        m_pProcessOfsmzTanten = new ArrayList<dfSmzInterData>();
        m_pProcessOfsmzLine = new ArrayList<dfSmzInterData>();
        m_pProcessOfsmzPolygon = new ArrayList<dfSmzInterData>();
        m_pProcessOfKensyuuZokusei = new ArrayList<dfSmzInterData>();
        m_pProcessOfKyotoZokusei = new ArrayList<dfSmzInterData>();
        m_pProcessOfKyotoKobetsu = new ArrayList<dfSmzInterData>();
        m_messageMode = "";
        m_pProcessOfSousekiDNZ=new LoadOfSmzSousekiMaster();
        m_pInitConfDNZ=null;
    }



    /**
     * 樹種新規追加
     * 1.分類コード
     * 2.材長　2.00m
     * 3.装幅　0.95
     */
    private dfSmzInterData NewSousekiJushuDNZData(String Title,String TitleYomi){
        // Builds a wood master entry whose choices are [code, length, width], with readings equal
        // to the choices. An empty Title gives the default スギ/すぎ entry, which LoadOfSmzStarterE
        // uses when no 樹種 attribute exists.
        dfSmzInterData ForSeekSousekiJushu=new dfSmzInterData();
        if(Title.equals("")){
            ForSeekSousekiJushu.m_Title	= "スギ";
            ForSeekSousekiJushu.m_TitleYomi 	= "すぎ";
        }else{
            ForSeekSousekiJushu.m_Title 	= Title;
            ForSeekSousekiJushu.m_TitleYomi= TitleYomi;
        }

        // 既存樹種の分類コードより大きい番号を求める
        int NewNumber	= 0;

        // The code starts at count+1 and the descending pass raises it past any equal or larger
        // existing code, so it ends above every parsed code. Example: codes 0001, 0005, 0003 give
        // 4; 3 leaves it, 5 raises it to 6, 1 leaves it, so the result is 0006.
        NewNumber=m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size();
        NewNumber++;

        //降順でチェック
        for(int a=(m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size()-1);a>=0;a--){
            //数値を取り出す
            int Number	= Integer.parseInt(m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).get(a).GetSelectorByParam(0));
            // Choice 0 of every wood entry must be an integer string, since the parse above throws
            // NumberFormatException on anything else and this method does not catch it.
            if(NewNumber<=Number){
                NewNumber	= Number+1;
                continue;
            }
        }


        //選択肢（0が分類コード・1が材長・2が装幅）
        ForSeekSousekiJushu.m_zokuSelecters=new ArrayList<String>();

        //分類コード
        String BunruiCode =String.format("%04d",NewNumber);
        // %04d pads to four digits, so 6 becomes 0006; codes over 9999 keep all their digits.
        ForSeekSousekiJushu.m_zokuSelecters.add(BunruiCode);

        // The length defaults to 2.00 but takes the first choice of the 材長 master when one exists.
        // After SetSousekiZaichouDNZByKenshuuDNZ that choice is the smallest numeric length, which
        // is why LoadOfSmzStarterE rebuilds 材長 before adding wood.
        String WS_Zairyou = "2.00";
        if(m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_ZAICHOU).size()>=1){
            WS_Zairyou=m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_ZAICHOU).get(0).m_zokuSelecters.get(0);
        }

        //選択肢追加
        ForSeekSousekiJushu.m_zokuSelecters.add(WS_Zairyou);
        // Every new entry gets the same width of 0.95, whatever the title.
        ForSeekSousekiJushu.m_zokuSelecters.add("0.95");


        // The readings mirror the choices one for one, so the index pairing that SynchroUpdateSub
        // and both save methods rely on holds.
        ForSeekSousekiJushu.m_zokuSelectersYomi=new ArrayList<String>();

        //分類コード
        ForSeekSousekiJushu.m_zokuSelectersYomi.add(BunruiCode);

        //選択肢追加
        ForSeekSousekiJushu.m_zokuSelectersYomi.add(WS_Zairyou);
        ForSeekSousekiJushu.m_zokuSelectersYomi.add("0.95");

        // The wood type makes saveOfDnzPrivate write this entry with the 樹種属性 prefix, which
        // execOfLoad routes back into the wood master.
        ForSeekSousekiJushu.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);

        return ForSeekSousekiJushu;
    }



    /**
     * 径級DNZ生成
     */
    private void SetSousekiKeikyuuDNZByKenshuuDNZ(){
        // Rebuilds the 径級 master from the inspection attribute of that title. The old data is
        // deleted first, and the attribute is set only when it has at least one choice, so a
        // missing or empty attribute leaves the master without 径級 data.
        dfSmzInterData WS_DnzData= GetDNZDataByKey("径級");

        //削除なので実態を削除
        m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KEIKYUU,-1);


        //作る
        if(WS_DnzData!=null){
            if(WS_DnzData.m_zokuSelecters.size()>0){
                // The attribute object from the inspection list is handed over as is; no copy is
                // made here.
                m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KEIKYUU,-1,WS_DnzData);
            }
        }
    }


    /**
     * 個別ＤＮＺ生成
     */
    private void SetSousekiKobetsuZokuDNZByKenshuuDNZ(){
        // Same rebuild as for 径級, done separately for 個別属性1 and 個別属性2. The placeholders
        // LoadOfSmzStarterE adds have no choices, so they are never set here.
        dfSmzInterData pKobetsu1data= GetDNZDataByKey("個別属性1");
        m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KOBETSU1,-1);

        //作る
        if(pKobetsu1data !=null){
            if(pKobetsu1data.m_zokuSelecters.size()>0){
                m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KOBETSU1,-1,pKobetsu1data);
            }
        }

        // Handled independently of 個別属性1, so one attribute may be set while the other stays
        // deleted.
        dfSmzInterData pKobetsu2data= GetDNZDataByKey("個別属性2");
        m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KOBETSU2,-1);

        //作る
        if(pKobetsu2data !=null){
            if(pKobetsu2data.m_zokuSelecters.size()>0){
                m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KOBETSU2,-1,pKobetsu2data);
            }
        }
    }

    /**
     * 材長ソート用
     */
    public class DNZZaichouComparator implements Comparator<String> {
        public int compare(String a, String b) {
            // Non-numeric strings sort after numeric ones and compare as 0 among themselves.
            // Numeric strings sort ascending, e.g. "4.00", "2.00", "3.65" become "2.00", "3.65",
            // "4.00".
            boolean aIsNumber=jbaseMoji.DoubleCheck(a);
            boolean bIsNumber=jbaseMoji.DoubleCheck(b);
            if(aIsNumber==false||bIsNumber==false){
                return aIsNumber==bIsNumber?0:(aIsNumber?-1:1);
            }
            // Both strings passed DoubleCheck. Double.compare orders by value rather than by text,
            // so 10 sorts after 9.5.
            double aNumber=Double.parseDouble(a);
            double bNumber=Double.parseDouble(b);
            return Double.compare(aNumber,bNumber);
        }
    }



    /**
     * 材長ＤＮＺ生成
     */
    private void SetSousekiZaichouDNZByKenshuuDNZ(){
        // The whole rebuild sits in one try, so any failure is reported to AppData.SCH2, and the
        // 材長 master may be left deleted.
        try{
            dfSmzInterData pWritDNZ=null;
            pWritDNZ= GetDNZDataByKey("材長");

            m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_ZAICHOU,-1);

            if(pWritDNZ!=null){
                if(pWritDNZ.m_zokuSelecters.size()>0){
                    //ＤＮＺ
                    dfSmzInterData pWorkDNZ=new dfSmzInterData(pWritDNZ);
                    //読みをクリア
                    pWorkDNZ.m_zokuSelectersYomi.clear();
                    //ソート
                    Collections.sort(pWorkDNZ.m_zokuSelecters,new DNZZaichouComparator());
                    // The copy has its readings cleared and its choices sorted, because sorting
                    // would break the index pairing between choices and readings. Example: 10,
                    // 3.65, 自由 is stored as 3.65, 10, 自由.
                    m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_ZAICHOU,-1,pWorkDNZ);
                }
            }
        }catch(Throwable E){
            AppData.SCH2(E.toString());
        }
    }




    /**
     *
     * @param TargetDat読み込み済み形状
     * @param ActiveDat編集用形状
     * @return 修正されたかどうか？
     */
    public static boolean SynchroUpdate(ArrayList<dfSmzInterData> TargetDat, ArrayList<dfSmzInterData> ActiveDat){
        // Merges each loaded entry into the edit list by exact title. A match is updated in place
        // through SynchroUpdateSub, a title with no match is appended as the same object, and edit
        // entries with no loaded counterpart stay as they are. Returns true if any entry was added
        // or changed. Null titles on either side become "" first, so they match each other.
        boolean	flag=false;
        int	zokuindex;
        int	zokumax;
        int	srcindex;
        int	srcmax;
        zokuindex=0;
        zokumax=TargetDat.size();
        //属性
        while(zokuindex<zokumax){
            srcindex=0;
            // srcmax is read again for each loaded entry, so entries appended earlier in this loop
            // can be matched. A title that appears twice in TargetDat is added once and then
            // merged.
            srcmax=ActiveDat.size();
            if(TargetDat.get(zokuindex).m_Title==null){
                TargetDat.get(zokuindex).m_Title = "";
            }
            String Title=TargetDat.get(zokuindex).m_Title;
            while(srcindex<srcmax){
                if(ActiveDat.get(srcindex).m_Title==null){
                    ActiveDat.get(srcindex).m_Title = "";
                }
                if(ActiveDat.get(srcindex).m_Title.compareTo(Title)==0){
                    // Passing false means an empty loaded reading never overwrites a reading
                    // already in the edit data.
                    if(SynchroUpdateSub(TargetDat.get(zokuindex),ActiveDat.get(srcindex),false)==true){
                        flag=true;
                    }
                    break;
                }
                srcindex++;
            }
            // Reaching srcmax means the inner loop found no title match.
            if(srcindex==srcmax){
                //追加
                ActiveDat.add(TargetDat.get(zokuindex));
                flag=true;
            }
            zokuindex++;
        }
        return flag;
    }


    /**
     * 属性の詳細をアップデート（要素もする）
     * @param TargetDat 読み込み済みデータ
     * @param ActiveDat 編集用データ
     * @param zokuselecterupdate 読みが空のときも更新するか
     * @return 修正されたかどうか
     */
    private static boolean SynchroUpdateSub(dfSmzInterData TargetDat, dfSmzInterData ActiveDat,boolean zokuselecterupdate){
        boolean flag=false;
        int	selindex;
        int	selmax;
        int	srcindex;
        int	srcmax;
        String BaseSelectString;
        // Null readings, options and lists on both sides become empty values first, so the
        // comparisons below never meet a null field.
        if(ActiveDat.m_TitleYomi==null){
            ActiveDat.m_TitleYomi = "";
        }
        if(ActiveDat.m_Option==null){
            ActiveDat.m_Option = "";
        }
        if(ActiveDat.m_zokuSelecters==null){
            ActiveDat.m_zokuSelecters = new ArrayList<String>();
        }
        if(ActiveDat.m_zokuSelectersYomi==null){
            ActiveDat.m_zokuSelectersYomi = new ArrayList<String>();
        }
        if(TargetDat.m_TitleYomi==null){
            TargetDat.m_TitleYomi = "";
        }
        if(TargetDat.m_Option==null){
            TargetDat.m_Option = "";
        }
        if(TargetDat.m_zokuSelecters==null){
            TargetDat.m_zokuSelecters = new ArrayList<String>();
        }
        if(TargetDat.m_zokuSelectersYomi==null){
            TargetDat.m_zokuSelectersYomi = new ArrayList<String>();
        }
        //属性よみ
        if(TargetDat.m_TitleYomi.compareTo("")==0){
            //空の文字列だったら更新するかフラグで決めて、読み込んだデータの読みと違ったら修正
            if(zokuselecterupdate==true){
                // Only with zokuselecterupdate true does an empty loaded reading replace a
                // non-empty edit reading; SynchroUpdate passes false, so there the edit reading is
                // kept.
                if(ActiveDat.m_TitleYomi.compareTo(TargetDat.m_TitleYomi)!=0){
                    ActiveDat.m_TitleYomi=TargetDat.m_TitleYomi;
                    flag=true;
                }
            }
        }else{
            // A non-empty loaded reading always replaces a differing edit reading.
            if(ActiveDat.m_TitleYomi.compareTo(TargetDat.m_TitleYomi)!=0){
                ActiveDat.m_TitleYomi=TargetDat.m_TitleYomi;
                flag=true;
            }
        }
        //入力モード
        if(ActiveDat.m_InputMode!=TargetDat.m_InputMode){
            // Input mode, option and data type are copied whenever they differ, so the loaded data
            // wins. The title is not compared, because the caller paired the entries by title.
            ActiveDat.m_InputMode=TargetDat.m_InputMode;
            flag=true;
        }
        //オプション
        if(ActiveDat.m_Option.compareTo(TargetDat.m_Option)!=0){
            ActiveDat.m_Option=TargetDat.m_Option;
            flag=true;
        }
        //区分
        if(ActiveDat.GetDNZDataType()!=TargetDat.GetDNZDataType()){
            ActiveDat.SetDNZDataType(TargetDat.GetDNZDataType());
            flag=true;
        }

        //属性要素
        selindex=0;
        // Choices are matched by exact text. For a match only the reading at the matched edit
        // index is updated, so the edit list keeps its order and its extra choices; example: edit
        // [A, B] with loaded [B, C] gives [A, B, C]. Both readings lists must reach the indices
        // used here, or get throws IndexOutOfBoundsException.
        selmax=TargetDat.m_zokuSelecters.size();
        while(selindex<selmax){
            srcindex=0;
            // srcmax is read again, so a choice appended for an earlier loaded choice is searched
            // too.
            srcmax=ActiveDat.m_zokuSelecters.size();
            BaseSelectString=TargetDat.m_zokuSelecters.get(selindex);
            while(srcindex<srcmax){
                if(ActiveDat.m_zokuSelecters.get(srcindex).compareTo(BaseSelectString)==0){
                    //選択肢の読みを確認
                    if(ActiveDat.m_zokuSelectersYomi.get(srcindex).compareTo(TargetDat.m_zokuSelectersYomi.get(selindex))!=0){
                        ActiveDat.m_zokuSelectersYomi.set(srcindex,TargetDat.m_zokuSelectersYomi.get(selindex));
                        flag=true;
                    }
                    break;
                }
                srcindex++;
            }
            // With no match, the choice and its reading are appended together, which keeps both
            // lists the same length.
            if(srcindex==srcmax){
                //選択肢を追加
                //読み込んだデータを追加する→読み込んだデータと読みは同じ
                ActiveDat.m_zokuSelecters.add(TargetDat.m_zokuSelecters.get(selindex));
                ActiveDat.m_zokuSelectersYomi.add(TargetDat.m_zokuSelectersYomi.get(selindex));
                flag=true;
            }
            //選択肢の数
            selindex++;
        }
        return flag;
    }




    /**
     * Dnzデータからのバージョン文字列取得
     * @param Dnz
     * @return バージョン文字列（なければ空文字）
     */
    public static String getVersionString(ArrayList<dfSmzInterData> Dnz){
        // Checks entries in order for a title equal to version in any letter case, and returns the
        // first of its choices that does not begin with .dnz. It returns "" when no entry or
        // choice qualifies.
        String VersionString = "";
        int i;
		int	index;
		int	max;
		int	max2;
		String work;
		dfSmzInterData DnzDat;
		i=0;
		max=Dnz.size();
		while(i<max){
			DnzDat=Dnz.get(i);
			// m_Title must be non-null, since compareToIgnoreCase is called on it.
			if(DnzDat.m_Title.compareToIgnoreCase("version")==0){
				index=0;
				max2=DnzDat.m_zokuSelecters.size();
				while(index<max2){
					work=DnzDat.m_zokuSelecters.get(index);
					// Only a .dnz at position 0 of the lower-cased choice is skipped. Example:
					// choices .DNZ and 1.2 give 1.2, while a.dnz (index 1) or a choice without
					// .dnz (-1) is returned.
					if(work.toLowerCase().indexOf(".dnz")!=0){
                        return work;
                    }
					index++;
				}
			}
			i++;
		}
		return VersionString;
    }










    /**
     * @param fbn				＜入力＞
     * @param Dnz				＜入力＞
     * @return result			＜出力＞
     */
    public static ArrayList<String> saveOfDnzHanyoProttype(String fbn,ArrayList<dfSmzInterData> Dnz){
        // Renders each entry as one text line: fbn, then N when n_NumberingMode is set, a comma,
        // the title, then the choices separated by |. A reading follows & only when it differs
        // from its text. Example: fbn 京都属性, title 色 read いろ, choices 赤 read あか and 青 read 青 give
        // 京都属性,色&いろ|赤&あか|青.
        int	i;
        int	max;
        StringBuilder	tx=new StringBuilder();
        dfSmzInterData	pSrc;
        ArrayList<String>	result=new ArrayList<String>();
        max=Dnz.size();
        // A selector without a reading (the readings list is shorter) is read as its own reading,
        // as dfSmzInterData means, so the entry is kept. The catch is inside the loop, so an
        // entry that still throws is reported to AppData.SCH2, and the later entries are returned.
        i=0;
        while(i<max){
            try{
                // The builder is shared across entries, so it is emptied first. A failed entry
                // adds nothing to result, because add only runs at the end of the try.
                tx.setLength(0);
                pSrc=Dnz.get(i);
                if(pSrc.n_NumberingMode==true){
                    tx.append(fbn+"N,");
                }else{
                    tx.append(fbn+",");
                }
                if(pSrc.m_Title.compareTo(pSrc.m_TitleYomi)!=0){
                    //タイトル
                    tx.append(pSrc.m_Title+"&"+pSrc.m_TitleYomi+"|");
                }else{
                    // The | after the title is written even when there are no choices, so such an
                    // entry ends in |, as in 京都属性,色|.
                    tx.append(pSrc.m_Title+"|");
                }
                if(pSrc.m_zokuSelecters!=null){
                    int index=0;
                    int max2=pSrc.m_zokuSelecters.size();
                    while(index<max2){
                        String yomi=index<pSrc.m_zokuSelectersYomi.size()?pSrc.m_zokuSelectersYomi.get(index):pSrc.m_zokuSelecters.get(index);
                        tx.append(pSrc.m_zokuSelecters.get(index).compareTo(yomi)!=0?
                                pSrc.m_zokuSelecters.get(index)+"&"+yomi:pSrc.m_zokuSelecters.get(index));
                        index++;
                        // | goes only between choices, so the last choice has no trailing
                        // separator.
                        if(index<max2){
                            tx.append("|");
                        }
                    }
                }
                result.add(tx.toString());
            }catch(Throwable E){
                AppData.SCH2(E.toString());
            }
            i++;
        }
        return result;
    }



    /**
     * ｄｎｚファイルへの保存
     */
    private void saveOfDnzPrivate(String filename,ArrayList<dfSmzInterData> Dnz){
        // Writes every entry as one line, then the whole file at once with jbase.SaveTextFileAll,
        // and registers it with MediaScan2. Unlike saveOfDnzHanyoProttype, the title and each
        // choice are always written as text&reading, even when the two are equal.
        int	i;
        int	max;
        StringBuilder	tx=new StringBuilder();
        dfSmzInterData	pSrc;
        max=Dnz.size();
        try{
            ArrayList<String>	result=new ArrayList<String>();
            i=0;
            while(i<max){
                tx.setLength(0);
                pSrc=Dnz.get(i);
                // This try covers one entry and its catch is empty, so an entry that throws is
                // left out of the file without a report while the rest are still written.
                try{
                    // The prefix comes from the data type and matches the words execOfLoad routes
                    // on, except 初期化設定属性, which execOfLoad has no branch for. Any other type gets
                    // no prefix, so its line starts with the title.
                    if(pSrc.GetDNZDataType()== dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU_NUMBER){
                        tx.append("検収属性N,");
                    }else if(pSrc.GetDNZDataType()== dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU){
                        tx.append("検収属性,");
                    }else if(pSrc.GetDNZDataType()== dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE){
                        tx.append("車両属性,");
                    }else if(pSrc.GetDNZDataType()== dfSmzInterData.DNZDataType.DNZTYPE_WOOD){
                        tx.append("樹種属性,");
                    }else if(pSrc.GetDNZDataType()== dfSmzInterData.DNZDataType.DNZTYPE_INITCONF){
                        tx.append("初期化設定属性,");
                    }
                    tx.append(pSrc.m_Title+"&"+pSrc.m_TitleYomi+"|");
                    if(pSrc.m_zokuSelecters!=null){
                        int index=0;
                        int max2=pSrc.m_zokuSelecters.size();
                        while(index<max2){
                            tx.append(pSrc.m_zokuSelecters.get(index)+"&"+(index<pSrc.m_zokuSelectersYomi.size()?pSrc.m_zokuSelectersYomi.get(index):pSrc.m_zokuSelecters.get(index)));
                            index++;
                            if(index<max2){
                                tx.append("|");
                            }
                        }
                    }
                    // A selector without a reading (the readings list is shorter) is written with
                    // itself as the reading, as dfSmzInterData means, so the entry is not lost.
                    result.add(tx.toString());
                }catch(Throwable E){
                }
                i++;
            }
            // Reached after every entry has been tried; a failure in the write or the scan goes to
            // the outer catch and AppData.SCH2.
            jbase.SaveTextFileAll(filename,result);
            jbase.MediaScan2(AppKensyuuApplication.m_appContext,filename);
        }catch(Throwable E){
            AppData.SCH2(E.toString());
        }
    }

    /**
     * 検収属性取得
     * @param key
     * @return dfSmzInterData
     */
    public dfSmzInterData GetDNZDataByKey(String key){
        // Returns the first inspection attribute whose title equals key exactly, or null. The
        // vehicle and wood masters and the 京都属性 lists are not searched.
        int	index;
        int	max;
        index=0;
        max=m_pProcessOfKensyuuZokusei.size();
        while(index<max){
            if(m_pProcessOfKensyuuZokusei.get(index).m_Title.equals(key)){
                return m_pProcessOfKensyuuZokusei.get(index);
            }
            index++;
        }
        return null;
    }

    /**
     * 相上検収マスターアクセス
     */
    public LoadOfSmzSousekiMaster GetSousekiDNZ(){
        // Returns the live master, so changes made through it are what saveOfDnz later writes.
        return m_pProcessOfSousekiDNZ;
    }

    /**
     * smzファイル読み込み
     *
     * @return 1:読み込んだ
     */
    public int LoadOfSmzStarter(){
        // Loads default.dnz in update mode; the result is 1 in every case, as from
        // LoadOfSmzStarterE.
        int	result=LoadOfSmzStarterE("default.dnz",true);
        return result;
    }



    /**
     * smzファイル読み込み
     *
     * @param Search_filename	＜入力＞
     * @param updatemode	＜入力＞不足項目を追加して保存するか
     * @return 1:読み込んだ
     */
    public int LoadOfSmzStarterE(String Search_filename,boolean updatemode) {
        // Search_filename is appended to the application path with no separator added, so it is
        // taken as a name relative to that path.
        String filename = JDbPathReign.GetMyApplyPath() + Search_filename;
        // The result of execOfLoad is not checked. On a failed read it has already cleared the
        // lists, so DnzMax below is 0, the update block is skipped, and 1 is still returned.
        execOfLoad(filename);

        //更新した項目名の一覧
        String	UpdateItems="";
        dfSmzInterData  pDNZItem2;
        dfSmzInterData  pDNZItem3;

        int	srcmax;
        int	LineIndex;
        int	srcmax2;
        int	i;

        int	DnzMax;
        // This is the attribute count before any placeholder is added; the save at the end runs if
        // the count grew.
        DnzMax = m_pProcessOfKensyuuZokusei.size();
        ArrayList<dfSmzInterData>	pProcessOfsmzTantenDNZ =m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE);		//車両マスタ
        ArrayList<dfSmzInterData>	pProcessOfsmzLineDNZ;		//樹種マスタ

        // Vehicle count from the load, used to decide whether a default truck is needed.
        srcmax=pProcessOfsmzTantenDNZ.size();
        // Gaps are filled and masters rebuilt only in update mode when the file had inspection
        // attributes; otherwise the data stays as read and nothing is written.
        if(updatemode==true&&DnzMax>0){//既存編集　Dnzの場合

            //付属データの追加
            if(AppKensyuuApplication.m_xApplyMode==20){
                pDNZItem2= dfSmzInterData.SearchItemHeadder(m_pProcessOfKensyuuZokusei,"現場名");
                if(pDNZItem2==null){
                    pDNZItem2=new dfSmzInterData();
                    pDNZItem2.m_Title="現場名";
                    pDNZItem2.m_TitleYomi="げんばめい";
                    pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                    pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                    //属性と同じ初期設定
                    pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);//取り扱い区分
                    //現在の配列に追加
                    m_pProcessOfKensyuuZokusei.add(pDNZItem2);
                    UpdateItems+="現場名,";
                }

                //個別1
                pDNZItem2= dfSmzInterData.SearchItemHeadder(m_pProcessOfKensyuuZokusei,"個別属性1");
                if(pDNZItem2==null){
                    pDNZItem2=new dfSmzInterData();
                    pDNZItem2.m_Title="個別属性1";
                    pDNZItem2.m_TitleYomi="こべつぞくせいいち";
                    pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                    pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                    //属性と同じ初期設定
                    pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);//取り扱い区分
                    //現在の配列に追加
                    m_pProcessOfKensyuuZokusei.add(pDNZItem2);
                    UpdateItems+="個別属性1,";
                }


                //個別2
                pDNZItem2= dfSmzInterData.SearchItemHeadder(m_pProcessOfKensyuuZokusei,"個別属性2");
                if(pDNZItem2==null){
                    pDNZItem2=new dfSmzInterData();
                    pDNZItem2.m_Title="個別属性2";
                    pDNZItem2.m_TitleYomi="こべつぞくせいに";
                    pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                    pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                    //属性と同じ初期設定
                    pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);//取り扱い区分
                    //現在の配列に追加
                    m_pProcessOfKensyuuZokusei.add(pDNZItem2);
                    UpdateItems+="個別属性2,";
                }


                //属性4
                pDNZItem2= dfSmzInterData.SearchItemHeadder(m_pProcessOfKensyuuZokusei,"属性4");
                if(pDNZItem2==null){
                    pDNZItem2=new dfSmzInterData();
                    pDNZItem2.m_Title="属性4";
                    pDNZItem2.m_TitleYomi="ぞくせーよん";
                    pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                    pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                    //属性と同じ初期設定
                    pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);//取り扱い区分
                    //現在の配列に追加
                    m_pProcessOfKensyuuZokusei.add(pDNZItem2);
                    UpdateItems+="属性4,";
                }


                //個別属性3
                pDNZItem2= dfSmzInterData.SearchItemHeadder(m_pProcessOfKensyuuZokusei,"個別属性3");
                if(pDNZItem2==null){
                    pDNZItem2=new dfSmzInterData();
                    pDNZItem2.m_Title="個別属性3";
                    pDNZItem2.m_TitleYomi="こべつぞくせいさん";
                    pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                    pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                    //属性と同じ初期設定
                    pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);//取り扱い区分
                    //現在の配列に追加
                    m_pProcessOfKensyuuZokusei.add(pDNZItem2);
                    UpdateItems+="個別属性3,";
                }
            }

            // Adding the truck changes neither the attribute count nor udfate, so the truck alone
            // does not cause the write below; it reaches the file only when another change
            // triggers it.
            if(srcmax==0){
                //車両→なければ作る
                pDNZItem2=new dfSmzInterData();
                pDNZItem2.m_Title="トラック";
                pDNZItem2.m_TitleYomi="とらっく";
                pDNZItem2.m_zokuSelecters=new ArrayList<String>();
                pDNZItem2.m_zokuSelecters.add("0001");
                pDNZItem2.m_zokuSelecters.add("2.00");
                pDNZItem2.m_zokuSelecters.add("4.00");
                pDNZItem2.m_zokuSelecters.add("1.00");
                pDNZItem2.m_zokuSelectersYomi=new ArrayList<String>();
                pDNZItem2.m_zokuSelectersYomi.add("0001");
                pDNZItem2.m_zokuSelectersYomi.add("2.00");
                pDNZItem2.m_zokuSelectersYomi.add("4.00");
                pDNZItem2.m_zokuSelectersYomi.add("1.00");
                //初期値車両設定
                pDNZItem2.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);//取り扱い区分
                m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE,-1,pDNZItem2);
                UpdateItems+="トラック,";
            }
            // 径級 and 材長 are rebuilt before wood entries are added, because NewSousekiJushuDNZData
            // takes its default length from the first 材長 choice.
            SetSousekiKeikyuuDNZByKenshuuDNZ();
            SetSousekiZaichouDNZByKenshuuDNZ();
            //樹種属性に合わせて層積樹種マスタを削除・追加する
            pDNZItem2= GetDNZDataByKey("樹種");
            boolean	udfate;
            //樹種
            udfate=false;
            // With a 樹種 attribute, the wood master is made to match its choices by title: masters
            // whose title is not a choice are removed, then a master is built for each choice
            // without one. Example: choices スギ, ヒノキ and masters スギ, マツ remove マツ and add ヒノキ.
            if(pDNZItem2!=null){
                srcmax=pDNZItem2.m_zokuSelecters.size();
                pProcessOfsmzLineDNZ=m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD);
                //既存の樹種と比較して　マスタの樹種が存在しないものだったら　消す
                i=m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size()-1;
                while(i>=0){
                    pDNZItem3=pProcessOfsmzLineDNZ.get(i);
                    LineIndex=0;
                    while(LineIndex<srcmax){
                        if(pDNZItem3.m_Title.equals(pDNZItem2.m_zokuSelecters.get(LineIndex))){
                            //一致したのであきらめる
                            break;
                        }

                        LineIndex++;
                    }
                    if(LineIndex==srcmax){
                        //樹種を削除
                        m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).remove(i);
                        UpdateItems+="層積樹種(-),";
                        udfate=true;
                    }

                    i--;
                }

                LineIndex=0;
                // srcmax2 is taken once after the removals, so masters added in this loop are not
                // searched, and a choice listed twice gets two masters. The 樹種 readings list must
                // be at least as long as its choices.
                srcmax2=pProcessOfsmzLineDNZ.size();
                //存在しないものは追加
                while(LineIndex<srcmax){
                    i=0;
                    while(i<srcmax2){
                        //見つかった→追加しない
                        if(pDNZItem2.m_zokuSelecters.get(LineIndex).equals(pProcessOfsmzLineDNZ.get(i).m_Title)){
                            break;
                        }
                        i++;
                    }
                    if(i==srcmax2){
                        //樹種データの追加
                        pDNZItem3=NewSousekiJushuDNZData(pDNZItem2.m_zokuSelecters.get(LineIndex),pDNZItem2.m_zokuSelectersYomi.get(LineIndex));
                        m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD,-1,pDNZItem3);
                        //樹種データの追加→ファイルの書き込みは必要
                        UpdateItems+="層積樹種,";
                        udfate=true;
                    }
                    LineIndex++;
                }
            }else{

                // Without a 樹種 attribute, existing wood masters are kept, and a default スギ entry
                // is made only when there are none. This does not set udfate, so it is not saved
                // on its own.
                if(m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size()<=0){
                    //樹種がない場合のみ生成
                    pDNZItem3=NewSousekiJushuDNZData("","");
                    m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD,-1,pDNZItem3);
                }
            }
            // Runs after the 個別属性 placeholders were added, but those have no choices, so they do
            // not fill the 個別 masters.
            SetSousekiKobetsuZokuDNZByKenshuuDNZ();
            //検収属性を取り込んだら、ファイルに書き込み
            if(DnzMax<m_pProcessOfKensyuuZokusei.size()||udfate==true){
                //書き込み
                m_messageMode=String.format("default.dnzに[%s]の項目種別を更新しました。アプリを終了します。再起動してください。",UpdateItems);
                // saveOfDnz rewrites the same file with the attributes, the vehicle and wood
                // masters and the 京都属性 lines; the point, line and polygon entries are not among
                // what it writes.
                saveOfDnz(filename, m_pProcessOfKensyuuZokusei);
                jbase.MediaScan2(AppKensyuuApplication.m_appContext,filename);
            }
        }
        return 1;// 1:読み込んだ
    }

    /**
     * The message is cleared first, so the returned text is empty unless this load rewrote
     * default.dnz.
     */
    public String LoadOfSmzStarterEX(){
        m_messageMode="";
        LoadOfSmzStarterE("default.dnz",true);
        return m_messageMode;
    }


    /**
     * ファイル読み込み（ｓｍｚファイルからの読み込みだけ）
     * @param filename
     * @return 読み込めたかどうか
     */
    public boolean execOfLoad(String filename){
        // All lists and the vehicle and wood masters are cleared before reading, so a failed read
        // returns false with them empty. The 径級, 材長 and 個別 masters are not touched here.
        m_pProcessOfsmzTanten.clear();
        m_pProcessOfsmzLine.clear();
        m_pProcessOfsmzPolygon.clear();
        m_pProcessOfKensyuuZokusei.clear();
        m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE,-1);
        m_pProcessOfSousekiDNZ.DeleteDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD,-1);
        m_pProcessOfKyotoZokusei.clear();
        m_pProcessOfKyotoKobetsu.clear();
        ArrayList<String>	TxTData=new ArrayList<String>();
        if(jbaseFile.LoadTextFileAlls2(filename,TxTData)==false){
            return false;
        }
        int	index;
        int	max=TxTData.size();
        String	txtmoji="";
        index=0;
        // renban numbers placeholder titles across the whole file, so each untitled line gets a
        // distinct name such as (属性1), (属性2).
        int	renban = 0;
        //テキストモードで一行ずつ読み込み
        while(index<max){
            // Only null and exactly empty lines are skipped here; a line of spaces goes on to
            // parsing.
            if(TxTData.get(index)==null
                    ||TxTData.get(index).compareTo("")==0)
            {
                index++;
                continue;
            }

            // Leading spaces are trimmed before the test, so an indented // line is skipped too.
            if(TxTData.get(index).trim().indexOf("//")==0){//行コメントは読み込まない
                index++;
                continue;
            }
            //コンマ区切り
            //文字列を取り出し
            JInteger	pBackOfFind=new JInteger();
            // ObType is the text before the first comma; a line for which the search leaves 1 in
            // pBackOfFind is not stored.
            String	ObType=jbase.FindSearchEX_ER(TxTData.get(index),',',0, pBackOfFind);
            //入力題名を取り出し
            if(pBackOfFind.GetValue()!=1){
                int	Segment1=TxTData.get(index).indexOf(",");
                if(Segment1!=-1){
                    // Everything after the first comma, trimmed, is the body; a line with no comma
                    // has an empty body.
                    txtmoji= TxTData.get(index).substring(Segment1+1).trim();
                }else{
                    txtmoji="";
                }
                // split drops trailing empty parts, so 樹種|スギ| gives [樹種, スギ], and a body made only
                // of | gives no parts, which the next check replaces with a placeholder title. An
                // empty body gives one empty part, which the title check below handles.
                String[]	SegmentAll=txtmoji.split("\\|");
                if(SegmentAll.length==0){
                    renban++;
                    SegmentAll= new String[]{String.format("(属性%d)", renban)};
                }
                String		SegmentTitle;
                // The first part is the title and the rest are choices. Example: 検収属性,樹種|スギ|ヒノキ
                // gives title 樹種, and SegmentAll keeps 樹種, スギ, ヒノキ with the title still first.
                SegmentTitle=SegmentAll[0];
                //短い名前を作成（ここで短い名前を作成すれば、消しても統一される）
                if(SegmentTitle.compareTo("")==0){
                    renban++;
                    SegmentTitle= String.format("(属性%d)", renban);
                }

                //地物名ごとに
                if(ObType.compareTo("POINT")==0){

                    // A POINT line with choices passes all its parts, title included, with mode 1;
                    // a line with only a title passes null with mode 3. LINE and POLYGON below
                    // follow the same rule.
                    if(SegmentAll.length>1){
                        m_pProcessOfsmzTanten.add(dfSmzInterData.newOfOneItem2(1,SegmentTitle,SegmentAll));
                    }else{
                        m_pProcessOfsmzTanten.add(dfSmzInterData.newOfOneItem2(3,SegmentTitle,null));
                    }
                }
                else if(ObType.compareTo("LINE")==0){
                    if(SegmentAll.length>1){
                        m_pProcessOfsmzLine.add(dfSmzInterData.newOfOneItem2(1,SegmentTitle,SegmentAll));
                    }else{
                        m_pProcessOfsmzLine.add(dfSmzInterData.newOfOneItem2(3,SegmentTitle,null));
                    }
                }
                else if(ObType.compareTo("POLYGON")==0){
                    if(SegmentAll.length>1){
                        m_pProcessOfsmzPolygon.add(dfSmzInterData.newOfOneItem2(1,SegmentTitle,SegmentAll));
                    }else{
                        m_pProcessOfsmzPolygon.add(dfSmzInterData.newOfOneItem2(3,SegmentTitle,null));
                    }
                }
                else if(ObType.compareTo("検収属性")==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    // Inspection attributes are built with newOfOneItem2t2, while the other typed
                    // lines use newOfOneItem2.
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2t2(1,SegmentTitle,SegmentAll);
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);
                    m_pProcessOfKensyuuZokusei.add(pKensyuuZokusei);
                }
                else if(ObType.compareTo("検収属性N")==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2t2(1,SegmentTitle,SegmentAll);
                    //数値でない選択肢を除去
                    for(int a=pKensyuuZokusei.m_zokuSelecters.size()-1;a!=-1;a--){
                        if(jbaseMoji.DoubleCheck(pKensyuuZokusei.m_zokuSelecters.get(a))==false){
                            pKensyuuZokusei.m_zokuSelecters.remove(a);
                            if(pKensyuuZokusei.m_zokuSelectersYomi.size()>a){
                                pKensyuuZokusei.m_zokuSelectersYomi.remove(a);
                            }
                        }
                    }
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU_NUMBER);
                    m_pProcessOfKensyuuZokusei.add(pKensyuuZokusei);
                }
                else if(ObType.compareTo(("京都属性個別"))==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    // 京都属性個別 and 京都属性 entries carry the KENSHUU type but live in their own lists,
                    // so GetDNZDataByKey does not find them.
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2(1,SegmentTitle, SegmentAll);
                    //区分
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);
                    m_pProcessOfKyotoKobetsu.add(pKensyuuZokusei);
                }
                else if(ObType.compareTo(("京都属性"))==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2(1,SegmentTitle, SegmentAll);
                    //区分
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU);
                    m_pProcessOfKyotoZokusei.add(pKensyuuZokusei);
                }
                else if(ObType.compareTo("車両属性")==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2(1,SegmentTitle, SegmentAll);
                    //区分
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE);
                    // Vehicle and wood lines go into the master rather than a list here; these are
                    // the arrays the deletes at the top cleared.
                    m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE,-1,pKensyuuZokusei);
                }
                else if(ObType.compareTo(("樹種属性"))==0){
                    dfSmzInterData pKensyuuZokusei = null;
                    pKensyuuZokusei= dfSmzInterData.newOfOneItem2(1,SegmentTitle, SegmentAll);
                    //区分
                    pKensyuuZokusei.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);
                    m_pProcessOfSousekiDNZ.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD,-1,pKensyuuZokusei);
                }
            }
            // Lines with any other type word, such as 初期化設定属性, match no branch and are dropped.
            index++;
        }
        // true only means the file was read; skipped or unknown lines do not change the result.
        return true;
    }





    /**
     * 相上マスタを更新し保存する
     * @param src
     */
    public void saveOfDnz(String src,ArrayList<dfSmzInterData> Dnz){
        // Builds the file in two passes. saveOfDnzPrivate first writes the inspection attributes,
        // the vehicle masters, the wood masters and, when set, m_pInitConfDNZ, in that order. The
        // file is then read back, and the 京都属性個別 and 京都属性 lines are appended in
        // saveOfDnzHanyoProttype's format and written again.
        ArrayList<dfSmzInterData>	ForSaveDnz=new ArrayList<dfSmzInterData>();
        //現在のＤＮＺを追加
        ForSaveDnz.addAll(Dnz);
        ArrayList<dfSmzInterData>	pProcessOfsmzTantenDNZ = m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE);
        ArrayList<dfSmzInterData>	pProcessOfsmzLineDNZ = m_pProcessOfSousekiDNZ.GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD);

        if(pProcessOfsmzTantenDNZ!=null){
            //車両追加
            ForSaveDnz.addAll(pProcessOfsmzTantenDNZ);
        }
        if(pProcessOfsmzLineDNZ!=null){
            //樹種追加
            ForSaveDnz.addAll(pProcessOfsmzLineDNZ);
        }
        if(m_pInitConfDNZ!=null){
            //初期化設定DNZ
            ForSaveDnz.add(m_pInitConfDNZ);
        }

        //ＤＮＺを保存
        saveOfDnzPrivate(src,ForSaveDnz);

        //清書
        ArrayList<String>	Hozon13dataAll=new ArrayList<String>();
        // Reading back what saveOfDnzPrivate just wrote keeps those typed lines first in the final
        // file.
        jbaseFile.LoadTextFileAlls(src,Hozon13dataAll);
        //プロトタイプ
        ArrayList<String>	HozonA=saveOfDnzHanyoProttype("京都属性個別",m_pProcessOfKyotoKobetsu);
        //プロトタイプ
        ArrayList<String>	HozonB=saveOfDnzHanyoProttype("京都属性",m_pProcessOfKyotoZokusei);
        Hozon13dataAll.addAll(HozonA);
        Hozon13dataAll.addAll(HozonB);
        jbase.SaveTextFileAll(src,Hozon13dataAll);

        // MediaScan2 runs again after the final write; saveOfDnzPrivate already scanned the first
        // version of the file.
        jbase.MediaScan2(AppKensyuuApplication.m_appContext,src);
    }

}
