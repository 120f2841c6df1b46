/*
 * Supplies the common base for screens hosted by AxChangeBroadBase, holding the owner link that
 * subclasses use to pop back. DestractOfCloseing sets the closing flag and then calls OnClose,
 * while OnCancel and OnOK default to a toast, with OnCancel returning 0. LayoutAutoResizeing,
 * called from a subclass's onLayout, runs the resolution scaling once: it hides the view, posts
 * the font and size pass, shows the view again and posts OnLayoutInitialAfter.
 */
package norririo.maruta.broadsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.base.Runnable2;

//======================================================
//各種のViewハンドリングのための基本部
//レイアウトの拡張のみに特化


public class AxViewBase extends RelativeLayout {
    //================//
    // 公開プロパティ  //
    public AxChangeBroadBase m_parentKanriClass = null; //　オーナーからの pop　機能を呼ぶため
    //Activityの参照
    Activity AxViewBasepappPointa = null;
    boolean m_closeing = false;
    public void DestractOfCloseing(){
        // The flag is set first, so OnClose overrides already see IsCloseing as true.
        m_closeing = true;
        OnClose();
    }
    public boolean IsCloseing(){return m_closeing;}
    public void OnClose(){
    }
    public int OnCancel() {
        Toast.makeText(AxViewBasepappPointa,"OnCancel未処理",Toast.LENGTH_SHORT) .show();
        return 0;
    }
    public void OnOK (){
        Toast.makeText(AxViewBasepappPointa,"OnOK未処理",Toast.LENGTH_SHORT) .show();
    };

    //onLayout
    boolean m_createive_initial = true;      //起動・生成後のレイアウト処理で1回のみ
    boolean m_createive_onLayPostFinish = false;   //レイアウト処理完了フラグ

    protected void OnLayoutInitialAfter(){}       //onLayout後の初回コール(派生物内で作る生成後処理)


    public AxViewBase(ActFreedPictActivity pom) {
        super(pom.getMarutaAcitivity());
          m_closeing = false;
         AxViewBasepappPointa = pom.getMarutaAcitivity();
    }

    //レイアウト表示直前に文字サイズ・位置・余白を解像度に合わせて調整する
    // 1回のみ処理する
    protected void LayoutAutoResizeing(){
        if(m_createive_initial == true) {    //初回は1回のみ　その他は無し
            //表示を抑え込む
            setVisibility(View.INVISIBLE);

            // Posted so scaling runs after the current layout pass, when getWidth and getHeight
            // hold real sizes; it needs m_parentKanriClass to be set.
            AxChangeBroadBase.m_handler.post(new Runnable2(this){     //ポストでキューに入れて非同期に実行
                @Override
                public void run() {
                    ViewGroup v =(ViewGroup) m_HolderObject;
                    AxChangeBroadBase.EnJDouble stuMinDouble= new AxChangeBroadBase.EnJDouble();
                    AxChangeBroadBase.EnJDouble stuMaxDouble= new AxChangeBroadBase.EnJDouble();
                    m_parentKanriClass.GetResolutionRatio(stuMinDouble,stuMaxDouble);

                    m_parentKanriClass.GetAllViewsOfResizeingFontsize(v, (float)stuMinDouble.getValue());    //フォントの在り方
                    m_parentKanriClass.GetAllViewsOfResizeingWH(v, (float)stuMaxDouble.getValue());         //位置関係とBtnなどの図柄のサイズ

                    m_createive_onLayPostFinish = true;         //これをもって完了をし、

                    setVisibility(View.VISIBLE);          //表示は再開
                    //支援の任せ先
                    AxChangeBroadBase.m_handler.post(new Runnable(){
                        public void run(){
                            OnLayoutInitialAfter();
                        }
                    });
                }
            });
        }
        // Cleared on every call, so later layouts skip the pass.
        m_createive_initial = false;
    }

}
