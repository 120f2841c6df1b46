/*
 * Runs numbered repeating timers on a Handler. SetTimer stores a runnable and a delay for each id
 * and posts the runnable; the runnable calls OnTimerBase, which posts it again after the same
 * delay whenever an overriding OnTimer returns true.
 */
package norririo.maruta.base;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

public class OntimerInterface
{
    /**
     * Created together with the object, so timers run on the Looper of the thread that constructed
     * it.
     */
    private Handler     m_handler = new Handler();
    @SuppressLint("UseSparseArrays")
	private HashMap<Integer, Runnable>  m_runArray = new HashMap<Integer, Runnable>();
    private HashMap<Integer, Integer>   m_runArrayTimersec = new HashMap<Integer, Integer>();

    /**
     * Removes only the pending post; the id's runnable and delay stay in the maps. Called from
     * inside OnTimer, it does not stop the timer if OnTimer then returns true, because OnTimerBase
     * posts again afterwards.
     */
    public void KillTimer( int arg_id )
    {
        Runnable r = m_runArray.get( arg_id );

        m_handler.removeCallbacks( r );
    }

    // Return true to fire the timer again after the same delay
    public boolean OnTimer( int arg_id )
    {
        return false;
    }

    public void OnTimerBase( int arg_id )
    {
        try
        {
            if( OnTimer( arg_id ) == false )
            {
                return ;
            }
            if( m_runArray == null )
            {
                return ;
            }
            if( m_runArrayTimersec == null )
            {
                return ;
            }

            Runnable r = m_runArray.get( arg_id );
            // After clear() the delay is null and fails to unbox; the exception is caught and
            // nothing is posted again.
            int sec = m_runArrayTimersec.get( arg_id );

    	    m_handler.postDelayed( r,  sec );
        }
        catch( Exception  e)
        {
            e.toString();
        }
    }
    public void SetTimer( int arg_id, int _i_millisecond )
    {
    	KillTimer( arg_id );
    	Runnable2 r1 = new Runnable2( arg_id )
    	{
    		public void run()
    		{
    			int _id = (Integer)m_HolderObject;
                    //--------
                    OnTimerBase( _id );
    		}
    	};
    	m_runArray.put( arg_id, r1 );
    	m_runArrayTimersec.put( arg_id, _i_millisecond );

	    m_handler.postDelayed( r1,  _i_millisecond );
    }
    public void clear()
    {
        for( Runnable r : m_runArray.values() ) {
            m_handler.removeCallbacks(r);
        }
        m_runArray.clear();
        m_runArrayTimersec.clear();
    }
}
