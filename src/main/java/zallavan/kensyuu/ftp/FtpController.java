/*
 * Runs one FTP job in the background, chosen by a mode string: download the newest dated
 * default.dnz, download csvform1.txt, or upload a list of local files. onPreExecute reads a
 * baseline version date from the hosting activity and shows a cancelable spinner. doInBackground
 * connects through FTPConnectRifle and does the transfer, leaving downloaded bytes in m_ModoriData
 * and the chosen name in m_Filename. It returns an empty string on success or an error text.
 * onPostExecute closes the dialog, then either shows the error as a toast or passes the result to
 * the callback; the dialog's cancel paths close the connection from the main thread.
 */
package zallavan.kensyuu.ftp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.LoadOfSmz;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class FtpController extends AsyncTask<String, Void, String>  implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener 
{

	public ArrayList<String> m_UploadFilpath = new ArrayList<String>();
	
	private Context             myContext;
    private ProgressDialog    	myProgressDialog;
    /**
     * Selects the branch in doInBackground and the dialog wording in onPreExecute; a value
     * matching no branch connects and returns success without transferring anything.
     */
    private String              m_dousamode = "";
    private String              m_masterSaveFullpath = "";
    
    /**
     * Called from onPostExecute only when the background result is empty, and only if non-null.
     */
    JSimpleCallback.JSimpleCallbackInOutObject m_chienProcess = null;
    
    
    /**
     * Local paths uploaded in "send" mode and handed back to the callback on success.
     */
    ArrayList<String> m_sousinFileNames = new ArrayList<String>();
    
    /**
     * Bytes of the downloaded file; set in both download modes even when the transfer failed.
     */
    Object m_ModoriData = null;
    /**
     * Non-empty only after a successful default.dnz download, which makes onPostExecute use the
     * two-argument callback.
     */
    String m_Filename = "";
	/**
	 * Date parsed from the loaded data's version string in onPreExecute; a server file is chosen
	 * only if its date is strictly newer.
	 */
	long                m_holdOfDnzVersion = 0;
    /**
     * Shared by the worker thread and onCancel on the main thread, so a cancel can close a
     * blocking transfer.
     */
    FTPConnectRifle     m_ftpProcessa = null;
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    // コンストラクタ
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    public FtpController( Context context, String dousamode, JSimpleCallback.JSimpleCallbackInOutObject ChienProcess)
	{
        this.myContext = context;
        m_dousamode = dousamode;
        m_chienProcess = ChienProcess;
    }
    
    /**
     * Stores the given list itself, not a copy; it must be set before execute() for "send" mode to
     * upload anything.
     */
    public void SetSendFilename( ArrayList<String> sendf )
    {
    	m_sousinFileNames = sendf;
    }
    
    @Override
    protected String doInBackground(String... params) 
    {
    	String ret = "";
        
        Thread T = Thread.currentThread   ();
        
        // Parameter order is host, port, remote dir, user, password, passive flag, FTPS flag;
        // the port is parsed before the try, so it must be a decimal integer.
        String hostName     = params[0];
        int    portNumber   = Integer.parseInt(params[1]);
        String RemoteDir    = params[2];
        String userName     = params[3];
        String password     = params[4];
        // Boolean.valueOf yields true only for "true", ignoring case; any other text, including
        // null, gives false.
        boolean PasvMode    = Boolean.valueOf(params[5]);

 		try                		 
 		{
			boolean             passiveMode = PasvMode;
			boolean             binaryTransfer = Boolean.valueOf(params[6]);// FTPS（binary転送は常に設定）
			m_ftpProcessa = new FTPConnectRifle();
			// On a failed connect the error text is returned at once; the finally block still
			// closes the connection.
			if (m_ftpProcessa.connect(hostName, portNumber, userName, password
										, passiveMode, binaryTransfer, -1) == false) //成功したら=true
			{
				return m_ftpProcessa.m_ErrMessage;
			}

			if(this.m_dousamode.compareTo("hibidata_sousin") == 0)
			{
        	}
        	else if(this.m_dousamode.compareTo("master_data_load") == 0)        //マスターデーターをＦＴＰにて読み込む
			{
        	}
        	else if(this.m_dousamode.compareTo("default.dnz") == 0)        //日付が最新のdefault.dnzを読み込む
			{
				progressSetText("[default.dnz]GetList");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				String      Programuramu;
				int         Index;
				int         j;
				long        	Nenngetuhi = 0;
				ArrayList<String>   fileList = new ArrayList<String>();

				Programuramu = "";
				boolean errCodo = false;

				if( m_ftpProcessa.GetList(fileList, RemoteDir, true) == false)    //リスト取得
				{
					errCodo = true;
				}

				// Starting from the baseline means a server file with the same or an older date is
				// never chosen.
				Nenngetuhi = this.m_holdOfDnzVersion;

				if(errCodo == false)
				{
					j = fileList.size();
					for (Index = 0; Index < j; Index++) 
					{
						String ftpEntry = fileList.get(Index).toLowerCase();
						// Matching uses the lowercased name, but the original spelling is kept in
						// Programuramu for the download path.
						if (ftpEntry.indexOf("default") != -1 && ftpEntry.indexOf(".dnz") != -1) 
						{
							long curNengetuhi = jbase.Text2LongYMD(ftpEntry);
							// A zero parse means no date was found and the entry is skipped; with
							// a strict comparison, the first of two equal dates wins.
							if ((curNengetuhi!=0) && (curNengetuhi > Nenngetuhi)) {
			                   Nenngetuhi = curNengetuhi;
			                   Programuramu = fileList.get(Index);
							}
						}
					}
					// An empty name means no file was newer than the baseline, which is reported
					// as an error.
					if(Programuramu.compareTo("") == 0)
					{
						m_ftpProcessa.m_ErrMessage = "日付管理付きdefault.dnzの最新はありません";
						errCodo = true;
					}
					
				}
				
				
				// Runs even after a failure, showing the name as empty brackets.
				progressSetText(String.format("[%s]DownLoading", Programuramu));

				if(errCodo == false)
				{
					// The remote path is plain concatenation, so RemoteDir must already end with a
					// separator.
					if( m_ftpProcessa.DownLoad(RemoteDir + Programuramu, bos) == false)
					{
						errCodo = true;
					}
				}
				// Captured before the error check, so the callback never sees a null array.
				m_ModoriData = bos.toByteArray();
				m_ftpProcessa.close  ();
	        	if(errCodo == true)
	        	{
	        		return  m_ftpProcessa.m_ErrMessage;
	        	}
	        	else
	        	{
	        		// Recorded only on success, which keeps a failed run from taking the filename
	        		// callback.
	        		this.m_Filename = Programuramu;
	        	}
			}
			else if(this.m_dousamode.compareTo("csvform1.txt") == 0)        //csvform1.txtを読み込む
			{
				progressSetText("[csvform1.txt]GetList");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				boolean errCodo = false;

				ArrayList<String>   fileList = new ArrayList<String>();

				if( m_ftpProcessa.GetList(fileList, RemoteDir, true) == false)    //リスト取得
				{
					errCodo = true;
				}


				if(errCodo == false)
				{
					int n = fileList.size();
					int i = 0;

					for (i = 0; i < n; i++) 
					{
						String ftpEntry = fileList.get(i);
						// Unlike the default.dnz search, this match is exact and case-sensitive.
						if(ftpEntry.compareTo("csvform1.txt") == 0)
						{
			               break;
						}
					}
					// i reaches n only when the loop never hit break, that is, no entry matched.
					if(i == n)
					{
						m_ftpProcessa.m_ErrMessage = "csvform1.txtがサーバにありません";
						errCodo = true;
					}
					
				}
				
				progressSetText("[csvform1.txt]DownLoading");

				if(errCodo == false)
				{
					if( m_ftpProcessa.DownLoad(RemoteDir + "csvform1.txt", bos) == false)
					{
						errCodo = true;
					}
				}
				m_ModoriData = bos.toByteArray();
				m_ftpProcessa.close  ();
	        	if(errCodo == true)
	        	{
	        		return  m_ftpProcessa.m_ErrMessage;
	        	}
			}
			else if(this.m_dousamode.compareTo("send") == 0)        //ファイルのアップロード
			{
				boolean errCodo = false;
				int nn = this.m_sousinFileNames.size();
				int i = 0;
				// Stops at the first failed upload; earlier files stay on the server and i indexes
				// the one that failed.
				for(i = 0; i < nn; i++)
				{
					progressSetText(String.format("[%s]UpLoading", jbase.FileCutter3(this.m_sousinFileNames.get(i),jbase.FCCUT3_FILEEXT)));
					if( m_ftpProcessa.UpLoad(RemoteDir, this.m_sousinFileNames.get(i)) == false)
					{
						break;
					}
				}
				// i equals nn only when every upload succeeded; an empty list counts as success.
				if(i != nn)
				{
					m_ftpProcessa.m_ErrMessage = String.format("[%s]の送信に失敗", jbase.FileCutter3(this.m_sousinFileNames.get(i),jbase.FCCUT3_FILEEXT));
					errCodo = true;
				}

	        	if(errCodo == true)
	        	{
	        		return  m_ftpProcessa.m_ErrMessage;
	        	}
			}
		} 
 		catch (Throwable e) 
		{
            // Any exception becomes the error text; an empty return value is the only success
            // signal.
            ret = e.toString();
        } 
		finally 
		{
        	if( m_ftpProcessa != null )
        		try 
        		{
        			m_ftpProcessa.close();
        		}  catch (Throwable e) {}
		}
        return ret;
    }
    /*----------------------------------------*/
    // キャンセルボタン処理
    /*----------------------------------------*/
	@Override
	public void onCancel(DialogInterface arg0) 
	{
		Thread T = Thread.currentThread   ();

		try
		{
			// Closing from the main thread aborts a blocking transfer in the worker; if the
			// connection is not created yet, the null access is swallowed here.
			m_ftpProcessa.MainThreadClose();
		}
		catch (Throwable e) 
		{
	    }

		// With true the worker thread is interrupted, and AsyncTask then calls onCancelled instead
		// of onPostExecute.
		this.cancel(true);
	}
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    // キャンセル後処理
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
	@Override
    protected void onCancelled() 
	{
        
        Thread T = Thread.currentThread   ();

        Toast.makeText(this.myContext, "FTP キャンセル", Toast.LENGTH_SHORT).show();
        
        return;
    }
	/*----------------------------------------*/
	// キャンセルオンクリック
	/*----------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Sends the dialog's cancel button through the same path as back-press cancellation.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
		     this.onCancel(dialog);
		}
	}
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    // APIコール後処理
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    @Override
    protected     void    onPostExecute(String result) 
    {
        
        Thread T = Thread.currentThread   ();
        
        try 
        {
        	// Dismissed before the result check, so the dialog closes on both success and error.
        	this.myProgressDialog.dismiss();
	        if(result.compareTo("") != 0)
	        {
	        	Toast.makeText(this.myContext, result, Toast.LENGTH_SHORT).show();
		       	return;
	        }
	        if(this.m_chienProcess != null)
	        {
	        	// Upload mode returns the list of sent paths rather than downloaded data.
	        	if(this.m_dousamode.compareTo("send") == 0)
	        	{
	        		this.m_chienProcess.CallbackJump(this.m_sousinFileNames);
	        	}
	        	else
	        	{
		        	if(this.m_Filename.compareTo("") == 0)
		        	{
		    			this.m_chienProcess.CallbackJump(this.m_ModoriData);
		        	}
		        	else
		        	{
		    			this.m_chienProcess.CallbackJump(this.m_ModoriData, this.m_Filename);
		        	}
	        	}
	        }
        } 
        catch (Throwable ex) 
        {

        }
        return;
    }
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    // APIコール前処理
    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    @Override
    protected void    onPreExecute() 
    {
        Thread T = Thread.currentThread   ();
        
    	// The context must be ActKensyuuSystemActivity; any other context throws
    	// ClassCastException here, before the dialog exists.
    	this.m_holdOfDnzVersion = jbase.Text2LongYMD(LoadOfSmz.getVersionString(((ActKensyuuSystemActivity)this.myContext).m_smz2data.m_pProcessOfKensyuuZokusei));
        
        this.myProgressDialog = new ProgressDialog(this.myContext);
        
        this.myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.myProgressDialog.setCancelable(true);
        this.myProgressDialog.setCanceledOnTouchOutside(false);
        // This object handles both the cancel button and the dialog's cancel event.
        this.myProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"キャンセル",   this);
        this.myProgressDialog.setOnCancelListener(this);
        if(this.m_dousamode.compareTo("hibidata_sousin") == 0)
        {
        	this.myProgressDialog.setTitle("データ送信");
        	this.myProgressDialog.setMessage("アップロード中");
        }
        else if(this.m_dousamode.compareTo("master_data_load") == 0)
        {
        	this.myProgressDialog.setTitle("データ受信");
        	this.myProgressDialog.setMessage("ダウンロード中");
        }
        else if((this.m_dousamode.compareTo("csvform1.txt") == 0) || (this.m_dousamode.compareTo("default.dnz") == 0))
        {
        	this.myProgressDialog.setTitle("データ受信");
        	this.myProgressDialog.setMessage("ftp login...");
        }
        else if(this.m_dousamode.compareTo("send") == 0)
        {
        	this.myProgressDialog.setTitle("データ送信");
        	this.myProgressDialog.setMessage("ftp login...");
        }
        
        
        this.myProgressDialog.show();
    }
    
    // プログレスダイアログのメッセージをメインスレッドで更新する
    void progressSetText(String t)
    {
    	// doInBackground runs off the UI thread, so updates are posted to the activity's static
    	// handler; Runnable2 carries the text in m_HolderObject.
    	ActKensyuuSystemActivity.m_handler.post(new Runnable2(t)
    	{
			@Override
			public void run() 
			{
				myProgressDialog.setMessage((String)this.m_HolderObject);
			}
    	});

    }
}
