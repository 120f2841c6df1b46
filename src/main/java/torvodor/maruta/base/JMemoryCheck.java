package torvodor.maruta.base;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class JMemoryCheck 
{
    Context m_pContext = null;

    public JMemoryCheck( Context _pContext)
    {
        m_pContext = _pContext;
    }

	/**
	 * Finds the largest block that can be allocated, trying 500 MB and then 20 MB less each time,
	 * and reports it in a toast. It gives up after the 20 MB try. new Handler() needs a Looper on
	 * the calling thread.
	 */
	public void CheckMemoryLimit()
    {
        final int NUM = 500;  // 確認したい最大の値MB
        byte buf[] = null;

        int i = NUM;
        // Try smaller blocks in 20MB steps until an allocation succeeds
        while(true)
        {
            try
            {
                // Uses decimal megabytes. At i = 500 this is 500,000,000 bytes, which still fits
                // in an int.
                buf = new byte[1000*1000*i];
            }
            catch(Throwable e)
            {
            }	

            if(buf != null) 
            {
                break;
            }
            i -= 20;
            if( i <= 0)
            {
                i=0;
                break;
            }
        }

        if(buf == null)
        {
            new Handler().post(
                new Runnable()
                {
                    public void run()
                    {
                        Toast.makeText(m_pContext , "メモリーが足りません。", Toast.LENGTH_SHORT).show(); 
                    }
                }
            );
        }
        else
        {
            Runnable2 r1 = new Runnable2( i )
            {
                public void run()
                {
                    int _i_num = (Integer)m_HolderObject;
                    String s2 = String.format( "%dMByte取得成功しました" , _i_num );
                    Toast.makeText(m_pContext , s2 , Toast.LENGTH_SHORT).show(); 
                    System.gc();
                }
            };
            // The success toast appears 3 seconds later.
            new Handler().postDelayed( r1, 3000 );
        }
    }
};
