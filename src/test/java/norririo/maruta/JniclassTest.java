package norririo.maruta;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** native-lib loads through the project's own class; its licence functions refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JniclassTest {

    @Test
    public void nativeLibLoadsAndRefusesEveryHardwareKey() {
        assertEquals(0, jniclass.HardInfo2GetDateDecode("0000-1111"));
        assertEquals("", jniclass.makeHardInfo2Right());
        assertEquals("", jniclass.GetHardInfo2RemakeFromDate(0));
        // OpenCV's natives come with native-lib, as on the device
        Mat m = new Mat(2, 3, CvType.CV_8UC1);
        assertEquals(6, m.total());
    }
}
