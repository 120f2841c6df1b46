package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the photo button starts the system camera with a place to write the photo (the camera is the host). */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void photoButtonStartsTheSystemCamera() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.newProject(a, "cam1");
        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        Behind.tap(a.findViewById(R.id.zoksettei_photddsatuei));
        Intent cam = shadowOf(a).getNextStartedActivity();
        while (cam != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(cam.getAction())) cam = shadowOf(a).getNextStartedActivity();
        assertNotNull("camera not started", cam);
        android.net.Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);
        assertEquals("content", out.getScheme());
        assertTrue((cam.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
