/*
 * Holds two nested lists of JDPoint, four doubles, an int and three strings, and writes them to a
 * DataOutputStream in a versioned binary layout that ReadSVTh2 reads back field by field in the
 * same order. Each nested point list is encoded with Java object serialization into a
 * length-prefixed byte block, while the numbers and strings are written directly. The nested
 * GaisyuuCalStatus frames two such records together with two circle buffers and two split points
 * in the same way. clearAll resets everything, while clearSouseki keeps m_paPntGaishuu.
 */
package norririo.maruta.data2;

import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.primitive.JDPoint;
import be.solvifen.base.primitive.StringSV;
import be.solvifen.dataserializer.dataserializerinterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import torvodor.maruta.base.primitiv.JFPoint;

////////////////////////////////////////////////////////////////////////////////////////////
public class GaisyuuMulchi implements dataserializerinterface, Serializable
{
	public double m_dbZaichou=0.0f;
	public double m_dbKuugeki=0.0f;
	
	public int    m_jusyuIndexa=0;
	public String m_Jusyu="";
	public String m_kobetsuZoku1="";
	public String m_kobetsuZoku2="";
	
	
	
	//実測座標系として持っておく。
    public ArrayList<ArrayList<JDPoint>> m_paPntGaishuuJitsuzahyou=new  ArrayList <ArrayList<JDPoint>>();          //外周面杭座標
    	
    /**
     * Starts at Double.MAX_VALUE, the same value both clear methods restore; it is written and
     * read as a plain double with no special handling of that value.
     */
    public double m_dbGaishuuMenseki=Double.MAX_VALUE;
    public double m_dbGaishuuZaiseki=Double.MAX_VALUE;
    
    
    			
    
    public ArrayList<ArrayList<JDPoint>> m_paPntGaishuu=new  ArrayList <ArrayList<JDPoint>>();          //外周面杭座標的なもの
		
	/**
	 * Written as the first byte by WriteSVTh2; ReadSVTh2 rejects any stream whose version byte is
	 * larger, so a stream from a newer writer fails instead of being misread.
	 */
	byte m_version=2;
	
	/**
	 * Accepts only ArrayList itself or a class that JDPoint can be assigned to (JDPoint or one of
	 * its supertypes); any other class named in the stream makes readObject throw
	 * InvalidClassException.
	 */
	private static ObjectInputStream openPointListStream(ByteArrayInputStream ba) throws IOException
	{
		return new ObjectInputStream(ba)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				Class<?> cls = super.resolveClass(desc);
				if (cls == ArrayList.class || cls.isAssignableFrom(JDPoint.class))
				{
					return cls;
				}
				throw new InvalidClassException(desc.getName());
			}
		};
	}
	//////////////////////////////////////////////////////////////
	//
	//デシリアライザ
	//
	//////////////////////////////////////////////////////////////
	public void ReadSVTh2(DataInputStream in)throws Exception
	{
	  try
	  {	
		byte version = in.readByte();
		
		// Versions 0 to 2 are accepted; the layout differs only in the trailing block guarded
		// below.
		if (version > m_version)
		{
			String str1 = String.format("GaisyuuMulchi VersionError(%d)", version);
			throw new Exception(str1);
		}
		
		
        
		int nSiz1;
		nSiz1 = in.readInt();

		byte pData[] = new byte[nSiz1];
		// The block holds exactly the bytes one ObjectOutputStream produced in WriteSVTh2, so it
		// is decoded on its own stream and the outer stream moves on to the next length prefix.
		in.read(pData);
		
        ObjectInputStream oi =null;
        ByteArrayInputStream ba =null;
        try
        {
        	ba=new ByteArrayInputStream(pData);
        	oi= openPointListStream(ba);
        	// If decoding throws, the error is swallowed and m_paPntGaishuu keeps its previous
        	// contents; the outer stream is already past the block, so reading continues.
        	m_paPntGaishuu=(ArrayList<ArrayList<JDPoint>>)oi.readObject();
        }
        catch(Throwable e)
        {
        }
   		if(oi!=null)
		{
   			oi.close();
   			oi=null;
		}
   		ba.close();
   		
   		
   		
		//次の配列を読み込む
		nSiz1 = in.readInt();
		
		pData = new byte[nSiz1];
		in.read(pData);
		ba=null;
		try
		{
			ba=new ByteArrayInputStream(pData);
		    oi= openPointListStream(ba);
        	m_paPntGaishuuJitsuzahyou=(ArrayList<ArrayList<JDPoint>>)oi.readObject();
        }
        catch(Throwable e)
        {
        }
   		if(oi!=null)
		{
   			oi.close();
		}
   		ba.close();
		
		
		
		
		// Kuugeki comes before Zaichou here, matching the write order; swapping either side would
		// exchange the two values.
		m_dbKuugeki=in.readDouble();
		m_dbZaichou=in.readDouble();
		
		m_dbGaishuuMenseki=in.readDouble();
		m_dbGaishuuZaiseki=in.readDouble();
		
		// A version 1 stream ends after the four doubles, so m_jusyuIndexa and the three strings
		// keep whatever values the object already held.
		if (version >= 2)//2以上で有効
		{
			m_jusyuIndexa=in.readInt();
			m_Jusyu=StringSV.ReadSVDirectTh(in);
			m_kobetsuZoku1=StringSV.ReadSVDirectTh(in);
			m_kobetsuZoku2=StringSV.ReadSVDirectTh(in);
			
		}
		
		
	  }
	  catch(Throwable e)
	  {
		  // Any failure, including the version check, is logged and replaced by a generic
		  // exception without the original as its cause.
		  AppData.SCH2(e.toString());
		  
		  throw new Exception("GaisyuuMulchi read error");
	  }
	}
	
	public void WriteSVTh2(DataOutputStream out)throws Exception
	{
	  try
	  {	
	    byte[] pData1 = null;
	    ObjectOutputStream oo = null;
	    ByteArrayOutputStream ba = null; 
	    
	    try
        {
           	// 8000000 is only the initial buffer capacity; toByteArray returns just the bytes
           	// written, so the length prefix is the real serialized size.
           	ba=new ByteArrayOutputStream(8000000);
           	oo= new ObjectOutputStream(ba);
        	oo.writeObject(m_paPntGaishuu);
        	pData1=ba.toByteArray();
        	
        }
        catch(Throwable e1)
        {
        	pData1=null;
        }
   		if(oo!=null)
		{
   			oo.close();
   			oo=null;
		}
   		ba.close();
		   		
		
        //配列２つ目
   		byte[] pData2 = null;
   		oo = null;
	    ba = null; 
	    
	    try
        {
           	ba=new ByteArrayOutputStream(8000000);
           	oo= new ObjectOutputStream(ba);
        	oo.writeObject(m_paPntGaishuuJitsuzahyou);
        	pData2=ba.toByteArray();
        	
        }
        catch(Throwable e1)
        {
        	pData2=null;
        }
   		if(oo!=null)
		{
   			oo.close();
   			
		}
   		ba.close();
		
        
        
        
		
		// Both blocks are built before anything is sent, so if either serialization failed nothing
		// at all is written to out.
		if (pData1 == null || pData2==null)
		{
			throw new Exception("GaisyuuMulchi write error H");
		}
		
		out.writeByte(m_version);
		
		int nSiz1 = pData1.length;
		
		out.writeInt(nSiz1);
		out.write(pData1);
		
		
		//二つ目をを書きこむ。
		int nSiz2 = pData2.length;
		
		out.writeInt(nSiz2);
		out.write(pData2);
		
		out.writeDouble(m_dbKuugeki);
		out.writeDouble(m_dbZaichou);
		
		out.writeDouble(m_dbGaishuuMenseki);
		out.writeDouble(m_dbGaishuuZaiseki);
		
		
		// Always written, giving the version 2 layout that the reader expects whenever the version
		// byte is 2.
		out.writeInt(m_jusyuIndexa);
		StringSV.WriteSVDirectTh(m_Jusyu,out);
		StringSV.WriteSVDirectTh(m_kobetsuZoku1, out);
		StringSV.WriteSVDirectTh(m_kobetsuZoku2, out);

		
		
	  }
	  catch(Throwable e)
	  {
		  AppData.SCH2(e.toString());
		  
		  throw new Exception("GaisyuuMulchi write error");
	  }
	}
	
	
	
	public void clear2()
	{
		clearAll();
	}
	

	public void clearAll()
	{
        
		m_paPntGaishuu.clear();
				
		m_dbGaishuuMenseki=Double.MAX_VALUE;
		m_dbGaishuuZaiseki=Double.MAX_VALUE;
		m_paPntGaishuuJitsuzahyou.clear();
		
		
		m_dbZaichou=0.0f;
		m_dbKuugeki=0.0f;
		
		m_jusyuIndexa=0;
		m_Jusyu="";
		m_kobetsuZoku1="";
		m_kobetsuZoku2="";
	}
	
	/**
	 * Resets the same fields as clearAll except m_paPntGaishuu, which keeps its points.
	 */
	public void clearSouseki()
	{
		m_dbGaishuuMenseki=Double.MAX_VALUE;
		m_dbGaishuuZaiseki=Double.MAX_VALUE;
		m_paPntGaishuuJitsuzahyou.clear();

		m_dbZaichou=0.0f;
		m_dbKuugeki=0.0f;
		
		m_jusyuIndexa=0;
		m_Jusyu="";
		m_kobetsuZoku1="";
		m_kobetsuZoku2="";
	}
	
    ////////////////////////////////////////////////////////////////
	//
    //外周面データ保持用
	//
    ////////////////////////////////////////////////////////////////
	public static class GaisyuuCalStatus implements dataserializerinterface,Serializable
	{
		/**
		 * Exactly two records; WriteSVTh2 indexes 0 and 1 directly, and the reader loads them only
		 * when the stored count is 2.
		 */
		public GaisyuuMulchi []m_GaisyuuMulchi={new GaisyuuMulchi(),new GaisyuuMulchi()};    //２区間保持

		public ArrayList<JDCircleKeikyuu> m_CircleKeikyuuBuffer1=new ArrayList<JDCircleKeikyuu>();//円弧法用円のバッファ 上（従）
		public ArrayList<JDCircleKeikyuu> m_CircleKeikyuuBuffer2=new ArrayList<JDCircleKeikyuu>();//円弧法用円のバッファ 下（主）

		public JFPoint m_aJushuSplitPnt[]={new JFPoint(),new JFPoint()};//計算に使用した従主を区切る座標
		
		byte m_version=0;
		
		//////////////////////////////////////////////////////////////
		//
		//深いコピー
		//
		//////////////////////////////////////////////////////////////
		public static GaisyuuCalStatus Copy(GaisyuuCalStatus src)
		{
			try
			{
				// Deep copies the whole object graph, including both records and circle buffers;
				// on any failure it logs and returns null, so callers must handle null.
				return (GaisyuuCalStatus)cmCopyUtil.deepCopy(src);
								
			}
			catch(Throwable e)
			{
				AppData.SCH2(e.toString());
				
				return null;
			}
		}
		
	
		
		
		//////////////////////////////////////////////////////////////
		//
		//デシリアライザ
		//
		//////////////////////////////////////////////////////////////
		public void ReadSVTh2(DataInputStream in)throws Exception
		{
		  try
		  {	
			byte version = in.readByte();
			
			if (version > m_version)
			{
				String str1 = String.format("GaisyuuCalStatus VersionError(%d)", version);
				throw new Exception(str1);
			}
			
			
			
			int sizeaBufferVer=0;
            sizeaBufferVer=in.readInt();			
			// With any count other than 2 no record bytes are consumed and the next int is read as
			// the circle buffer count.
			if(sizeaBufferVer==2)//２区間外周面持ってます
			{
				m_GaisyuuMulchi[0].ReadSVTh2(in);
				m_GaisyuuMulchi[1].ReadSVTh2(in);
			}
			
			//円弧バッファ数（読み捨て）
			int sizeaCircleBuffer=0;
			// The writer always stores 2 here; the value is read only to advance the stream.
			sizeaCircleBuffer=in.readInt();			
			
            // Each controller is pointed at one of this object's buffers before its ReadSVTh2
            // call; buffer 1 is handled before buffer 2, matching the write order.
            JDCircleKeikyuuController controller1 =new JDCircleKeikyuuController();
            JDCircleKeikyuuController controller2 =new JDCircleKeikyuuController();
            controller1.m_CircleList=this.m_CircleKeikyuuBuffer1;
            controller2.m_CircleList=this.m_CircleKeikyuuBuffer2;
			controller1.ReadSVTh2(in);
			controller2.ReadSVTh2(in);
			
			
			
			int sizeaJushuSplitPnt=0;
			// The writer stores 1 here and the value is not used; the four floats for both split
			// points always follow.
			sizeaJushuSplitPnt=in.readInt();
			m_aJushuSplitPnt[0].x=in.readFloat();
			m_aJushuSplitPnt[0].y=in.readFloat();
			
			m_aJushuSplitPnt[1].x=in.readFloat();
			m_aJushuSplitPnt[1].y=in.readFloat();
			
			
		  }
		  catch(Throwable e)
		  {
			  AppData.SCH2(e.toString());
			  
			  throw new Exception("GaisyuuCalStatus read error");
		  }
		}
		
		public void WriteSVTh2(DataOutputStream out)throws Exception
		{
		  try
		  {	
			out.writeByte(m_version);
			
			// The array's length, 2 as initialized, which is the only count for which the reader
			// loads the records.
			int sizeaBufferVer=m_GaisyuuMulchi.length;
			out.writeInt(sizeaBufferVer);
			
			m_GaisyuuMulchi[0].WriteSVTh2(out);
			m_GaisyuuMulchi[1].WriteSVTh2(out);
			
			
			// Fixed marker that the reader skips; it does not control how many circle lists
			// follow.
			int sizeaCircleBuffer=2;
			out.writeInt(sizeaCircleBuffer);
			
			JDCircleKeikyuuController controller1 =new JDCircleKeikyuuController();
            JDCircleKeikyuuController controller2 =new JDCircleKeikyuuController();
            controller1.m_CircleList=this.m_CircleKeikyuuBuffer1;
            controller2.m_CircleList=this.m_CircleKeikyuuBuffer2;
			controller1.WriteSVTh2(out);
			controller2.WriteSVTh2(out);
			
			
			
			int sizeaJushuSplitPnt=1;
			out.writeInt(sizeaJushuSplitPnt);
			
			out.writeFloat(m_aJushuSplitPnt[0].x);
			out.writeFloat(m_aJushuSplitPnt[0].y);
			
			out.writeFloat(m_aJushuSplitPnt[1].x);
			out.writeFloat(m_aJushuSplitPnt[1].y);
			
			
			
		  }
		  catch(Throwable e)
		  {
			  AppData.SCH2(e.toString());
			  
			  throw new Exception("GaisyuuCalStatus write error");
		  }
		}
		
		
		
		public void clear2()
		{
			clearAll();
		}
		
	    public void clearAll()
	    {   
	     
	     m_GaisyuuMulchi[0].clearAll();
	     m_GaisyuuMulchi[1].clearAll();	
	     
	     m_CircleKeikyuuBuffer1.clear();
	     m_CircleKeikyuuBuffer2.clear();
	     
		  m_aJushuSplitPnt[0].x=m_aJushuSplitPnt[0].y=0;
		  m_aJushuSplitPnt[1].x=m_aJushuSplitPnt[1].y=0;
	     
	    }

	    /**
	     * Clears only the two records; the circle buffers and split points are left as they are.
	     */
	    public void clearGaisyuuPolygon()
	    {   
	     
	     m_GaisyuuMulchi[0].clearAll();
	     m_GaisyuuMulchi[1].clearAll();	
	     
	    }
	    
	    /**
	     * Applies the narrower reset to both records, so each keeps its m_paPntGaishuu list.
	     */
	    public void clearSouseki()
	    {
	    	m_GaisyuuMulchi[0].clearSouseki();
		    m_GaisyuuMulchi[1].clearSouseki();
	    }
	}
}
