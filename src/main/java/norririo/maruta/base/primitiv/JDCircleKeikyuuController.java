/*
 * Owns a list of JDCircleKeikyuu circles and reads or writes it through dataserializerinterface as
 * a version byte, a count and then each circle's fields. The static helpers work on any such list.
 * They split or test it by the Bikou slot ZOKU_Of_JUSYUINDEXER, pick the circle with the largest
 * or smallest y or the largest radius, average the diameters, or deep-copy a list into a
 * controller.
 */
package norririo.maruta.base.primitiv;

import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.primitive.StringSV;
import be.solvifen.dataserializer.dataserializerinterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import norririo.maruta.base.AppData;

public class JDCircleKeikyuuController implements dataserializerinterface {
   byte m_version = 0x01;
   public ArrayList<JDCircleKeikyuu> m_CircleList = new ArrayList<JDCircleKeikyuu>();
   /**
    * These are indexes into each circle's Bikou array; only ZOKU_Of_JUSYUINDEXER is read or
    * written in this class.
    */
   public static final int ZOKU_Of_Jusyu=5 ;//樹種
   public static final int ZOKU_Of_Zaityou=6 ;//材長
   public static final int ZOKU_Of_Zoku1=7;
   public static final int ZOKU_Of_Zoku2=8;
   public static final int ZOKU_Of_JUSYUINDEXER=12;



   /**
    * null, "" and "0" all count as no indexer. If a slot read fails, for example on a circle
    * loaded with fewer than 13 Bikou entries, the error is logged and the lists built so far are
    * returned.
    */
   public static ArrayList<JDCircleKeikyuu>[] getJusyuInddexerSplit2021(ArrayList<JDCircleKeikyuu> Marutas)
      /**
       * 樹種インデクサの有無でマルタを2つに分ける
       * @param Marutas
       * @return [0]:インデクサ無し [1]:インデクサ有り
       */
   {
      ArrayList<JDCircleKeikyuu>[] Out = new ArrayList[2];

      Out[0] = new ArrayList<JDCircleKeikyuu>();//通常
      Out[1] = new ArrayList<JDCircleKeikyuu>();//インデクサ有り

      try {
         int cnt = Marutas.size();

         for(int i = 0;i < cnt;i++) {
            String szZaityou = JDCircleKeikyuu.GetKobetsuZokusei(Marutas.get(i), ZOKU_Of_JUSYUINDEXER);
            if(szZaityou == null || szZaityou.compareTo("") == 0 || szZaityou.compareTo("0") == 0) {
               Out[0].add(Marutas.get(i));

            } else {
               Out[1].add(Marutas.get(i));
            }
         }
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
      }
      return Out;
   }

   /**
    * Returns true at the first circle whose indexer slot is not null, "" or "0"; an empty list or
    * a failure gives false.
    */
   public static boolean isJusyuSplit2021Enable(ArrayList<JDCircleKeikyuu> Marutas)
   /**
    * 樹種インデクサが設定されたマルタがあるか判定
    * @param Marutas
    * @return
    */
   {
      try {
         int cnt = Marutas.size();
         for(int i = 0;i < cnt;i++) {
            String szZaityou = JDCircleKeikyuu.GetKobetsuZokusei(Marutas.get(i), ZOKU_Of_JUSYUINDEXER);
            if(szZaityou == null || szZaityou.compareTo("") == 0 || szZaityou.compareTo("0") == 0) {
               //NONE
            } else {
               return true;
            }
         }
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
      }
      return false;
   }

   /**
    * Writes "0", which both readers above treat as no indexer; a failure stops the loop and leaves
    * the earlier circles already cleared.
    */
   public static void setJusyuSplitClear(ArrayList<JDCircleKeikyuu> Marutas)
   /**
    * 樹種インデクサをクリア
    * @param Marutas
    */
   {
      try {
         int cnt = Marutas.size();
         for(int i = 0;i < cnt;i++) {
            JDCircleKeikyuu.SetKobetsuZokusei(Marutas.get(i), ZOKU_Of_JUSYUINDEXER, "0");
         }
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
      }

   }

   /**
    * Replaces Out's list with what cmCopyUtil.deepCopy returns for ME's list.
    */
   public static void DeepCopy(JDCircleKeikyuuController ME, JDCircleKeikyuuController Out) {
      Out.m_CircleList = (ArrayList<JDCircleKeikyuu>)cmCopyUtil.deepCopy(ME.m_CircleList);
   }

   public static void DeepCopy2(ArrayList<JDCircleKeikyuu> Marutas, JDCircleKeikyuuController Out) {
      Out.m_CircleList = (ArrayList<JDCircleKeikyuu>)cmCopyUtil.deepCopy(Marutas);
   }

   /**
    * Sums the diameters (radius times two), divides by the count and truncates to int. Example:
    * radii 10 and 15.5 give 20 + 31 = 51, and 51 / 2 = 25.5 returns 25. A null or empty list gives
    * 0.
    */
   public static int GetAvgMaruta(ArrayList<JDCircleKeikyuu> Marutas)
      /**
       * 平均マルタ直径を返す
       */
   {
      double ave = 0;
      if(Marutas == null || Marutas.size() == 0) return (int)ave;
      JDCircleKeikyuu old = new JDCircleKeikyuu();

      for(int i = 0;i < Marutas.size();i++) {
         ave += (Marutas.get(i).radius * 2);
      }
      ave = ave / Marutas.size();

      return (int)ave;
   }

   /**
    * Returns the circle with the largest y; the strict comparison keeps the earliest one on ties.
    */
   public static JDCircleKeikyuu GetBottomMaruta(ArrayList<JDCircleKeikyuu> Marutas)
      /**
       * 底にあるマルタ
       *
       * @param Marutas
       * @return
       */
   {
      if(Marutas == null || Marutas.size() == 0) return null;
      JDCircleKeikyuu old = Marutas.get(0);

      for(int i = 1;i < Marutas.size();i++) {
         if(old.y < Marutas.get(i).y) {
            old = Marutas.get(i);
         }
      }
      return old;
   }

   /**
    * The search starts from a new circle of radius 0, so if no radius in the list is above 0 the
    * result is that new circle, not a list element. Ties keep the earliest.
    */
   public static JDCircleKeikyuu GetMaxMaruta(ArrayList<JDCircleKeikyuu> Marutas)
   /**
    * 一番大きいマルタ
    *
    * @param Marutas
    * @return
    */
   {
      if(Marutas == null || Marutas.size() == 0) return null;

      JDCircleKeikyuu old = new JDCircleKeikyuu();

      for(int i = 0;i < Marutas.size();i++) {
         if(old.radius < Marutas.get(i).radius) {
            old = Marutas.get(i);
         }
      }
      return old;
   }

   /**
    * Works like GetBottomMaruta but returns the smallest y, keeping the earliest one on ties.
    */
   public static JDCircleKeikyuu GetTopMaruta(ArrayList<JDCircleKeikyuu> Marutas)
      /**
       * 天にあるマルタ
       *
       * @param Marutas
       * @return
       */
   {
      if(Marutas == null || Marutas.size() == 0) return null;
      JDCircleKeikyuu old = Marutas.get(0);

      for(int i = 1;i < Marutas.size();i++) {
         if(old.y > Marutas.get(i).y) {
            old = Marutas.get(i);
         }
      }
      return old;
   }

   /**
    * Reads the layout WriteSVTh2 writes, in this order: version, count, then per circle the ID,
    * Keikyuu, Bikou count and strings, radius, x and y. Bikou takes the stored length, which need
    * not equal BIKOU_CNT.
    */
   @Override
   public void ReadSVTh2(DataInputStream dinput) throws Exception {
      try {
         byte v = dinput.readByte();
         if(v > m_version) {
            String buf = String.format("JDCircleKeikyuuController VersionError(%d)", Integer.valueOf(v));
            throw new Exception(buf);
         }
         // The list is cleared before reading, so after a failure it keeps the circles read so
         // far, and the error is rethrown with a generic message.
         m_CircleList.clear();
         int cnt = dinput.readInt();
         for(int i = 0;i < cnt;i++) {
            JDCircleKeikyuu tnt = new JDCircleKeikyuu();
            tnt.m_ID = StringSV.ReadSVDirectTh(dinput);
            tnt.Keikyuu = dinput.readDouble();
            int bikocnt = dinput.readInt();
            tnt.Bikou = new String[bikocnt];
            for(int j = 0;j < bikocnt;j++) {
               tnt.Bikou[j] = StringSV.ReadSVDirectTh(dinput);

            }
            tnt.radius = dinput.readDouble();
            tnt.x = dinput.readDouble();
            tnt.y = dinput.readDouble();

            m_CircleList.add(tnt);

         }
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
         throw new Exception("JDCircleKeikyuuController read error");
      }
   }

   /**
    * The field order must match ReadSVTh2 exactly; a circle whose Bikou is null fails on its
    * length and surfaces as the write error.
    */
   @Override
   public void WriteSVTh2(DataOutputStream doutput) throws Exception {
      try {
         doutput.writeByte(m_version);
         int cnt = m_CircleList.size();
         doutput.writeInt(cnt);

         for(int i = 0;i < cnt;i++) {
            StringSV.WriteSVDirectTh(m_CircleList.get(i).m_ID, doutput);
            doutput.writeDouble(m_CircleList.get(i).Keikyuu);
            int bikocnt = m_CircleList.get(i).Bikou.length;
            doutput.writeInt(bikocnt);
            for(int j = 0;j < bikocnt;j++) {
               StringSV.WriteSVDirectTh(m_CircleList.get(i).Bikou[j], doutput);
            }
            doutput.writeDouble(m_CircleList.get(i).radius);
            doutput.writeDouble(m_CircleList.get(i).x);
            doutput.writeDouble(m_CircleList.get(i).y);
         }
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
         throw new Exception("JDCircleKeikyuuController write error");
      }
   }

   public void CircleSynhroDrawCheckAndDeleter()
   {
   }

   /**
    * Does what the static DeepCopy2 does, with this controller as the target.
    */
   public void DeepCopy2(ArrayList<JDCircleKeikyuu> In)
      /*
		 * 指定の円リストをコピーする
		 * @param In
		 */
   {
      m_CircleList = (ArrayList<JDCircleKeikyuu>)cmCopyUtil.deepCopy(In);
   }

   public boolean MultiBunkatsu_GouseiKyokaiDeleter()
   {
      return false;
   }

   public void clear() {
      m_CircleList.clear();
   }

   /**
    * This is the interface's method, and it empties the list just as clear does.
    */
   @Override
   public void clear2() {
      m_CircleList.clear();
   }

   public void SortFromXY() {

   }
}
