package norririo.maruta;

public class jniclass {

    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs when the class is first used, before any native method can be called. If the
        // library cannot be loaded, UnsatisfiedLinkError is thrown from class initialisation.
        System.loadLibrary("native-lib");
    }



    public static String  m_ndkHardInfo2Right ="";
    public static String  m_ndkHardInfo2Left ="";
    public static int m_ndkHardInfo2DateHour = 0;
    public static String  m_ndkSecu_HardInfo ="";
    public static String  m_ndkSecu_HardInfo16Hex ="";
    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public static native int HardInfo2GetDateDecode(String keyword);

    protected static native String GetHardInfo2RemakeFromDate(int dateDumy);

    protected static  native String makeHardInfo2Right();


}
