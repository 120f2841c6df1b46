/*
 * Implements the app's start screen as a LinearLayout that inflates R.layout.start and sends every
 * button press through onClick, dispatching on the view id. Buttons either forward to the main
 * view or start work such as config-driven FTP downloads and uploads, a pending-log upload with
 * connection retries, an NTP-based reset of the GPS grace time, copying from the old MyDocuments
 * folder, and debug test launches. The constructor must run first: jViewflipStart stores the host
 * activity in pappPointa, which every other method relies on for toasts, dialogs and launches. The
 * first changed onLayout hides the view, rescales fonts and sizes through posted Runnables, then
 * shows the view and runs startup tasks. Those tasks include auto-downloading the CSV form,
 * showing the dnz version, a one-time old-file copy prompt and a delayed silent upload prompt.
 * Upload retries share m_retry_cnt between successive FtpSousintest2021 calls and their result
 * callbacks.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseNetwork;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;
import be.solvifen.mailsousin.MainActivity;
import be.solvifen.middlebase.LogFileSousinContoroller;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.Br2NtpTsusinView;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.ftp.CFTPBackThread3;
import zallavan.kensyuu.ftp.FtpController;
import zallavan.kensyuu.jbase3.JAIDictionaryDownLoad;
import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.primitive.JDouble;

import java.io.File;
import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;

public class ViewflipStart extends LinearLayout implements android.view.View.OnClickListener
{

		/**
		 * Host activity, cast from the constructor's context in jViewflipStart; it is null until
		 * then, and a context of any other type makes the cast throw.
		 */
		ActKensyuuSystemActivity	pappPointa = null;

		//GPS未取得時間の減算タイマー
		public GpsNoLookKigenDecrimentTimer	m_NoGpsLookTimer = new GpsNoLookKigenDecrimentTimer();

		/**
		 * Only reported through getIsInitLoadGakushuuFile; it starts false.
		 */
		private boolean		m_isInitLoadGakushuuFile = false;

		/**
		 * Gates the one-time setup in onLayout; it is cleared as soon as that setup has been
		 * posted.
		 */
		boolean m_initialize = true;
		/**
		 * Set true once the deferred startup Runnable queued by onLayout has actually run.
		 */
		boolean	m_OnLayPostRunFlg = false;

		/**
		 * Connection-retry counter shared between FtpSousintest2021 and its result callback; a
		 * call with 0 resets it, and the callback stops retrying when it reaches 3.
		 */
		private int m_retry_cnt = 0;

		/**
		 * Created with no Looper argument, so it binds to the looper of the thread that constructs
		 * the view.
		 */
		Handler m_handler = new Handler();

		//テスト用
		private void IntentTest(String Path)
				{
				// Asks JAIDictionaryDownLoad whether the recognition dictionary is ready, then
				// opens the photo activity from a UI-thread post; a null Path makes
				// startFreedPictActivity pick a file from its own candidate list.
				try
				{
				JAIDictionaryDownLoad	v_JAIDictionary = new JAIDictionaryDownLoad(pappPointa);
				// The callback's v_dlret is passed through unchanged; startFreedPictActivity acts
				// only when it equals 1.
				v_JAIDictionary.AutoDecordMemoryDownloadCheck(
						(v_dlret)->
						{
						Thread.currentThread().toString();

						//非同期のためＵＩスレッド完了待ちが必要
						ActKensyuuSystemActivity.m_handler.post(
								() -> {
								startFreedPictActivity(v_dlret, Path);
								}
						);
						});
				}
				catch(Throwable ea)
						{
						// Catches only failures while creating the checker or starting the check;
						// anything thrown later inside the posted lambda does not reach this
						// handler.
						Toast.makeText(pappPointa, "写真認識がありません。1", Toast.LENGTH_SHORT).show();
						}
				}

		//メール送信テスト
		private void IntentTest3()
				{
				// Registers a callback with an empty body and uses the returned int as the request
				// code, so the mail activity's result is received but ignored.
				Intent intent = new Intent(pappPointa, MainActivity.class);
				int success = pappPointa.CallBackActivityResultRegist(
						new JActivityResultCallback()
						{
						@Override
						public void CallbackJump(int requestCode, int resultCode, android.content.Intent data, Object app)
								{
								}
						});
				try {
						// The request code returned by CallBackActivityResultRegist ties the
						// activity's result to the callback registered just above.
						pappPointa.startActivityForResult(intent, success);
						}
				catch(Throwable ea)
						{
						// Any failure to launch, such as no activity to handle the intent, ends in
						// this toast.
						Toast.makeText(pappPointa, "メール送信アプリがありません。", Toast.LENGTH_SHORT).show();
						}
				}

				/***
				 * 辞書準備完了後のアクティビティ開始
				 */
				private void startFreedPictActivity(int v_dlret, String Path)
				{
				// Any value other than 1 returns without a launch or a message.
				if (v_dlret == 1) //準備完了
						{
						Thread.currentThread().toString();
						try
								{
								// When ActFreedPictActivity returns, m_xApplyMode is set to 20,
								// replacing the 1900 that is set right after the launch.
								final JActivityResultCallback IntenntCallBack = new JActivityResultCallback()
									{
									@Override
									public void CallbackJump(int requestCode, int resultCode, android.content.Intent data, Object app)
											{
											AppKensyuuApplication.m_xApplyMode = 20;
											}
									};
								//「写真読み」へ送る
								int	success = pappPointa.CallBackActivityResultRegist(IntenntCallBack);
								Intent intent = new Intent(pappPointa, ActFreedPictActivity.class);
								// With no path given, each candidate is checked in order and the
								// first existing file is used; if none exists, Path stays "" and
								// is still sent.
								if (Path == null)
									{
									ArrayList<String> PathList = new ArrayList<String>();
									PathList.add("/storage/emulated/0/BearuqPhots/7666_CLE.png");
									PathList.add("/storage/emulated/0/BearuqPhots/A20201013_1_見本団体_25_CLE.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/A20201013_1_見本団体_25.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/A20200511_1_釧路@21_10.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/test96.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/IMG_20200525_142247.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/16.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/43.jpg");
									PathList.add("/storage/emulated/0/BearuqPhots/A20170518_1_試験組合_6.jpg");
									// Reset before the search, so the extra is an empty string
									// rather than null when no candidate exists.
									Path = "";
									//最初に見つかったファイルを使用する
									for(int ic = 0, cnt = PathList.size(); ic < cnt; ic++)
										{
										String tempPath = PathList.get(ic);
										File f = new File(tempPath);
										if (!f.exists())
											continue;
										Path = tempPath;
										break;
										}
									}
								intent.putExtra("Path", Path);
								intent.putExtra("GenbaPath", "MyMaruta認識/");
								intent.putExtra("GenbaFile", pappPointa.m_DocumentFilename);
								intent.putExtra("Err_Log", "err_log/");
								// These optional flags are only added when their setting is on, so
								// the receiver sees the extra as absent otherwise.
								if(AppData.isKyotoDaon())
									intent.putExtra("KyotoOption", "yes");
								if(AppData.isFtpStrongSousin())
									intent.putExtra("FtpStrongSousin", "yes");
								intent.putExtra("DictionaryDirPath", pappPointa.GetDictionaryDirPath());
								intent.putExtra("DictionaryNamesPath", pappPointa.GetDictionaryNamesPath());
								intent.putExtra("DictionaryCfgPath", pappPointa.GetDictionaryCfgPath());

								// Adds the bundle built from the loaded document's SMZ data to the
								// same intent.
								intent.putExtras(pappPointa.m_smz2data.GetSousekiDNZ().SetSmzIntentData());
								AppData.SCH2NoToast("Easy TestKido:startActivityForResult:ActFreedPictActivity:Start!");
								// The success request code routes the result to IntenntCallBack.
								pappPointa.startActivityForResult(intent, success);

								// Set immediately after the launch request, before the photo
								// activity has returned.
								AppKensyuuApplication.m_xApplyMode = 1900;

								AppPh20Application.m_pProcessOfKyotoKobetsu = (ArrayList)cmCopyUtil.deepCopy(pappPointa.m_smz2data.m_pProcessOfKyotoKobetsu);
								}
						catch(Throwable m_ea2)
							{
							// Any failure while building or launching ends here with no message;
							// if it happens before startActivityForResult, m_xApplyMode keeps its
							// earlier value.
							String mstr = m_ea2.toString();
							}
						}
				}

		/**
		 * Downloads one master file over FTP using the stored settings: FileType 0 fetches
		 * csvform1.txt and any other value fetches default.dnz. The callback gets the file bytes
		 * in vals[0] and, optionally, a saved file name in vals[1].
		 */
		protected void FtpMasterDownloader(final int FileType)
				{
				String	ftpuri = AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI");
				// An empty FTPURI means FTP is not configured, so the method only shows a toast.
				if (ftpuri.compareTo("") == 0)
					{
					Toast.makeText(pappPointa, "FTP設定がされていません。", Toast.LENGTH_SHORT).show();
					return;
					}

				String	path = AppKensyuuApplication.m_ConfigData.GetPropString("FTPSERVERFOLDER");
				String	user = AppKensyuuApplication.m_ConfigData.GetPropString("ACCOUNT");
				String	pass = AppKensyuuApplication.m_ConfigData.GetPropString("PASSWORD");
				boolean InitPasevMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("PASVMODE");
				boolean	InitFtpsMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("FTPSMODE");
				// FtpController.execute takes strings only, so both mode flags are turned into
				// "true" or "false" here.
				String InitPasevModeStr = "true";
				if (InitPasevMode != true)
					InitPasevModeStr = "false";
				String InitFtpsModeStr = "true";
				if (InitFtpsMode != true)
					InitFtpsModeStr = "false";
				try
					{
					String target = "default.dnz";
					// Example: FileType 0 gives csvform1.txt; 1, or any other number, keeps
					// default.dnz.
					if(FileType == 0)
						{
						target = "csvform1.txt";
						}
					// The target name is held in the callback's m_HolderObject so the callback can
					// tell which file it received.
					FtpController test = new FtpController(pappPointa, target, new JSimpleCallback.JSimpleCallbackInOutObject(target)
					{
						@Override
						public void CallbackJump(Object... vals)
								{
								Thread.currentThread().toString();
								try
								{
								String Button2Message = "";
								String target = (String)this.m_HolderObject;
								// Button2Message is filled only when the callback receives two
								// values; with a single value it stays empty.
								if(vals.length == 2)
									{
									Button2Message = (String)vals[1];
									}
								if(target.compareTo("csvform1.txt") == 0)
									{
									// The bytes are converted to text by
									// jbase.ShiftJisToUni_0d0aMend; an empty result skips saving
									// and falls through to the zero-size toast.
									String resultStr = jbase.ShiftJisToUni_0d0aMend((byte[])vals[0]);
									if (resultStr.length() != 0)
										{
										// The CSV form is written to the export-format path under
										// the app folder, and MediaScan2 is then run on that path.
										String Loadpath = JDbPathReign.GetMyApplyPath() + JDDocumentExportSupport.m_ExportCSV_FormatCsv;

										jbase.SaveTextFileAll(Loadpath, resultStr);
										jbase.MediaScan2(pappPointa, Loadpath);

										String DisplayMessage = "csvform1.txtをダウンロードしました";
										JAlertDialog2.showHai(pappPointa,"FTP", DisplayMessage);
										return;
										}
									}
								else
									{
									String resultStr = jbase.ShiftJisToUni_0d0aMend((byte[])vals[0]);
									if (resultStr.length() != 0)
										{
										// The other file is saved under the name returned in
										// vals[1]. Two dialogs follow: an acknowledgement, then a
										// yes/cancel confirmation, and only yes calls
										// UpdateDefault_dnz with that name, carried in the
										// Dismiss2B holder.
										String Loadpath = JDbPathReign.GetMyApplyPath() + Button2Message;

										jbase.SaveTextFileAll(Loadpath, resultStr);
										jbase.MediaScan2(pappPointa, Loadpath);

										JAlertDialog2.showHaiDismiss(pappPointa, "FTP", String.format("%sをダウンロードしました", Button2Message)
											, new Dismiss2B(Button2Message)	{
												@Override
												public void DissmasFunction(Bundle result, boolean isbutton)
													{
													JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "default.dnzを更新します。\nよろしいですか？", "はい", "cancel",
													new Dismiss2.Dismiss2B(this.m_HolderObject){
														@Override
														public void DissmasFunction(Bundle result, boolean isbutton)
															{
															// A null Bundle, or a false "result", means the user
															// cancelled, and default.dnz is left untouched.
															if(result != null && result.getBoolean("result"))
																UpdateDefault_dnz((String)m_HolderObject);
															}
														});
													}
												});
										return;
										}
									}
								// Reached from either branch when the decoded text is empty.
								Toast.makeText(pappPointa, "ファイルサイズが０です。使用できません", Toast.LENGTH_SHORT).show();
								}
							catch (Throwable e)
								{
								// Any exception during post-processing, including unexpected types
								// in vals, ends in this toast.
								Toast.makeText(pappPointa, "FTP受信後処理に失敗A", Toast.LENGTH_SHORT).show();
								}
							}
						});

					// Parameter order matters: host, fixed port "21", remote folder, user,
					// password, passive flag, FTPS flag.
					test.execute(new String[] {
							ftpuri
							, "21"
							, path
							, user
							, pass
							, InitPasevModeStr
							, InitFtpsModeStr});
					}
				catch (Throwable ea) { }
				}


		//未送信ログのFTP送信
		public void FtpSousintest2021(int retry_cnt)
					{
					// A caller passing 0 starts a fresh attempt; retries pass the current counter
					// so it is not reset.
					if(retry_cnt == 0)
						m_retry_cnt = 0;
					//FTP結果受取
					JSimpleCallback.JSimpleCallbackInOutObject ALLL = new JSimpleCallback.JSimpleCallbackInOutObject(null)
								{
								// Classifies the upload result in vals[0] as a string: text
								// containing "ConnectError" triggers a retry, any other text
								// except "success" is shown as is, and "success" shows the
								// finished message. Every UI change is posted to the UI handler.
								@Override
								public void CallbackJump(Object... vals)
									{
									Thread.currentThread().toString();
									AppData.SCH2NoToast("FTP_結果には到達");

									SYSTEMTIME	v_localTime = SYSTEMTIME.GetLocalTime();
									try
										{
										String	returnStr = String.valueOf(vals[0]);
										// Trace: the first ConnectError finds the counter at 0,
										// raises it to 1 and calls FtpSousintest2021(1). The
										// counter then goes to 2 and 3, and at 3 the failure
										// message is shown instead, so there are four attempts in
										// all.
										if(returnStr.indexOf("ConnectError") != -1)
											{	//FTPエラー
											AppData.SCH2NoToast("FTP:" + returnStr);
											ActKensyuuSystemActivity.m_handler.post(
												()->{
													try
														{
														if(m_retry_cnt == 3)
															pappPointa.m_MessageToast2.SetMessageY("データ送信", "　送信失敗　\n[初期接続失敗]", 2000, null, null);
														else
															{
															m_retry_cnt++;
															//再送信
															FtpSousintest2021(m_retry_cnt);
															AppData.SCH2NoToast("FTPリトライ" + String.valueOf(m_retry_cnt));
															}
														}
													catch (Throwable ea) { }
												});
											return;
											}
										else if(!returnStr.equals("success"))
											{	//FTPエラー
											ActKensyuuSystemActivity.m_handler.post(
												()->{
													try
														{
														// The error text returned by the upload thread is
														// shown directly as the message body.
														pappPointa.m_MessageToast2.SetMessageY("データ送信", returnStr, 2000, null, null);
														return;
														}
													catch (Throwable ea) { }
												});
											return;
											}
										else
											{
											ActKensyuuSystemActivity.m_handler.post(
												()->{
													try
														{
														pappPointa.m_MessageToast2.SetMessageY("データ送信", "　送信終了　", 2000, null, null);
														}
													catch (Throwable ea) { }
												});
											return;
											}
										}
									catch (Throwable ea)
										{
										AppData.SCH2(ea.toString());
										}
									}
								};
						// The list is passed to CFTPBackThread3 empty; pending data is loaded
						// afterwards by LogLoadstart from the app data path.
						ArrayList<String> target = new ArrayList();
						String Host = "ftp.uploader.example";
						String port = "21";
						//バックアップフォルダの決定
						String	path = "/mokuzai_kennsyuu/" + String.valueOf(SYSTEMTIME.GetLocalTime().wYear) + "/";
						String	user = "FTP_USER_PLACEHOLDER";
						String	pass = "FTP_PASSWORD_PLACEHOLDER";
						// Passive mode and FTPS are both off for this upload, unlike the
						// config-driven transfers above.
						String InitPasevModeStr = "false";
						String InitFtpsModeStr = "false";
						CFTPBackThread3	famile_treding = new CFTPBackThread3(pappPointa, target, ALLL, Host, port, path, user, pass, InitPasevModeStr, InitFtpsModeStr);
						// A zero result from LogLoadstart ends the method with no toast and no
						// thread started.
						int loadflgs = famile_treding.LogLoadstart(pappPointa, JDbPathReign.GetMyApplyDataPath());
						if(loadflgs == 0)
							return;
						//履歴だけ作成などの処理を行う時はここで抜ける
						if(famile_treding.isJornalOnly())
							return;
						// The hardware info line is used as an identifier for the upload.
						JSecuCheck		v_jsecu = new JSecuCheck();
						v_jsecu.SetInitial(pappPointa);
						String LineStr_55 = v_jsecu.makeHardInfoOf55StringLN();
						// A failed lookup gives an error text, which must not become the remote folder name.
						if(LineStr_55.indexOf("error") == 0)
							{
							famile_treding.startToast("データ送信", "　送信失敗　\n[ハードインフォエラー]");
							return;
							}
						// SetupInfo receives the organisation setting and the hardware line; the
						// third argument is empty.
						famile_treding.SetupInfo(AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki"), LineStr_55, "");
						famile_treding.startToast("データ送信", "　送信開始　");
						AppData.SCH2NoToast("FTP_ThreadStart");
						// The thread reports back through ALLL, which handles retries and
						// messages.
						famile_treding.start();
						}

		//未送信データがあれば送信確認を出す
		public void FtpSousintest2021Starter(boolean messageflg)
					{
					// Runs a series of checks before asking to upload pending logs; messageflg
					// only decides whether each refusal shows a toast.
					try
						{
						final LogFileSousinContoroller	v_sousintroller = new LogFileSousinContoroller();
						v_sousintroller.SetInitialFolderAndRead(pappPointa, JDbPathReign.GetMyApplyDataPath());
						// Zero entries means nothing to send. One entry counts as nothing when it
						// is journal data. Two or more always go on to the network check.
						int	count = v_sousintroller.m_sousinData.m_MulichiLogFileSousin.size();
						if(count == 0)
							{
							if(messageflg)
								Toast.makeText(pappPointa, "送るべきデータがありません", Toast.LENGTH_SHORT).show();
							return;
							}
						else if(count == 1)
							{
							if(v_sousintroller.m_sousinData.m_MulichiLogFileSousin.get(0).m_JournalData == true)
								{
								if(messageflg)
									Toast.makeText(pappPointa, "送るべきデータがありません", Toast.LENGTH_SHORT).show();
								return;
								}
							}
						// A nettype of 0 stops the upload; 1 is refused; 2 is refused unless
						// AppData.m_Fpt_Wifi_enable2TypeKyodaku is set; any other value passes.
						int nettype = jbaseNetwork.getNetworkSystem(pappPointa);
						if(nettype == 0)
							{
							if(messageflg)
								Toast.makeText(pappPointa, "インターネットにつながっておりません", Toast.LENGTH_SHORT).show();
							return;
							}
						String ErrMessage = "";
						if (nettype == 1)
							ErrMessage = "sim経由の携帯キャリア通信のため送信しません";
						else if (nettype == 2)
							{
							if(!AppData.m_Fpt_Wifi_enable2TypeKyodaku)
								ErrMessage = "sim経由の携帯キャリア通信の可能性があるため送信しません";
							}
						if(ErrMessage.compareTo("") != 0)
							{
							if(messageflg)
								Toast.makeText(pappPointa, ErrMessage, Toast.LENGTH_SHORT).show();
							return;
							}

						//送信開始ダイアログ
						JAlertDialog2.showMessageType2Dismiss(pappPointa, "送信確認", "データは今後プログラム改善の為にメーカーにて共有させて頂いております。\n未送信データを送信してよろしいですか？", "はい", "キャンセル"
							, (result, isbutton)->{
									// Only a confirmed dialog starts the upload, and it passes 0
									// so the retry counter starts fresh.
									if(JAlertDialog2.isOk(result, isbutton))
										FtpSousintest2021(0);
									});
						}
					catch(Throwable m_ea2)
						{
						AppData.SCH2(m_ea2.toString());
						}
					}

		//起動時の未送信データ送信確認（メッセージ無し）
		public void FtpSousintest2021StarterKidouzi()
					{
					// Makes the same checks as FtpSousintest2021Starter but never shows a toast;
					// it is used for the delayed startup prompt.
					try
						{
						final LogFileSousinContoroller	v_sousintroller = new LogFileSousinContoroller();
						v_sousintroller.SetInitialFolderAndRead(pappPointa, JDbPathReign.GetMyApplyDataPath());
						int	count = v_sousintroller.m_sousinData.m_MulichiLogFileSousin.size();
						if(count == 0)
							{
							return;
							}
						else if(count == 1)
							{
							if(v_sousintroller.m_sousinData.m_MulichiLogFileSousin.get(0).m_JournalData == true)
								{
								return;
								}
							}
						int nettype = jbaseNetwork.getNetworkSystem(pappPointa);
						if(nettype == 0)
							{
							return;
							}
						String ErrMessage = "";
						if (nettype == 1)
							ErrMessage = "sim経由の携帯キャリア通信のため送信しません";
						else if (nettype == 2)
							{
							if(!AppData.m_Fpt_Wifi_enable2TypeKyodaku)
								ErrMessage = "sim経由の携帯キャリア通信の可能性があるため送信しません";
							}
						if(ErrMessage.compareTo("") != 0)
							{
							return;
							}

						AppData.SCH2NoToast("共有MSG到達");
						//送信開始ダイアログ
						JAlertDialog2.showMessageType2Dismiss(pappPointa, "送信確認", "データは今後プログラム改善の為にメーカーにて共有させて頂いております。\n未送信データを送信してよろしいですか？", "はい", "キャンセル"
							, (result, isbutton)->{
									// On confirmation it logs a marker, then starts the upload
									// with a fresh retry counter.
									if(JAlertDialog2.isOk(result, isbutton))
										{
										AppData.SCH2NoToast("共有MSG到達_Run");
										FtpSousintest2021(0);
										}
									});
						}
					catch(Throwable m_ea2)
						{
						AppData.SCH2(m_ea2.toString());
						}
					}

		/**
		 * Uploads the given files to the folder stored under the config key 個別データ保管. When the user
		 * dismisses the completion dialog, the list that the callback received in vals[0] is
		 * handed to the initial view's MailSousinAfter with code 222.
		 */
		protected void FtpUploader(ArrayList<String> Loadpath)
				{
				String	ftpuri = AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI");
				if (ftpuri.compareTo("") == 0)
					{
					Toast.makeText(pappPointa, "FTP設定がされていません。", Toast.LENGTH_SHORT).show();
					return;
					}

				String	path = AppKensyuuApplication.m_ConfigData.GetPropString("個別データ保管");

				String	user = AppKensyuuApplication.m_ConfigData.GetPropString("ACCOUNT");
				String	pass = AppKensyuuApplication.m_ConfigData.GetPropString("PASSWORD");
				boolean InitPasevMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("PASVMODE");
				boolean	InitFtpsMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("FTPSMODE");
				String InitPasevModeStr = "true";
				if (InitPasevMode != true)
					InitPasevModeStr = "false";
				String InitFtpsModeStr = "true";
				if (InitFtpsMode != true)
					InitFtpsModeStr = "false";
				try
					{
					// The files are flagged in the host activity with true before the transfer
					// starts.
					pappPointa.OnStartBackGroundFTPAddFlg(Loadpath, true);

					final FtpController test = new FtpController(pappPointa, "send", new JSimpleCallback.JSimpleCallbackInOutObject(null)
					{
						@Override
						public void CallbackJump(Object... vals)
								{
								Thread.currentThread().toString();

									// The completion dialog is shown whatever vals holds; vals[0]
									// is only carried through the Dismiss2B holder.
									String DisplayMessage = String.format("アップロードを終了しました");
								JAlertDialog2.showHaiDismiss(pappPointa, "FTP", DisplayMessage
									, new Dismiss2B(vals[0])	{
										@Override
										public void DissmasFunction(Bundle result, boolean isbutton)
											{
											kensyuuinitialView tempviw = pappPointa.GetPointa_kensyuuinitialView();
											// If the initial view is not available, dismissing the
											// dialog does nothing further.
											if (tempviw != null)
												{
												tempviw.MailSousinAfter(222, (ArrayList)m_HolderObject);
												}
											}
										});
								}
							});
					// The file list must be set before execute; "send" is the target name given to
					// the controller.
					test.SetSendFilename(Loadpath);
					test.execute(new String[] {
							ftpuri
							, "21"
							, path
							, user
							, pass
							, InitPasevModeStr
							, InitFtpsModeStr});

					}
				catch (Throwable ea){	}
				}

		/**
		 * Shows the remaining grace time as valid minutes minus running minutes. Example: 4200 and
		 * 4199 give 1, shown as 0時間(1分); 130 gives 2時間(130分), because the hours are floored and
		 * the minutes are the full total. A negative difference is shown as it is.
		 */
		public void GpsNonGetKigtenTimeDisp()
				{
				int	confitime = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分");
				int	GPSNontime = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS稼動タイム分");
				int	osii = confitime - GPSNontime;
				String	showTime = String.format("%d時間(%d分)", osii / 60, osii);
				//ここでGPS取得時間を表示する
				TextView nextnemputext = (TextView)findViewById(R.id.gps_kigentime_decdisp);
				nextnemputext.setText(showTime);
				}



		/**
		 * Both constructors finish in jViewflipStart, which inflates the layout and sets
		 * pappPointa.
		 */
		public ViewflipStart(Context context, AttributeSet attrs)
				{
				super(context, attrs);
				jViewflipStart(context);
				}

		public ViewflipStart(Context context)
				{
				super(context);
				jViewflipStart(context);

				}

		/**
		 * Copies each entry of the old MyDocuments folder into the app data path and returns how
		 * many copies succeeded. When overwrite is false, names already present are skipped. A
		 * folder that cannot be listed returns 0.
		 */
		public int OldToNew_projectCopy(boolean overwrite)
				{
				int successResultCount = 0;
				final String tergetOldPath = jbase.CheckSDCard() + "MyDocuments/";
				final String tergetNewPath = AppKensyuuApplication.GetMyApplyDataPath();
				File v_oldfolder = new File(tergetOldPath);
				String[] filenames = v_oldfolder.list();
				//旧フォルダが無い場合はコピー無し
				if(filenames == null)
					return successResultCount;
				for(String filename : filenames)
					{
					String targetfile = tergetNewPath + filename;
					if(!overwrite)
						{
						File v_File = new File(targetfile);
						if(v_File.exists())
							continue;
						}
					// Only a successful copy is counted and followed by MediaScan2.
					if(jbase.copyFile(tergetOldPath + filename, targetfile))
						{
						successResultCount++;
						jbase.MediaScan2(pappPointa, targetfile);
						}
					}
				return successResultCount;
				}

		/**
		 * Rebuilds default.dnz from a downloaded file by adding a version line in front of its
		 * lines. Example: for master2.txt the first line becomes 検収属性,VERSION|master2.txt. On
		 * success a dialog ends the app; a failed save or any exception shows the failure toast.
		 */
		void UpdateDefault_dnz(String FileName)
				{
				try
					{
					String srcPath = JDbPathReign.GetMyApplyPath() + FileName;
					String dnzPath = JDbPathReign.GetMyApplyPath() + "default.dnz";
					ArrayList<String> lines = new ArrayList<String>();
					jbase.LoadTextFileAlls(srcPath, lines);
					//先頭にバージョン行を追加する
					lines.add(0, String.format("検収属性,VERSION|%s", FileName));
					// The old default.dnz is deleted first, so SaveTextFileAll writes a new file.
					jbase.deleteFile(dnzPath);
					if(jbase.SaveTextFileAll(dnzPath, lines))
						{
						jbase.MediaScan2(pappPointa, dnzPath);
						JAlertDialog2.showHaiDismiss(pappPointa, "確認", "マスタ入れ替えのため終了します。"
							, new Dismiss2B(srcPath)	{
								@Override
								public void DissmasFunction(Bundle result, boolean isbutton)
									{
									// The downloaded source file is deleted only after the user
									// dismisses the dialog, just before the app ends.
									jbase.deleteFile((String)m_HolderObject);
									pappPointa.DirectApplyEnd();
									}
								});
						return;
						}
					}
				catch (Throwable ea) { }
				// Reached when the save returns false or anything above throws.
				Toast.makeText(pappPointa, "マスタ入れ替えに失敗しました", Toast.LENGTH_SHORT).show();
				}

		protected void jViewflipStart(Context context)
				{
				// The context must be the host activity; everything below uses it.
				pappPointa = (ActKensyuuSystemActivity)context;

				//NOGPS時間管理
				m_NoGpsLookTimer.pappPointa = pappPointa;
				// The timer gets the host and this view so that its runs can refresh the
				// remaining-time display.
				m_NoGpsLookTimer.m_flip = this;
				LayoutInflater inflater = pappPointa.getLayoutInflater();

				// Inflates into this LinearLayout, so every findViewById below depends on this
				// call coming first.
				inflater.inflate(R.layout.start, this);

				findViewById(R.id.startbtn0).setOnClickListener( this );
				findViewById(R.id.startbtn1).setOnClickListener( this );
				findViewById(R.id.startbtn2).setOnClickListener( this );
				findViewById(R.id.startgamen_ending).setOnClickListener( this );	//終了ボタン

				findViewById(R.id.startbtnmenu).setOnClickListener( this );		//拡張メニュー設定ボタン
				findViewById(R.id.marutaninsiki_axbroad2test).setOnClickListener( this );		//axBoardテストボタン
				findViewById(R.id.marutaninsiki_kidotest).setOnClickListener( this );		//起動テストボタン

				// The launch-test and axBoard test buttons are hidden outside debug mode, though
				// their listeners stay attached.
				if(!AppData.GetDebugMode())
					{
					findViewById(R.id.marutaninsiki_kidotest).setVisibility(View.GONE);		//起動テストボタン
					findViewById(R.id.marutaninsiki_axbroad2test).setVisibility(View.GONE);		//axBoardテストボタン

					}

				// The FTP toggle starts invisible, and the FTP buttons get listeners only when an
				// FTP setting exists, so otherwise they do nothing.
				findViewById(R.id.ftp_kinokido).setVisibility(View.INVISIBLE);
				if(ViewBrFtpSettei.isFtpSetting())
					{
					findViewById(R.id.ftp_kinokido).setOnClickListener( this );		//ＦＴＰボタン
					findViewById(R.id.ftp_kino1).setOnClickListener( this );		//受信ボタン(csvform1.txt)
					findViewById(R.id.ftp_kino2).setOnClickListener( this );		//受信ボタン(default.dnz)
					findViewById(R.id.ftp_kinokido).setVisibility(View.VISIBLE);
					}

				findViewById(R.id.nextki_gpskigenclear).setOnClickListener( this );		//制限　クリアボタン
				findViewById(R.id.nextki_gpskigenclear_test).setOnClickListener( this );
				findViewById(R.id.nextkido_nowget_nmpsyokika).setOnClickListener( this );

				SYSTEMTIME syste = new SYSTEMTIME();
				// When a use limit applies, the remaining time is shown and the timer Runnable is
				// posted to the UI handler; otherwise the whole GPS limit area is hidden.
				if (ActHardInfoOutActivity.m_jsecu.GetUseLimit(syste))
					{
					GpsNonGetKigtenTimeDisp();

					ActKensyuuSystemActivity.m_handler.post(m_NoGpsLookTimer);

					}
				else
					{
					findViewById(R.id.gpsseigenbase).setVisibility(View.INVISIBLE);
					}

				//毎起動時に不要ﾌｧｲﾙ削除を実行する
				final LogFileSousinContoroller	v_sousintroller = new LogFileSousinContoroller();
				v_sousintroller.SetInitialFolderAndRead(pappPointa, JDbPathReign.GetMyApplyDataPath());
				// Under 50 pending files, DaysDeleter(8) prunes old ones; 50 or more clears the
				// whole sousinData folder.
				if(v_sousintroller.GetSousinmaeDataCount() < 50)
					v_sousintroller.DaysDeleter(8);
				else
					{
					//送信前ﾌｧｲﾙを大量に溜め込んでいるのでフォルダごとクリアする
					LogFileSousinContoroller.DirectryDeleter(JDbPathReign.GetMyApplyDataPath() + "sousinData");
					}

				// The beacon test button is wired here; whether it stays visible is decided later
				// in onLayout.
				findViewById(R.id.start_ble_beacontest).setOnClickListener( this );		//ＢＬＥビーコンテストＵＩボタン
				}

		public boolean getIsInitLoadGakushuuFile()
				{
				return m_isInitLoadGakushuuFile;
				}

		//メニューイベント
		@Override
		public void onClick(View view)
				{
				// Acts as a click debounce: when IsBeforeClickTime returns false, the press is
				// ignored.
				if (!AppData.m_cClickWait.IsBeforeClickTime())
				    {
				    return;
				    }

				// Some branches below return and others fall through; the later checks compare
				// different ids, so only one branch acts.
				final int xId = view.getId();
				if (xId == R.id.start_ble_beacontest)
				{
					pappPointa.m_axBroad2.PushView(Br2BleBeaconTestView.class.getName());
					return;
				}

				if(xId == R.id.startbtnmenu)
					{
					// The context menu is built on demand: attaching the listener, calling
					// performLongClick to open it, then clearing it keeps ordinary long presses
					// from opening the menu.
					view.setOnCreateContextMenuListener(
							new ActzContextMenuSupport.OnCreateContextMenuListener2(null)
								{
								@Override
								public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
									// Item 0 asks twice, first whether to copy at all, then
									// whether same-named files are overwritten or skipped, and
									// reports the count from OldToNew_projectCopy.
									pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu, "旧環境からのファイルコピー", 1000, 0, null,
										(xargs)->
											{
											JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "MyDocumentsの検収関係のデータをMyMaruta認識にコピーします。実行しますか？", "はい", "いいえ",
												(result, isbutton)->{
													if(JAlertDialog2.isOk(result, isbutton))
														{
														JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "MyMaruta認識に同名ファイルがあった場合はどうしますか？", "上書き", "スルー",
															(result2, isbutton2)->{
																int retCopyCount = 0;
																if(JAlertDialog2.isOk(result2, isbutton2))
																	{
																	retCopyCount = OldToNew_projectCopy(true);
																	}
																else
																	{
																	retCopyCount = OldToNew_projectCopy(false);
																	}
																String Message = "";
																if(retCopyCount > 0)
																	{
																	Message = String.format("コピーが[%d]ファイル終わりました。\nアプリを一旦終了させてください。", retCopyCount);

																	}
																else
																	Message = "コピーはありませんでした。";
																JAlertDialog2.showHai(pappPointa, "終了確認", Message);
																});
														}
													});

											});

									// The debug-only item sets the running minutes to valid minus
									// 1, leaving one minute of grace, saves this to gpsinfo and
									// refreshes the display.
									if(AppData.GetDebugMode())
									{
									pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "TEST 70時間猶予１へ", 1000, 1, null,
										(xargs)->
											{
											int	confitime = AppKensyuuApplication.m_ConfigInterData.GetPropInt("GPS有効タイム分");
											AppKensyuuApplication.m_ConfigInterData.put("GPS稼動タイム分", String.format("%d", confitime - 1));
											AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo", AppKensyuuApplication.m_appContext);

											//ここでGPS取得時間を表示する
											GpsNonGetKigtenTimeDisp();
											});
									}
								}
								});
					view.performLongClick();
					view.setOnCreateContextMenuListener(null);
					}
				if(xId == R.id.marutaninsiki_axbroad2test)
					{
					// This debug button starts the upload directly, without the pending-data and
					// network checks in FtpSousintest2021Starter.
					FtpSousintest2021(0);

					return;
					}

				if(xId == R.id.marutaninsiki_kidotest)
					{
					// A document counts as open only when its name is neither empty nor "No
					// Title".
					String	Path = pappPointa.m_DocumentFilename;
					if((Path.compareTo("") != 0 && (Path.compareTo("No Title") != 0)))
							{
							//画像指定なしの起動テスト
							IntentTest(null);
							}
					else
							Toast.makeText(pappPointa, "現場を開いてません", Toast.LENGTH_SHORT).show();
					return;
					}
				if	(xId == R.id.startbtn0
							|| xId == R.id.startbtn1
							|| xId == R.id.startbtn2
							|| xId == R.id.startgamen_ending )
						{
						// The main start buttons and the end button are forwarded by id to the
						// main view's Click2Exec.
						pappPointa.AView_Main.Click2Exec(view.getId());
	    			}
				if	(xId == R.id.nextkido_nowget_nmpsyokika)	//NTP時刻で猶予時間を更新
					{
					// The network check runs first, so the NTP view is never pushed while offline.
					if(jbaseNetwork.getNetworkSystem(pappPointa) == 0)
						{
						android.widget.Toast.makeText(pappPointa, "インターネットを確認できません", android.widget.Toast.LENGTH_SHORT).show();
						return;
						}
					try
						{
						Br2NtpTsusinView ntpv2 = (Br2NtpTsusinView)pappPointa.m_axBroad2.PushView(Br2NtpTsusinView.class.getName());
						ntpv2.m_NotAutoNtpaccess = true;	//自動ntpアクセスを行わない
						ntpv2.m_callback = new JSimpleCallback.JSimpleCallbackString()	{
								@Override
								public void CallbackJump(String param){
									String	returnStr;

									// indexOf equal to 0 tests for a prefix, so "error" later in
									// the string does not match.
									if (param.indexOf("error") == 0)
										{
										returnStr = "エラーが発生しました。\n猶予時間は従来のままです。";
										JAlertDialog2.showHaiDismiss(pappPointa, "確認", returnStr
											, (result, isbutton)->{	});
										return;
										}
									if (param.indexOf("cancel") == 0)
										{
										returnStr = "キャンセルしました。\n猶予時間は従来のままです。";
										JAlertDialog2.showHaiDismiss(pappPointa, "確認", returnStr
											, (result, isbutton)->{
											});
										return;
										}
									be.solvifen.base.SYSTEMTIME	tr = new be.solvifen.base.SYSTEMTIME();
									tr.ParseTime2(param);
									{
									StringBuilder TempOut = new StringBuilder();
									// UpdateResetYuuyoTimeFromNTP writes its report into TempOut,
									// which becomes the dialog body.
									GpsNoLookKigenDecrimentTimer.UpdateResetYuuyoTimeFromNTP(tr, TempOut);
									returnStr = TempOut.toString();
									returnStr += "\nアプリを終了します。";
									JAlertDialog2.showHaiDismiss(pappPointa, "70時間猶予更新しました",returnStr
										, new Dismiss2B(param){
										@Override
										public void DissmasFunction(Bundle result, boolean isbutton)
														{
														pappPointa.appEnd();
														}
									});
									}
									return;
									}
								};
						} catch (Throwable ea) { AppData.SCH2(ea.toString()); }
					}
				if	(xId == R.id.nextki_gpskigenclear)
						{
						// Pressing this button only flips its label between "V" and empty.
						int str1 = ((Button)findViewById(R.id.nextki_gpskigenclear)).getText().toString().compareTo("V");
						if	(str1 == 0)
							{
							((Button)findViewById(R.id.nextki_gpskigenclear)).setText("");
							}
						else
							{
							((Button)findViewById(R.id.nextki_gpskigenclear)).setText("V");
							}
						}
					if	(xId == R.id.nextki_gpskigenclear_test)
							{
							// The test button sets the running minutes to a fixed 4199 and saves
							// gpsinfo, whatever the configured valid minutes are.
							AppKensyuuApplication.m_ConfigInterData.SetPropVal("GPS稼動タイム分", "4199");
							AppKensyuuApplication.m_ConfigInterData.SaveMap("gpsinfo", pappPointa);
							}

						if (xId == R.id.ftp_kinokido)
									{
									// Toggles the FTP button group, which onLayout hides at
									// startup.
									int dispsts = findViewById(R.id.ftpgroup_lay).getVisibility();

									if (dispsts == View.VISIBLE)
										{
										findViewById(R.id.ftpgroup_lay).setVisibility(View.GONE);
										}
									else
										{
										findViewById(R.id.ftpgroup_lay).setVisibility(View.VISIBLE);
										}
									return;
									}
							//FTPダウンロードボタン(csvform1.txt)
							if (xId == R.id.ftp_kino1)
									{
									FtpMasterDownloader(0);
									return;
									}
							//FTPダウンロードボタン(default.dnz)
							if (xId == R.id.ftp_kino2)
									{
									FtpMasterDownloader(1);
									return;
									}
				}

		/**
		 * On the first layout that reports a change while m_initialize is set, the view is hidden,
		 * then fonts and sizes are rescaled in a posted Runnable, and a second post shows the view
		 * and runs the startup tasks.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		    super.onLayout(changed, l, t, r, b);


		    if (changed&&m_initialize)
		    	{
		    	// Staying invisible keeps the unscaled layout from appearing before the resize.
		    	this.setVisibility(View.INVISIBLE);
		    	ActKensyuuSystemActivity.m_handler.post(
		    			new Runnable(){

							@Override
							public void run()
								{
					    		JDouble W_fontResize = new JDouble();
					    		JDouble H_fontResize = new JDouble();
				    			// The width ratio scales font sizes and the height ratio scales
				    			// view sizes.
				    			JTerminalEnviron.GetResolutionRatio(W_fontResize, H_fontResize);
								jbase.GetAllViewsOfResizeingFontsize(ViewflipStart.this, (float)W_fontResize.getValue());
								jbase.GetAllViewsOfResizeingWH(ViewflipStart.this, (float)H_fontResize.getValue());
								// The reveal and startup tasks are queued as a separate message
								// after the resize has run.
								pappPointa.m_handler.post(
										new Runnable()
											{
											@Override
											public void run()
												{
												m_OnLayPostRunFlg = true;
												//ＦＴＰ部分を非表示化
												findViewById(R.id.ftpgroup_lay).setVisibility(View.GONE);
												ViewflipStart.this.setVisibility(View.VISIBLE);

												//自動でＣＳＶフォームをダウンロードする
												boolean CsvFormDownld = AppKensyuuApplication.m_ConfigData.GetPropBoolean("CSVFORM_DOWNLD");
												boolean FtpSetting = ViewBrFtpSettei.isFtpSetting();
												// The CSV form is fetched automatically only when
												// the option and an FTP setting are both present and
												// the file does not exist yet.
												if(CsvFormDownld && FtpSetting)
													{
													String csvFormPath = JDbPathReign.GetMyApplyPath() + JDDocumentExportSupport.m_ExportCSV_FormatCsv;
													File	f = new File(csvFormPath);
													if(!f.exists())
														FtpMasterDownloader(0);
													}

												// An empty version string is shown as "No Version";
												// a null or empty attribute list shows an error
												// toast instead.
												ArrayList<dfSmzInterData> TargetToPdf = pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei;
												if(TargetToPdf != null && TargetToPdf.size() != 0)
													{
													String	m_LoadedVersion = LoadOfSmz.getVersionString(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei);
													if(m_LoadedVersion.compareTo("") == 0)
														m_LoadedVersion = "No Version";
													((TextView)findViewById(R.id.dnz_versionname)).setText(m_LoadedVersion);
													}
												else
													{
													Toast.makeText(pappPointa, "dnzバージョン調査エラー(SZVC-err)", Toast.LENGTH_SHORT).show();
													}

												//非初回起動チェック
												String mutedokupath = JDbPathReign.GetMyApplyPath() + "initial_old2new.txt";
												File	v_mutedokuFile = new File(mutedokupath);
												// A missing marker file means this is the first run.
												// The marker is written afterwards whether or not
												// MyDocuments exists, so the copy prompt is offered
												// at most once while the marker stays.
												if(!v_mutedokuFile.exists())
												{
												String APIpath = jbase.CheckSDCard() + "MyDocuments/";
												File	v_APIFile = new File(APIpath);
												if(v_APIFile.exists())
													{
													// The prompt waits 1800 + 1500 = 3300 ms.
													ActKensyuuSystemActivity.m_handler.postDelayed(() ->
														{
														JAlertDialog2.showMessageType2Dismiss(pappPointa, "旧設定ファイルコピー確認", "MyDocumentsから\n設定ファイルをコピーしますか？", "はい", "いいえ",
															(result, isbutton)->
																{
																if(JAlertDialog2.isOk(result, isbutton))
																	{
																	final String FULL = "default.dnz";
																	final String CONF = "検収config.pcs";
																	String[] filenames = new String[2];
																	filenames[0] = APIpath + FULL;
																	filenames[1] = APIpath + CONF;
																	String[] LocalfilesNames = new String[2];
																	LocalfilesNames[0] = AppKensyuuApplication.GetMyApplyDataPath() + FULL;
																	LocalfilesNames[1] = AppKensyuuApplication.GetMyApplyDataPath() + CONF;

																	int	ikenCount = 0;
																	// Copies up to two files, default.dnz and the config
																	// file, skipping any that do not exist, and counts
																	// only the successful copies.
																	for(int ic = 0; ic < 2; ic++)
																		{
																		File f = new File(filenames[ic]);
																		if(!f.exists())
																			continue;
																		if(jbase.copyFile(filenames[ic], LocalfilesNames[ic]))
																			{
																			ikenCount++;
																			jbase.MediaScan2(pappPointa, LocalfilesNames[ic]);
																			}
																		}
																	String	recountMessage = "";
																	if(ikenCount > 0)
																		{
																		recountMessage = String.format("%d設定ファイルのコピーが終わりました。\nアプリを一旦終了させてください。", ikenCount);
																		// After at least one copy, m_AllGreenOfRight is
																		// cleared, along with the request to restart the
																		// app.
																		AppKensyuuApplication.m_AllGreenOfRight = false;
																		}
																	else
																		{
																		recountMessage = "コピー出来る設定ファイルは\nありませんでした。";
																		}
																	JAlertDialog2.showHai(pappPointa, "コピー結果", recountMessage);
																	}
																});
														}, 1800 + 1500);
													}
												jbase.SaveTextFileAll(mutedokupath, new String("旧設定ファイルコピー確認"));
												jbase.MediaScan2(pappPointa, mutedokupath);
												}

												// With strong sending on, the silent pending-data
												// check runs after the same 3300 ms delay.
												if(AppData.isFtpStrongSousin())
													ActKensyuuSystemActivity.m_handler.postDelayed(() ->
														{
														AppData.SCH2NoToast("FtpSousintest2021StarterKidouzi_Front");
														FtpSousintest2021StarterKidouzi();
														}, 1800 + 1500);

												// The beacon test button stays visible only when the
												// organisation setting equals "be", ignoring case.
												if(AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki").compareToIgnoreCase("be") != 0)
													findViewById(R.id.start_ble_beacontest).setVisibility(View.GONE);
												}
											});
								}
		    			});
		    	// Cleared right away, not inside the posts, so later layouts skip this setup even
		    	// before the posted work has run.
		    	m_initialize = false;
		    	}

				}



		}
