/*
 * Opens the camera in onResume and releases it in onPause, and attaches the preview to whichever
 * of the camera and the surface is ready last. Each preview frame is decoded as a QR code. The
 * first success sets the result and finishes, and frames that fail are dropped.
 */
package be.solvifen.qr;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QRコード読取り画面。カメラのプレビューを zxing で解析し、読めた文字列を
 * extra "qrcode.decodestring" にのせて RESULT_OK で戻る。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String EXTRA_DECODESTRING = "qrcode.decodestring";

	Camera m_camera = null;
	SurfaceHolder m_holder = null;
	final QRCodeReader m_reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView sv = new SurfaceView(this);
		setContentView(sv);
		sv.getHolder().addCallback(this);
		// Set early so that leaving by the back key or after a camera failure reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			m_camera = Camera.open();
			m_camera.setPreviewCallback(this);
			// The surface may not exist yet; in that case surfaceCreated attaches it later.
			if (m_holder != null) m_camera.setPreviewDisplay(m_holder);
			m_camera.startPreview();
		} catch (Throwable e) {
			// カメラが使えない
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_camera != null) {
			m_camera.setPreviewCallback(null);
			m_camera.stopPreview();
			m_camera.release();
			m_camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames can still arrive after finish(), and this check keeps a second result from being
		// set.
		if (data == null || isFinishing()) return;
		try {
			Camera.Size sz = camera.getParameters().getPreviewSize();
			// Reads the luminance plane at the start of the frame over the full preview size, with
			// no crop and no mirroring.
			PlanarYUVLuminanceSource src = new PlanarYUVLuminanceSource(data, sz.width, sz.height,
					0, 0, sz.width, sz.height, false);
			Result res = m_reader.decode(new BinaryBitmap(new HybridBinarizer(src)));
			Intent it = new Intent();
			it.putExtra(EXTRA_DECODESTRING, res.getText());
			setResult(RESULT_OK, it);
			finish();
		} catch (Exception e) {
			// このフレームでは読めなかった: 次のフレームを待つ
		} finally {
			// Reset after every attempt so the reader starts clean on the next frame.
			m_reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		m_holder = holder;
		try {
			if (m_camera != null) m_camera.setPreviewDisplay(holder);
		} catch (Throwable e) {
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that a later onResume doesn't attach a destroyed surface.
		m_holder = null;
	}
}
