/*
 * Plays a short sound on demand. SetSource records a file path and a raw resource id, and the
 * first playSound lazily creates a MediaPlayer, preferring the file and falling back to the
 * resource when the file cannot be loaded. Later calls reuse that player and rewind it if it is
 * still playing. clear stops and releases the player, so the next playSound creates a fresh one.
 */
package zallavan.kensyuu.pushcamerapackage;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

//タップ音を提供
public class jbaseMediaPlayer {

    MediaPlayer m_playSndOfTapInclear = null;
    //音声ファイルのパス（初回再生時にMediaPlayerをコンテキストを元にクリエイトする。）
    String m_sourcePath = "";
    int m_resID = 0;
    Context m_context=null;

    public void SetSource(Context context,String sourcePath,int resID) {
        //セットソースで初期化する
        m_context = context;
        m_sourcePath = sourcePath;
        m_resID = resID;
    }

    public void clear(){
        if (m_playSndOfTapInclear != null) {
            m_playSndOfTapInclear.stop();
            m_playSndOfTapInclear.release();
        }
        m_playSndOfTapInclear = null;
    }

    public boolean isPrepare(){
        // Ready when either a non-empty path or a non-zero resource id is set; otherwise playSound
        // does nothing.
        if ((m_sourcePath != null && m_sourcePath.compareTo("")!=0) || m_resID!=0){
            return true;
        }
        return false;
    }

    public void playSound() {

        if (isPrepare()==false)return;

        // Exceptions are swallowed so that a failing sound never interrupts the caller.
        try {
            if (m_playSndOfTapInclear != null) {
                if (m_playSndOfTapInclear.isPlaying()) {
                    m_playSndOfTapInclear.seekTo(0);
                }
            } else {
                //ファイルパスの指定があればファイルから作成
                if (m_sourcePath != null && m_sourcePath.compareTo("") !=0) {

                    m_playSndOfTapInclear = MediaPlayer.create(m_context, Uri.fromFile(new File(m_sourcePath)));
                }
                //作成できなければリソースから作成
                if (m_playSndOfTapInclear == null) {
                    // MediaPlayer.create returns null on failure, so with an unusable resource id
                    // nothing plays.
                    m_playSndOfTapInclear = MediaPlayer.create(m_context, m_resID);
                }


            }
            if (m_playSndOfTapInclear!=null)m_playSndOfTapInclear.start();
        } catch (Throwable e) {
            //例外なので・・・無視
        }

    }

}
