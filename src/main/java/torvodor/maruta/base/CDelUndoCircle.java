/*
 * Remembers one deleted circle and the list position it was taken from, so that a delete can be
 * put back. A null circle with index -1 means nothing is held.
 */
package torvodor.maruta.base;

import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

public class CDelUndoCircle
{
	//削除アンドゥ円
	private JDCircleKeikyuu	m_pDelUndoCircle = null;	//クローンもの
	private int				m_nIndex = -1;							//どこの位置にあったものか
	
	//コンストラクタ
	public CDelUndoCircle()
	{
		m_pDelUndoCircle = null;	//クローンもの
		m_nIndex = -1;
	}
	
	//コンストラクタ
	public CDelUndoCircle(JDCircleKeikyuu ipundocircle , int nindex)
	{
		m_pDelUndoCircle = ipundocircle.clone();	//クローンもの
		m_nIndex = nindex;
	}
	
	//Undo円をクリアする。
	public void Clear()
	{
		m_pDelUndoCircle = null;
		m_nIndex = -1;
	}
	
	//Undo円を得ます。
	public JDCircleKeikyuu GetDelUndoCircle()
	{
		// Null after the no-argument constructor or Clear, and GetIndex is then -1.
		return m_pDelUndoCircle;
	}
	
	//インデックスを得ます。
	public int GetIndex()
	{
		return m_nIndex;
	}
}
