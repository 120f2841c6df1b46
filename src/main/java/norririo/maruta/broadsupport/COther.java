/*
 * Presents a screen that leaves at once: construction, OnCancel and OnOK all post a pop of the
 * owner's BxCube stack through the activity's m_axBroad.
 */
package norririo.maruta.broadsupport;

import android.os.Handler;

import norririo.maruta.ActFreedPictActivity;

//------------------------------------------/-----------------------//
//                    その他の画面　生成後すぐに前の画面へ戻る
//------------------------------------------/-----------------------//
public class COther extends AxViewBase {
    private ActFreedPictActivity pappPointa = null;
    public COther( ActFreedPictActivity apac ) { 	//コンストラクタ
        super(apac );
        pappPointa = apac;
        initUI();
    }

    private void initUI()
    {
        OnCancel();
    }

    @Override
    public int OnCancel() {
         Handler m_hander = new Handler( );
        // Posted rather than run directly, so the pop happens after the constructor and the
        // current selection have finished; failures are ignored.
        m_hander.post(
                new Runnable() {
                    public void run(){
                        try {
                            pappPointa.m_axBroad.SelectViewPopBxCube();
                        }
                        catch(Throwable ex) {};
                    }
                });
        return 1;       //OnKeyDownを上位の扱いへさせないため
    }

    @Override
    public void OnOK () {
        OnCancel();
    };



}
