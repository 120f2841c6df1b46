/*
 * Adds to the circle a Keikyuu value, an ID string and BIKOU_CNT free-text slots in Bikou, which
 * callers read and write by index through GetKobetsuZokusei and SetKobetsuZokusei. Every
 * constructor and the four-argument SetPoint fill Bikou with empty strings, so an unset slot holds
 * "". IdSearchingAdder scans a list of these circles to build the next ID in name_number form.
 */
package norririo.maruta.base.primitiv;

import be.solvifen.base.jbaseMoji;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.SYSTEMTIME;

public class JDCircleKeikyuu extends JDCircle implements Cloneable {
   private static final long serialVersionUID = 0x01L;
   public double Keikyuu;
   public double Keikyuu_radius_syousuu;
   /**
    * Being transient, this field is skipped by Java serialization, so a deserialized object has 0
    * here.
    */
   private transient int m_nDebugFlg;
   public static final int BIKOU_CNT = 16;
   //＜その他属性＞
   public String     []Bikou;
   public String m_ID = "";

   public JDCircleKeikyuu() {
      InitBikou();

      x          = 0;
      y          = 0;
      radius     = 0;
      Keikyuu    = 0.0;
   }

   public JDCircleKeikyuu(double nx, double ny, double rad, double nKeikyuu) {
      super(nx, ny, rad);
      Keikyuu = nKeikyuu;
      InitBikou();
   }

   public JDCircleKeikyuu(JDCircle cpnt, double nKeikyuu) {
      super(cpnt.x, cpnt.y, cpnt.radius);
      Keikyuu = nKeikyuu;
      InitBikou();
   }

   /**
    * Every failure lands in the catch and is rethrown with the error3 message, so callers never
    * see error1 or error2. This includes both explicit checks, a null pnt and a negative index.
    */
   public static void SetKobetsuZokusei(JDCircleKeikyuu pnt, int index, String user) throws Exception {
      try {
         if(pnt.Bikou == null) {
            throw new Exception("SetKyotoKObetsuZokusei error1");
         }

         if(pnt.Bikou.length <= index) {
            throw new Exception("SetKyotoKObetsuZokusei error2");
         }

         pnt.Bikou[index] = new String(user);
      } catch(Throwable e) {
         throw new Exception("SetKyotoKObetsuZokusei error3");
      }
   }

   /**
    * Returns the stored reference itself; failures are reported the same way as in
    * SetKobetsuZokusei.
    */
   public static String GetKobetsuZokusei(JDCircleKeikyuu pnt, int index) throws Exception {
      try {
         if(pnt.Bikou == null) {
            throw new Exception("GetKyotoKObetsuZokusei error1");
         }

         if(pnt.Bikou.length <= index) {
            throw new Exception("GetKyotoKObetsuZokusei error2");
         }

         return (pnt.Bikou[index]);
      } catch(Throwable e) {
         throw new Exception("GetKyotoKObetsuZokusei error3");
      }
   }

   /**
    * Returns the largest number found among the IDs plus one, formatted as SiteName_%04d. An ID
    * with no underscore is tried as a whole number when jbaseMoji.IntCheck accepts it. Otherwise
    * the text after the last underscore is tried, and the text before it becomes SiteName if none
    * is set yet. Example: IDs "A_0003", "7", "B_0002" give blockno 7 and SiteName "A", so the
    * result is "A_0008"; an empty list gives "_0000".
    */
   public static String IdSearchingAdder(ArrayList<JDCircleKeikyuu> Points) {
      String rpnt = "";
      try {
         int blockno = -1;
         int n = 0;
         String SiteName = "";
         String strtmp = "";
         int cnt = Points.size();

         for(int i = 0;i < cnt;i++) {//一番大きな数を探す
            strtmp = Points.get(i).m_ID;
            n = strtmp.lastIndexOf("_");
            if(n == -1) {
               if(jbaseMoji.IntCheck(strtmp)) {
                  int m = Integer.parseInt(strtmp);
                  if(m > blockno) {
                     blockno = m;
                  }
               }
            } else {
               String wk = strtmp.substring(0, n);
               int start = n + 1;
               String tmpwk = strtmp.substring(start);
               String tmpSiteName = wk;
               if(jbaseMoji.IntCheck(tmpwk)) {
                  int m = Integer.parseInt(tmpwk);
                  if(m > blockno) {
                     blockno = m;
                  }
                  if(SiteName.compareTo("") == 0) SiteName = tmpSiteName;
               }

            }
         }
         blockno++;
         rpnt = String.format("%s_%04d", SiteName, blockno);
      } catch(Throwable e) {
         AppData.SCH2(e.toString());
      }
      return rpnt;

   }

   @Override
   public JDCircleKeikyuu clone() {
      JDCircleKeikyuu obj = null;
      try {
         obj = (JDCircleKeikyuu)super.clone();
         obj.Keikyuu = this.Keikyuu;
         obj.m_nDebugFlg = this.m_nDebugFlg;

         if(this.Bikou == null) {
            obj.InitBikou(); // 備考が無ければ新規に確保
         } else {
            // The clone gets its own copy of the attribute array, so writing an attribute on
            // either one leaves the other as it was.
            obj.Bikou = this.Bikou.clone();
         }
      } catch(Exception e) {
         AppData.SCH2(e.toString());
      }
      return obj;
   }

   /**
    * Builds SiteName_time_blockno from SYSTEMTIME.GetLocalTimeF; unlike IdSearchingAdder, the
    * number is not zero-padded.
    */
   public String CreateMarutaID(String SiteName, int blockno) {
      String wk = "";
      String datetimestr = String.valueOf(SYSTEMTIME.GetLocalTimeF());
      wk = SiteName + "_" + datetimestr + "_" + blockno;
      return wk;
   }

   public int GetDebugFlg() {
      return m_nDebugFlg;
   }

   public String GetID() {
      return m_ID;
   }

   /**
    * Replaces the array, so any attributes already set are lost; the four-argument SetPoint calls
    * this as well.
    */
   public void InitBikou() {
      Bikou = new String[BIKOU_CNT];
      for(int i = 0;i < BIKOU_CNT;i++) {
         Bikou[i] = new String();
      }
   }

   public void SetDebugFlg(int nv) {
      m_nDebugFlg = nv;
   }

   public void SetID(String id) {
      m_ID = new String(id);
   }

   public void SetPoint(double nx, double ny, double rad, double nKeikyuu) {
      super.SetPoint(nx, ny, rad);
      Keikyuu = nKeikyuu;
      InitBikou();
   }
}
