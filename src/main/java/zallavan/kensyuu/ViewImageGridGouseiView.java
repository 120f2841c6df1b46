/*
 * Lists the JPEG files of a folder picked in a spinner as a multiple-choice thumbnail grid and
 * acts on taps according to the checked radio button: start the camera, delete a photo, open it in
 * an external viewer, or pick two photos to combine. The first onLayout does the deferred setup:
 * it rescales the views, fills the spinner, builds the grid and then selects the combine mode.
 * RemakeAdapter rebuilds m_StringPhotArray, the list that maps grid positions to file paths for
 * every tap handler, while thumbnails decode in the background. The point helpers read a
 * five-column point file, keep the longest mutually nearest pair that passes angle, ratio and
 * offset tests, and DoTwoPntGouosei scales and rotates one bitmap onto the other from such a pair.
 */
package zallavan.kensyuu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.base.jbaseBitmap;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;
import be.solvifen.middlebase.jmiddleFileThumbnail;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2C;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.jbase3.RaddioButtonGroup2;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;
import zallavan.kensyuu.primitive.JLatLonBunkai;
import zallavan.kensyuu.printerv1.CBitmapHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norririo.maruta.deepleaning.CDeepLbase;

//ViewImageGridGouseiView
public class ViewImageGridGouseiView extends RelativeLayout implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener  ,  AdapterView.OnItemClickListener,  AdapterView.OnItemLongClickListener
{
  /**
   * Host activity, taken by casting the constructor's context, so constructing this view with any
   * other kind of context throws ClassCastException. It supplies inflation, dialogs, the UI
   * handler and the document data.
   */
  public ActKensyuuSystemActivity pappPointa = null;
  /**
   * Activity title saved during the deferred layout step, before the title is replaced.
   * LookCloseable and the back button restore it.
   */
  private String title_backup = "";
  /**
   * Folder paths in the same order as the spinner entries built by SetAdapterXX. getPhotFolder
   * maps positions 0 and 1 to special projection values, so that order must be kept.
   */
  ArrayList<String> m_PathListNames = new ArrayList<String> ();
  /**
   * Folder shown last by RemakeAdapter. The hidden click handler builds file paths from it and the
   * camera saves into it, and RemakeAdapter falls back to it when given null.
   */
  String m_CurrentPath = "";
  /**
   * Set from getPhotFolder: 1 for spinner position 0, 2 for position 1, 0 for the rest. When it is
   * not 1, the capture button asks for confirmation first and CameraAfterProcess saves the
   * document.
   */
  int m_BearuqFolderProjection = 0;
  /**
   * Thumbnail cache shared by every adapter rebuild. MakeImageControlInternal reads from it, and
   * RemakeAdapter restarts its decoding.
   */
  jmiddleFileThumbnail m_ThumbnailController = new jmiddleFileThumbnail();

  /**
   * Token for each RemakeAdapter decode run. It increases by one per rebuild so that callbacks
   * from older runs can be told apart.
   */
  int m_ThumbnailTryIndex = 0;
  /**
   * Helper for two radio buttons mapped to indexes 0 and 1. Index 1 is checked at start.
   */
  RaddioButtonGroup2 m_pRBPleType = new RaddioButtonGroup2();

  /**
   * Inflates the layout into this view and wires the grid, button and radio listeners. The grid
   * uses CHOICE_MODE_MULTIPLE, so isItemChecked reflects taps, and every handler reads the
   * selection that way.
   */
  public ViewImageGridGouseiView(Context context) {
    super(context);

    pappPointa = (ActKensyuuSystemActivity)context;

    LayoutInflater inf = pappPointa.getLayoutInflater();

    inf.inflate(R.layout.lay_imagegridgousei,this);
    GridView g1 = (GridView)this.findViewById(R.id.imagegridView);

    g1.setOnItemClickListener(this);
    g1.setOnItemLongClickListener(this);

    g1.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
    g1.setSelected(true);

    this.findViewById(R.id.imagegrid_modoru).setOnClickListener(this);
    this.findViewById(R.id.imagegrid_1     ).setOnClickListener(this);
    this.findViewById(R.id.imagegrid_2     ).setOnClickListener(this);
    this.findViewById(R.id.imagegrid_3     ).setOnClickListener(this);
    this.findViewById(R.id.imagegrid_gousei    ).setOnClickListener(this);
    this.findViewById(R.id.imagegrid_fldgo ).setOnClickListener(this);


    RadioGroup R1 = (RadioGroup)findViewById(R.id.imageradiogr);
    // Browse mode is checked first, but the deferred step in onLayout later simulates a click on
    // the combine button.
    R1.check(R.id.imagegrid_3);
    R1.setOnCheckedChangeListener(this);


    TextView t11               = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
    // This text view works as a hidden trigger. onItemClick writes the tapped file name into it
    // and calls performClick, which then opens or deletes the file.
    SetCameraFileClickActionB(t11,pappPointa);

    m_pRBPleType.setInitialParent(ViewImageGridGouseiView.this);
    m_pRBPleType.addIdIdexa(R.id.radio_ple_1,0);
    m_pRBPleType.addIdIdexa(R.id.radio_ple_2,1);

    m_pRBPleType.setCheckIndexa(1);

    // m_bBMLogFlg decides whether CalcGouseiten and DoDoukitenFunc write their intermediate
    // marked-up PNG files.
    if(AppData.GetDebugMode())
    {
      m_bBMLogFlg = true;
    }else
    {
      m_bBMLogFlg = false;
    }

  }

  //角度を計算する
  private double CalcAngle(double _flX,double _flY,double _flIndexX,double _flIndexY)
  {
    // atan2 gives degrees in -180..180 from the first point to the second. For example, (0,0) to
    // (0,10) gives 90 and (0,0) to (0,-10) gives -90; y grows downward in bitmap coordinates.
    return Math.atan2(_flIndexY - _flY, _flIndexX - _flX) * 180.0 / Math.PI;
  }

  /**
   * Pairs points by horizontal distance only, and only among points whose y lies strictly between
   * _yo_sita and _yo_ue. For example, in-band x values 10, 12 and 30 give 0→1, 1→0 and 2→1. Only 0
   * and 1 choose each other, so one pair is returned and point 2 is dropped. The result follows
   * the HashMap's iteration order, and it is empty when fewer than two points fall in the band.
   */
  private ArrayList<CNearPnt> GetNearPntList(ArrayList<CPnt> _xyArraysList1,int _yo_ue,int _yo_sita)
  {

    HashMap<Integer,CNearPnt> rt_dic = new HashMap<Integer,CNearPnt>();
    CNearPnt oPnt1 = null;

    int nLCount1 = _xyArraysList1.size();

    //直近点を求める
    for (int i = 0; i < nLCount1; i++)
    {
      float flX = _xyArraysList1.get(i).flX;
      //指定した範囲外の場合はスキップ
      if (!(_yo_sita < _xyArraysList1.get(i).flY && _xyArraysList1.get(i).flY < _yo_ue))
        continue;

      // m_flDis starts at Float.MAX_VALUE, so the first in-band candidate always becomes the
      // nearest.
      oPnt1 = new CNearPnt();

      for (int i2 = 0; i2 < nLCount1; i2++)
      {

        // A point is never paired with itself.
        if(i == i2 )
          continue;

        float flX2 = _xyArraysList1.get(i2).flX;
        //指定した範囲外の場合はスキップ
        if (!(_yo_sita < _xyArraysList1.get(i2).flY && _xyArraysList1.get(i2).flY < _yo_ue))
          continue;

        // The comparison is strict, so among equal distances the lowest index found first stays
        // the partner.
        if (oPnt1.m_flDis > Math.abs(flX - flX2))
        {
          oPnt1.m_flDis = Math.abs(flX - flX2);
          oPnt1.m_nNearIndex = i2;
          oPnt1.m_flIndexX = flX2;
          oPnt1.m_flIndexY = _xyArraysList1.get(i2).flY;

          oPnt1.m_nMyIndex = i;
          oPnt1.m_flX = flX;
          oPnt1.m_flY = _xyArraysList1.get(i).flY;

        }


      }
      // Entries are keyed by the point's own index, so each partnered in-band point has one entry.
      // A point with no other in-band point keeps index -1 and gets no entry.
      if (oPnt1.m_nNearIndex != -1)
        rt_dic.put(oPnt1.m_nMyIndex, oPnt1);

    }
    //ペアになっている物を抽出
    ArrayList<CNearPnt> rt_List = new ArrayList<CNearPnt>();
    // Marks both members of an accepted pair, so that when the loop reaches the partner's own key
    // the same pair is not added again.
    HashMap<Integer,String> IndexHashCheck = new HashMap<Integer,String>();

    for (Integer key2 : rt_dic.keySet())
    {
      CNearPnt oPnt2 = null;
      int nIndexV1 = key2;
      int nIndexV2 = rt_dic.get(nIndexV1).m_nNearIndex;

      // The partner is in band and has at least this key as an in-band neighbour, so it always has
      // its own map entry and this lookup is not null.
      int nCheck1 = rt_dic.get(nIndexV2).m_nNearIndex;
      // Keeps the pair only when the partner's nearest point is this key, which means the two
      // points chose each other.
      if (nIndexV1 == nCheck1)
      {
        // nCheck1 equals nIndexV1 here, so the two checks together ask whether either end of the
        // pair has already been used.
        if(IndexHashCheck.get(nIndexV2) == null)
        {
          if(IndexHashCheck.get(nCheck1) == null)
          {
            oPnt2 = rt_dic.get(nIndexV1);
            rt_List.add(oPnt2);
            IndexHashCheck.put(nIndexV2,"1");
            IndexHashCheck.put(nCheck1,"1");
          }
        }
      }
    }
    return rt_List;
  }

  /**
   * Rebuilds each pair from another point list using the same two indexes. The lists are parsed
   * from the same lines, so index i means the same feature in both pictures. It also fills
   * m_dbAngle from the partner direction. The output has the same length and order as rt_List,
   * which keeps o1 and o2 aligned element by element, and every index must be valid in
   * _xyArraysList1.
   */
  private ArrayList<CNearPnt> GetNearPntListByPic1(ArrayList<CPnt> _xyArraysList1,ArrayList<CNearPnt> rt_List)
  {
    ArrayList<CNearPnt> rt_List2 = new ArrayList<CNearPnt>();

    int nLCount1 = rt_List.size();
    for(int i = 0 ; i < nLCount1 ;i++)
    {
      CNearPnt oPnt1 = new CNearPnt();

      oPnt1.m_nMyIndex = rt_List.get(i).m_nMyIndex;
      oPnt1.m_flX = _xyArraysList1.get(rt_List.get(i).m_nMyIndex).flX;
      oPnt1.m_flY = _xyArraysList1.get(rt_List.get(i).m_nMyIndex).flY;

      oPnt1.m_nNearIndex = rt_List.get(i).m_nNearIndex;
      oPnt1.m_flIndexX = _xyArraysList1.get(rt_List.get(i).m_nNearIndex).flX;
      oPnt1.m_flIndexY = _xyArraysList1.get(rt_List.get(i).m_nNearIndex).flY;

      oPnt1.m_dbAngle = CalcAngle(oPnt1.m_flX,oPnt1.m_flY,oPnt1.m_flIndexX,oPnt1.m_flIndexY);

      rt_List2.add(oPnt1);
    }

    return rt_List2;
  }

  /**
   * Set from debug mode in the constructor. When true, every filtering stage saves a marked-up
   * copy of both bitmaps.
   */
  boolean m_bBMLogFlg = true;

  /**
   * Filters candidate pairs in stages: mutual nearest pairs in the first list, their counterparts
   * in the second, angle within 90±5 degrees, length ratio and vertical offset, and finally the
   * single longest pair. The result has at most one element. A throw is only logged, and o1 is
   * returned as last assigned, so a failure partway through can return a partly filtered list.
   */
  private ArrayList<CNearPnt> CalcGouseiten(ArrayList<CPnt> _xyArraysList1,ArrayList<CPnt> xyArraysList2,int _yo_ue,int _yo_sita,
                                            Bitmap bm1,Bitmap bm2,String dbg_SaveDir,String _append)
  {
    ArrayList<CNearPnt>  o1 = new ArrayList<CNearPnt>();
    ArrayList<CNearPnt> rt_List = new ArrayList<CNearPnt>();

    try
    {
      // Pairs come from the first list only; the second list is then indexed with the same pair
      // indexes.
      o1 = GetNearPntList(_xyArraysList1,_yo_ue,_yo_sita);
      if(m_bBMLogFlg)
        DrawNearPntBitmap(bm1,o1,dbg_SaveDir+"縦統一_1"+_append+".png");


      //pic2側の対応点を求める
      ArrayList<CNearPnt>  o2 = GetNearPntListByPic1(xyArraysList2,o1);
      if(m_bBMLogFlg)
        DrawNearPntBitmap(bm2,o2,dbg_SaveDir+"縦統一_2"+_append+".png");

      //角度が90度付近のものに絞り込む
      SqueezePntByAngle(o1,o2,5);
      // SqueezePntByAngle above removed the same positions from o1 and o2 in place, so the two
      // lists still line up. With a tolerance of 5 it keeps an absolute angle strictly between 85
      // and 95.
      if(m_bBMLogFlg)
      {
        DrawNearPntBitmap(bm1, o1, dbg_SaveDir + "絞り込み_1"+_append+".png");
        DrawNearPntBitmap(bm2, o2, dbg_SaveDir + "絞り込み_2"+_append+".png");
      }


      //倍率と縦方向の距離(縦の2割5分)で絞り込む
      o1 = GetShiborikomiByAngle_Bairitsu_Distance(o1,o2,0.15,bm1.getHeight() *  0.25 );

      // o1 was just replaced by a filtered subset, so o2 is rebuilt from it; the old o2 would no
      // longer line up index by index.
      o2 = GetNearPntListByPic1(xyArraysList2,o1);
      if(m_bBMLogFlg)
      {
        DrawNearPntBitmap(bm1, o1, dbg_SaveDir + "倍率_外角_距離_1"+_append+".png");
        DrawNearPntBitmap(bm2, o2, dbg_SaveDir + "倍率_外角_距離_2"+_append+".png");
      }


      // Keeps only the longest remaining pair. The result is empty when nothing survived the
      // earlier stages.
      o1 = GetGouseitenByDistance(o1);
      o2 = GetNearPntListByPic1(xyArraysList2,o1);
      if(m_bBMLogFlg)
      {
        DrawNearPntBitmap(bm1, o1, dbg_SaveDir + "合成点_1"+_append+".png");
        DrawNearPntBitmap(bm2, o2, dbg_SaveDir + "合成点_2"+_append+".png");
      }


    }catch(Throwable ex)
    {
      // The error goes only to the non-toast log, and the caller still receives o1.
      AppData.SCH2NoToast(ex.toString());
    }

    return o1;
  }


  /**
   * Mode codes returned by GetRadioMode2 and compared in the click handlers; 0 means no button is
   * checked.
   */
  private final int DEF_RAD_PHOTEXEC = 100;
  private final int DEF_RAD_BROWSER  = 101;
  private final int DEF_RAD_ERASE    = 102;
  private final int DEF_RAD_GOUSEI   = 120;

  /**
   * Checks the four buttons in a fixed order, and the first one checked wins. imagegrid_2 maps to
   * erase and imagegrid_3 to browse.
   */
  private int GetRadioMode2()
  {
    RadioButton rad_ere1   = (RadioButton) findViewById(R.id.imagegrid_1);
    RadioButton rad_ere2   = (RadioButton) findViewById(R.id.imagegrid_2);
    RadioButton rad_ere3   = (RadioButton) findViewById(R.id.imagegrid_3);
    RadioButton rad_gousei   = (RadioButton) findViewById(R.id.imagegrid_gousei);

    if(rad_ere1.isChecked())
    {
      return DEF_RAD_PHOTEXEC;
    }else if(rad_ere2.isChecked())
    {
      return DEF_RAD_ERASE;
    }else if(rad_ere3.isChecked())
    {
      return DEF_RAD_BROWSER;
    }else if(rad_gousei.isChecked())
    {
      return DEF_RAD_GOUSEI;
    }

    return 0;
  }
  /**
   * Returns the o1 entries whose second-list pair length divided by first-list pair length falls
   * strictly inside 1±_bairitu and whose start points differ vertically by at most _yjoukenn. The
   * ratio is truncated to two decimals: lengths 100 and 112.7 give 1.127, then 112, then 1.12,
   * which is kept for 0.15. o1 and o2 must have the same length and be aligned.
   */
  private ArrayList<CNearPnt> GetShiborikomiByAngle_Bairitsu_Distance(ArrayList<CNearPnt> o1, ArrayList<CNearPnt> o2,
                                                                      double _bairitu,double _yjoukenn)
  {
    ArrayList<CNearPnt> rt_List = new ArrayList<CNearPnt>();

    //それぞれの距離を計算して
    for (int i = 0; i < o1.size(); i++)
    {
      float flX = o1.get(i).m_flX;
      float flY = o1.get(i).m_flY;
      float flX_2 = o2.get(i).m_flX;
      float flY_2 = o2.get(i).m_flY;

      float flIndexX = o1.get(i).m_flIndexX;
      float flIndexY = o1.get(i).m_flIndexY;
      float flIndexX_2 = o2.get(i).m_flIndexX;
      float flIndexY_2 = o2.get(i).m_flIndexY;

      double dbLen1 = Math.sqrt(Math.pow(flIndexX - flX, 2) + Math.pow(flIndexY - flY, 2));

      // A zero first-list length gives Infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0),
      // and either value falls outside the accepted range, so such a pair is dropped.
      double dbBairitu_1 = (int)(Math.sqrt(Math.pow(flIndexX_2 - flX_2, 2) + Math.pow(flIndexY_2 - flY_2, 2))  / dbLen1 * 100) / 100.0;

      //倍率で絞り込み

      if(1.0 - _bairitu < dbBairitu_1 && dbBairitu_1 < 1.0  + _bairitu)
      {
        // Equality is kept: an offset exactly equal to _yjoukenn passes.
        if(! (_yjoukenn < Math.abs(flY - flY_2 ) ) )
        {
          rt_List.add(o1.get(i));
        }
      }

    }
    return rt_List;
  }
  /**
   * Returns a one-element list holding the pair with the greatest Euclidean length. The comparison
   * is strict, so the earliest of equal lengths wins. Null input returns null, and an empty list
   * returns an empty list.
   */
  private ArrayList<CNearPnt> GetGouseitenByDistance(ArrayList<CNearPnt> o1)
  {
    if (o1 == null)
      return null;

    ArrayList<CNearPnt> a1 = new ArrayList<CNearPnt>();
    // The start value is below any real length, so the first element always sets nMaxIndex.
    double dbMax = -Double.MAX_VALUE;

    //距離が最大の点を採用点にする
    int nMax = o1.size();
    int nMaxIndex = -1;
    if (nMax == 0)
      return new ArrayList<CNearPnt>();

    for (int i = 0; i < nMax; i++)
    {
      double dbLen = Math.sqrt(Math.pow(o1.get(i).m_flIndexX - o1.get(i).m_flX, 2) + Math.pow(o1.get(i).m_flIndexY - o1.get(i).m_flY, 2));
      if (dbMax < dbLen)
      {
        dbMax = dbLen;
        nMaxIndex = i;
      }
    }
    a1.add(o1.get(nMaxIndex));
    return a1;
  }

  //90度±指定値度のものに絞り込む
  private void SqueezePntByAngle(ArrayList<CNearPnt> o1,ArrayList<CNearPnt> o2 , float _angle)
  {
    for(int i = o2.size()-1; 0 <= i ; i--)
    {
      double dbAngle = Math.abs(o2.get(i).m_dbAngle);
      if(90.0f - _angle < dbAngle && dbAngle < 90.0f + _angle)
      {

      }else
      {
        o2.remove(i);
        o1.remove(i);
      }
    }
  }

  /**
   * Takes one pair (left,top)→(right,bottom) in each picture, scales one picture by the inverse
   * length ratio, moves its start onto the other's start, rotates it to match direction and draws
   * it right of a seam on top of the base picture. When _bSave is true, the full result is saved
   * and null is returned. Otherwise a 250-pixel-wide strip around the seam is returned. Any throw
   * returns null.
   */
  final Bitmap DoTwoPntGouosei(Bitmap picture1, Bitmap picture2, String _strSaveFile,float left1,float top1,float left2,float top2,float right1,float bottom1,float right2,float bottom2,boolean _bSave)
  {

    try {

      float flX = left1;
      float flY = top1;

      float flIndexX = right1;
      float flIndexY = bottom1;

      float flX_2 = left2;
      float flY_2 = top2;

      float flIndexX_2 = right2;
      float flIndexY_2 = bottom2;

      Bitmap bt3 = null;
      Bitmap bt4 = null;
      double dbLen1 = Math.sqrt(Math.pow(flIndexX - flX, 2) + Math.pow(flIndexY - flY, 2));

      Bitmap oBaseP1 = null;
      Bitmap oRorateP2 = null;

      // Length ratio of the second pair to the first, truncated to two decimals: lengths 200 and
      // 219 give 1.095, then 109, then 1.09.
      double dbBairitu_1 = (int) (Math.sqrt(Math.pow(flIndexX_2 - flX_2, 2) + Math.pow(flIndexY_2 - flY_2, 2)) / dbLen1 * 100) / 100.0;

      double dbRotatealp = 0.0;

      double dbAngle = 0.0;

      //XはRotateしないので、flX_2をRotateするとflXを超える場合は、逆に
      if (flX - (float) (flX_2 / dbBairitu_1) < 0) {
        //picture1をあわせに行く
        dbLen1 = Math.sqrt(Math.pow(flIndexX_2 - flX_2, 2) + Math.pow(flIndexY_2 - flY_2, 2));

        // After the swap, picture1 is the one that moves, so the ratio is recomputed as the old
        // first length over the old second length. For example, flX 100, flX_2 150 and ratio 1.0
        // give 100 - 150 < 0, so the swap is taken.
        dbBairitu_1 = (int) (Math.sqrt(Math.pow(flIndexX - flX, 2) + Math.pow(flIndexY - flY, 2)) / dbLen1 * 100) / 100.0;

        //逆にする
        float flWk = flX;
        flX = flX_2;
        flX_2 = flWk;

        flWk = flIndexX;
        flIndexX = flIndexX_2;
        flIndexX_2 = flWk;

        flWk = flY;
        flY = flY_2;
        flY_2 = flWk;

        flWk = flIndexY;
        flIndexY = flIndexY_2;
        flIndexY_2 = flWk;


        // The base and moving roles are exchanged along with the coordinates, so the code below
        // always aligns oRorateP2 onto oBaseP1.
        oBaseP1 = picture2;
        oRorateP2 = picture1;

      } else {
        oBaseP1 = picture1;
        oRorateP2 = picture2;

      }
      // End point of the moving picture after scaling by 1/ratio, before the shift.
      float flXX_2 = (float) (flIndexX_2 / dbBairitu_1);
      float flYY_2 = (float) (flIndexY_2 / dbBairitu_1);

      // Shift that puts the scaled moving start onto the base start. A translate followed by
      // scaling about this fix point maps p to fix + p/ratio, and for p = flX_2 that equals flX.
      // Example: flX 300, flX_2 220, ratio 1.1 give 300 - 200 = 100.
      float flFixY_2 = flY - (float) (flY_2  / dbBairitu_1);
      float flFixX_2 = flX - (float) (flX_2  / dbBairitu_1);


      // A is the base end, B the base start, and C the moved end after scaling and shifting. The
      // angle is therefore measured between the base pair and the moved pair, which share the
      // start point B.
      dbAngle = MathUtil.calculateExternalAngle(new Point2(flIndexX,flIndexY),
              new Point2(flX,flY), new Point2(flXX_2 + flFixX_2, flYY_2 + flFixY_2));

      // The returned value's absolute size is 180 minus the angle θ between the two pairs, so this
      // line gives θ. A negative return makes the rotation -θ. Example: identical directions give
      // θ = 0 and no rotation, and a pair 10° off gives ±10.
      dbRotatealp = 180.0 - Math.abs(dbAngle);
      if (dbAngle < 0)
      {
        dbRotatealp = -dbRotatealp;
      }



      int pointX = 0;
      try
      {
        // Estimated right edge of the moving picture: its width plus the horizontal shift.
        // Example: base 1000, moving 1000 and shift 300 give nBig 300, so the width becomes 1300
        // plus 1000·sin(rotation). A negative rotation subtracts from that. The height always
        // stays the base height.
        int nBtWidth = (int) (oRorateP2.getWidth() + flFixX_2);
        int nBig = nBtWidth - oBaseP1.getWidth();
        if (nBig > 0) {
          bt3 = Bitmap.createBitmap(oBaseP1.getWidth() + nBig  + (int)(oRorateP2.getWidth() * Math.sin(Math.toRadians (dbRotatealp))),
                  oBaseP1.getHeight(), Bitmap.Config.ARGB_8888     );
        }else
        {
          bt3 = Bitmap.createBitmap(oBaseP1.getWidth(),
                                                                       oBaseP1.getHeight(), Bitmap.Config.ARGB_8888  );
        }

        // bt4 is a scratch copy of the empty canvas. The base and the transformed picture are
        // drawn there, then the part right of the seam is cut out.
        bt4 = Bitmap.createBitmap(bt3);

        Canvas cv3 = new Canvas(bt4);
        cv3.drawBitmap(oBaseP1, 0, 0, null);

        Matrix matrix = new Matrix();

        // post* calls append, so the moving photo is translated first. It is then scaled by
        // 1/ratio about (flFixX_2, flFixY_2), and finally rotated about the base start point.
        matrix.setTranslate(flFixX_2, flFixY_2);
        matrix.postScale((float)1.0/(float)dbBairitu_1,(float)1.0/(float)dbBairitu_1, flFixX_2,flFixY_2);
        matrix.postRotate((float)dbRotatealp, flX, flY);

        cv3.drawBitmap(oRorateP2, matrix, null);
        // The seam is the smaller x of the base pair; the base picture is kept unchanged to its
        // left.
        if(flX < flIndexX)
          pointX = (int)flX;
        else
          pointX = (int)flIndexX;

        // Strip of the scratch canvas from the seam to its right edge, holding the transformed
        // picture drawn over the base.
        Bitmap bt5 = Bitmap.createBitmap(bt4, pointX, 0, bt4.getWidth() - pointX, bt4.getHeight(), null, false);


        // The base is drawn first and the strip on top, so the left of the seam shows only the
        // base and the right shows the moved picture.
        Canvas cv4 = new Canvas(bt3);
        cv4.drawBitmap(oBaseP1, 0, 0, null);
        cv4.drawBitmap(bt5, pointX, 0, null);


      }catch(Throwable ex)
      {
        return null;
      }
      {
        if(_bSave)
        {

          // Saves the full merged bitmap and registers it with the media scanner.
          jbaseBitmap.RasterSaver r1 = new jbaseBitmap.RasterSaver();
          r1.PictureSaveButton(bt3,_strSaveFile);
          jbase.MediaScan2(pappPointa,_strSaveFile);
          return null;
        }else {
          // Preview window 250 pixels wide, centred on the seam and clamped to the bitmap.
          // Example: seam 400 in a 1200-pixel image gives 275..525, and seam 50 gives 0..250. A
          // bitmap narrower than 250 makes the crop throw, and the outer catch then returns null.
          int left = 250;
          pointX = pointX - (left / 2);
          if(pointX < 0)
            pointX = 0;
          if(pointX + left > bt4.getWidth())
          {
            pointX = bt4.getWidth() - left;
          }

          return Bitmap.createBitmap(bt3, pointX, 0, left, bt4.getHeight(), null, false);
        }
      }
    }catch(Throwable ex)
    {

    }
    return null;
  }


  /**
   * Draws every pair on a copy of bm: both ends as blue dots with white rims, a blue line between
   * them, 1-based index labels (index 0 shows as "1"), and the pair count at the bottom left. It
   * then saves the copy and registers it with the media scanner. A null list saves an unmarked
   * copy.
   */
  final void DrawNearPntBitmap(Bitmap bm,ArrayList<CNearPnt> o1,String _strfile2)
  {

    Paint p = new Paint();
    p.setAntiAlias(true);                 //アンチエイリアス
    p.setDither(true);                    //色の滲み
    p.setColor(Color.rgb(20, 66, 200));  //色
    p.setStyle(Paint.Style.FILL_AND_STROKE);  //塗り潰し
    p.setStrokeJoin(Paint.Join.ROUND);    //線の角を丸
    p.setStrokeCap(Paint.Cap.ROUND);      //線の始点・終点の形状を丸
    p.setStrokeWidth(1);  //線の幅




    Paint p2 = new Paint(p);
    p2.setColor(Color.WHITE);
    p2.setStrokeWidth(3);
    p2.setTextSize(20);

    Bitmap bt1 = Bitmap.createBitmap(bm);
    if(bt1 != null && o1 != null)
    {
      Canvas cv1 = new Canvas(bt1);
      int nLCount = o1.size();
      for (int i = 0; i < nLCount; i++)
      {
        cv1.drawCircle(o1.get(i).m_flX, o1.get(i).m_flY, 3, p2);
        cv1.drawCircle(o1.get(i).m_flX, o1.get(i).m_flY, 3, p);
        cv1.drawCircle(o1.get(i).m_flIndexX, o1.get(i).m_flIndexY, 3, p2);
        cv1.drawCircle(o1.get(i).m_flIndexX, o1.get(i).m_flIndexY, 3, p);
        cv1.drawLine(o1.get(i).m_flX, o1.get(i).m_flY, o1.get(i).m_flIndexX, o1.get(i).m_flIndexY, p);
        cv1.drawText("" + (o1.get(i).m_nMyIndex + 1), o1.get(i).m_flX, o1.get(i).m_flY, p2);
        cv1.drawText("" + (o1.get(i).m_nNearIndex + 1), o1.get(i).m_flIndexX, o1.get(i).m_flIndexY, p2);
      }

      cv1.drawText("ペア数:" + nLCount, 10, bt1.getHeight() - 10, p2);

    }

    jbaseBitmap.RasterSaver g1 = new jbaseBitmap.RasterSaver();
    g1.PictureSaveButton(bt1,_strfile2);
    jbase.MediaScan2(pappPointa,_strfile2);


  }
  /**
   * Reads lines of the form "time,x1,y1,x2,y2". Fields 1 to 4 must pass FloatCheck, while a
   * non-numeric time throws and makes the method return null. It runs CalcGouseiten once on an
   * early subset and once on all points. The result is {subset pair, all-points pair, ""}, where
   * each pair is written as "x1,y1,x2,y2,ix1,iy1,ix2,iy2" or is "" when no pair survived. A failed
   * file load also returns null.
   */
  final String[] DoDoukitenFunc(String dbg_SaveDir,Bitmap bm1,Bitmap bm2,Object oUserData,Object _objLocusFilename,
                                      int _yo_ue,int _yo_sita,int  nSyukusyou)
  {


    try
    {
      //ファイルを読込み
      String[] nRetArray = new String[]{"","",""};

      ArrayList<String> fileArrays = new ArrayList<String>();
      ArrayList<CPnt> xyArraysList1 = new ArrayList<CPnt>();
      ArrayList<CPnt> xyArraysList2 = new ArrayList<CPnt>();
      Boolean bLoad = jbase.LoadTextFileAlls((String)_objLocusFilename, fileArrays);
      if (bLoad != true)
        return null;

      int nLCount1 = fileArrays.size();

      //読込んだデータを整形
      float flPreTime = -1;
      // Last index of the early subset, or -1 when no line ever passes the time test.
      int nNotNumberIndex = -1;
      for (int i = 0; i < nLCount1; i++)
      {
        String[] fileArrays2 = fileArrays.get(i).split(",");
        if (fileArrays2.length == 5)
        {

          if (!jbase.FloatCheck(fileArrays2[1]))
            continue;
          if (!jbase.FloatCheck(fileArrays2[2]))
            continue;
          if (!jbase.FloatCheck(fileArrays2[3]))
            continue;
          if (!jbase.FloatCheck(fileArrays2[4]))
            continue;

          float flnNowTime = Float.parseFloat(fileArrays2[0]);
          // The first parsed time becomes the reference. A first time of exactly -1 is
          // indistinguishable from the unset marker, so the next line's time becomes the reference
          // instead.
          if (flPreTime == -1)
          {
            flPreTime = flnNowTime;
          } else
          {
            //時間が最初の値の2倍を超える手前までを紙モードの点とする
            if ( nNotNumberIndex == -1 && (flPreTime * 2) < flnNowTime)
            {
              // The first line whose time exceeds twice the reference closes the subset at the
              // previous point. Example: times 1.0, 1.5, 2.0 and 2.5 trigger at 2.5 with three
              // points stored, so the index is 2 and points 0..2 form the subset.
              nNotNumberIndex = xyArraysList1.size() - 1;
            }
          }

          // First-picture points are shifted by nSyukusyou in x and _yo_sita in y, so the band
          // test in GetNearPntList sees already shifted values. Second-picture points are used as
          // read.
          CPnt xyArraysList3 = new CPnt(Float.parseFloat(fileArrays2[1]) + nSyukusyou, Float.parseFloat(fileArrays2[2]) + _yo_sita);
          CPnt xyArraysList4 = new CPnt(Float.parseFloat(fileArrays2[3]), Float.parseFloat(fileArrays2[4]));

          xyArraysList1.add(xyArraysList3);
          xyArraysList2.add(xyArraysList4);
        }
      }
      nLCount1 = xyArraysList1.size();


      ArrayList<CPnt> xyArraysList1_kami = new ArrayList<CPnt>();
      ArrayList<CPnt> xyArraysList2_kami = new ArrayList<CPnt>();
      // Copies points 0..nNotNumberIndex inclusive from both lists, keeping the same index
      // pairing.
      if(nNotNumberIndex != -1) //紙モード
      {
        for (int i = 0; i <= nNotNumberIndex; i++)
        {
          xyArraysList1_kami.add(xyArraysList1.get(i));
          xyArraysList2_kami.add(xyArraysList2.get(i));
        }

      }


      jbaseBitmap.RasterSaver g1 = new jbaseBitmap.RasterSaver();


      Bitmap bt1 = null;
      //
      {

        {
          bt1 = Bitmap.createBitmap(bm1);

          Paint p = new Paint();
          p.setAntiAlias(true);                 //アンチエイリアス
          p.setDither(true);                    //色の滲み
          p.setColor(Color.rgb(20, 66, 200));  //色
          p.setStyle(Paint.Style.FILL_AND_STROKE);  //塗り潰し
          p.setStrokeJoin(Paint.Join.ROUND);    //線の角を丸
          p.setStrokeCap(Paint.Cap.ROUND);      //線の始点・終点の形状を丸
          p.setStrokeWidth(1);  //線の幅




          Paint p2 = new Paint(p);
          // With logging on, saves all points and then the early subset for each bitmap, labelled
          // 1-based, as pic1, pic2, pic1_Dis and pic2_Dis.
          if(m_bBMLogFlg)
          {
            p2.setColor(Color.WHITE);
            p2.setStrokeWidth(3);
            p2.setTextSize(20);

            if (bt1 != null)
            {
              Canvas cv1 = new Canvas(bt1);
              for (int i = 0; i < nLCount1; i++)
              {
                cv1.drawCircle(xyArraysList1.get(i).flX, xyArraysList1.get(i).flY, 3, p2);
                cv1.drawCircle(xyArraysList1.get(i).flX, xyArraysList1.get(i).flY, 3, p);
                cv1.drawText("" + (i + 1), xyArraysList1.get(i).flX, xyArraysList1.get(i).flY, p2);
              }
            }

            g1.PictureSaveButton(bt1, dbg_SaveDir + "pic1.png");
            jbase.MediaScan2(pappPointa,dbg_SaveDir + "pic1.png");

            Bitmap bt2 = Bitmap.createBitmap(bm2);

            if (bt2 != null)
            {
              Canvas cv2 = new Canvas(bt2);
              for (int i = 0; i < nLCount1; i++)
              {
                cv2.drawCircle(xyArraysList2.get(i).flX, xyArraysList2.get(i).flY, 3, p2);
                cv2.drawCircle(xyArraysList2.get(i).flX, xyArraysList2.get(i).flY, 3, p);
                cv2.drawText("" + (i + 1), xyArraysList2.get(i).flX, xyArraysList2.get(i).flY, p2);
              }
            }
            g1.PictureSaveButton(bt2, dbg_SaveDir + "pic2.png");
            jbase.MediaScan2(pappPointa,dbg_SaveDir + "pic2.png");


            //
            bt1 = Bitmap.createBitmap(bm1);
            if (bt1 != null)
            {
              Canvas cv1 = new Canvas(bt1);
              for (int i = 0; i < xyArraysList1_kami.size(); i++)
              {
                cv1.drawCircle(xyArraysList1_kami.get(i).flX, xyArraysList1_kami.get(i).flY, 3, p2);
                cv1.drawCircle(xyArraysList1_kami.get(i).flX, xyArraysList1_kami.get(i).flY, 3, p);
                cv1.drawText("" + (i + 1), xyArraysList1_kami.get(i).flX, xyArraysList1_kami.get(i).flY, p2);
              }
            }
            g1.PictureSaveButton(bt1, dbg_SaveDir + "pic1_Dis.png");
            jbase.MediaScan2(pappPointa,dbg_SaveDir + "pic1_Dis.png");

            bt2 = Bitmap.createBitmap(bm2);
            if (bt2 != null)
            {
              Canvas cv2 = new Canvas(bt2);
              for (int i = 0; i < xyArraysList2_kami.size(); i++)
              {
                cv2.drawCircle(xyArraysList2_kami.get(i).flX, xyArraysList2_kami.get(i).flY, 3, p2);
                cv2.drawCircle(xyArraysList2_kami.get(i).flX, xyArraysList2_kami.get(i).flY, 3, p);
                cv2.drawText("" + (i + 1), xyArraysList2_kami.get(i).flX, xyArraysList2_kami.get(i).flY, p2);
              }
            }
            g1.PictureSaveButton(bt2, dbg_SaveDir + "pic2_Dis.png");
            jbase.MediaScan2(pappPointa,dbg_SaveDir + "pic2_Dis.png");
          }

        }

      }


      //紙処理
      ArrayList<CNearPnt>  o1 = CalcGouseiten(xyArraysList1_kami,xyArraysList2_kami,_yo_ue,_yo_sita,
              bm1,bm2,dbg_SaveDir,"_処理1");

      // Only the first element is read below; CalcGouseiten returns at most one.
      ArrayList<CNearPnt>  o2 = GetNearPntListByPic1(xyArraysList2_kami,o1);
      if (o1.size() == 0)
        nRetArray[0] = "";
      else
        nRetArray[0] = o1.get(0).m_flX + "," + o1.get(0).m_flY + "," + o2.get(0).m_flX + "," + o2.get(0).m_flY + "," +
                                    o1.get(0).m_flIndexX + "," + o1.get(0).m_flIndexY + "," + o2.get(0).m_flIndexX + "," + o2.get(0).m_flIndexY;

      //全点で処理
      o1 = CalcGouseiten(xyArraysList1,xyArraysList2,_yo_ue,_yo_sita,
              bm1,bm2,dbg_SaveDir,"_処理2");
      o2 = GetNearPntListByPic1(xyArraysList2,o1);
      if (o1.size() > 0)
        nRetArray[1] = o1.get(0).m_flX + "," + o1.get(0).m_flY + "," + o2.get(0).m_flX + "," + o2.get(0).m_flY + "," +
                                    o1.get(0).m_flIndexX + "," + o1.get(0).m_flIndexY + "," + o2.get(0).m_flIndexX + "," + o2.get(0).m_flIndexY;
      else
        nRetArray[1] = "";

      return nRetArray;

    }
    catch(Throwable e)
    {
      // Any failure, including a bad time field or a bitmap error, ends with the null return
      // below.
      e.toString();
    }
    return null;
  }
  /**
   * Reports the result of a combine run. nRet is the output file path, and null or "" means
   * failure. On success it scans the file, copies it into the work folder when targetFolder is not
   * that folder, registers the lower-cased name with the activity and rebuilds the grid for
   * targetFolder.
   */
  private void DoCppGouseiFunc(String targetFolder,String tmpFolder,Object nEx,Object nRet)
  {
    String title = "完了";
    String strMsg = "合成しました";

    try
    {

      if(nRet == null || nRet.equals("")) {
        strMsg = "合成に失敗しました";
        title = "失敗";
      }

      long lEx = 0;
      if(AppData.GetDebugMode() )
      {
        if(nEx != null)
        {
           // The cast from Object to long works only when nEx is a Long. Any throw in this block
           // is swallowed before the dialog is shown.
           lEx = (long)nEx;
          strMsg = strMsg + "\n経過時間:"+lEx+"秒";
        }
      }

      //デバッグ時は経過時間も表示する
      JAlertDialog2.showHai(pappPointa,title,strMsg);
    }catch(Throwable ex)
    {
      ex.toString();
    }

    if(nRet != null && !nRet.equals("") )
    {

      String strTmpFullFile = (String)nRet;
      jbase.MediaScan2(pappPointa,strTmpFullFile);

      // The same lower-cased value is used as the copy's file name and as the entry passed to
      // PhotdataUpdateAndFileSaver2018.
      String strFileName = jbase.FileCutter3(strTmpFullFile,jbase.FCCUT3_FILEEXT).toLowerCase();

      String sWorkFolder = jbase.CheckSDCard() + "BearuqPhots";
      final String dstpath = sWorkFolder + "/" + strFileName;

      // The test is a substring match on the whole target path, not an exact folder comparison.
      if(!(targetFolder.indexOf("BearuqPhots") != -1))
      {
        jbase.copyFile(strTmpFullFile,dstpath);
        jbase.MediaScan2(pappPointa,dstpath);

      }

      //データ更新後、refreshを行う
      final ArrayList<String> oStringPhotList = new ArrayList<String>();
      oStringPhotList.add(strFileName);
      pappPointa.PhotdataUpdateAndFileSaver2018(oStringPhotList,0);

      JInteger m_Projection = new JInteger();
      String strphotonMNGFolder = getPhotFolder(m_Projection);
      // The grid shows targetFolder, while the projection value comes from the current spinner
      // position.
      RemakeAdapter(targetFolder,m_Projection.GetValue());
    }

  }


  protected int copyedReturnCode = 0;
  /**
   * Pushes a Br2ShowGouseiView screen on m_axBroad2 and hands it the three bitmap holders and the
   * callback. Nothing happens if the push returns null.
   */
  final void ShowGouseiView(CBitmapHolder bitArrays,CBitmapHolder iResultsFlgV,CBitmapHolder _nGouseiResults,
                             JSimpleCallback.JSimpleCallback2 rt)
  {
    Br2ShowGouseiView oUserInto =(Br2ShowGouseiView) pappPointa.m_axBroad2.PushView(Br2ShowGouseiView.class.getName());
    if(oUserInto != null)
    {
      norririo.maruta.deepleaning.CDeepLbase oDeleanbase = new norririo.maruta.deepleaning.CDeepLbase(null);
      oUserInto.SetBitmap(bitArrays,iResultsFlgV,_nGouseiResults);
      oUserInto.SetCallBack(rt);
    }

  }
  /**
   * Refreshes the grid after a file changes. It clears the selection, records the current top
   * offset, rebuilds the adapter from the spinner's folder, then scrolls back on a later turn of
   * the main looper, after the new adapter has been set.
   */
  private void ExecAfter()
  {
    //コピー後の処理
    GridView g1 = (GridView)findViewById(R.id.imagegridView);
    JInteger m_disptopY = new JInteger();
    clearSelection();
    jbase.GetTopyWndOfChilds(g1,m_disptopY);
    JInteger m_Projection = new JInteger();
    final String strphotonMNGFolder = getPhotFolder(m_Projection);
    RemakeAdapter(strphotonMNGFolder,m_Projection.GetValue());

    //元の表示位置までスクロールする
    new Handler().post(new Runnable2(new Integer(m_disptopY.GetValue())) {

      @Override
      public void run()
      {
        // The offset was captured when the runnable was created and is carried in its holder, so
        // later changes to m_disptopY don't affect it.
        Integer m_Holder = (Integer)m_HolderObject;
        GridView g1 = (GridView) 	ViewImageGridGouseiView.this.findViewById(R.id.imagegridView);
        g1.smoothScrollBy(- m_Holder.intValue(), 1000);
      }
    });

    FileCountDisp();
  }
  /**
   * Writes the adapter's item count into the title view. The grid must already have an adapter,
   * which RemakeAdapter sets before calling this.
   */
  private void FileCountDisp()
  {
    //ファイル数
    String strTenteki = " ";
    GridView g1 = (GridView)findViewById(R.id.imagegridView);

    strTenteki = String.format("ファイル数　%d",g1.getAdapter().getCount());
    TextView t1 = (TextView)findViewById(R.id.imagegidtitle);
    t1.setText(strTenteki);

  }
  /**
   * Runs when the camera reports the captured file's path. It renames the file inside the same
   * directory to a name that GetNewPHSatueiFilename derives from the document name without its
   * extension, scans it, saves the document when the view is not at projection 1, and refreshes
   * the grid one second later on the activity handler.
   */
  JSimpleCallback.JSimpleCallbackObject CameraAfterProcess =  new JSimpleCallback.JSimpleCallbackObject()
  {
    @Override
    public void CallbackJump(Object obj)
    {
      String strMoveFrom = (String)obj ;
      String strFileName = jbase.FileCutter3(strMoveFrom,jbase.FCCUT3_PATHONLY) + jbase.FileCutter3(pappPointa.m_DocumentFilename,jbase.FCCUT3_CUTEXT);
      strFileName = pappPointa.m_DocumentData.GetNewPHSatueiFilename(strFileName);

      jbase.RenameFile(strMoveFrom,strFileName);
      jbase.MediaScan2(pappPointa,strFileName);

      final ArrayList<String> oStringPhotList = new ArrayList<String>();
      String strOneSyasin = jbase.FileCutter3(strFileName,jbase.FCCUT3_FILEEXT);
      oStringPhotList.add(strOneSyasin);

      if(m_BearuqFolderProjection != 1)
      {
        //保存
        pappPointa.FileSaver();	//上書き保存する
      }
      Handler uiHandler = pappPointa.m_handler;
      uiHandler.postDelayed(new Runnable() {
        public void run() {
          ExecAfter();
        }
      },1000 );
    }
  };
  /**
   * Clears the hint text, parses the document's lat/lon string when it is non-empty (otherwise
   * null is passed on), and starts one of two camera drivers depending on the boolean config
   * property. Both drivers receive m_CurrentPath as the destination and report back through
   * CameraAfterProcess.
   */
  private void PhotCommandJuri()
  {
    TenmetusText("",false);
    AppData.SCH2NoToast("撮影ボタン#ViewImageGridGouseiView");

    JLatLonBunkai o1 = null;
    String strlatlon = pappPointa.m_DocumentData.m_LatLon;
    if(strlatlon == null || strlatlon.compareTo("")== 0)
    {

    }else
    {
      o1 =   jkeisan.GetJLatLonBunkaiFromStringRADDD(pappPointa.m_DocumentData.m_LatLon,null);
    }

    {
      if(!AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ"))
      {

        JCameraDrive o4 = new JCameraDrive();
        o4.SetHozonsakiFokderChange(m_CurrentPath);
        o4.SetActivity(pappPointa);
        o4.SetLatLon(o1);
        o4.SetSimpleCallBacj(CameraAfterProcess);
        o4.CameraDrive(null, "ViewImageGridGouseiView");

      }else
      {
        JCameraDrive2022 o4 = new JCameraDrive2022();

        o4.SetActivity(pappPointa);
        o4.SetLatLon(o1);
        o4.SetSimpleCallBacj(CameraAfterProcess);
        o4.BroadChaneOfDokuziCamera2022(m_CurrentPath);
      }
    }
  }


  /**
   * Container used as the grid cell. In a multiple-choice grid, AbsListView calls setChecked on
   * Checkable item views, so checked cells turn red and unchecked cells lose their background.
   */
  public class CheckableLayout	extends RelativeLayout implements Checkable {

    private boolean mChecked;

    public CheckableLayout(Context context) {
      super(context);
    }

    @SuppressWarnings("deprecation")
    public void setChecked(boolean checked) {

      mChecked = checked;

      if (checked) {
        setBackgroundColor(Color.rgb(200,23,32));
      }
      else {
        setBackgroundDrawable(null);
      }
    }

    public boolean isChecked() {
      return mChecked;
    }

    public void toggle() {
      setChecked(!mChecked);
    }
  }
  /**
   * Full paths in grid order; position i in the grid is element i here. RemakeAdapter and
   * GetFolderSearchOnCombo both replace it.
   */
  ArrayList<String> m_StringPhotArray = null;

  /**
   * Builds a grid cell, or refills a recycled one, for the path at position num. Any throw inside
   * is swallowed and the current iw is returned.
   */
  class ImageArrayAdapter extends ArrayAdapter<String>
  {
    public ImageArrayAdapter(Context context,
                             int textViewResourceId, List<String> objects) {
      super(context, textViewResourceId, objects);
    }
    @Override
    public View getView(final int num, View convertView, ViewGroup parent) {

      View iw = null;
      try
      {


        if (convertView == null) {

          int nWidth = ViewImageGridGouseiView.this.findViewById(R.id.imagegridView).getWidth();

          // Square image side is one third of the parent width; for example, a parent of 900 px
          // gives 300 × 300.
          float falpa = parent.getWidth() / 3F;
          ImageView iw1 = new ImageView(pappPointa);

          iw1.setScaleType(ImageView.ScaleType.FIT_CENTER);
          iw1.setAdjustViewBounds(true);

          iw1.setLayoutParams(new ViewGroup.LayoutParams(

            (int) falpa,
            (int) falpa));

          RelativeLayout p2 = new CheckableLayout(pappPointa);

          AbsListView.LayoutParams o5 = new AbsListView.LayoutParams(
                  AbsListView.LayoutParams.WRAP_CONTENT,
                  AbsListView.LayoutParams.WRAP_CONTENT);

          p2.setLayoutParams(o5);

          p2.addView(iw1);
          // The tag is the position, and it is updated on reuse as well.
          p2.setTag(num);

          String strDocFolder = getItem(num);


          MakeImageControlInternal(strDocFolder, iw1);

          int px_2 = JTerminalEnviron.DpToPixcel(4);
          p2.setPadding(px_2,px_2,px_2,px_2);
          String strOneSyasin = jbase.FileCutter3(strDocFolder,jbase.FCCUT3_FILEEXT);

          {
            // Child 1 is the name label; the recycle branch depends on this child order.
            p2.addView(SetMailText(strOneSyasin,0));
          }
          iw = p2;
        } else {

          iw = convertView;
          // Relies on child 0 being the ImageView and child 1 the TextView, as built in the branch
          // above.
          ImageView dvw = (ImageView)((RelativeLayout)iw).getChildAt(0);
          iw.setTag(num);
          final ImageView dvw2 = dvw;
          //
          String strDocFolder = getItem(num);

          MakeImageControlInternal(strDocFolder, dvw2);
          String strOneSyasin = jbase.FileCutter3(strDocFolder,jbase.FCCUT3_FILEEXT);

          TextView t1 = (TextView)((RelativeLayout)iw).getChildAt(1);
          t1.setText(strOneSyasin);

        }
      }catch(Throwable ex)
      {

      }

      return iw;
    }
  };
  /**
   * A missing file shows the not-found image. A cached thumbnail is used only when LookAt reports
   * state 2 with a non-null bitmap. Otherwise the loading image stays until a decode callback
   * refreshes the grid.
   */
  private void MakeImageControlInternal(String strDocFolder,ImageView dvw2)
  {
      final File fil = new File(strDocFolder);
      if(!fil.exists())
      {
        dvw2.setImageResource(R.drawable.nolookfilemini);
        return ;
      }

    try
    {
      be.solvifen.base.primitive.JInteger state_ = new be.solvifen.base.primitive.JInteger();
      Bitmap btW = m_ThumbnailController.LookAt(strDocFolder, state_);
      if (state_.GetValue() == 2 && btW  != null)
      {
        dvw2.setImageBitmap(btW);
        return ;
      }
    }catch(Throwable ex)
    {
      ex.printStackTrace();
    }
    dvw2.setImageResource(R.drawable.loadingmini);
  }


  /**
   * Creates a label with a translucent black background and sets its size in raw pixels. Flag 0
   * uses text scaled from 15 and a height of twice the scaled 20. Any other flag uses 17, a height
   * of 23, a top margin of 46 and a pinkish colour.
   */
  public TextView SetMailText(String strMail,int nDoukuLargeFlg)
  {
    TextView textView = new TextView(pappPointa);
    textView.setBackgroundColor(Color.argb(160, 0, 0, 0));
    textView.setTextColor(Color.WHITE);

    JDouble m_aspect1 = new JDouble();
    JDouble m_aspect2 = new JDouble();

    JTerminalEnviron.GetResolutionRatio(m_aspect1,m_aspect2);
    int nTextSize = 0;
    int nTextBackResizeY=0;
    if(nDoukuLargeFlg == 0)
    {
      nTextSize = (int)JTerminalEnviron.GetResolutionRatioKantanF(15);
      nTextBackResizeY = (int)JTerminalEnviron.GetResolutionRatioKantanF(20);
      nTextBackResizeY = nTextBackResizeY * 2;
      RelativeLayout.LayoutParams l3 =	new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT							,
        nTextBackResizeY);

      textView.setLayoutParams(l3);
    }else
    {
      nTextSize = (int)JTerminalEnviron.GetResolutionRatioKantanF(17);
      nTextBackResizeY = (int)JTerminalEnviron.GetResolutionRatioKantanF(23);
      textView.setTextColor(Color.rgb( 255 , 230 , 230 ));
      int nY = (int)JTerminalEnviron.GetResolutionRatioKantanF(46);
      RelativeLayout.LayoutParams l3 =	new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT							,
              nTextBackResizeY);
      l3.topMargin = nY;
      textView.setLayoutParams(l3);

    }

    int nTextSizeF = (int)Math.ceil((double)nTextSize);

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,nTextSizeF);
    textView.setText(strMail);
    return textView;
  }
  /**
   * Lists the folder's jpg files, sorts them, installs a new adapter and restarts thumbnail
   * decoding. File names are appended directly to the folder path, so the path must end with "/",
   * as the spinner paths do. A null folder shows a toast and reuses m_CurrentPath.
   */
  final void RemakeAdapter(String _strCurrentPhotFold,int _nProjectionNum)
  {
    if(_strCurrentPhotFold == null)
    {
      Toast.makeText(pappPointa,"カレントフォルダ指定エラー",Toast.LENGTH_SHORT).show();
      _strCurrentPhotFold = m_CurrentPath;
    }else
      m_CurrentPath = _strCurrentPhotFold;

    m_BearuqFolderProjection = _nProjectionNum;

    ArrayList<String> oIREturnArrays = new ArrayList<String>();

    m_StringPhotArray = new ArrayList<String>();
    m_StringPhotArray.clear();

		JFileSearch jittFile = new JFileSearch();

    String[] files = jittFile.GetFileList(_strCurrentPhotFold, new String[]{"jpg"}, 0);

    int nFcount = files.length;
    for (int i = 0; i < nFcount; i++)
    {
      String strOneSyasinFull = _strCurrentPhotFold + files[i];
      m_StringPhotArray.add(strOneSyasinFull);
    }
    // Reorders the list in place, so grid positions follow the sorted order rather than the order
    // from the directory listing.
    jbase.FileStringArrayDateSort2021(m_StringPhotArray,false);

    int count2 = m_StringPhotArray.size();
    for (int j = 0; j < count2; j++)
    {
      oIREturnArrays.add(m_StringPhotArray.get(j));
    }


    ArrayAdapter<String> adapter = new ImageArrayAdapter(pappPointa,
            android.R.layout.simple_list_item_multiple_choice, oIREturnArrays);


    GridView g1 = (GridView) findViewById(R.id.imagegridView);
    g1.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    FileCountDisp();

    // The decoder gets the same list object the adapter positions map to.
    m_ThumbnailController.SetStart(m_StringPhotArray);

    //最新のデコード要求が終わったときだけ一覧を再描画する
    m_ThumbnailController.DecordStart(3, nIndex -> {
      // Each run passes the current token and then increments the field. For example, the third
      // rebuild passes 2 and leaves 3, so callbacks carrying 2 refresh the grid and those carrying
      // 1 are ignored.
      if(nIndex == m_ThumbnailTryIndex-1){
        try {
          GridView gridView = (GridView)findViewById(R.id.imagegridView);
          ((ImageArrayAdapter)gridView.getAdapter()).notifyDataSetChanged();
        } catch (Throwable e) {
          AppData.SCH2(e.toString());
        }
      }
    }, m_ThumbnailTryIndex++);
  }

  /**
   * Sets the hint text. When bAnm is true, it fades from opaque to clear over one second, with
   * CycleInterpolator(3) making three cycles.
   */
  private void TenmetusText(String str,boolean bAnm)
  {
    TextView t1 = (TextView)findViewById(R.id.imagegidtitle2);
    t1.setText(str);
    if(bAnm){
      AlphaAnimation alpha = new AlphaAnimation(1, 0);
      alpha.setDuration(1000); // 1000ミリ秒
      alpha.setInterpolator(new CycleInterpolator(3));
      findViewById(R.id.imagegidtitle2).startAnimation(alpha);
    }
  }
  /**
   * -1 means no first photo has been chosen in combine mode. It is set on the first tap and reset
   * by clearSelection.
   */
  private int m_nFirstTouch = -1;
  /**
   * Path of the first photo chosen for combining, recorded together with m_nFirstTouch.
   */
  String m_strFirstPicName = "";
  /**
   * When true, the first tap in combine mode runs CDeepLbase.JavaTokuchoutenKenshutsu on the photo
   * instead of recording it as the first choice.
   */
  private boolean m_bTokuchoutenJikkouFLg = false;
  /**
   * Dispatches a grid tap by mode. In combine mode the first tap records a photo and the second
   * asks for confirmation. Browse and erase modes copy the first checked file name into the hidden
   * text view and click it. Browse then clears the selection, while erase keeps it so that
   * deleteExec can find the checked item.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, final View view, int position,
                          long id)
  {
    GridView g1 = (GridView)findViewById(R.id.imagegridView);

    int nnCount = g1.getCheckedItemCount();


    int bCommondMode = GetRadioMode2();   // 101 ブラウザ   102消去

    //合成モード
    if(bCommondMode == this.DEF_RAD_GOUSEI){

      // In a multiple-choice grid the tap has already toggled the item, so an unchecked item here
      // means an already checked photo was tapped again, which cancels the whole selection.
      if(((GridView)findViewById(R.id.imagegridView)).isItemChecked(position)){
      }else
      {
        clearSelection();
        return ;
      }

      String strNowToughSyasin = m_StringPhotArray.get(position);

      //存在チェック
      final File fil = new File(strNowToughSyasin);
      if(!fil.exists())
      {
        JAlertDialog2.showHai(pappPointa,"確認","指定されたファイルはストレージにありません");
        clearSelection();
        return ;
      }
      //１回目2回目の判別
      if(m_nFirstTouch == -1)
      {
        if(m_bTokuchoutenJikkouFLg)
        {

          CDeepLbase o3 = new CDeepLbase(null);

          o3.JavaTokuchoutenKenshutsu(strNowToughSyasin,pappPointa,
                  new norririo.maruta.base.JSimpleCallback.JSimpleCallback3(null,null)
                  {
                    @Override
                    public void CallbackJump(int _nTime)
                    {
                      // The callback posts to the UI handler. m_HolderObject supplies the elapsed
                      // milliseconds (shown only in debug mode) and m_HolderObject2 the extra
                      // result line.
                      pappPointa.m_handler.post(new Runnable2(m_HolderObject) {
                        @Override public void run()
                        {
                          String strMsg = "特徴点検出しました";

                          if(AppData.GetDebugMode())
                          {
                            if(m_HolderObject != null)
                            {
                              strMsg = strMsg + "\n経過時間:"+m_HolderObject+"ミリ秒";
                            }

                          }
                          if(m_HolderObject2 != null)
                          {
                            strMsg = strMsg + "\n特徴量:"+m_HolderObject2;
                          }
                          JAlertDialog2.showHai(ViewImageGridGouseiView.this.pappPointa,"完了",strMsg);

                        }
                      });
                    }
                  });

          // m_nFirstTouch stays -1 on this path, so the next tap is again treated as a first tap.
          return ;
        }

        m_nFirstTouch = position;
        m_strFirstPicName = strNowToughSyasin;
        //
        String strTemp = "[%s]に\n合成する写真を選択してください";
        strTemp = String.format(strTemp, jbase.FileCutter3(strNowToughSyasin,jbase.FCCUT3_FILEEXT).toLowerCase());


        JAlertDialog2.showHai(pappPointa,"確認",strTemp);

      }else {


        // Created before the dialog so that, if showing the dialog throws, any progress dialog it
        // holds can still be dismissed. The confirm handler receives it together with the second
        // path, the grid and the position.
        CDeepLbase o3 = new CDeepLbase(null);
        try
        {

          JAlertDialog2.showMessageType2Dismiss(pappPointa,"合成確認","画像を合成しますか？","はい","いいえ",

                  new ViewImageGridGouseiViewConfirmDismiss(this, o3, strNowToughSyasin, g1, position)

          );


        }catch(Throwable ex)
        {
          ProgressDialog m_GouseiProgress = o3.m_GouseiProgress;
          if(m_GouseiProgress != null)
          {
            m_GouseiProgress.dismiss();
          }
        }

      }
    }else

    if(bCommondMode == DEF_RAD_BROWSER)
    {
        TextView t11 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);

        GridView g2 = (GridView)findViewById(R.id.imagegridView);
        ArrayList<String> rt2 = new ArrayList<String>();
        ArrayList<String> kotae = new ArrayList<String>();


        // Only the first checked position in grid order is used, even when several are checked.
        int nLcou2 = g2.getCount();
        for(int i2 = 0 ; i2 < nLcou2 ; i2++)
        {
          boolean bChe = g2.isItemChecked(i2);
          if(bChe){
            String strA =  m_StringPhotArray.get(i2);
            String strA2 =  jbase.FileCutter3(strA,jbase.FCCUT3_FILEEXT);

            t11.setText(strA2);
            break;
          }
        }
        // Runs the listener installed by SetCameraFileClickActionB, which opens the file because
        // the mode is browse.
        t11.performClick();
        clearSelection();
    }
    
    if(bCommondMode == DEF_RAD_ERASE)
    {
        TextView t11 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);

        GridView g2 = (GridView)findViewById(R.id.imagegridView);
        ArrayList<String> rt2 = new ArrayList<String>();
        ArrayList<String> kotae = new ArrayList<String>();


        int nLcou2 = g2.getCount();
        for(int i2 = 0 ; i2 < nLcou2 ; i2++)
        {
          boolean bChe = g2.isItemChecked(i2);
          if(bChe){
            String strA =  m_StringPhotArray.get(i2);
            String strA2 =  jbase.FileCutter3(strA,jbase.FCCUT3_FILEEXT);

            t11.setText(strA2);
            break;
          }
        }
        // The selection is left in place; the delete confirmation reads it through deleteExec or
        // clears it on "no".
        t11.performClick();
        return ;
    }

  }
  /**
   * Unchecks every item, refreshes the cells and resets the combine state. The grid must already
   * hold an ImageArrayAdapter, because the adapter is cast.
   */
  final void clearSelection()
  {
    GridView gridView = (GridView)findViewById(R.id.imagegridView);
    int count = gridView.getCount();
    for (int i = 0; i < count; i++)
    {
      gridView.setItemChecked(i, false);
    }
    ((ImageArrayAdapter)gridView.getAdapter()).notifyDataSetChanged();
    m_nFirstTouch = -1;
  }

  /**
   * Returning true consumes the long press, so AbsListView does not also deliver it as an item
   * click.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
                                 int position, long id) {
    return true;
  }

  /**
   * Replaces m_StringPhotArray with the folder's ".jpg" files (extension compared
   * case-insensitively, names starting with "." skipped), sorted the same way as in RemakeAdapter.
   * A null or empty path leaves the list empty. The grid's adapter is not touched.
   */
  public void GetFolderSearchOnCombo(String _strCurrentPath)
  {
    m_StringPhotArray = new ArrayList<String>();
    if(_strCurrentPath == null || _strCurrentPath.compareTo("") == 0)
      return ;


    JFileSearch jittFile = new JFileSearch();

    String[] files = jittFile.GetFileList(_strCurrentPath,null,0);

    // Ensures a trailing "/" before names are appended; the listing above was already taken with
    // the original path.
    if(_strCurrentPath.substring(_strCurrentPath.length()-1,_strCurrentPath.length()-0).compareTo("/")!= 0 )
    {
      _strCurrentPath = _strCurrentPath + "/";
    }

    int nFcount = files.length;
    for(int i = 0 ; i < nFcount ;i++)
    {
      if(!(files[i].indexOf(".") == 0)
              && jbase.FileCutter3(files[i],jbase.FCCUT3_EXTONLY).compareToIgnoreCase(".jpg") == 0)
      {
        String strOneSyasinFull = _strCurrentPath +  files[i] ;
        m_StringPhotArray.add(strOneSyasinFull);
      }
    }
    jbase.FileStringArrayDateSort2021(m_StringPhotArray,false);


  }

  /**
   * Clears the caller's list, which shadows the field, and fills it with full paths built from the
   * document's "/"-separated photo string. The path must be non-empty for the trailing-slash
   * check. A string starting with "/" gives an empty first element, so nothing is added.
   */
  public void MultiPhotsetstringToArrays(String _strCurrentPath,ArrayList<String> m_StringPhotArray)
  {


    //フォルダの指定は、必ず「／」でおわり
    m_StringPhotArray.clear();

    if(_strCurrentPath.substring(_strCurrentPath.length()-1,_strCurrentPath.length()-0).compareTo("/")!= 0 )
    {
      _strCurrentPath = _strCurrentPath + "/";
    }

    String strPhoto = pappPointa.m_DocumentData.GetPhotsOldString();

    String[] files = strPhoto.split("\\/");
    if(files == null || files.length == 0 || files[0].compareTo("") == 0)
      return;

    int nFcount = files.length;
    for(int i = 0 ; i < nFcount ;i++)
    {
      if(files[i].compareTo("") != 0)
      {
        String strOneSyasinFull = _strCurrentPath +  files[i];
        m_StringPhotArray.add(strOneSyasinFull);
      }
    }
    jbase.FileStringArrayDateSort2021(m_StringPhotArray,false);

  }
  /**
   * Rebuilds the folder spinner. Position 0 is the project folder, positions 1 and 2 are the same
   * work folder, and then come DCIM subfolders whose names contain no "." and no "browser-images".
   * getPhotFolder relies on this order, so position 2 opens the work folder with projection 0.
   */
  public void  SetAdapterXX() {

    m_PathListNames.clear();
    android.widget.Spinner list = (android.widget.Spinner) findViewById(R.id.folderspinner1);
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    JFileSearch SearchReciveFile = new JFileSearch();

    String strPhotStorage = jbase.CheckSDCard()+"DCIM";
    String strWorkFolder = jbase.CheckSDCard()+"BearuqPhots" + "/";
    String strMyMerutaFolder = jbase.CheckSDCard()+"MyMaruta合成" + "/";

    m_PathListNames.add(strMyMerutaFolder);

    m_PathListNames.add(strWorkFolder);
    m_PathListNames.add(strWorkFolder);

    final String[] files = SearchReciveFile.GetFileList(strPhotStorage,null,2);

    for(int i = 0,nCount = files.length ; i < nCount ; i++)
    {
      if(files[i].toLowerCase().indexOf(".")  == -1)
      {
        if(files[i].toLowerCase().indexOf("browser-images") == -1)
        {
            m_PathListNames.add(strPhotStorage + "/" + files[i] +"/");
        }
      }
    }

    for(int i = 0,nCount = m_PathListNames.size() ; i < nCount ; i++)
    {
      String strPathFile = m_PathListNames.get(i);
      // The label drops the trailing "/" and the storage prefix; for a prefix P, the path P +
      // "DCIM/Camera/" shows as "DCIM/Camera".
      String strOneSyasin = strPathFile.substring(0,strPathFile.length()-1).substring(jbase.CheckSDCard().length());

      if(i == 0)
        strOneSyasin = strOneSyasin + "(ﾌﾟﾛｼﾞｪｸﾄ管理中)";
      else
      if(i == 1)
        strOneSyasin = strOneSyasin + "(上記外)";


      adapter.add(strOneSyasin);

    }
    list.setAdapter(adapter);
  }

  /**
   * Restores the saved activity title and returns a fixed marker string to the caller.
   */
  public String LookCloseable()
  {
    pappPointa.setTitle(title_backup);
    return "SOUSEI_BroadEND";
  }
  /**
   * Installs the listener that acts on the file named in t11. The ClickTag in the view's tag
   * carries the text view and the activity to the listener. Browse mode opens the file in an
   * external viewer, and erase mode asks before deleting the checked file.
   */
  public void SetCameraFileClickActionB(
          TextView t11,
          final ActKensyuuSystemActivity  pappPointa
  )
  {
    class ClickTag
    {
      String m_PathFileall = "";
      TextView m_edit;
      ActKensyuuSystemActivity m_papp;
    };

    final   ClickTag o1 = new ClickTag();
    o1.m_edit = t11;
    o1.m_papp = pappPointa;
    o1.m_PathFileall     = "";

    t11.setTag(o1);
    t11 .setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Clicks arriving inside the shared wait interval are ignored.
        if(!AppData.m_cClickWait.IsBeforeClickTime()) return ;

        ClickTag _Obj = (ClickTag)view.getTag();

        String[] rtStr = _Obj.m_edit.getText().toString().split("\\/");
        if(rtStr == null || rtStr.length == 0)
        {
          return;
        }



        // Only the text before the first "/" is used as the name. An empty text still splits into
        // one empty element and is rejected by the check below.
        _Obj.m_PathFileall = m_CurrentPath + rtStr[0];

        String textwk = _Obj.m_edit.getText().toString();
        if(textwk.compareTo("") == 0)
          return ;

        int bCommondMode = GetRadioMode2();   // 101 ブラウザ   102消去

        if(bCommondMode == ViewImageGridGouseiView.this.DEF_RAD_BROWSER)
        {
          String strPathFile = _Obj.m_PathFileall;
          Intent stateUpdate2 = new Intent(Intent.ACTION_VIEW);

          java.io.File  fil = new java.io.File(strPathFile);


          // The authority must match a FileProvider declared as package name + ".provider", and
          // getUriForFile throws IllegalArgumentException for a path outside its configured roots.
          Uri contentUri = FileProvider.getUriForFile(_Obj.m_papp, _Obj.m_papp.getPackageName()+".provider", fil);


          stateUpdate2.setDataAndType(contentUri,"image/*");
          stateUpdate2.putExtra(Intent.EXTRA_STREAM, contentUri);
          stateUpdate2.addCategory(Intent.CATEGORY_DEFAULT);
          stateUpdate2.addFlags(
                  Intent.FLAG_GRANT_READ_URI_PERMISSION );

          JActivityResultCallback oActivityResultCallback = new JActivityResultCallback(){
            @Override
            public void CallbackJump(int requestCode, int resultCode,
                                  Intent istrTetourn ,Object oUserData){}};

          // Registers a no-op result callback and gets back the request code to start the viewer
          // with.
          int CallBackActivityResultCode = _Obj.m_papp.CallBackActivityResultRegistO(_Obj,oActivityResultCallback);

          _Obj.m_papp.startActivityForResult(stateUpdate2,CallBackActivityResultCode);

        }else if(bCommondMode == ViewImageGridGouseiView.this.DEF_RAD_ERASE)
        {
           JAlertDialog2.showMessageType2Dismiss(_Obj.m_papp,"削除確認" ,"画像を削除しますか？",
              "はい",
              "いいえ",


                             new  Dismiss2C(_Obj){
                                @Override
                                public void DissmasFunctionObject(Bundle result,boolean bIsTimeout,Object oUserData){
                                  // On "yes", the file is deleted. On "no" or a timeout, the
                                  // selection is cleared through the activity's reference to this
                                  // view, when it exists.
                                  if(result != null && result.getBoolean("result")){
                                    deleteExec();
                                  }else
                                  {
                                    if(pappPointa.BView_Broad != null) {
                                      if(pappPointa.BView_Broad.m_viewImagerGousei != null)
                                      {
                                        pappPointa.BView_Broad.m_viewImagerGousei.clearSelection();
                                      }
                                    }
                                  }
                                }
                              }

           );
        }
      }//onClick
    });

  }
  /**
   * Deletes only the first checked file in grid order, then refreshes the grid and clears the
   * selection.
   */
  private void deleteExec()
  {
    GridView g1 = (GridView)findViewById(R.id.imagegridView);
    int count = g1.getCount();
    for (int i = 0; i < count; i++)
    {
      if(g1.isItemChecked(i) == true)
      {
        String strGoalName = m_StringPhotArray.get(i);
        boolean bDel = jbaseFile.deleteFile(strGoalName);
        ExecAfter();
        clearSelection();
        break;
      }
    }
  }
  /**
   * Handles the folder-go button (rebuild from the spinner), the back button (restore the title
   * and switch the main view) and the four mode buttons. A mode change unchecks the other modes
   * and clears the selection. The capture button asks for confirmation when the folder is not at
   * projection 1 before starting the camera.
   */
  @Override
  public void onClick(View view) {

    int nID = view.getId();
    if(nID == R.id.imagegrid_fldgo){
      JInteger m_Projection = new JInteger();
      String strphotonMNGFolder = getPhotFolder(m_Projection);
      int mm =   m_Projection.GetValue();
      RemakeAdapter(strphotonMNGFolder,mm);
      return;
    }
    if(nID == R.id.imagegrid_modoru)
    {
      pappPointa.setTitle(title_backup);
      pappPointa.BroadViseSelect(-1);
      pappPointa.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_KENSYUU,ViewAxis.AXANIME_MODE_NON);

      return ;
    }

    GridView g1 = (GridView)findViewById(R.id.imagegridView);


    // The same handler receives the deferred simulated click on the combine button from onLayout.
    if(nID == R.id.imagegrid_1 || nID == R.id.imagegrid_2 || nID == R.id.imagegrid_3 || nID == R.id.imagegrid_gousei)
    {
      radioBtnControl(nID);
      this.clearSelection();

      if(nID == R.id.imagegrid_1)
      {
        AppData.SCH2NoToast("撮影ボタン#ViewImageGridGouseiView");

        if(m_BearuqFolderProjection != 1)
        {
          JAlertDialog2.showMessageType2Dismiss(
                  pappPointa,"確認",
                  "プロジェクト管理フォルダでないため、\n撮影した写真は検収システムファイル(ksv)に追加されません。\nよろしいですか？",
                  "はい",
                  "キャンセル", new Dismiss2() {
                        @Override
                        public void DissmasFunction(Bundle result,boolean bIsTimeout)
                        {
                          if(result != null && result.getBoolean("result"))
                          {
                            ViewImageGridGouseiView.this.PhotCommandJuri();
                          }
                        }
                      }

          );
        }else
        {


          PhotCommandJuri();
        }
        return ;

      }else if(nID == R.id.imagegrid_2)
      {
        TenmetusText("削除対象をタップ",false);
      }


      {
        if(nID == R.id.imagegrid_3)
          TenmetusText("タップで閲覧できます",false);
        else if(nID == R.id.imagegrid_gousei)
          TenmetusText("写真合成(MyMaruta合成/)",false);
      }


    }

  }


  /**
   * Unchecks all four mode buttons and checks only the given id, which must be a RadioButton in
   * this layout.
   */
  private void radioBtnControl(int m_selrad){

    RadioButton rad_ere1 = (RadioButton)findViewById(R.id.imagegrid_1);
    RadioButton rad_ere2 = (RadioButton)findViewById(R.id.imagegrid_2);
    RadioButton rad_ere3 = (RadioButton)findViewById(R.id.imagegrid_3);
    RadioButton rad_gousei = (RadioButton)findViewById(R.id.imagegrid_gousei);

    rad_ere1.setChecked(false);
    rad_ere2.setChecked(false);
    rad_ere3.setChecked(false);
    rad_gousei.setChecked(false);

    RadioButton rad_erex = (RadioButton)findViewById(m_selrad);
    rad_erex.setChecked(true);

  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    int nId = group.getId();
  }
  /**
   * Maps the spinner position to a path and a projection type: 0 gives 1, 1 gives 2, and any other
   * valid position gives 0. An out-of-range position, such as -1 with nothing selected, returns
   * null and leaves _ProjectionType unchanged; RemakeAdapter then shows a toast and reuses
   * m_CurrentPath.
   */
  public String getPhotFolder(JInteger _ProjectionType)
  {

    android.widget.Spinner list = (android.widget.Spinner)findViewById(R.id.folderspinner1);
    int m_sellist1;

    m_sellist1 = list.getSelectedItemPosition();

    String strMMFolder = null;
    if(m_sellist1 >= 0 && m_sellist1 < m_PathListNames.size()){
      strMMFolder = m_PathListNames.get(m_sellist1);

      _ProjectionType.SetValue(0);
      if(m_sellist1 == 0)
      {
        _ProjectionType.SetValue(1);
      }else if(m_sellist1 == 1)
      {
        _ProjectionType.SetValue(2);
      }
    }

    return strMMFolder;

  }

  /**
   * On the first layout only, hides the view and posts the resizing, then a second post restores
   * visibility and finishes setup. The nested post lets the resizing run before the title change,
   * spinner fill, grid build and simulated combine click. SetAdapterXX must run before
   * getPhotFolder, which reads m_PathListNames.
   */
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    if(m_createive_initial == true)
    {
      m_createive_initial = false;

      setVisibility(RelativeLayout.INVISIBLE);

      ActKensyuuSystemActivity.m_handler.post(new Runnable() {

        @Override
        public void run()
        {
          JDouble m_aspect1 = new JDouble();
          JDouble m_aspect2 = new JDouble();

          JTerminalEnviron.GetResolutionRatio(m_aspect1,m_aspect2);


          jbase.GetAllViewsOfResizeingFontsize((ViewGroup)ViewImageGridGouseiView.this,(float)m_aspect1.getValue());
          jbase.GetAllViewsOfResizeingWH((ViewGroup)ViewImageGridGouseiView.this,(float)m_aspect2.getValue());


          ActKensyuuSystemActivity.m_handler.post(new Runnable() {

            @Override
            public void run()
            {
              m_OnLayPostRunFlg = true;

              pappPointa.BView_Broad.TopShiftOffset(ViewImageGridGouseiView.this);

              title_backup = pappPointa.getTitle().toString();
              pappPointa.BView_Broad.setTitle("撮影ファイル一覧");

              ViewImageGridGouseiView.this.setVisibility(RelativeLayout.VISIBLE);

              //コンボボックスにエントリー
              SetAdapterXX();
              Spinner spinner = (android.widget.Spinner)findViewById(R.id.folderspinner1);
              JInteger m_Projection = new JInteger();
              String strphotonMNGFolder = getPhotFolder(m_Projection);
              int mm =   m_Projection.GetValue();
              RemakeAdapter(strphotonMNGFolder ,mm);
              AppData.m_cClickWait.ClearBeforeTime();
              onClick(findViewById(R.id.imagegrid_gousei));


            }

          });
        }
      });

    }//createive
  }//void
  /**
   * True until the first onLayout starts the deferred setup, so that setup runs once.
   */
  boolean m_createive_initial = true;
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    GridView g1 = (GridView)findViewById(R.id.imagegridView);

    int nWidth = g1.getWidth();
  }

  boolean m_OnLayPostRunFlg = false;

  /**
   * calculateExternalAngle takes vecAB = B−A and vecBC = B−C and finds the angle θ between them in
   * degrees (0..180). It returns θ−180 when their cross product is positive and 180−θ otherwise,
   * so the result lies in -180..180. A zero-length vector gives NaN.
   */
  public static class MathUtil {
    //外角を計算します.
    public static double calculateExternalAngle(final Point2 pointA, final Point2 pointB, final Point2 pointC){

      // 各線分のベクトルを生成します.
      final Point2 vecAB = pointB.subtract(pointA);
      final Point2 vecBC = pointB.subtract(pointC);

      // 内積を計算します.

      final double theta = Math.acos((vecAB.innerProduct(vecBC)) / (vecAB.magnitude() * vecBC.magnitude())) * 180 / Math.PI;

      final double outer = vecAB.outerProduct(vecBC);

      // Example: A=(0,0), B=(10,0), C=(20,0) give θ = 180 with cross 0, so 0 is returned for a
      // straight line. C=(10,10) gives θ = 90 with cross -100, so 90 is returned.
      if(outer > 0){
        return theta - 180;

      }else
      {
        return 180-theta;
      }
    }

  }

  /**
   * A 2D vector. outerProduct is the z component of the cross product, innerProduct the dot
   * product, and subtract returns this minus pt.
   */
  public class Point2 {
    private double x, y;

    public Point2(double x, double y){
      this.x = x;
      this.y = y;
    }

    public double outerProduct(Point2 pt){
      return this.x * pt.y - this.y * pt.x;
    }

    public double innerProduct(Point2 pt){
      return  this.x * pt.x + this.y * pt.y;
    }

    public double magnitude(){
      return Math.sqrt(x * x + y * y);
    }

    public Point2 subtract(Point2 pt){
      return new Point2(this.x - pt.x, this.y - pt.y);
    }


  }

  /**
   * One point pair. It holds the own index and coordinates, the partner index and coordinates, the
   * horizontal search distance (starting at the maximum so that the first candidate wins) and the
   * direction angle. The angle stays at Double.MAX_VALUE until GetNearPntListByPic1 fills it.
   */
  public class CNearPnt
  {
    public float m_flDis = Float.MAX_VALUE;
    public int m_nNearIndex = -1;
    public float m_flIndexX = 0;
    public float m_flIndexY = 0;

    public int m_nMyIndex = -1;
    public float m_flX = 0;
    public float m_flY = 0;

    public double m_dbAngle = Double.MAX_VALUE;

    public CNearPnt()	{}

  };

  /**
   * Coordinates default to Float.MAX_VALUE; points parsed in DoDoukitenFunc always use the
   * two-argument constructor.
   */
  public class CPnt
  {
    public float flX = Float.MAX_VALUE;
    public float flY = Float.MAX_VALUE;

    public CPnt()
    {

    }
    public CPnt(float _flX,float _flY)
    {
      flX = _flX;
      flY = _flY;
    }

  }

};
