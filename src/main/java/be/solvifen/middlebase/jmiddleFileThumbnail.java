/*
 * Gives the caller a single place to manage thumbnails. It forwards each call to one
 * jmiddleFileThumbnailOneIns and swaps in a fresh instance when the file list changes. The order
 * of use is SetStart with the paths, then DecordStart, then LookAt polled for each path. Replacing
 * the instance sets the cancel flag on the old one, so a decode still running for the old list
 * stops at its next batch.
 */
package be.solvifen.middlebase;

import android.graphics.Bitmap;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JInteger;

import java.util.ArrayList;

/**
 * 基本ここに投げる＆とりだしますわ
 *
 * 使い方
 * ０．表示対象の変更時にSetStartでファイルを設定＆DecordStartでデコード開始
 * １．後はLookAtで取得
 */
public class jmiddleFileThumbnail  {//サムネイル



    //
    jmiddleFileThumbnailOneIns m_ChangeInstanser =null;



    /**
     * デコード開始(別スレッド・終わったらコールバック)
     */
    public void DecordStart( int streamCount, jbaseCallBack.JSimpleCallback callbackContext, int callbackValue ) {
        // Does nothing until SetStart or InstanceSet has created an instance.
        if( m_ChangeInstanser!=null )
        m_ChangeInstanser.DecordStart( streamCount, callbackContext, callbackValue );
    }

    public void InstanceSet() {
        m_ChangeInstanser=new jmiddleFileThumbnailOneIns();
    }




    /**
     * 描画用に取得
     * @param path ・String
     * @param getItSuccessMode　0 まだ未取得
     *                          1 読み込み中…
     *                          2 読み込み成功完了！
     *                          -1エラーですわ
     *                          -2はそもそもサムネール系読みこめないな
     *                          -3は指定したファイル見つからなかった
     * @return サムネイル(成功時のみ)
     */
    public Bitmap LookAt( String path, JInteger getItSuccessMode ){
        if( m_ChangeInstanser!=null )
            return m_ChangeInstanser.LookAt( path, getItSuccessMode );

        // With no instance yet, every lookup reports -1.
        getItSuccessMode.SetValue( -1 );
        return null;
    }





    public void SetStart( ArrayList<String> murtiLoads ) {
    	// Cancels and replaces the instance before loading the new paths, so results from the
    	// previous list are no longer visible.
    	clear();
        if( m_ChangeInstanser!=null )
            m_ChangeInstanser.SetStart( murtiLoads );
    }



    //
    public void clear(){
        //キャンセル信号を出す
        if( m_ChangeInstanser!=null )
        m_ChangeInstanser.m_LoadCanceller=true;
        InstanceSet();//新規作成
    }



}
