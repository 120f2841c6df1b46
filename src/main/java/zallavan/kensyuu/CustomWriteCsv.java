/*
 * Exports the document to CSV in two passes. CustomWriteCsvNew resolves the output path, rejects
 * an empty document or a mail-title problem, runs this class for the main file and, only if that
 * succeeds, CustomWriteCsvGassan for a second file ending in "[G].csv". The instance method
 * deletes any old file, packs the data, loads the CSV format, builds and formats the Kobetsu rows,
 * lets the overridable SousekiRootine append Souseki rows, and saves. m_DocumentData and
 * pappPointa must be set before it runs.
 */
package zallavan.kensyuu;

import android.app.Activity;

import be.solvifen.base.jbaseFile;

import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;

public class CustomWriteCsv {

	public JDDocumentData m_DocumentData = null ;
	public Activity pappPointa = null ;

	/**
	 * On failure a message is appended to error_msg; on success the builder is reset to exactly
	 * "success"; an escaping exception is logged via AppData.SCH2 and false is returned with
	 * error_msg untouched.
	 */
	public static boolean CustomWriteCsvNew( ActKensyuuSystemActivity appPointa, int ntypeIndex, String strFileName, JDDocumentData documentData, StringBuilder error_msg ) {

		try {

			String strOutputPath = new JDDocumentData2015pac(documentData).GetExportPath3(appPointa, strFileName) ;
			if(strOutputPath.compareTo("") != 0 ) {

				if( appPointa.GetDocumentFileEmpty() ) {
					error_msg.append("データがありません") ;
					return false ;
				}

				String strMailTitle = documentData.CheckMailTitle() ;
				if( strMailTitle.compareTo("") != 0 ) {
					error_msg.append(strMailTitle) ;
					return false;
				}

				// ファイル保存クラス
				CustomWriteCsv customCsvWriter = new CustomWriteCsv() ;
				customCsvWriter.pappPointa = appPointa ;
				customCsvWriter.m_DocumentData = documentData ;

				// true lets an empty document still produce the zero template in the main file;
				// the [G] pass below passes false, so there it yields no Kobetsu rows.
				String strResult = customCsvWriter.CustomWriteCsv( ntypeIndex, strOutputPath, true ) ;
				if( strResult.compareTo("success") != 0 ) {
					error_msg.append(strResult);
					return false ;
				}
				else {

					// 合算用のCSVを "[G].csv" のファイル名で出力する
					String strG4Path = jbaseFile.FileCutter3( strOutputPath, jbaseFile.FCCUT3_CUTEXT ) + "[G].csv" ;

					// The [G] file is written only after the main file succeeded; if this pass
					// fails, false is returned although the main file is already saved.
					customCsvWriter = new CustomWriteCsvGassan();
					customCsvWriter.pappPointa = appPointa ;
					customCsvWriter.m_DocumentData = documentData;

					strResult = customCsvWriter.CustomWriteCsv(ntypeIndex, strG4Path, false);
					if (strResult.compareTo("success") != 0) {
						error_msg.append(strResult);
						return false;
					}
				}

				error_msg.setLength( 0 ) ;
				error_msg.append("success") ;

			}
			else {
				error_msg.append("その他のエラー") ;
				return false ;
			}

			return true ;
		}
		catch( Throwable e ) {
			AppData.SCH2(e.toString());
			return false ;
		}
	}

	public String CustomWriteCsv( int nTypeIndex, String strOutputPath, boolean autoSneder ) {

		JDDocumentData2015pac _pac = new JDDocumentData2015pac(m_DocumentData) ;

		// 出力先のファイルがすでにあれば、消してから
		jbase.deleteFile( strOutputPath );

		// The old file is deleted before this check, so any early return leaves no output file at
		// the path.
		String strMailTitle = m_DocumentData.CheckMailTitle() ;
		if( strMailTitle.compareTo("") != 0 ) {
			return strMailTitle ;
		}

		// dataPack runs outside the try below, so its exceptions propagate to the caller, where
		// CustomWriteCsvNew catches them.
		_pac.dataPack() ;

		try {

			int nZokuseiSize = m_DocumentData.m_kobetsudatas.size() ;

			StringBuilder error_msg = new StringBuilder() ;
			JDDocumentExportSupport mansetCSVWriters = new JDDocumentExportSupport() ;

			boolean bKR = AppKensyuuApplication.m_ConfigData.GetPropBoolean("CSVタイトル");
			mansetCSVWriters.SetCSVHanrei(bKR);

			if( !mansetCSVWriters.CustmFileLoad( error_msg ) ) {
				return error_msg.toString() ;
			}

			// カスタムCSVでない場合は、種類に応じたフォーマットを作成する
			if( !mansetCSVWriters.isCustomCsv() ) {
				// Any value other than 1 selects the DispShowenables layout.
				if( nTypeIndex == 1 )
					mansetCSVWriters.OldCustom1_Csvmake() ;
				else
					mansetCSVWriters.DispShowenables_Csvmake() ;
			}

			if( !mansetCSVWriters.LoadCsvConfigNC(error_msg) )
				return error_msg.toString() ;

			ArrayList<String> dataLists = new ArrayList<String>() ;

			// No Kobetsu and no Souseki gives the zero template, or an empty list when autoSneder
			// is false; Kobetsu present gives MakeExportCsv rows, empty being an error; Souseki
			// only leaves dataLists empty, so just the Souseki rows get saved.
			if( nZokuseiSize == 0 && m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() == 0 ) {
				// 0用CSVテンプレート
				if( autoSneder ) {
					dataLists = _pac.MakeExportCsvZero() ;
					if( dataLists == null || dataLists.size() == 0 ) {
						return "データ生成に失敗しました" ;
					}
				}
			}
			else
			if( nZokuseiSize > 0 ) {

				dataLists = _pac.MakeExportCsv() ;
				if( dataLists == null || dataLists.size() == 0 ) {
					return "データ生成に失敗しました" ;
				}
			}
			else
				dataLists = new ArrayList<String>() ;

			// 出力データがあれば、フォーマットに沿って変換する
			if( dataLists.size() > 0 ) {

				if( !mansetCSVWriters.FormatConfigMake(dataLists, error_msg, false ) ) {
					return error_msg.toString() ;
				}
			}

			//---------------------------------------------------------------------------------------
			String strErrorMsg = SousekiRootine( dataLists, mansetCSVWriters ) ;
			if( strErrorMsg.compareTo("") != 0 )
				return strErrorMsg ;

			//---------------------------------------------------------------------------------------------
			if( jbase.SaveTextFileAll(strOutputPath, dataLists) ) {
				jbase.MediaScan2(pappPointa, strOutputPath ) ;
				return "success" ;
			}

			return "データ保存に失敗しました" ;
		} catch(Throwable e) {

			// Exceptions inside the try become the returned text, so CustomWriteCsvNew reports
			// them as a normal failure.
			AppData.SCH2NoToast(e.toString());
			return e.toString() ;
		}
	}

	/**
	 * Works on a deep copy whose Kobetsu list is refilled with one JKobetsuData per Souseki, or
	 * one per Keikyuu for a tanboku Souseki, leaving the original unchanged. Example: a tanboku
	 * with 3 Keikyuu plus one other Souseki gives 4 entries.
	 */
	protected String SousekiRootine(ArrayList<String> dataLists, JDDocumentExportSupport mansetCSVWriters ) {

		StringBuilder error_msg = new StringBuilder() ;

		// 層積データがあれば、その出力行を dataLists の後ろに追加する
		if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() > 0 ) {

			// 一時的にコピー作成
			JDDocumentData _copyObjectForExport = (JDDocumentData) cmCopyUtil.deepCopy(m_DocumentData) ;
			_copyObjectForExport.m_kobetsudatas.clear();

			int _nSousekiSize = _copyObjectForExport.GetSousekiMaster().GetSousekiDataArray().size() ;
			for( int nSousekiIndex = 0 ; nSousekiIndex < _nSousekiSize ; ++nSousekiIndex )
				if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetUsedMode() == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU ) {

					// 単木の場合は径級ごとに一行
					int _nSousekiChiledSize = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetKeikyuuData().size() ;
					for( int nkeikyuuIndex = 0 ; nkeikyuuIndex < _nSousekiChiledSize ; ++nkeikyuuIndex ) {
						JDDocumentData.JKobetsuData setdata_copied = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).CopyDocument_csvex(nkeikyuuIndex) ;
						_copyObjectForExport.m_kobetsudatas.add( setdata_copied ) ;
					}
				}
				else {
					JDDocumentData.JKobetsuData setdata_copied = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).CopyDocument_csvex() ;
					_copyObjectForExport.m_kobetsudatas.add( setdata_copied ) ;
				}

			ArrayList<String> sousekiDataLists = new JDDocumentData2015pac(_copyObjectForExport).MakeExportSousekiCsv(m_DocumentData.GetSousekiMaster().GetSousekiDataArray()) ;

			boolean bSousekiFormulas = AppKensyuuApplication.m_ConfigData.GetPropBoolean("層積計算式EXPORT") ;
			if( bSousekiFormulas ) {
				// 層積ごとの計算式を対応する行の末尾に追加する
				int _nSousekiAndKeikyuuCnt = m_DocumentData.GetSousekiMaster().GetSousekiAndKeikyuuCnt() ;
				// The index walk below assumes one row per non-tanboku Souseki and one per Keikyuu
				// for a tanboku, in list order; any other count is rejected before rows change.
				if( sousekiDataLists.size() != _nSousekiAndKeikyuuCnt )
					return "計算式追加エラー#層積" ;

				int _nSourceIndex = 0 ;
				String rec_sousekiKeisanFormula ;
				for( int nSousekiIndex = 0 ; nSousekiIndex < m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() ; ++nSousekiIndex, ++_nSourceIndex ) {

					rec_sousekiKeisanFormula =
						m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetKeisanShiki() ;
					// The formula goes only on the first row of each Souseki: with Keikyuu rows
					// 0..2 and the next Souseki at row 3, rows 1 and 2 get none. An empty formula
					// leaves the row as is.
					if (rec_sousekiKeisanFormula.compareTo("") != 0) {
						sousekiDataLists.set(_nSourceIndex, sousekiDataLists.get(_nSourceIndex) + "," + rec_sousekiKeisanFormula );
					}
					if (m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetUsedMode() == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU) {
						// 単木は径級の数だけ行を進める
						_nSourceIndex += m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetKeikyuuData().size() ;
						// For a tanboku, e.g. 3 Keikyuu rows: +3 -1 here, plus the
						// loop's +1, puts the next Souseki 3 rows on.
						--_nSourceIndex ;
					}
				}
			}

			if( sousekiDataLists.size() > 0 ) {

				if (!mansetCSVWriters.FormatConfigMake(sousekiDataLists, error_msg, bSousekiFormulas )) {
					return error_msg.append("#層積").toString();
				}

				// dataLists に 層積の文字列をappend
				dataLists.addAll(sousekiDataLists) ;
			}
		}

		return "" ;
	}
}
