/*
 * Static helpers over android.hardware.Camera.Parameters that sort supported sizes, keep 4:3 ones,
 * and map the auto, macro, infinity and fixed focus modes to display labels. A size counts as 4:3
 * when width/height printed to five decimals starts with "1.33", e.g. 1280/960 gives "1.33333".
 * The focus helpers use three parallel lists, where one index gives the same mode's display name,
 * short name and API value. Most methods catch every Throwable and return null, empty lists or
 * partial results.
 */
package zallavan.kensyuu.pushcamerapackage;

import android.app.Activity;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * カメラインスタンス統合専用プログラム
 */
public class CCameraUtil {

	// 何もしない
	public static void setCameraDisplayOrientation(Activity activity,
			int cameraId, Camera camera) {
	}

	/**
	 * 対応している撮影サイズを含むリストを取得 Pictures only
	 */
	public static List<Camera.Size> getSupportedPictureSizesSort(
			Camera.Parameters parameters) {

		// Null parameters give null. The list from getSupportedPictureSizes is sorted in place; if
		// it is null, the sort throws, the throw is caught and null is returned.
		if (parameters == null)
			return null;

		List<Camera.Size> ListCameraSize = null;
		try {
			ListCameraSize = parameters.getSupportedPictureSizes();

            Collections.sort(ListCameraSize, new Comparator<Camera.Size>() {
				@Override
				public int compare(Camera.Size size, Camera.Size size2) {
					// Ascending by width, ties by height: 640×480, 640×640, 800×600.
					if(size.width == size2.width) {					//横が同じ
						if(size.height == size2.height) {	//縦も同じ
							return 0;	//同じ
						} else if(size.height > size2.height) {
							return 1;	//大きい方が後
						} else {
							return -1;	//小さい方が前
						}
					} else if (size.width > size2.width) {			//横が大きい方を後へ
						return 1;
					} else {
						return -1;									//横が小さい方を前へ
					}
				}
			});

		} catch (Throwable ex) {
		}

		return ListCameraSize;
	}

	/**
	 * プレビューサイズリストの取得
	 */
	public static Camera.Size getSupportedPreviewSizes4Tai3Max(
			Camera.Parameters parameters) {

		if (parameters == null)
			return null;

		try {
			List<Camera.Size> ListPreviewSize2 = parameters
					.getSupportedPreviewSizes();
			// Ascending by height first, then width, so the last entry is the tallest size.
			Collections.sort(ListPreviewSize2, new Comparator<Camera.Size>() {
				@Override
				public int compare(Camera.Size size, Camera.Size size2) {
					if(size.height == size2.height) {	//縦が同じ
						if(size.width == size2.width) {					//横も同じ
							return 0;	//同じ
						} else if(size.width > size2.width) {
							return 1;	//大きい方が後
						} else {
							return -1;	//小さい方が前
						}
					} else if (size.height > size2.height) {			//縦が大きい方を後へ
						return 1;
					} else {
						return -1;									//縦が小さい方を前へ
					}
				}
			});


			//4:3のものを選択
			Camera.Size pick = null;
			int pickIndex = -1;
			int pickInt = 0;
			int cou = ListPreviewSize2.size();

			// Keeps the 4:3 size with the largest area; 1280×960 (1228800) beats 640×480 (307200).
			for(int i = 0; i < cou; i++) {
				int c_int = ListPreviewSize2.get(i).width *  ListPreviewSize2.get(i).height;
				String k = String.format("%.5f",((double)ListPreviewSize2.get(i).width / (double)ListPreviewSize2.get(i).height));
				if(k.indexOf("1.33") == 0) {
					if(c_int > pickInt) {
						pickInt = c_int;
						pickIndex = i;
					}
				}
			}


			//最大サイズ値をピックアップ
			if(pickIndex == -1) {
				// With no 4:3 size, falls back to the last entry, the tallest, then widest.
				pick = ListPreviewSize2.get(cou - 1);
			} else {
				pick = ListPreviewSize2.get(pickIndex);
			}
			return pick;
		} catch (Throwable ex) {
		}

		return null;
	}

	/**
	 * 対応しているシャッター動画サイズの最大値を取得 対応データがない場合はnullを返す(4：3　Pictures only)
	 */

	public static Camera.Size getSupportedShutter4Tai3SizeMax(
			Camera.Parameters parameters) {

		List<Camera.Size> ListShutterSizeSort = CCameraUtil.getSupportedShutter4Tai3SizesSort(parameters);
		// Null or empty input gives null; otherwise the last entry is the tallest 4:3 picture
		// size.
		if(ListShutterSizeSort == null || ListShutterSizeSort.size() == 0) {
			return null;
		}
		return ListShutterSizeSort.get(ListShutterSizeSort.size() - 1);
	}

	/**
	 * 対応しているシャッター動画(Picture只)サイズ4:3をソートし、リストをして返す 対応データがない場合は空(new ArrayList生成値を返す)
	 */
	public static List<Camera.Size> getSupportedShutter4Tai3SizesSort(
			Camera.Parameters parameters) {

		if (parameters == null)
			return null;

		// Results are copied into ListShutter; if anything throws midway, the list returns as
		// filled so far, often empty.
		ArrayList<Camera.Size> ListShutter = new ArrayList< Camera.Size>();
		List<Camera.Size> ListPicture = new ArrayList< Camera.Size>();
		try {
			ListPicture = parameters.getSupportedPictureSizes();
			Collections.sort(ListPicture, new Comparator<Camera.Size>() {
				@Override
				public int compare(Camera.Size size, Camera.Size size2) {
					if(size.height == size2.height) {	//縦が同じ
						if(size.width == size2.width) {					//横も同じ
							return 0;	//同じ
						} else if(size.width > size2.width) {
							return 1;	//大きい方が後
						} else {
							return -1;	//小さい方が前
						}
					} else if (size.height > size2.height) {			//縦が大きい方を後へ
						return 1;
					} else {
						return -1;									//縦が小さい方を前へ
					}
				}
			});

			//4:3以外消す
			for(int i = ListPicture.size() - 1;i != -1;i--) {
				String k = String.format("%.5f",((double)ListPicture.get(i).width / (double)ListPicture.get(i).height));
				if(k.indexOf("1.33") != 0) {
					ListPicture.remove(i);
				}
			}

			int cou = ListPicture.size();
			for(int i = 0; i < cou; i++) {
				ListShutter.add(ListPicture.get(i));
			}
			return ListShutter;
		} catch (Throwable ex) {
		}
		return ListShutter;
	}

	/**
	 * カメラハードウェアとしてフォーカスメソッドの取得　フォーカス名の表示名称で帰す ArrayList<String>: 0:表示上のフォーカスモード名称
	 * 1: STRING:STRINGフォーカスモード名称 2: ANDROID-APIの値
	 */
	public static ArrayList<String>[] getSupportedFocusModes(
			Camera.Parameters parameters) {
		// Modes outside the four known ones are skipped. Null parameters throw inside the try,
		// giving three empty lists.
		ArrayList<String>[] Ar = new ArrayList[3];
		Ar[0] = new ArrayList<String>();
		Ar[1] = new ArrayList<String>();
		Ar[2] = new ArrayList<String>();
		try {
			List<String> ListFoucusMode = parameters
					.getSupportedFocusModes();
			int FocusModesCount = ListFoucusMode.size();
			for (int i = 0; i < FocusModesCount; i++) {
				String FocusMode = ListFoucusMode.get(i);
				if (FocusMode.compareTo(Camera.Parameters.FOCUS_MODE_AUTO) == 0) {
					Ar[0].add("オートフォーカス");
					Ar[1].add("Auto");
					Ar[2].add(Camera.Parameters.FOCUS_MODE_AUTO);
				} else if (FocusMode
						.compareTo(Camera.Parameters.FOCUS_MODE_MACRO) == 0) {
					Ar[0].add("マクロ");
					Ar[1].add("Macro");
					Ar[2].add(Camera.Parameters.FOCUS_MODE_MACRO);

				} else if (FocusMode
						.compareTo(Camera.Parameters.FOCUS_MODE_INFINITY) == 0) {
					Ar[0].add("無限遠");
					Ar[1].add("無限");
					Ar[2].add(Camera.Parameters.FOCUS_MODE_INFINITY);

				} else if (FocusMode
						.compareTo(Camera.Parameters.FOCUS_MODE_FIXED) == 0) {
					Ar[0].add("固定焦点");
					Ar[1].add("固定");
					Ar[2].add(Camera.Parameters.FOCUS_MODE_FIXED);
                }
			}
		} catch (Throwable ex) {
		}

		return Ar;
	}


	//フォーカスモードの取得
	//配列で帰す:0表示上のFOUCUSモード名 1STRINGFOUCUSモード名 2APIの値
	/**
	 *
	 * 個別的にフォーカスモードを帰す
	 * @param mode APIの値
	 * @return 表示名称&STRING&api 未対応の場合はnull
	 */
	public static String[] getSupportedFocusModesOneMethod(final String mode) {
        String[] Ar = new String[3];
        try {
            // Maps one API value; a null mode throws inside the try and yields null.
            if (mode.compareTo(Camera.Parameters.FOCUS_MODE_AUTO) == 0) {
                Ar[0] = ("オートフォーカス");
                Ar[1] = ("Auto");
                Ar[2] = (Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (mode.compareTo(Camera.Parameters.FOCUS_MODE_MACRO) == 0) {
                Ar[0] = ("マクロ");
                Ar[1] = ("Macro");
                Ar[2] = (Camera.Parameters.FOCUS_MODE_MACRO);

            }
            if (mode.compareTo(Camera.Parameters.FOCUS_MODE_INFINITY) == 0) {
                Ar[0] = ("無限遠");
                Ar[1] = ("無限");
                Ar[2] = (Camera.Parameters.FOCUS_MODE_INFINITY);

            }
            if (mode.compareTo(Camera.Parameters.FOCUS_MODE_FIXED) == 0) {
                Ar[0] = ("固定焦点");
                Ar[1] = ("固定");
                Ar[2] = (Camera.Parameters.FOCUS_MODE_FIXED);
            }

            // Ar[0] is set only if one of the four comparisons matched, so unknown modes return
            // null.
            if (Ar[0] != null) return Ar;

        }catch(Throwable ex){}

        return null;
    }

	//フォーカスモードの有無サポート状況を返す,trueの場合対応しています
	public static boolean isSupportedFocusModes(Camera.Parameters parameters  , final String FoucusModeString) {
		ArrayList<String>[] Ar = CCameraUtil.getSupportedFocusModes(parameters);
		// Only the four mapped modes can match, so a supported but unmapped mode such as
		// continuous-picture reports false.
		int Carvej = Ar[2].size();
		for(int i = 0; i < Carvej; i++) {
			if(Ar[2].get(i).compareTo(FoucusModeString) == 0) return true;
		}
		return false;
	}
}
