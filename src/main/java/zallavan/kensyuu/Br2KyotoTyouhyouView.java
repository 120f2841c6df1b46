/*
 * Shows a single-choice list of shipper names for a report, headed by an entry for all shippers,
 * and hands the chosen name back through a callback. The caller fills the list with SetNinusiList,
 * picks the title with SetTyouhyouMode and registers the receiver with SetCallBack.
 * OnLayoutInitialAfter then builds the list and the title from those fields. The OK and cancel
 * buttons go through onClick to OnOK and OnCancel; both close the view through the parent's
 * popView, but only OnOK with a checked row reports back.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zallavan.kensyuu.base.JObjectCallback;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.JAlertDialog2;

public class Br2KyotoTyouhyouView extends AxViewBase2 implements View.OnClickListener  {
	ActKensyuuSystemActivity pappPointa = null;
	
	String[] m_paNinusi = null ;
	/**
	 * 0, 1 and 2 select the three report titles in OnLayoutInitialAfter; any other value leaves
	 * the title text as the layout has it.
	 */
	int m_nTyouhyouMode = 0 ;                      // ちょうひょうのモード
	JObjectCallback m_callBack = null ;


	//--------------------------------------------------------------------------------------------------
	//		初期設定
	//--------------------------------------------------------------------------------------------------
	public Br2KyotoTyouhyouView(Context context) {
	super(context);
	// The cast sits outside the try, so a context that is not this activity fails construction
	// instead of being swallowed.
	pappPointa = (ActKensyuuSystemActivity)context;
	
	//--------------------- Viewを読み込む初期設定Viewに対して行う場合 -----------------------
	try{
		LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
		layoutInflater.inflate(R.layout.br2_kyoto_tyouhyou_view, this);

		//--------------------- どのボタンをおしたのかを捕捉するのにイベントをBootonに登録します.
		//----------------- Bootonにイベントを登録 -------------------------
		findViewById(R.id.idok).setOnClickListener( this ) ;
		findViewById(R.id.idcancel).setOnClickListener( this ) ;
	}catch(Exception es){
	}
}


private void ListSet(){
	ListView listOyaSyonin = (ListView)findViewById(R.id.syukkalist);
	
	// The adapter is built from m_paNinusi, so list positions match array indexes one to one,
	// which OnOK relies on.
	ArrayAdapter<String> adptSyukkaNumber = new ArrayAdapter<String>(pappPointa , android.R.layout.simple_list_item_checked   , m_paNinusi );
	listOyaSyonin.setAdapter(adptSyukkaNumber);
	// Single choice mode is what makes getCheckedItemPosition meaningful; it returns a negative
	// value while nothing is checked.
	listOyaSyonin.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
}

//--------------------------------------------------------------------------------------------------
//		荷主一覧で選択されている位置を取得
//--------------------------------------------------------------------------------------------------
private int GetSelListIndex( ){
	ListView listOyaSyonin = (ListView)findViewById(R.id.syukkalist);
	int selNo = listOyaSyonin.getCheckedItemPosition();
	return ( selNo );
}



//--------------------------------------------------------------------------------------------------
//		レイアウトが設定されて最初に呼ばれる。
//--------------------------------------------------------------------------------------------------
@Override
protected void OnLayoutInitialAfter(){
	try{
		// Both the list and the title read fields set by the caller, so SetNinusiList and
		// SetTyouhyouMode need to run before this.
		ListSet( ) ;
		TextView txtView = (TextView)findViewById(R.id.textTyouhyou);
		String strInsert = "";
		// For example, mode 1 sets the title to "出荷報告書" and mode 2 to "出荷報告書(直送)".
		if( m_nTyouhyouMode == 0 ){
			strInsert = "納品明細書" ;
		}
		else if( m_nTyouhyouMode == 1 ){
			strInsert = "出荷報告書";
		}
		else if(  m_nTyouhyouMode == 2 ){
			strInsert = "出荷報告書(直送)";
		}
		else{
			// An unknown mode returns before setText, after the list has already been filled.
			return ;
		}
		txtView.setText( strInsert ) ;
	}
	catch(Throwable es){}
}


//--------------------------------------------------------------------------------------------------
//
//		■ リサイズ時に呼ばれる
//
//--------------------------------------------------------------------------------------------------
@Override
protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	super.onLayout(changed, left, top, right, bottom);

    LayoutAutoResizeing( );
}

@Override
public void OnOK( ) {
	
	// This is the checked row index. For a list built from {"A","B"}, picking "B" gives 2 and
	// m_paNinusi[2] is "B". Picking row 0 passes the all-shippers label itself.
	int str = GetSelListIndex() ;
	if( str < 0 ){
		JAlertDialog2.showHai(pappPointa, "荷主確認", "荷主を選択してください。") ;
		return ;
	}
	// The parent's popView is called before the callback runs, and the callback gets code 0 with
	// the chosen string.
	m_parentKanriClass2.popView( ) ;
	String st = m_paNinusi[str] ;
	
	m_callBack.CallbackJump(0, st) ;
}


@Override
public void OnCancel( ) {
	m_parentKanriClass2.popView( ) ;
}


//--------------------------------------------------------------------------------------------------
//		コールバックをセット
//--------------------------------------------------------------------------------------------------
public void SetCallBack( JObjectCallback cllBack ){
	m_callBack = cllBack ;
}

public void SetNinusiList( String[] NinusiList ){
	int listLen = NinusiList.length ;
	int addCnt = 0 ;
	for( int cntA = 0 ; cntA < listLen ; cntA++ ){
		// Empty names are skipped in both passes so the count and the copy agree. Every entry must
		// be non-null, since compareTo is called on it.
		if( NinusiList[cntA].compareTo("") == 0 )continue; 
		addCnt++ ;
	}
	
	// There is one extra slot for the all-shippers entry at index 0, so {"A","","B"} becomes
	// {"全荷主出力","A","B"}.
	m_paNinusi = new String[addCnt + 1] ;
	m_paNinusi[0] = "全荷主出力" ;
	for( int cntA = 0, addIndex = 1 ; cntA < listLen ; cntA++ ){
		if( NinusiList[cntA].compareTo("") == 0 )continue ; 
		m_paNinusi[addIndex] = NinusiList[cntA] ;
		addIndex++ ;
	}
}

public void SetTyouhyouMode( int mode ){
	m_nTyouhyouMode = mode ;
}
//--------------------------------------------------------------------------------------------------
//		クリック時に呼ばれる
//--------------------------------------------------------------------------------------------------
@Override
public void onClick(View v){
	int btnID = v.getId() ;
	if( btnID == R.id.idok ){
		OnOK() ;
	}
	else if( btnID == R.id.idcancel ){
		OnCancel() ;
	}
	return;	
}

}
