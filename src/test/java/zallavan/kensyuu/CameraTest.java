package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * The photo button starts the system camera (the camera is the host) with a place to write
 * the photo; the photo it returns is stamped with the time and the project's position, renamed
 * after the project and listed in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void photoFromTheSystemCameraIsStampedRenamedAndListed() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "cam1");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        GpsTest.takePosition(a);   // the project's position from the GPS button
        assertFalse("no position", a.m_DocumentData.m_LatLon.isEmpty());
        Behind.tap(a.findViewById(R.id.zoksettei_photddsatuei));
        Intent cam = shadowOf(a).getNextStartedActivity();
        while (cam != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.getAction())) cam = shadowOf(a).getNextStartedActivity();
        assertNotNull("camera not started", cam);
        android.net.Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertTrue((cam.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // The camera writes a JPEG with its own Exif where the Uri points (res/xml/file_paths.xml:
        // "external" is the external storage root), then returns RESULT_OK.
        File shot = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()));
        assertTrue(ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot));
        ExifInterface camExif = new ExifInterface(shot.getPath());
        camExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "4200/1000");
        camExif.saveAttributes();
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // Renamed after the project in the same folder, and listed in the project.
        File kept = new File(shot.getParentFile(), "cam1_1.jpg");
        assertFalse(shot.exists());
        assertTrue(kept.exists());
        assertEquals(1, a.m_DocumentData.m_PhotData2018.size());
        assertEquals("cam1_1.jpg", a.m_DocumentData.m_PhotData2018.get(0).m_Photname);
        assertEquals(64, ImageIO.read(kept).getWidth());

        ExifInterface exif = new ExifInterface(kept.getPath());
        long stamped = new java.text.SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
                .parse(exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)).getTime();
        assertEquals(System.currentTimeMillis(), stamped, 60_000);
        float[] ll = new float[2];
        assertTrue(exif.getLatLong(ll));
        assertEquals(35.0116, ll[0], 1e-4);
        assertEquals(135.7681, ll[1], 1e-4);
        assertEquals(50.0, exif.getAltitude(0), 1e-3);
        assertEquals(4.2, exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0), 1e-6);
    }
}
