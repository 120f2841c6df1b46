package zallavan.kensyuu.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import zallavan.kensyuu.primitive.JDouble;

/** J9: the EXIF block JCameraDrive writes into a photo (date, focal length, GPS position). */
@RunWith(RobolectricTestRunner.class)
public class ExifWriteTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dateFocalLengthAndPositionAreWritten() throws Exception {
		File jpg = tmp.newFile("photo.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);

		CExifGradeDiSord disord = new CExifGradeDiSord();
		JDouble focal = new JDouble();
		disord.GetSyoutenKyori(jpg.getPath(), focal);
		assertEquals(0.0, focal.getValue(), 0); // a plain JPEG has none

		CExifDataSetupper set = new CExifDataSetupper();
		set.m_DateTime.wYear = 2026; set.m_DateTime.wMonth = 3; set.m_DateTime.wDay = 4;
		set.m_DateTime.wHour = 5; set.m_DateTime.wMinute = 6; set.m_DateTime.wSecond = 7;
		set.m_SubjectDistance = Double.MAX_VALUE;
		set.m_RenzSyoutenKyori = 4.25;
		set.m_GpsIfd.m_HouiMakita = Double.MAX_VALUE;
		set.m_GpsIfd.m_HouiZihoku = Double.MAX_VALUE;
		set.m_GpsIfd.m_DestDistance = Double.MAX_VALUE;
		set.m_GpsIfd.m_AruqHoui = Double.MAX_VALUE;
		CGosOneTag gos = set.m_GpsIfd.m_GpsPoint;
		gos.m_LatDo = 35; gos.m_LatFun = 30; gos.m_LatByo = 18.0;
		gos.m_LonDo = 139; gos.m_LonFun = 45; gos.m_LonByo = 36.0;
		gos.m_UsedFlag = true;
		set.m_GpsIfd.m_HyokoHeight = 12.5;
		assertEquals(1, disord.DataSetupper(set, jpg.getPath(), jpg.getPath()));

		ExifInterface exif = new ExifInterface(jpg.getPath());
		assertEquals("2026:03:04 05:06:07", exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
		assertEquals(4.25, exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0), 1e-3);
		float[] ll = new float[2];
		assertTrue(exif.getLatLong(ll));
		assertEquals(35.505, ll[0], 1e-4);
		assertEquals(139.76, ll[1], 1e-4);
		assertEquals(12.5, exif.getAltitude(0), 1e-2);
		assertNotNull(ImageIO.read(jpg)); // still a picture

		disord.GetSyoutenKyori(jpg.getPath(), focal);
		assertEquals(4.25, focal.getValue(), 1e-3);
	}
}
