/*
 * Plays one sound through a single MediaPlayer that the first playSound call creates. It loads
 * from the file path if one was set and loading succeeds, otherwise from the resource ID.
 * SetSource must come first; clear releases the player so the next call rebuilds it from the
 * current source.
 */
package be.solvifen.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class jbaseMediaPlayer {

	MediaPlayer  m_playSndOfTapInclear = null;	//同間隔のクリック対応
	String m_sourcePath = "";
	int m_resID = 0;
	Context m_context = null;

	
	public void SetSource(Context context, String sourcePath, int resID) {
		m_context = context;
		m_sourcePath = sourcePath;
		m_resID = resID;
		
	}
	
	public void clear() {
		if (m_playSndOfTapInclear != null) {
			m_playSndOfTapInclear.stop();
			m_playSndOfTapInclear.release();
		}
		m_playSndOfTapInclear = null;
	}

	//作成制限＆同間隔
	public void playSound()  {
		
		try { 
			// A player that is still playing is rewound, so repeated calls restart the sound
			// instead of overlapping it.
			if (m_playSndOfTapInclear != null) { 
				//すでに確保していて動作している場合
				if(m_playSndOfTapInclear.isPlaying()){
					m_playSndOfTapInclear.seekTo(0);		//再生中の場合は先頭に戻す
				}
			} else {
				//ファイルの指定があればファイルから作成
				if (m_sourcePath != null && m_sourcePath.compareTo("") != 0) {
					Uri uriFile = Uri.fromFile(new File(m_sourcePath));
					m_playSndOfTapInclear =  MediaPlayer.create(m_context, uriFile);
				}
				
				//作成
				if (m_playSndOfTapInclear == null) {
					m_playSndOfTapInclear = MediaPlayer.create(m_context, m_resID);	
					//リソースにバイナリーを置いた場合はこちらで聞こえる
				}
			}

			// ２．再生
			if (m_playSndOfTapInclear != null) {
				m_playSndOfTapInclear.start();
			}
		}
		catch(Throwable e) {} 

	} //PlaySound
	}
