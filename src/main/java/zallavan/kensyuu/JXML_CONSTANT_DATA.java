/*
 * Numeric codes for spreadsheet cell borders and cell data types: line styles 1 to 7 with 0
 * meaning no line, string and number data types, and border position indices 0 to 3.
 */
package zallavan.kensyuu;

class JXML_CONSTANT_DATA {




    public static final  int BORDER_LINE_CONTINUOUS =1;
    public static final  int BORDER_LINE_DASH =2;
    public static final  int BORDER_LINE_DOT =3;
    public static final  int BORDER_LINE_DASHDOT=4;
    public static final  int BORDER_LINE_DASHDOTDOT=5;
    public static final  int BORDER_LINE_SLANTDASHDOT=6;
    public static final  int BORDER_LINE_DOUBLE=7;

    public static final  int BORDER_LINE_NON=0;

    public static final 	int  CEL_DATATYPE_STRING =0;
    public static final 	int CEL_DATATYPE_NUMBER	 =1;


    public	static	final  int	BORDER_POS_BOTTOM	=0;	//下線
    public	static	final  int	BORDER_POS_LEFT		=1;		//左線
    public	static	final  int	BORDER_POS_RIGHT		=2;	//右線
    public	static	final  int	BORDER_POS_TOP		=3;	//上線
    /**
     * One past the last position index, so it equals the number of border positions.
     */
    public	static	final  int	BORDER_POS_TOTAL	=4;	//線の上限
}
