/*
 * Turns raw inspection CSV rows into a customised export. A layout list names which fixed items to
 * output and in what column order; it is loaded from a text file under the application path, built
 * from display settings, or filled with every fixed item. LoadCsvConfigNC must run on that list
 * before FormatConfigMake. It maps each fixed item to its output column and collects sort keys.
 * FormatConfigMake then reorders each row's fields, sorts the rows and can put a header row first,
 * with the layout list, column map and header flag held as shared instance state.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.jbase;

import java.io.File;
import java.util.ArrayList;

public class JDDocumentExportSupport {

	/**
	 * Name of the layout file; CustmFileLoad appends it to the application path, and
	 * LoadCsvConfigNC quotes it in error messages.
	 */
	static String m_ExportCSV_FormatCsv = "csvform1.txt";

	/**
	 * One layout line per output column, in output order; each line is a name from m_baseRiteral1,
	 * optionally followed by ",n" giving a 1-based sort priority.
	 */
	protected ArrayList<String> m_CsvConfigData = new ArrayList<String>();

	/**
	 * When true, FormatConfigMake inserts a header row; CustmFileLoad sets it but never resets it
	 * to false.
	 */
	protected boolean m_TitleNarabiHanrei = false;

  // CSV出力の規定項目
	protected String[] m_baseRiteral1 = {
			"検収日", "検収実施者", "ロット番号", "出材者",		// 4項目
			"個別属性1", "個別属性2",		// 個別属性２個分
			"樹種", "材長", "径級", "本数", "材積",			// 検収ﾌｧｲﾙにある項目
			"写真", "緯度", "経度", "高度",	// 4個
			"属性1", "属性2", "属性3", "属性4",			// 4個
			"個別属性3",
			"現場名",
			"トラック区分",
			"層積備考" ,
			"層積面積" ,
			"層積空隙率" ,
	};
	/**
	 * Parallel to m_baseRiteral1, whose array position is the field position in each incoming row:
	 * holds the output column of each fixed item, or -1 when the item is not exported; null until
	 * LoadCsvConfigNC runs.
	 */
	protected int[] m_baseRiteralIndex1 = null;

	/**
	 * Layout line numbers, which equal output column numbers, in ascending sort priority, handed
	 * to the sort engine.
	 */
	protected ArrayList<Integer> m_sortJunban = new ArrayList<Integer>();
			//カスタマイズ1 CSV情報を利用するときのソート順

	//コンストラクタ
	public JDDocumentExportSupport(){
	}

	/**
	 * A missing file is not an error: it leaves the list empty, so isCustomCsv then reports false;
	 * any exception returns false with its text in ErrMsg.
	 */
	public boolean CustmFileLoad( StringBuilder ErrMsg ){
		ErrMsg.setLength(0);
		m_CsvConfigData.clear();

		try{
			File file = new File( JDbPathReign.GetMyApplyPath() + JDDocumentExportSupport.m_ExportCSV_FormatCsv );
			if( !file.exists() ){
				return true;
			}

			// ファイルを読み込む
			jbase.LoadTextFileAlls( file.toString() , m_CsvConfigData );	//エラーチェックなし

			//ここで行削除
			for( int ii = m_CsvConfigData.size()-1; ii != -1; ii-- ){
				// The walk runs backward so that remove(ii) never shifts a line not yet visited.
				if( m_CsvConfigData.get(ii).indexOf("[属性タイトル]") == 0 ){
					// A bare 属性タイトル line is only removed; any text after the tag on that line
					// turns the header row on.
					if( m_CsvConfigData.get(ii).trim().compareTo("[属性タイトル]") != 0 ){
						//見出しを利用するかを判断
						m_TitleNarabiHanrei = true;
					}
					m_CsvConfigData.remove( ii );
					continue;
				}

				// Comment lines starting with // and empty lines are dropped, so the remaining
				// line numbers become output column numbers.
				if( m_CsvConfigData.get(ii).indexOf("//") == 0 ||
						m_CsvConfigData.get(ii).compareTo("") == 0 ){
					m_CsvConfigData.remove( ii );
				}
			}

			return true;

		}catch( Throwable e){
			ErrMsg.append( e.toString() );
			return false;
		}
	}

	// 表示設定に合わせたカスタマイズCSVの雛形を作成
  public void DispShowenables_Csvmake(){

    // Only a setting of exactly 1 includes the matching optional attribute; any other value leaves
    // it out, and the later items move up one column.
    int view1 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性１表示");
    int view2 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性２表示");
    int view3 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性３表示");
    int view4 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性４表示");
    int kview3 = AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示");
    m_CsvConfigData.clear();

    m_CsvConfigData.clear();
    m_CsvConfigData.add( "検収日" );
    m_CsvConfigData.add( "検収実施者" );
    m_CsvConfigData.add( "ロット番号" );
    m_CsvConfigData.add( "出材者" );
    m_CsvConfigData.add( "個別属性1" );
    m_CsvConfigData.add( "個別属性2" );
    m_CsvConfigData.add( "樹種" );
    m_CsvConfigData.add( "材長" );
    m_CsvConfigData.add( "径級" );
    m_CsvConfigData.add( "本数" );
    m_CsvConfigData.add( "材積" );
    m_CsvConfigData.add( "写真" );
    m_CsvConfigData.add( "緯度" );
    m_CsvConfigData.add( "経度" );
    m_CsvConfigData.add( "高度" );

    if( view1 == 1 ){
    	m_CsvConfigData.add( "属性1" );
    }
    if( view2 == 1 ){
    	m_CsvConfigData.add( "属性2" );
    }
    if( view3 == 1 ){
    	m_CsvConfigData.add( "属性3" );
    }
    if( view4 == 1 ){
    	m_CsvConfigData.add( "属性4" );
    }
    if( kview3 == 1 ){
    	m_CsvConfigData.add( "個別属性3" );
    }

    // These items are always present and always last, whatever the settings.
    m_CsvConfigData.add( "現場名" );	// 1個
    m_CsvConfigData.add( "トラック区分" );	// 1個
    m_CsvConfigData.add( "層積備考" );		// 1個
    m_CsvConfigData.add( "層積面積" );		// 1個
    m_CsvConfigData.add( "層積空隙率" );	// 1個
  }

	//行毎のfieldのインデックスを合わせる
	public boolean FormatConfigMake( ArrayList<String> CsvData, StringBuilder ErrMsg,
																	boolean bLayerKijyuType ){
		// Precondition: LoadCsvConfigNC has filled m_baseRiteralIndex1. CsvData is rewritten in
		// place, so the caller's list holds the result.
		ErrMsg.setLength(0);

		try{
			// 層積計算式を最後の出力位置の次に追加する
			if( bLayerKijyuType == true ){
				// Both fields are replaced, so the extension stays for later calls. The new item
				// is read from input field 25, one past the fixed items, and placed one column
				// after the highest used column; with columns 0 to 4 in use, it goes to column 5.
				int len = m_baseRiteral1.length;
				String[] newRiteral = new String[len + 1];
				int[] newRiteralIndex = new int[len + 1];
				int maxIndex = -1;
				for( int ii = 0; ii != len; ii++ ){
					newRiteral[ii] = m_baseRiteral1[ii];
					newRiteralIndex[ii] = m_baseRiteralIndex1[ii];
					if( maxIndex < newRiteralIndex[ii] ){
						maxIndex = newRiteralIndex[ii];
					}
				}
				newRiteral[len] = "層積計算式";
				newRiteralIndex[len] = maxIndex + 1;
				m_baseRiteral1 = newRiteral;
				m_baseRiteralIndex1 = newRiteralIndex;
			}

			//ここから挿入・追加
			ArrayList<String> NewData = new ArrayList<String>();

			//あり得ないが存在チェックして配置ずれを対策
			int sum = 0;
			// sum is the number of output columns; when no item is exported, the rows are returned
			// unchanged.
			int Count = m_baseRiteralIndex1.length;
			for( int ii = 0; ii != Count; ii++ ){
				if ( m_baseRiteralIndex1[ii] != -1 ){
					sum++;
				}
			}
			if( sum == 0 ){
				return true;
			}

			//個別属性の設定値を読み込み
			String org1,org2,org3,org4,org5,org6,org7;

			// Titles from the settings; an empty string keeps the fixed name in the header.
			org1 = AppKensyuuApplication.m_ConfigData.GetPropString( "個別属性１ＴＬ" );
			org2 = AppKensyuuApplication.m_ConfigData.GetPropString( "個別属性２ＴＬ" );
			org3 = AppKensyuuApplication.m_ConfigData.GetPropString( "個別属性３ＴＬ" );
			org4 = AppKensyuuApplication.m_ConfigData.GetPropString( "属性１ＴＬ" );
			org5 = AppKensyuuApplication.m_ConfigData.GetPropString( "属性２ＴＬ" );
			org6 = AppKensyuuApplication.m_ConfigData.GetPropString( "属性３ＴＬ" );
			org7 = AppKensyuuApplication.m_ConfigData.GetPropString( "属性４ＴＬ" );

			StringBuilder idaiCSV = new StringBuilder();
			int dat = CsvData.size();
			int qq;
			StringBuilder value = new StringBuilder();

			//行数のループ
			for (int cc = 0; cc != dat; cc++){
				value.setLength(0);

				//1行分の文字列
				String tt = CsvData.get(cc);

				//項目数のループ　--- 見出しのループ
				for( int ii = 0; ii != sum; ii++ ){
					//項目が何番目にあるかを探索
					for( qq = 0; qq != Count; qq++ ){
						if( m_baseRiteralIndex1[qq] == -1 ){
							continue;
						}
						//項目の内容を格納
						if( m_baseRiteralIndex1[qq] == ii ){
							// For output column ii, the fixed item mapped to it supplies input
							// field qq; layout lines 樹種 and 材長 map them to columns 0 and 1, so
							// each row becomes "field6,field7".
							value.append(jbase.FindSearchEX(tt, ',', qq)+",");

							//見出しの追加
							if( cc == 0 ){
								// Header text is collected only while the first row is processed,
								// so it follows the same column order.
								String value1 = m_baseRiteral1[qq];

								//個別属性の表示がカスタマイズされていたら変更
								if( m_baseRiteral1[qq].compareTo( "個別属性1" ) == 0 ){
									if( org1.compareTo("") != 0 ){
										value1 = org1;
									}
								}
								if( m_baseRiteral1[qq].compareTo( "個別属性2" ) == 0 ){
									if( org2.compareTo("") != 0 ){
										value1 = org2;
									}
								}
								if( m_baseRiteral1[qq].compareTo( "個別属性3" ) == 0 ){
									if( org3.compareTo("") != 0 ){
										value1 = org3;
									}
								}

								if( m_baseRiteral1[qq].compareTo( "属性1" ) == 0 ){
									if( org4.compareTo("") != 0 ){
										value1 = org4;
									}
								}
								if( m_baseRiteral1[qq].compareTo( "属性2" ) == 0 ){
									if( org5.compareTo("") != 0 ){
										value1 = org5;
									}
								}

								if( m_baseRiteral1[qq].compareTo( "属性3" ) == 0 ){
									if( org6.compareTo("") != 0 ){
										value1 = org6;
									}
								}
								if( m_baseRiteral1[qq].compareTo( "属性4" ) == 0 ){
									if( org7.compareTo("") != 0 ){
										value1 = org7;
									}
								}

								idaiCSV.append( value1 + "," );
							}
							break;
						}
					}
				}
				// 末尾の「,」を削除
				NewData.add( value.toString().substring( 0, value.length()-1 ) );
			}

			// The list is refilled rather than reassigned, so the caller's reference sees the new
			// rows.
			CsvData.clear();
			for( int kk=0; kk != NewData.size(); kk++ ){
				CsvData.add(NewData.get(kk));
			}

			//ソートカスタマイズ
			(new JSortEngineField()).SortEnginField(CsvData, m_sortJunban);

			// The header is inserted after sorting so it stays on top; with no rows, idaiCSV is
			// empty and no header is added.
			if( m_TitleNarabiHanrei == true && idaiCSV.length() != 0 ){
				//見出しを利用するなら
				CsvData.add( 0, idaiCSV.toString().substring( 0, idaiCSV.length()-1 ) );
			}

		}catch(Throwable e){
			ErrMsg.append( e.toString() );
			return false;
		}
		return true;
	}

	// CSVの設定をロード＋チェック
	public boolean LoadCsvConfigNC( StringBuilder ErrMsg ){
		// Returns false with a message naming the bad line when an item name is not a fixed item
		// or a sort value is not an integer.
		ErrMsg.setLength(0);

		try{
			m_baseRiteralIndex1 = new int[m_baseRiteral1.length];		// 初期化 -1が入る

			int[] SortPosInfo = new int[m_baseRiteral1.length];
			int Count = m_baseRiteral1.length;

			for( int ii = 0; ii != Count; ii++ ){
				// Every item starts as not exported and every sort slot as empty.
				m_baseRiteralIndex1[ii] = -1;
				SortPosInfo[ii] = -1;
			}

			// カスタマイズデータの行番号を各項目の出力位置とする
			int val = m_CsvConfigData.size();
			for( int kk = 0; kk != val; kk++ ){
				Count = m_baseRiteral1.length;

				// A line such as "材長,2" gives the name 材長 and priority 2; a line without a comma
				// gives an empty priority.
				String tt = jbase.FindSearchEX(m_CsvConfigData.get(kk), ',', 0);	//項目名
				String tt1 = jbase.FindSearchEX(m_CsvConfigData.get(kk), ',', 1);	//ソート順

				// 並び順については格納
				if ( tt1.compareTo( "" ) != 0 ){
					if ( jbase.IntCheck( tt1 ) == false ){
						ErrMsg.append( String.format("%sファイルエラー\r\n[%s]のソート順が不正です", m_ExportCSV_FormatCsv, m_CsvConfigData.get(kk)) );
						return false;
					}
					// A priority outside 1 to the item count throws and is reported through the
					// catch; when two lines share a priority, the later line wins.
					SortPosInfo[Integer.parseInt(tt1)-1] = kk;
				}

				//項目が何番目にあるかを探索（あり得ないが項目名に重複があると面倒）
				int hh;
				for( hh = 0; hh != Count; hh++ ){
					// The layout line number becomes the item's output column, so a name repeated
					// on a later line moves the item to that later column.
					if( tt.compareTo(m_baseRiteral1[hh]) == 0 ){
						//項目があった場合CSVデータ内のfieldインデックス番号を保存
						m_baseRiteralIndex1[hh] = kk;	//項目の場所にインデックス番号が入る
						break;
					}
				}

				//該当項目が無かったときはエラー
				if( hh == Count ){
					ErrMsg.append( String.format("%sファイルエラー\r\n[%s]は規定項目にありません", m_ExportCSV_FormatCsv, m_CsvConfigData.get(kk)) );
					return false;
				}
			}	//項目のループ

			// ソートが正常値の場合 空きがある場合はループを抜ける
			for( int kd = 0; kd != SortPosInfo.length; kd++ ){
				// Priorities are taken from 1 upward until the first unused one and appended;
				// lines "樹種,2", "材長", "径級,1" give [2, 0], and priorities after a gap are ignored.
				if( SortPosInfo[kd] == -1 ){
					break;
				}
				m_sortJunban.add( (Integer)SortPosInfo[kd] );
			}
			return true;

		}catch(Throwable e){
			ErrMsg.append( e.toString() );
			return false;
		}
	}

	/** 全ての属性タイトルを出力する
	 *
	 */
	public void OldCustom1_Csvmake(){
		// Lists every fixed item in its fixed order, so each output column keeps its input field
		// position.
		m_CsvConfigData.clear();

	  m_CsvConfigData.add( "検収日" );
	  m_CsvConfigData.add( "検収実施者" );
	  m_CsvConfigData.add( "ロット番号" );
	  m_CsvConfigData.add( "出材者" );
	  m_CsvConfigData.add( "個別属性1" );
	  m_CsvConfigData.add( "個別属性2" );
	  m_CsvConfigData.add( "樹種" );
	  m_CsvConfigData.add( "材長" );
	  m_CsvConfigData.add( "径級" );
	  m_CsvConfigData.add( "本数" );
	  m_CsvConfigData.add( "材積" );
	  m_CsvConfigData.add( "写真" );
	  m_CsvConfigData.add( "緯度" );
	  m_CsvConfigData.add( "経度" );
	  m_CsvConfigData.add( "高度" );
	  m_CsvConfigData.add( "属性1" );
	  m_CsvConfigData.add( "属性2" );
	  m_CsvConfigData.add( "属性3" );
	  m_CsvConfigData.add( "属性4" );
	  m_CsvConfigData.add( "個別属性3" );
	  m_CsvConfigData.add( "現場名" );
	  m_CsvConfigData.add( "トラック区分" );
	  m_CsvConfigData.add( "層積備考" );
	  m_CsvConfigData.add( "層積面積" );
	  m_CsvConfigData.add( "層積空隙率" );
	}

	public void SetCSVHanrei( boolean value ){
		m_TitleNarabiHanrei = value;
	}

	public boolean isCustomCsv(){
		// True once a layout has been loaded or built.
		if( m_CsvConfigData.size() == 0 ) return false;
		return true;
	}
}
