/*
 * Matches a key against a pattern in which each '*' stands for any run of characters, including
 * none. StringComp1998 checks the text before the first '*' as a prefix, then walks each later
 * segment left to right, finding it at its first occurrence in the rest of the key via
 * strcmpZENPO_YURAGI.
 */
package zallavan.kensyuu.base;

public class StinrgComp1998 {


    public static boolean  StringComp1998( String key,  String cmpl  ) {


        String keyr = key;
        String cmp = cmpl;

        if(  cmp.substring(0,1).compareTo("*") != 0 )
        {
            int  aLoc = cmp.indexOf( "*");
            if (aLoc == -1) {
                if (cmp.compareTo(key) == 0)
                    return (true);
                else
                    return (false);
            }
            else {
                String toub = cmp.substring(0, aLoc);
                if( key.length() < aLoc)	return( false );

                if( key.length() < aLoc)	return( false );
                else if( key.indexOf( toub )!= 0)	return( false );
                else {
                    cmp = cmp.substring( aLoc );
                    key = keyr.substring( aLoc );
                }
            }
        }


        // Example, key abcXYdef with pattern abc*Y*ef: the prefix leaves XYdef. Y is found at
        // index 1, leaving def, and the last segment ef must end the key, so the result is true. A
        // trailing '*' ends the loop with true.
        while(  cmp.compareTo( "*")  != 0 )	{
        {
            cmpl = cmp.substring( 1 );
            keyr = key;

                    int ish = cmpl.indexOf( '*');

            if( ish == -1 ) {
                if (strcmpZENPO_YURAGI(keyr, cmpl, -1) != -1) return (true);
                else return (false);
            } else {
                int ac = strcmpZENPO_YURAGI(keyr, cmpl, ish);
                if (ac == -1)
                    return (false);
                else {
                    cmp = cmpl.substring(ish);
                    key = keyr.substring(ish + ac);
                }
            }
        }

    	}
        return(true);
	}

    /**
     * Returns the first index where keyi matches cmp, or -1 if none. chksu -1 compares the whole
     * rest of keyi, so cmp must end it; a positive chksu compares that many characters; 0 returns
     * 0 at once.
     */
    public static int  strcmpZENPO_YURAGI( String keyi,  String cmp, int chksu ) {

    if( chksu == 0 )    return(0);

    int index = 0;
    int iret;
    int len = keyi.length();

        for( ; len != index ; index++ ){

        if(  keyi.substring(index,index+1).compareTo( cmp.substring(0,1) ) == 0 ) {

            iret =0;
            if( chksu == -1 )
                iret = keyi.substring(index).compareTo( cmp );
            else if( index + chksu > len )
                iret = -1;
            else
                iret = keyi.substring(index,index+chksu).compareTo( cmp.substring(0,chksu) );

            if( iret == 0 )
                return(index);
        }
    }
    return(-1);
	}
}
