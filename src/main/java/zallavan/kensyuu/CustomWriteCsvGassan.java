/*
 * Produces the Souseki part of the "[G].csv" file by overriding SousekiRootine. Only tanboku
 * Souseki are expanded, one row per Keikyuu; other Souseki add nothing. The rows from
 * MakeExportSousekiCsvT are merged with jbaseUnionField, using columns 6, 7 and 8 as the key and 9
 * and 10 as outputs, then formatted and appended to dataLists as in the parent.
 */
package zallavan.kensyuu;

import be.solvifen.base.jbaseUnionField;

import be.solvifen.base.cmCopyUtil;

import java.util.ArrayList;

public class CustomWriteCsvGassan extends CustomWriteCsv{

	@Override
	protected String SousekiRootine(ArrayList<String> dataLists, JDDocumentExportSupport mansetCSVWriters) {

		StringBuilder error_msg = new StringBuilder() ;

		if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() > 0 ) {

			// 一時的にコピー作成
			JDDocumentData _copyObjectForExport = (JDDocumentData) cmCopyUtil.deepCopy(m_DocumentData) ;
			_copyObjectForExport.m_kobetsudatas.clear();

			// 単木の層積のみ、径級ごとに追加する
			int _nSousekiSize = _copyObjectForExport.GetSousekiMaster().GetSousekiDataArray().size() ;
			// Without a tanboku Souseki the copy's Kobetsu list stays empty.
			for( int nSousekiIndex = 0 ; nSousekiIndex < _nSousekiSize ; ++nSousekiIndex )
				if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetUsedMode() == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU ) {

					int _nSousekiChiledSize = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).GetKeikyuuData().size() ;
					for( int nkeikyuuIndex = 0 ; nkeikyuuIndex < _nSousekiChiledSize ; ++nkeikyuuIndex ) {
						JDDocumentData.JKobetsuData setdata_copied = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get(nSousekiIndex).CopyDocument_csvex(nkeikyuuIndex) ;
						_copyObjectForExport.m_kobetsudatas.add( setdata_copied ) ;
					}
				}

			ArrayList<String> sousekiDataLists = new JDDocumentData2015pac(_copyObjectForExport).MakeExportSousekiCsvT(m_DocumentData.GetSousekiMaster().GetSousekiDataArray()) ;

			// No rows is not an error: nothing is appended and "" is returned.
			if( sousekiDataLists == null || sousekiDataLists.size() == 0 )
				return "" ;

			//------------------------------------------------
			// 6,7,8列をキーにして行をまとめ、9,10列を合算する
			jbaseUnionField _unionKintersho = new jbaseUnionField() ;
			_unionKintersho.m_srcDataLists = sousekiDataLists ;

			// キー列
			jbaseUnionField.InKeySizi _ink_kubun    = new jbaseUnionField.InKeySizi(6) ;
			jbaseUnionField.InKeySizi _ink_tanari   = new jbaseUnionField.InKeySizi(7) ;
			jbaseUnionField.InKeySizi _ink_suryoOld = new jbaseUnionField.InKeySizi(8) ;

			_unionKintersho.m_KeySiziFields.add(_ink_kubun) ;
			_unionKintersho.m_KeySiziFields.add(_ink_tanari) ;
			_unionKintersho.m_KeySiziFields.add(_ink_suryoOld) ;

			// 出力列
			jbaseUnionField.OutSizi _outsi_suryoNew   = new jbaseUnionField.OutSizi( 9, 0 ) ;
			jbaseUnionField.OutSizi _outsi_suryoOkane = new jbaseUnionField.OutSizi(10, 0 ) ;

			_unionKintersho.m_OutputDatas.add( _outsi_suryoNew ) ;
			_unionKintersho.m_OutputDatas.add( _outsi_suryoOkane ) ;

			StringBuilder excelColError = new StringBuilder() ;
			// A null result means the merge failed; excelColError holds the details for the
			// message.
			ArrayList<String> _datas_override_kintersho = _unionKintersho.startCorrectBarst(excelColError) ;
			if( _datas_override_kintersho == null )
				return "CSV make error\n" + excelColError.toString() ;
			//------------------------------------------------

			if (!mansetCSVWriters.FormatConfigMake(_datas_override_kintersho, error_msg, false )) {
				return error_msg.append("#層積(V2)").toString();
			}

			// dataLists に 層積の文字列をappend
			dataLists.addAll(_datas_override_kintersho) ;
		}

		return "" ;
	}

}
