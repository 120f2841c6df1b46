package torvodor.maruta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import torvodor.maruta.broadsupport.AxChangeBroad;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = DeviceSpinnerShadow.class)
public class ActFreedPictActivityTest {

    /** J29: the screen opens on the photo the program hands over. */
    @Test
    public void opensOnThePhotoFromTheGrid() throws Exception {
        String path = HandoFixture.photo("IMG_0001.jpg", 800, 600);
        ActFreedPictActivity a = HandoFixture.start(HandoFixture.intent(path)).get();
        assertEquals(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN, a.m_axBroad.GetUsedViewset());
        assertNotNull(a.getMainDrawWindow());
        assertNotNull(a.GetBaseViewRaster().m_bitmap[0]);
        assertEquals(1632, a.GetBaseViewRaster().m_bitmap[0].getWidth());
    }
}
