/*
 * Edits the per-item attributes of one selected circle record: whether it is shipped, a numeric
 * input value with a derived coefficient, and a shipper chosen from a list or typed by hand. The
 * host sets the circle, length and color-table path, after which OnLayoutInitialAfter fills the
 * form from the circle's stored attributes and the shipper list found under the "荷主" heading. On
 * OK, Indata writes the form back into attribute slots 0, 1, 2 and 4, the result callback receives
 * 1, and the view is popped. Other buttons open a color index setting view, reset the saved color
 * table after two confirmations, launch an external capture activity, or re-sort the app's circle
 * list by position.
 */
package norririo.maruta;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.RaddioButtonGroup2;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;
import be.solvifen.base.primitive.Colormake_dataContoroller;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.broadsupport2.AxViewBase2;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.data.CCoordMakeAuto;

/**
 * Each handler catches its own exceptions, so a missing view or absent data leaves the form partly
 * filled instead of crashing.
 */
public class Br2KobetsuZokuseView extends AxViewBase2 implements View.OnClickListener, View.OnCreateContextMenuListener {
	ActFreedPictActivity pappPointa = null;
	protected AppPh20Application m_pApp = null;
	/**
	 * Index into the app's circle list, shown as the item number; -1 means no item is selected.
	 * The sort button keeps it pointing at the same object after re-sorting.
	 */
	public int m_SelectingMarutaIndex = -1;
	public CCoordMakeAuto m_publicCCoordMakeAuto = null;
	/**
	 * Receives 0 from OnCancel and 1 from OnOK, just before the view is popped.
	 */
	public JBr2KobetsuSimpleCallback m_resultcallback = null;
	Colormake_dataContoroller m_ColorTableSyukka = new Colormake_dataContoroller();
	Colormake_dataContoroller m_ColorTableNinushi = new Colormake_dataContoroller();
	RaddioButtonGroup2 m_raddioGr_syukka = null;
	RaddioButtonGroup2 m_raddioGr_ninushi = null;
	RaddioButtonGroup2 m_raddioGr_SyukkaMisykka = null;
	private JDCircleKeikyuu m_pCircle = null;
	/**
	 * Length passed to GetYangKeisuu on every edit; set it with setZaityou before the field first
	 * changes, because later setZaityou calls do not recompute the shown value.
	 */
	double m_Zaityou = 4.0;

	/**
	 * Any failure while inflating or wiring is swallowed, so later findViewById calls may find
	 * nothing.
	 */
	public Br2KobetsuZokuseView(ActFreedPictActivity papp) {
		super(papp);
		pappPointa = papp;
		try {
			LayoutInflater inflater = pappPointa.getMarutaAcitivity().getLayoutInflater();
			inflater.inflate(R.layout.br2_kobetsu_zokuse_view, this);
			m_pApp = (AppPh20Application) pappPointa.getMarutaAcitivity().getApplication();

			findViewById(R.id.idok).setOnClickListener(this);
			findViewById(R.id.btn_Parret).setOnClickListener(this);
			findViewById(R.id.btn_Parret2).setOnClickListener(this);
			findViewById(R.id.btn_Parret3).setOnClickListener(this);
			findViewById(R.id.btn_paretclear).setOnClickListener(this);

			findViewById(R.id.btn_CaptFFT).setOnClickListener(this);

			findViewById(R.id.testbuttonxxx).setOnClickListener(this);
			findViewById(R.id.testbuttonxxx2).setOnClickListener(this);

			findViewById(R.id.idok2).setOnClickListener(this);
			((EditText) findViewById(R.id.kobetsu_edt3)).addTextChangedListener(m_EditChanger);
			{
				// Eight shipping-color radios mapped to indices 0 to 7.
				RaddioButtonGroup2 g = new RaddioButtonGroup2();
				m_raddioGr_syukka = g;
				g.setInitialParent(this);
				g.addIdIdexa(R.id.kobetsu_color_radio1, 0);
				g.addIdIdexa(R.id.kobetsu_color_radio2, 1);
				g.addIdIdexa(R.id.kobetsu_color_radio3, 2);
				g.addIdIdexa(R.id.kobetsu_color_radio4, 3);
				g.addIdIdexa(R.id.kobetsu_color_radio5, 4);
				g.addIdIdexa(R.id.kobetsu_color_radio6, 5);
				g.addIdIdexa(R.id.kobetsu_color_radio7, 6);
				g.addIdIdexa(R.id.kobetsu_color_radio8, 7);
			}
			{
				// Nine shipper radios: 0 to 7 match the listed shipper labels, and 8 is the manual
				// entry read from btnSpn_Ninushi_edt.
				RaddioButtonGroup2 g = new RaddioButtonGroup2();
				m_raddioGr_ninushi = g;
				g.setInitialParent(this);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio1, 0);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio2, 1);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio3, 2);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio4, 3);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio5, 4);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio6, 5);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio7, 6);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio8, 7);
				g.addIdIdexa(R.id.kobetsu_colorninushi_radio9, 8);
			}
			{
				// Index 0 stores "出荷" (shipped) and index 1 stores "未出荷" (not shipped) in slot 0.
				RaddioButtonGroup2 g = new RaddioButtonGroup2();
				m_raddioGr_SyukkaMisykka = g;
				g.setInitialParent(this);
				g.addIdIdexa(R.id.kobetsu_syukkams_rad1, 0);
				g.addIdIdexa(R.id.kobetsu_syukkams_rad2, 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Recomputes the coefficient text each time kobetsu_edt3 changes, including when UpdateShowDlg
	 * sets it from stored data.
	 */
	TextWatcher m_EditChanger = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String input = ((EditText) findViewById(R.id.kobetsu_edt3)).getText().toString();
			SYSTEMTIME.GetLocalTime();
			// Non-numeric input leaves the previous coefficient text unchanged rather than
			// clearing it.
			if (jbaseMoji.DoubleCheck(input)) {
				double value = Double.parseDouble(input);
				double yang = GetYangKeisuu(m_Zaityou, value);
				// A negative result blanks the field. Inputs above 1038.5 (1246.2 / 1.2) make the
				// factor negative.
				if (yang >= 0) {
					((TextView) findViewById(R.id.kobetsu_yang)).setText(String.format("%.2f", yang));
				} else {
					((TextView) findViewById(R.id.kobetsu_yang)).setText("");
				}
			}
		}
	};

	/**
	 * Both paths are empty until the host assigns them; the shipper path must be set before layout
	 * finishes, because OnLayoutInitialAfter loads from it.
	 */
	public String m_ColorTableHozonSyukkaPath = "";
	public String m_ColorTableHozonNinushiPath = "";

	/**
	 * Returns (2·zaityou·detax)² · (1246.2 − 1.2·detax) · 1e-9. Example: zaityou 4, detax 100
	 * gives 800² = 640000, times 1126.2 = 720768000, times 1e-9 = 0.720768, shown as "0.72".
	 */
	public static double GetYangKeisuu(double zaityou, double detax) {
		double rad = detax;
		double circle = zaityou * 2.0;
		double circle2 = circle * rad;
		double circle3 = circle2 * circle2;
		circle3 *= (-1.2 * rad + 1246.2);
		circle3 *= 0.000000001;
		return circle3;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Resizing runs on every layout pass, not only the first.
		LayoutAutoResizeing();
	}

	@Override
	protected void OnLayoutInitialAfter() {
		try {
			String savepath = m_ColorTableHozonNinushiPath;
			// When the table cannot be loaded, the path is passed to a media scan instead, and the
			// palette keeps whatever it already held.
			if (!m_ColorTableNinushi.FileLoad(savepath)) {
				jbaseFile.MediaScan2(pappPointa.getMarutaAcitivity(), savepath);
			}
			// Must run before the shipper rows are built, since it also fills the numeric and
			// coefficient fields.
			UpdateShowDlg();
			SelectButtonInitialize();
			dfSmzInterData datanon = null;
			datanon = dfSmzInterData.SearchItemHeadder(AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");

			// The three arrays are parallel: row i pairs label idds[i], frame iddss[i] and color
			// swatch colorIdds[i].
			int idds[] = {
					R.id.selecttokusei_ninushi1
					, R.id.selecttokusei_ninushi2
					, R.id.selecttokusei_ninushi3
					, R.id.selecttokusei_ninushi4
					, R.id.selecttokusei_ninushi5
					, R.id.selecttokusei_ninushi6
					, R.id.selecttokusei_ninushi7
					, R.id.selecttokusei_ninushi8
			};
			int iddss[] = {
					R.id.kobetsu_ninushi_waku1
					, R.id.kobetsu_ninushi_waku2
					, R.id.kobetsu_ninushi_waku3
					, R.id.kobetsu_ninushi_waku4
					, R.id.kobetsu_ninushi_waku5
					, R.id.kobetsu_ninushi_waku6
					, R.id.kobetsu_ninushi_waku7
					, R.id.kobetsu_ninushi_waku8
			};
			int colorIdds[] = {
					R.id.txt_ninushiColor1
					, R.id.txt_ninushiColor2
					, R.id.txt_ninushiColor3
					, R.id.txt_ninushiColor4
					, R.id.txt_ninushiColor5
					, R.id.txt_ninushiColor6
					, R.id.txt_ninushiColor7
					, R.id.txt_ninushiColor8
			};
			int setedIndexa = 0;
			if (datanon != null) {
				if (datanon.m_zokuSelecters.size() > 0) {
					int loopa = datanon.m_zokuSelecters.size();
					// Only the first eight shipper names get a row; extra entries have no row
					// here.
					if (loopa > idds.length) loopa = idds.length;
					for (int i = 0; i < loopa; ++i) {
						findViewById(iddss[i]).setVisibility(View.VISIBLE);
						String dat = datanon.m_zokuSelecters.get(i);
						((TextView) findViewById(idds[i])).setText(dat);
						{
							int index = i;
							// A row whose index is past the palette's end keeps its layout color.
							if (m_ColorTableNinushi.m_Colorpalette.size() > index) {
								findViewById(colorIdds[i]).setBackgroundColor(m_ColorTableNinushi.m_Colorpalette.get(index).m_Colorref);
							}
						}
						// Ends as the count of filled rows, which is where hiding starts below.
						setedIndexa = i + 1;
					}
				}
			}

			// An odd count keeps the first unused frame as a spacer; the rest are removed from the layout
			int loppp = 0;
			// Example: 3 filled rows make row 3 INVISIBLE and rows 4 to 7 GONE; 4 filled rows make
			// rows 4 to 7 GONE; no data makes all eight GONE.
			for (int i = setedIndexa; i < idds.length; ++i, loppp += 1) {
				if ((loppp == 0) && (setedIndexa % 2 == 1)) {
					findViewById(iddss[i]).setVisibility(View.INVISIBLE);
				} else {
					findViewById(iddss[i]).setVisibility(View.GONE);
				}
			}

			NinushiAutoSelector();
			// Only an exact "出荷" checks the shipped radio; any other stored value, including
			// empty, checks not shipped.
			if (JDCircleKeikyuu.GetKobetsuZokusei(m_pCircle, 0).compareTo("出荷") == 0) {
				m_raddioGr_SyukkaMisykka.setCheckIndexa(0);
			} else {
				m_raddioGr_SyukkaMisykka.setCheckIndexa(1);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Selects the shipper radio that matches the name in slot 4, and copies that name into the
	 * manual field either way.
	 */
	private void NinushiAutoSelector() {
		try {
			int indexPut = 0;
			String saved = JDCircleKeikyuu.GetKobetsuZokusei(m_pCircle, 4);
			{
				int hitIndexa = dfSmzInterData.SearchItemHeadderToIndex(AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主", saved);
				// A name not found in the list selects the manual-entry radio (index 8), so a
				// typed name survives a reopen.
				if (hitIndexa == -1) indexPut = 8;
				else indexPut = hitIndexa;
			}
			m_raddioGr_ninushi.setCheckIndexa(indexPut);
			((EditText) findViewById(R.id.btnSpn_Ninushi_edt)).setText(saved);
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}

	/**
	 * Returns a new list sorted by y, then x, ascending; the input list keeps its order.
	 * Arrays.sort on objects is stable, so circles at the same position keep their relative order.
	 */
	public static ArrayList<JDCircleKeikyuu> CircleSort2020(ArrayList<JDCircleKeikyuu> in_Src) {
		JDCircleKeikyuu[] sortbankm = in_Src.toArray(new JDCircleKeikyuu[0]);
		Arrays.sort(sortbankm, new Comparator<JDCircleKeikyuu>() {
			@Override
			public int compare(JDCircleKeikyuu lhs, JDCircleKeikyuu rhs) {
				if (lhs.y < rhs.y)
					return -1;
				if (lhs.y > rhs.y)
					return 1;
				if (lhs.x < rhs.x)
					return -1;
				if (lhs.x > rhs.x)
					return 1;
				return 0;
			}
		});

		return new ArrayList<>(Arrays.asList(sortbankm));
	}

	public void setZaityou(double zaityou) {
		m_Zaityou = zaityou;
	}

	public void setCircleData(JDCircleKeikyuu hitCircleBackup) {
		m_pCircle = hitCircleBackup;
	}


	/**
	 * Each click registers this view as the context-menu creator and fires a long click, which
	 * Android turns into opening the context menu.
	 */
	public void SelectButtonInitialize() {
		try {
			findViewById(R.id.btnSpn_Ninushi).setOnClickListener(v -> {
				//メニューを作成する
				v.setOnCreateContextMenuListener(this);
				v.performLongClick();
			});
			// This button gets no menu items from onCreateContextMenu, which only handles
			// btnSpn_Ninushi.
			findViewById(R.id.kobetsu_sel5btn).setOnClickListener(v -> {
				//メニューを作成する
				v.setOnCreateContextMenuListener(this);
				v.performLongClick();
			});
		} catch (Throwable e) {
			e.toString();
		}
	}

	public void SelectorSelListMenuStting(ContextMenu menu, ArrayList<String> selectSmzlist, int btnidOFtxtzoku) {
	}

	/**
	 * Repaints up to eight shipper swatches from the palette; swatches past the palette's size
	 * keep their previous color.
	 */
	protected void ColorTableUpdate() {
		int colorloop = m_ColorTableNinushi.m_Colorpalette.size();
		int[] idds = {
				R.id.txt_ninushiColor1
				, R.id.txt_ninushiColor2
				, R.id.txt_ninushiColor3
				, R.id.txt_ninushiColor4
				, R.id.txt_ninushiColor5
				, R.id.txt_ninushiColor6
				, R.id.txt_ninushiColor7
				, R.id.txt_ninushiColor8
		};
		if (colorloop > idds.length) colorloop = idds.length;
		for (int i = 0; i < colorloop; ++i) {
			findViewById(idds[i]).setBackgroundColor(m_ColorTableNinushi.m_Colorpalette.get(i).m_Colorref);
		}
	}

	/**
	 * Does nothing until setCircleData has supplied a circle.
	 */
	public void UpdateShowDlg() {
		try {

			if (m_pCircle == null) return;
			((TextView) findViewById(R.id.Txt_No)).setText(String.format("%d", m_SelectingMarutaIndex));
			String id = m_pCircle.GetID();
			((TextView) findViewById(R.id.Txt_ID)).setText(id);
			((TextView) findViewById(R.id.Txt_Zaityou)).setText(String.format("%.2f", m_Zaityou));
			{
				// Setting this field fires m_EditChanger, which recomputes the coefficient field
				// from the current length.
				String szokuseiVal = JDCircleKeikyuu.GetKobetsuZokusei(m_pCircle, 1);
				((EditText) findViewById(R.id.kobetsu_edt3)).setText(szokuseiVal);
			}
			{
				// Runs after the numeric field is set, so the stored coefficient text replaces the
				// value the watcher just computed.
				String szokuseiVal = JDCircleKeikyuu.GetKobetsuZokusei(m_pCircle, 2);
				((TextView) findViewById(R.id.kobetsu_yang)).setText(szokuseiVal);
			}
			((TextView) findViewById(R.id.Txt_Keikyuu)).setText("" + "(" + "" + ")");
		} catch (Throwable e) {

		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			if (v.getId() == R.id.btnSpn_Ninushi) {
				dfSmzInterData datanon = null;
				datanon = dfSmzInterData.SearchItemHeadder(AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");
				if (datanon != null) {
					if (datanon.m_zokuSelecters.size() > 0) {
						SelectorSelListMenuStting(menu, datanon.m_zokuSelecters, R.id.btnSpn_Ninushi_edt);
					}
				}
			}

		} catch (Throwable e) {
			Toast.makeText(pappPointa.getMarutaAcitivity(), "京都DNZを読み込んでください", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Parses the test field into the circle's radius. Non-integer text throws, and the
			// outer catch logs it.
			if (v.getId() == R.id.testbuttonxxx2) {
				String input = ((EditText) findViewById(R.id.kobetsu_testedt)).getText().toString();
				m_pCircle.radius = Integer.parseInt(input);
				return;
			}
			if (v.getId() == R.id.testbuttonxxx) {
				// The selected item is kept by reference so that, after sorting, its new position
				// can be found by identity.
				ArrayList<JDCircleKeikyuu> selitem = m_pApp.GetCircleList();
				if (selitem.size() == 0) return;
				JDCircleKeikyuu selectItem = null;
				if (m_SelectingMarutaIndex != -1)
					selectItem = selitem.get(m_SelectingMarutaIndex);
				ArrayList<JDCircleKeikyuu> hitCircle2 = CircleSort2020(selitem);
				// The sorted copy, not the app's own list, is handed to the coordinate builder.
				m_publicCCoordMakeAuto.SetCircleList(hitCircle2);
				int loop = hitCircle2.size();
				for (int i = 0; i < loop; ++i) {
					if (hitCircle2.get(i) == selectItem) {
						m_SelectingMarutaIndex = i;
						break;
					}
				}
				return;
			}
			// Both OK buttons save the form and close the view.
			if (v.getId() == R.id.idok || v.getId() == R.id.idok2) {
				if (Indata()) OnOK();
				else Toast.makeText(pappPointa.getMarutaAcitivity(), "入力値が異常です", Toast.LENGTH_SHORT).show();
				return;
			} else if (v.getId() == R.id.btn_Parret2) {//出荷表示パレット指定
				pappPointa.m_axBroad2.PushView(Br2ColorIndexSettei.class.getName(), true);
			} else if (v.getId() == R.id.btn_paretclear) {//パレット消去の落としこみ
				// Resetting needs two confirmations. The second dialog is posted 1000 ms after the
				// first is answered. On the second "yes", the saved file is deleted, the table is
				// reloaded from the same path, and the swatches are repainted.
				JAlertDialog2.showMessageType2Dismiss(pappPointa.getMarutaAcitivity(), "確認", "色情報を現在保持している最新に変更します。\n（色index順の設定値をはクリアされます）"
						, "はい", "キャンセル", (result, extra) -> {
							if (!JAlertDialog2.isOk(result, extra)) return;
							ActFreedPictActivity.m_handler.postDelayed(() -> JAlertDialog2.showMessageType2Dismiss(pappPointa.getMarutaAcitivity(), "再度確認", "本当に色index順を初期化してよろしいですか？", "はい", "キャンセル", (result1, extra1) -> {
								if (!JAlertDialog2.isOk(result1, extra1)) return;
								String fullpath = m_ColorTableHozonNinushiPath;
								jbaseFile.deleteFile(fullpath);
								m_ColorTableNinushi.FileLoad(fullpath);
								ColorTableUpdate();
								JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(), "確認", "この変更で色と荷主リンクが変わった場合、再度色認識を実行してください。");
							}), 1000);
						});
			} else if (v.getId() == R.id.btn_Parret3) {//荷主表示パレットindex
				// The setting view receives the shipper color path; its callback reloads that file
				// and repaints the swatches once it reports back.
				Br2ColorIndexSettei axbase = (Br2ColorIndexSettei) pappPointa.m_axBroad2.PushView(Br2ColorIndexSettei.class.getName(), true);
				axbase.m_fullpath = m_ColorTableHozonNinushiPath;
				axbase.SetCallBack(result -> {
					m_ColorTableNinushi.FileLoad(m_ColorTableHozonNinushiPath);
					ColorTableUpdate();
					JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(), "確認", "この変更で色と荷主リンクが変わった場合、再度色認識を実行してください。");
				});
			} else if (v.getId() == R.id.btn_Parret) {//出荷表示パレット
			} else if (v.getId() == R.id.btn_CaptFFT) {//fftキャプチャ呼び出し
				// The capture is saved under the circle's ID followed by "fftcapt.png".
				DoIntentByCaptFFT(m_pCircle.GetID() + "fftcapt.png");
			}

			else if(v.getId()==R.id.txt_ShukkaColor1
					||v.getId()==R.id.txt_ShukkaColor2
					||v.getId()==R.id.txt_ShukkaColor3
					||v.getId()==R.id.txt_ShukkaColor4
					||v.getId()==R.id.txt_ShukkaColor5
					||v.getId()==R.id.txt_ShukkaColor6
					||v.getId()==R.id.txt_ShukkaColor7
					||v.getId()==R.id.txt_ShukkaColor8){
				if(v.getId()==R.id.txt_ShukkaColor1){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色1",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor2){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色2",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor3){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色3",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor4){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色4",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor5){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色5",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor6){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色6",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor7){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色7",Toast.LENGTH_SHORT).show();
				}
				else if(v.getId()==R.id.txt_ShukkaColor8){
					Toast.makeText(pappPointa.getMarutaAcitivity(),"色8",Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}

	/**
	 * resultMode is 0 for cancel and 1 for OK.
	 */
	public interface JBr2KobetsuSimpleCallback {
		public void CallbackJump(Br2KobetsuZokuseView playerView, int resultMode);
	}

	@Override
	public void OnCancel() {
		if (m_resultcallback != null) m_resultcallback.CallbackJump(this, 0);
		// The callback runs before the view is popped, so it can still read this view's fields.
		m_parentKanriClass2.popView();
	}

	@Override
	public void OnOK() {
		if (m_resultcallback != null) m_resultcallback.CallbackJump(this, 1);
		m_parentKanriClass2.popView();
	}

	/**
	 * Writes the form into the circle's attribute slots. Errors are logged rather than returned,
	 * and the method returns true in every case.
	 */
	private boolean Indata() {
		try {
			int ningusiSuut = 0;
			{
				//荷主の日本語表記データを保存する。
				ningusiSuut = m_raddioGr_ninushi.getCheckIndexa();
				if (ningusiSuut == 8) {//その他処理(手入力処理)
					String szoku = ((EditText) findViewById(R.id.btnSpn_Ninushi_edt)).getText().toString();
					JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 4, szoku);
				} else {
					dfSmzInterData datanon = null;
					datanon = dfSmzInterData.SearchItemHeadder(AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");
					// The manual index 8 never reaches here. Any other index must be within the
					// shipper list, or the name in slot 4 is left unchanged and only a log line is
					// written.
					if ((datanon == null) || (datanon.m_zokuSelecters.size() <= 0) || (datanon.m_zokuSelecters.size() <= ningusiSuut) || (ningusiSuut < 0)) {
						AppData.SCH2("Br2KobetsuZokuseView::Indata::syukka_smz getError");
					} else {
						// The index must also be below the length of the circle's Bikou array.
						if (ningusiSuut >= m_pCircle.Bikou.length) {
							AppData.SCH2("Br2KobetsuZokuseView::Indata::syukka_smz getError");
						} else {
							JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 4, datanon.m_zokuSelecters.get(ningusiSuut));
						}
					}
				}
				//出荷未出荷のデータを保存する。
				int indexx2 = m_raddioGr_SyukkaMisykka.getCheckIndexa();
				// The radio index chooses the slot 0 value; no checked radio falls into the "未出荷"
				// branch.
				if (indexx2 == 0) JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 0, "出荷");
				else JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 0, "未出荷");
				//圧入力値の保存
				{
					String sinput = ((EditText) findViewById(R.id.kobetsu_edt3)).getText().toString();
					// Slot 1 stores the raw text, whether or not it is numeric.
					JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 1, sinput);
				}
				//要入力量の書き込み処理
				{
					String yangzoku = ((TextView) findViewById(R.id.kobetsu_yang)).getText().toString();
					// Slot 2 stores the coefficient exactly as shown, which can be blank or an
					// older value.
					JDCircleKeikyuu.SetKobetsuZokusei(m_pCircle, 2, yangzoku);
				}
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}

		return true;
	}

	/**
	 * Starts another app's activity by explicit package and class name. If the export folder
	 * cannot be created, it shows a toast and returns without launching.
	 */
	private void DoIntentByCaptFFT(String fileName) {
		try {
			Intent launchIntent = new Intent();
			launchIntent.setClassName("fftwavecapt.fftwavecapt2020", "be.solvifen.capt.ubloxmedia.ActUbloxActivity");

			launchIntent.putExtra("auto_kido_class", "zallavan.kensyuu2,zallavan.kensyuu.ActSelecterActivity");
			String savepathzz = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + "fftcapt/";
			if (!jbase.makeDirectry(savepathzz, pappPointa.getMarutaAcitivity())) {
				Toast.makeText(pappPointa.getMarutaAcitivity(), "fftvaptフォルダが作れませんでした", Toast.LENGTH_SHORT).show();
				return;
			}
			launchIntent.putExtra("savepath", savepathzz);
			launchIntent.putExtra("savename", fileName);
			// A new-task flag lets the target activity start in its own task.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pappPointa.getMarutaAcitivity().startActivity(launchIntent);
			Toast.makeText(pappPointa.getMarutaAcitivity(), "FFTWaveキャプチャ起動", Toast.LENGTH_SHORT).show();
		} catch (Throwable e) {
			// Reached if the launch fails, for example when the target app is not installed. The
			// user gets a toast and a dialog explaining how to install it.
			e.toString();
			Toast.makeText(pappPointa.getMarutaAcitivity(), "外部アプリ呼び出し失敗", Toast.LENGTH_SHORT).show();
			JAlertDialog2.showHai(pappPointa, "確認", "FFTwaveキャプチャのインストールがありません。\n検収システムのバージョン情報からインストール可能です。");
		}
	}
}
