/*
 * Keeps a stack of child views in which only the top one is visible: pushing hides the previous
 * top, and popping removes the top and shows the next one. Views are built by reflection from a
 * class name and the owning activity. A one-shot starter callback runs after the first layout.
 */
package be.solvifen.mailsousin.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import zallavan.kensyuu.base.JSimpleCallback;

/**
 * メール送信画面の画面スタック。PushView で (Context) コンストラクタから画面を作って重ね、popView で戻る。
 */
public class AxChangeBroadBase2 extends FrameLayout {

	Activity pappPointa;
	ArrayList<View> m_ViewStack = new ArrayList<>();
	JSimpleCallback m_onlayPrepareStarter = null;
	boolean m_createive_initial = true;

	public AxChangeBroadBase2(Activity lpappPointa) {
		super(lpappPointa);
		pappPointa = lpappPointa;
	}

	/** 最初のレイアウトの後に一度だけ呼ばれる。 */
	public void setUseableStatrer(JSimpleCallback startepr) {
		m_onlayPrepareStarter = startepr;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only the first layout triggers the starter, so if setUseableStatrer hasn't been called
		// by then, the starter never runs. Posting delays it until the layout pass has finished.
		if (m_createive_initial) {
			m_createive_initial = false;
			post(() -> {
				if (m_onlayPrepareStarter != null) m_onlayPrepareStarter.CallbackJump(0);
			});
		}
	}

	public View PushView(String classname) {
		try {
			// Needs a public constructor that takes a Context. Any failure here returns null and
			// leaves the stack unchanged.
			View v = (View) Class.forName(classname).getConstructor(Context.class).newInstance(pappPointa);
			if (!m_ViewStack.isEmpty()) m_ViewStack.get(m_ViewStack.size() - 1).setVisibility(View.GONE);
			m_ViewStack.add(v);
			addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return v;
		} catch (Throwable e) {
			return null;
		}
	}

	public View GetCurrentView() {
		return m_ViewStack.isEmpty() ? null : m_ViewStack.get(m_ViewStack.size() - 1);
	}

	public boolean GetLastView() {
		// True when the stack holds at most one view.
		return m_ViewStack.size() <= 1;
	}

	public void popView() {
		if (m_ViewStack.isEmpty()) return;
		removeView(m_ViewStack.remove(m_ViewStack.size() - 1));
		if (!m_ViewStack.isEmpty()) m_ViewStack.get(m_ViewStack.size() - 1).setVisibility(View.VISIBLE);
	}
}
