/*
 * Starts CaptureActivity under Robolectric and feeds its camera's preview callback two frames: a
 * blank one and then a frame with a QR code drawn into it. The activity must finish with the
 * decoded text only after the frame that holds the code.
 */
package be.solvifen.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** The camera (Robolectric's shadow) delivers a preview frame holding the FTP settings' QR code. */
@RunWith(RobolectricTestRunner.class)

public class CaptureActivityTest {

    @Test
    public void previewFrameWithQrCodeReturnsItsText() throws Exception {
        // The payload is a comma-separated list of FTP settings.
        String text = "127.0.0.1,master,data,user,pass,on,off,MS932,1";
        ActivityController<CaptureActivity> ctl = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity act = ctl.get();
        Camera cam = act.m_camera;
        Camera.Size sz = cam.getParameters().getPreviewSize();
        int w = sz.width, h = sz.height;
        // NV21 holds w×h luminance bytes followed by w×h/2 interleaved chroma bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);                 // white frame
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // Centres the 300×300 code in the frame. Only the luminance plane is written, so the
        // preview must be at least 300 pixels each way or the offsets go negative.
        int ox = (w - m.getWidth()) / 2, oy = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) nv21[(oy + y) * w + ox + x] = 0x10;   // dark luminance

        ShadowCamera sc = shadowOf(cam);
        // A fresh array is all zero bytes, so it contains no code.
        sc.invokePreviewCallback(new byte[w * h * 3 / 2]);          // an empty frame decodes nothing
        assertTrue(!act.isFinishing());
        sc.invokePreviewCallback(nv21);

        assertTrue(act.isFinishing());
        // The decoded text is returned under the extra "qrcode.decodestring".
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(text, shadowOf(act).getResultIntent().getStringExtra("qrcode.decodestring"));
    }
}
