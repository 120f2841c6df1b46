package zallavan.kensyuu.pushcamerapackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.BroadHostAccess;

/**
 * The in-app camera panel (as JCameraDrive2022 opens it) on Robolectric's camera: the surface
 * comes up, the shutter focuses and shoots, the photo is shown through the FileProvider and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelTest {

	/**
	 * Clears FileProvider's storage roots, gives the device a back camera, pushes the camera panel on host (with photo: its
	 * save path and a callback that keeps its answer in kept[0]) and brings its preview surface up.
	 */
	private static Br2CameraPanelBase openPanel(BroadHostAccess host, File photo, Object[] kept) throws Exception {
		// FileProvider keeps the storage roots it saw in a static map; each test has new ones
		java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Br2CameraPanelBase panel = (Br2CameraPanelBase) host.push(Br2CameraPanelBase.class.getName());
		if (photo != null) {
			panel.setCallBack(new JSimpleCallback.JSimpleCallback2(null) {
				@Override
				public void CallbackJump(int kind) {
					kept[0] = kind == 1 ? m_HolderObject : "cancel";
				}
			});
			photo.getParentFile().mkdirs();
			panel.SetHozonPath(photo.getPath());
		}
		host.runUntil(() -> panel.m_cameraView.getParent() != null);

		// the device brings the preview surface up
		SurfaceHolder sh = panel.m_cameraView.getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(panel.m_cameraView).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(sh);
		return panel;
	}

	@Test
	public void shootShowAndKeepAPhoto() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		BroadHostAccess host = new BroadHostAccess(act);
		Object[] kept = {null};
		File photo = new File(jbase.CheckSDCard() + "BearuqPhots/test_20260304.jpg");
		Br2CameraPanelBase panel = openPanel(host, photo, kept);
		assertNotNull(panel.m_cameraView.mCamera);
		TextView res = panel.findViewById(R.id.txt_resolution);
		assertTrue(res.getText().toString(), res.getText().toString().endsWith("MPix"));

		panel.findViewById(R.id.camera_bigbtn_shutter).performClick();
		shadowOf(panel.m_cameraView.mCamera).invokeAutoFocusCallback(true, panel.m_cameraView.mCamera);
		assertTrue(photo.exists());

		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		String uri = view.getData().toString();
		assertTrue(uri, uri.startsWith("content://zallavan.kensyuu.provider/") && uri.endsWith("/BearuqPhots/test_20260304.jpg"));
		assertEquals("image/*", view.getType());
		shadowOf(act).receiveResult(view, Activity.RESULT_OK, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.runUntil(() -> kept[0] != null);
		assertEquals(photo.getPath(), kept[0]);
	}

	@Test
	public void withNoViewerThePhotoIsStillOfferedForKeeping() throws Exception {
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		shadowOf(act.getApplication()).checkActivities(true); // no app is installed that shows images
		BroadHostAccess host = new BroadHostAccess(act);
		Object[] kept = {null};
		File photo = new File(jbase.CheckSDCard() + "BearuqPhots/test_20260305.jpg");
		Br2CameraPanelBase panel = openPanel(host, photo, kept);

		panel.findViewById(R.id.camera_bigbtn_shutter).performClick();
		shadowOf(panel.m_cameraView.mCamera).invokeAutoFocusCallback(true, panel.m_cameraView.mCamera);
		assertTrue(photo.exists());
		// the viewer cannot open, so the save question comes at once
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.runUntil(() -> kept[0] != null);
		assertEquals(photo.getPath(), kept[0]);
	}

	/** A camera whose preview surface is already gone when the panel sets it. */
	@Implements(Camera.class)
	public static class GoneSurfaceCamera extends ShadowCamera {
		@Implementation
		@Override
		protected void setPreviewDisplay(SurfaceHolder holder) {
			throw new RuntimeException("setPreviewDisplay failed: surface is gone");
		}
	}

	@Test
	@Config(shadows = GoneSurfaceCamera.class)
	public void aSurfaceGoneAtCreationLeavesTheCameraClosedWithoutACrash() throws Exception {
		BroadHostAccess host = new BroadHostAccess(Robolectric.buildActivity(ActKensyuuSystemActivity.class).get());
		Br2CameraPanelBase panel = openPanel(host, null, null);
		assertNull(panel.m_cameraView.mCamera);
	}
}
