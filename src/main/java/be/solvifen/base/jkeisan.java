/*
 * Rounds a double to a given number of decimal places by rounding half up, raising or truncating,
 * chosen by a mode code. suti_cut forwards to __BeComm_CutValue2015. That method scales the
 * absolute value by 10 to the power digit, applies the mode, and then restores the sign. The
 * SUTI_* and CALC_TYPE_* constants share the values 1 to 3, so either set can be passed as the
 * mode.
 */
package be.solvifen.base;

public class jkeisan {
    public static final int SUTI_45=1;					//四捨五入
    public static final int SUTI_UP=2;					//切上げ
    public static final int SUTI_DOWN=3;

    public static final int CALC_TYPE_ROUND 	=1;
    public static final int CALC_TYPE_CEIL		=2;
    public static final int CALC_TYPE_FLOOR 	=3;
    public static final int CALC_TYPE_NOT    	=4;

    /**
     * Mode 4 returns the input untouched, and any other value outside 1 to 3 is treated as
     * rounding. A digit of zero or less scales by 1, so the result is a whole number. Because the
     * work is done on the absolute value, results are symmetric around zero: -2.345 rounds to
     * -2.35, and truncating -1.29 at one digit gives -1.2.
     */
    public static double __BeComm_CutValue2015(double dbCal,int digit,int Busu) {
        double dbResult;						// 計算結果
        double dbTemp;
        double dbPrice;							// 桁合わせの倍率
        double dbErr;							// 誤差補正値
        int iAddSign;							// +or-の計算用

        if(Busu==CALC_TYPE_NOT)	return dbCal;					//無処理

        if((Busu<CALC_TYPE_ROUND)	|| (Busu>CALC_TYPE_FLOOR))	Busu=CALC_TYPE_ROUND;


        if(dbCal<(double)0)	iAddSign=-1;
        else				iAddSign=1;

        dbPrice=(double)1;
        if(digit>0)	dbPrice=Math.pow((double)10,(double)digit);
            //計算誤差をいくらか見込んで0.5を加えるが無条件ではにるとおかしくな
            //る場合がありどうしても四捨五入しずらい場合だけ半端になっている点を
            //数値の大きさによって動的に調整。
            //１０桁くらいまでは影響なし、
            //今の２進数の桁数では２の５３乗で約１５桁であり、それ以下桁数は
            //尾数部の変換値が狂う
        dbErr=Math.pow(2.0,-53.0)*dbCal;	//ディノーマルの場合対処できないかも

        // Example: 2.345, digit 2, round gives floor(234.5+0.5)/100 = 2.35. Ceil adds 0.999999,
        // so 1.01 and 1.001 both give 1.1.
        if(Busu==CALC_TYPE_ROUND)		dbTemp=Math.abs((dbCal+dbErr)*dbPrice)+0.5;		//四捨五入
        else if(Busu==CALC_TYPE_CEIL)	dbTemp=Math.abs((dbCal-dbErr)*dbPrice)+0.999999;		//切上げ
        else							dbTemp=Math.abs((dbCal+dbErr)*dbPrice);					//切り捨て

        // Ceiling does not raise a scaled remainder below 0.000001, so 1.0000001 at digit 0 gives
        // 1.
        dbResult=Math.floor(dbTemp)/dbPrice*iAddSign;
        return(dbResult);
    }

    /**
     * masume takes the same codes as Busu; suti_cut(1.25, 1, SUTI_DOWN) gives 1.2.
     */
    public static double suti_cut(double src,int ket,int masume){
        double dbRet=__BeComm_CutValue2015(src,ket,masume);
        return dbRet;
    }
}
