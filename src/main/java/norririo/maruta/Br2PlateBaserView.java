/*
 * A static screen inflated from br2_platebaser_view2. Its single back button, like OnOK and
 * OnCancel, pops it off the parent's view stack.
 */
package norririo.maruta;

import android.view.View;

import norririo.maruta.broadsupport2.AxViewBase2;

public class Br2PlateBaserView extends AxViewBase2 implements View.OnClickListener
{
    ActFreedPictActivity pappPointa = null;

    public Br2PlateBaserView(ActFreedPictActivity pa)
    {
        super(pa);
        this.pappPointa = pa;

        // A failed inflation, or a missing back button, is swallowed; the view is left empty
        // rather than failing construction.
        try
        {
            pa.getMarutaAcitivity().getLayoutInflater().inflate(R.layout.br2_platebaser_view2, this);
            findViewById(R.id.br_brod2_modoru).setOnClickListener(this);
        } catch (Exception e) { }
        setWillNotDraw(false);
    }

    //イベントマッピング
    @Override
    public void onClick(View view)
    {
        int aa = view.getId();
        if( aa == R.id.br_brod2_modoru)
        {
            OnCancel();
        }
    }

    @Override
    public void OnCancel()
    {
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }

    // VIEWの自動サイズ指定
    @Override
    protected void onLayout(boolean changed, int tx1, int tx2, int tx3, int tx4)
    {
        super.onLayout(changed, tx1, tx2, tx3, tx4);
        LayoutAutoResizeing();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {

    }
}
