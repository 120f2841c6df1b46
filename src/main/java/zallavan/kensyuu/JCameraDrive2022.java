/*
 * Runs a capture through a pushed camera panel, then writes Exif data into the saved JPEG. The
 * activity, location and after-photo callback are set through the setters and kept as fields.
 * BroadChaneOfDokuziCamera2022 needs the activity first, because it reaches into its broad view.
 * It builds a timestamped path and hides the parent title while the panel shows. On the panel's
 * callback it restores the title and, for result 1, calls CameraDrive, which writes capture time,
 * focal length and GPS into the file and hands the path on.
 */
package zallavan.kensyuu;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JSimpleCallback;
import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import zallavan.kensyuu.base.ToastMaster;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.Broad2parentTopTitle;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CGosOneTag;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CGpsIFDOptin;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import zallavan.kensyuu.primitive.JLatLonBunkai;
import zallavan.kensyuu.pushcamerapackage.Br2CameraPanelBase;

import java.io.File;

public class JCameraDrive2022 {

	/**
	 * Must be set before BroadChaneOfDokuziCamera2022, which dereferences it without a null check;
	 * it is also the context for every toast.
	 */
	protected ActKensyuuSystemActivity pappPointa = null;
	/**
	 * Setting this to null makes CameraDrive skip GPS and show a warning instead.
	 */
	protected JLatLonBunkai m_Latlondata=new JLatLonBunkai();
	/**
	 * When non-null it receives the saved path after the Exif write, even if that write reported
	 * an error.
	 */
	protected JSimpleCallback.JSimpleCallbackObject m_photafterCallback=null;

	public void SetActivity(ActKensyuuSystemActivity parent)
	{
		pappPointa=parent;
	}

	public void SetLatLon(JLatLonBunkai value)
	{
		m_Latlondata=value;
	}


	public void SetSimpleCallBacj(JSimpleCallback.JSimpleCallbackObject value)
	{
		m_photafterCallback=value;
	}

	/**
	 * Returns silently when the file is absent, so no Exif is written and the callback is skipped.
	 * Exceptions are caught below and only logged through AppData.SCH2.
	 */
	private void CameraDrive(String sHozonPath)
	{
		try{
            Object[] RefValue = new Object[2];
            RefValue[0] = sHozonPath;
            if (new File((String) RefValue[0]).exists() == false)
                return;
            sHozonPath = (String) RefValue[0];
            String strCodingPosition = (String) RefValue[1];
			CExifGradeDiSord exifmaster=new CExifGradeDiSord();


			//焦点距離の取得
			JDouble syoutenkyori=	new JDouble();
			// A failed read is swallowed, and a resulting value of 0 is treated as a missing focal
			// length.
			try{
				exifmaster.GetSyoutenKyori( sHozonPath,syoutenkyori);
			}catch(Throwable tt)
			{
			}

			double dsyoutenkyori = syoutenkyori.getValue();
			if(dsyoutenkyori==0){
				ToastMaster.makeTextShow(this.pappPointa, "Exifに焦点距離がありません", Toast.LENGTH_SHORT);
			}

            CExifDataSetupper exifsetupper=new CExifDataSetupper();
            // The date is copied field by field from the current local time, so it records when
            // the Exif was written.
            SYSTEMTIME ts= CExifGradeDiSord.GetLocalTime(  );
            SYSTEMTIME st= exifsetupper.m_DateTime;
            st.wYear= ts.wYear;
            st.wMonth= ts.wMonth;
            st.wDay= ts.wDay;
            st.wHour= ts.wHour;
            st.wMinute= ts.wMinute;
            st.wSecond= ts.wSecond;
            exifsetupper.m_SubjectDistance= Double.MAX_VALUE;
            exifsetupper. m_RenzSyoutenKyori= dsyoutenkyori;


            CGpsIFDOptin gps= exifsetupper.m_GpsIfd;
            //プロパティのデフォルト化
            gps.m_HouiMakita= Double.MAX_VALUE;
            gps. m_HouiZihoku= Double.MAX_VALUE;
            gps.m_DestDistance= Double.MAX_VALUE;
            gps.m_AruqHoui= Double.MAX_VALUE;
            CGosOneTag gostag= gps.m_GpsPoint;
            gostag.m_UsedFlag =false;
            JLatLonBunkai latlondata=m_Latlondata;
            // The used flag is raised only here, so without a location the GPS point stays marked
            // unused.
            if(latlondata!=null){
                gostag.m_LatDo=latlondata.m_LatDo;
                gostag.m_LatFun= latlondata.m_LatFun;
                gostag.m_LatByo= latlondata.m_LatByo;
				gostag.m_LonDo= latlondata.m_LonDo;
                gostag. m_LonFun= latlondata.m_LonFun;
                gostag.m_LonByo= latlondata.m_LonByo;
                gostag.m_UsedFlag =true;
                gps.m_dop=0;
                gps.m_HyokoHeight=latlondata.m_Hyoko;
            }else{
				ToastMaster.makeTextShow( this.pappPointa, "現在の緯度経度を把握していません。Exifに緯度経度は書かれません。", Toast.LENGTH_LONG);
			}
            // Source and destination are the same path, so the file is rewritten in place; any
            // return other than 1 counts as failure.
            if( exifmaster.DataSetupper( exifsetupper, sHozonPath, sHozonPath)!=1 )
            {
                Toast.makeText(this.pappPointa, "Exif追加エラー", Toast.LENGTH_SHORT ).show();
            }

            if(this.m_photafterCallback!=null){
                this.m_photafterCallback.CallbackJump(sHozonPath);
            }

        }catch(Throwable tt){
			AppData.SCH2(  tt.toString());
		}
	}


	public void BroadChaneOfDokuziCamera2022(String strSaveFolder)
	{
		// Final so the anonymous callback can capture it. Before it, the camera panel is pushed
		// and the parent's title row is hidden; a parent of another type only logs.
		final String fullpath;
		//1つ上のパネルのタイトル消す-----
		Br2CameraPanelBase hcamera=(Br2CameraPanelBase)this.pappPointa.m_axBroad2.PushView(Br2CameraPanelBase.class.getName() );

		try{
			ViewGroup fpare=(ViewGroup)this.pappPointa.m_axBroad2.getParent();
			if(fpare!=null)
			{
				try{
					Broad2parentTopTitle par23=(Broad2parentTopTitle)fpare;

					LinearLayout ll = (LinearLayout) par23.findViewById(R.id.lay_broad1old_toptitle_layout);
					ll.setVisibility(LinearLayout.GONE);

				}catch(Throwable tt)
				{
					AppData.SCH2(  tt.toString());
				}

			}
		}catch(Throwable tt)
		{
		}
		//1つ上のパネルのタイトル消す-----

		String strTimeNow = jbase.GetDateTimeOfName();
		String strDESTimg = jbase.CheckSDCard() + "BearuqPhots";

		// A trailing slash is dropped so the "/p" join gives one separator: "/sdcard/x/" becomes
		// "/sdcard/x/p<time>.jpg". A null folder keeps the default under CheckSDCard().
		if (strSaveFolder!=null)
		{
			if (strSaveFolder.substring( strSaveFolder.length() - 1).compareTo( "/") ==0 )
				strSaveFolder = strSaveFolder.substring(0 ,strSaveFolder.length() - 1);
			strDESTimg=strSaveFolder;
		}

		final String fullpath_Raw = strDESTimg + "/p" + strTimeNow + ".jpg";
		fullpath=fullpath_Raw;
		hcamera.SetHozonPath( fullpath_Raw );
		hcamera.setCallBack(new JSimpleCallback.JSimpleCallback2( 1 )
		{
			//以下のメソッドがコールバックとして呼ばれる
			@Override
			public  void CallbackJump(int iBackNum )
			{
				//状態を元に戻す。タイトル復旧

				try{
					ViewGroup fpare=(ViewGroup)pappPointa.m_axBroad2.getParent();
					if(fpare!=null)
					{
						try{
							Broad2parentTopTitle par23=(Broad2parentTopTitle)fpare;

							LinearLayout ll = (LinearLayout) par23.findViewById(R.id.lay_broad1old_toptitle_layout);
							ll.setVisibility(LinearLayout.VISIBLE);

						}catch(Throwable tt)
						{
							AppData.SCH2(  tt.toString());
						}

					}
				}catch(Throwable tt)
				{
				}

				// The title is restored for every result, but only result 1 goes on to the Exif
				// step, using the path built above.
				if( iBackNum==1 ) {
					try{
						String sFile = (String) this.m_HolderObject;
						CameraDrive(fullpath);
					}catch(Throwable tt)
					{
						AppData.SCH2(  tt.toString());
					}

				}
			}
		});


	}
}
