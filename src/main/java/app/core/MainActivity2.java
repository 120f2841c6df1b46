/*
 * Main activity of the app. On creation it works out which file, if any, it was started with,
 * checks the work folder, and loads settings through AppConfig. It then adds a ScreenContainer
 * and, after a short delay, shows either the editor on that file or the file grid. The shared
 * Paint mPaint2 holds the pen or eraser settings chosen in onClick and colorChanged. Handler posts
 * let worker threads show toasts or update a ProgressDialog. appEnd is the call that really closes
 * the activity, since the overridden finish may ask for confirmation or do nothing.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.config.FileUtils;
import app.config.PairArgTask;
import app.config.SingleArgTask;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MainActivity2 extends BaseActivity implements
        View.OnClickListener {
    /**
     * Serves both as the panel mode for InitPanelMode and as the item id of every options-menu
     * entry, so onOptionsItemSelected tells the entries apart by group id.
     */
    public static final int DISPLAY_BTN3 = 1;
    public static final int DISPLAY_NormalPanel = 0;
    private static final int COLOR_MENU_ID = 1;
    /**
     * Its value 2 equals the group of the file-selection menu entry, which onOptionsItemSelected
     * uses to pick that entry out.
     */
    private static final int EMBOSS_MENU_ID = 2;
    private static final int BLUR_MENU_ID = 3;
    private static final int ERASE_MENU_ID = 4;
    private static final int SRCATOP_MENU_ID = 5;
    public static MainActivity2 m_stc_papp = null;
    /**
     * Static so the error paths can set it before appEnd; onDestroy reads it and clears it,
     * skipping releaseBitmap on a container that was never created.
     */
    static boolean m_OnDestroyThrough = false;
    /**
     * Shown as the text of one options-menu entry.
     */
    public String m_VersionInfo = "ver 20201027";
    public Handler m_handler = new Handler();
    public ScreenContainer m_axBroad = null;
    public String m_usedFolder3 = "DCIM/";
    /**
     * Filled from the "projectfullpath" extra; an empty value makes GetHozonPath fall back to the
     * folder under the sdcard path.
     */
    public String m_usedFolderOutOperat = "";
    public int m_maxNumber = 0;
    public String m_currentFileName = null;
    public MaskFilter mEmboss;
    public MaskFilter mBlur;
    public Paint mPaint2;
    public String m_kasiramoji;
    public Bitmap m_re_createBackupBmp;
    public int m_re_create = 0;
    /**
     * Becomes DISPLAY_BTN3 when the kido_mode extra asks for it, and otherwise stays
     * DISPLAY_NormalPanel (0).
     */
    public int m_PaneInitMode = 0;
    /**
     * Path of the file to open at startup; empty or null means the file grid is shown.
     */
    String m_initKidoFile = "";
    /**
     * Set after a permission error so that finish closes at once without a prompt.
     */
    boolean m_exectiveEnded = false;

    /**
     * Compresses the whole bitmap into memory; quality follows Bitmap.compress, 0 to 100, and
     * lossless formats such as PNG ignore it.
     */
    public static byte[] bmp2data(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        byte[] data = baos.toByteArray();
        return data;
    }

    /**
     * Example: with no external folder the result is getSdcardPath() + "DCIM/".
     */
    public String GetHozonPath() {
        String Folder;
        if (this.m_usedFolderOutOperat.compareTo("") == 0) {
            Folder = FileUtils.getSdcardPath() + this.m_usedFolder3;
        } else {
            Folder = this.m_usedFolderOutOperat;
        }
        return Folder;
    }

    /**
     * -1 toggles between the two panels, 0 shows the normal panel, and any other value shows the
     * three-button panel. Any error, such as a panel id missing from the layout, is ignored.
     */
    public void InitPanelMode(int setfumen) {

        try {
            if (setfumen == -1) {
                if (findViewById(R.id.normalPanel).getVisibility() == View.INVISIBLE) {
                    findViewById(R.id.normalPanel).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.btn3Panel).setVisibility(
                            View.INVISIBLE);
                } else {
                    findViewById(R.id.normalPanel).setVisibility(
                            View.INVISIBLE);
                    findViewById(R.id.btn3Panel).setVisibility(
                            View.VISIBLE);
                }
            } else if (setfumen == DISPLAY_NormalPanel) {
                findViewById(R.id.normalPanel)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.btn3Panel).setVisibility(
                        View.INVISIBLE);
            } else {
                findViewById(R.id.normalPanel).setVisibility(
                        View.INVISIBLE);
                findViewById(R.id.btn3Panel).setVisibility(
                        View.VISIBLE);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Posting through m_handler lets worker threads call this.
     */
    public void PostMessageBox(String text) {
        m_handler.post(new SingleArgTask(text) {
            @Override
            public void run() {
                Toast.makeText(MainActivity2.this, (String) argument, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void PostProgressDialogMessage(String text, ProgressDialog pd) {
        // The text is carried as first and the dialog as second; the post makes setMessage run on
        // the main thread, where dialog views must be changed.
        m_handler.post(new PairArgTask(text, pd) {
            @Override
            public void run() {
                ((ProgressDialog) second).setMessage(
                        (String) first);
            }
        });

    }

    /**
     * Calls the base finish directly and so skips the confirmation in the overridden finish.
     */
    public void appEnd() {
        super.finish();
    }

    public void colorChanged(int color) {
        this.mPaint2.setColor(color);
        this.mPaint2.setStrokeWidth(12.0f);
    }

    @Override
    public void finish() {
        // After a permission error the activity closes at once. Otherwise the user is asked only
        // when the container is in the BroadM_QUIT mode, and in any other mode the call does
        // nothing.
        if (this.m_exectiveEnded) {
            appEnd();
        } else if (this.m_axBroad.getModeName().compareTo("BroadM_QUIT") == 0) {
            DialogHelper.showThreeButtonDialog(this,
                    "終了確認", "終了します",
                    "はい", "いいえ", new ResultCallback() {
                        @Override
                        public void DissmasFunction(Bundle resultData, boolean _X_result) {
                            // A null bundle leaves the activity open; only a true "result" value
                            // closes it.
                            if (resultData == null) {
                            } else {
                                boolean select = resultData.getBoolean("result");
                                if (select == true) {
                                    appEnd();
                                }
                            }

                        }
                    });

        }
    }

    public EditorLayout getMainDrawWindow() {
        // The double negation means the editor view is returned only in MODE_EDITOR, and null in
        // every other mode.
        if (!(this.m_axBroad.getMode() != ScreenContainer.MODE_EDITOR)) {
            return (EditorLayout) this.m_axBroad.getCurrentView();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.penButton) {
            this.mPaint2.setAntiAlias(true);
            this.mPaint2.setDither(true);
            this.mPaint2.setColor(-1166541);
            this.mPaint2.setStyle(Paint.Style.STROKE);
            this.mPaint2.setStrokeJoin(Paint.Join.ROUND);
            this.mPaint2.setStrokeCap(Paint.Cap.ROUND);
            // The next line overwrites this width, so the scaled 6 dp from scaleDpFloat is the one
            // kept.
            this.mPaint2.setStrokeWidth(DeviceScreen.dpToPx(6));
            this.mPaint2.setStrokeWidth(DeviceScreen.scaleDpFloat(6.0f));
            findViewById(R.id.penButton).setVisibility(
                    View.INVISIBLE);
        } else if (v.getId() == R.id.eraserButton) {
            // The eraser paints an opaque grey 32 dp wide rather than clearing pixels.
            this.mPaint2.setColor(Color.rgb(170, 170, 170));
            this.mPaint2.setStrokeWidth(DeviceScreen.dpToPx(32));
            findViewById(R.id.eraserButton).setVisibility(
                    View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = null;
        String intent_nm = "";
        super.onCreate(savedInstanceState);

        // 権限エラーの場合
        if (m_permission_err == 1) {
            m_exectiveEnded = true;
            this.m_axBroad = new ScreenContainer(this);
            this.addContentView(this.m_axBroad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            return;
        }
        System.gc();
        // Set up before any drawing, since onClick later uses DeviceScreen's dp conversions for
        // stroke widths.
        DeviceScreen.init(this);

        // どのインテントから起動されたのかを分析
        String action = "";
        intent = getIntent();
        try {
            intent_nm = intent.getStringExtra("kido_mode");
        } catch (Throwable th) {
            intent_nm = "";
        }
        // getStringExtra returns null when the extra is missing; the later indexOf needs a
        // non-null string.
        if (intent_nm == null) {
            intent_nm = "";
        }
        try {
            action = getIntent().getAction();
        } catch (Throwable th2) {
            action = "";
        }

        // indexOf == 0 is a prefix test. For example "applyOfBeSystem#kumakougen" splits into two
        // parts whose second part selects DISPLAY_BTN3.
        if (intent_nm.indexOf("applyOfBeSystem") == 0) {
            String[] donaIntent = intent_nm.split("\\#");
            if (donaIntent.length >= 2 && donaIntent[1].compareTo("kumakougen") == 0) {
                m_PaneInitMode = DISPLAY_BTN3;
            }
        }
        if ("android.intent.action.SEND".equals(action) && intent.getExtras() != null) {
            Object stream = getIntent().getExtras().get("android.intent.extra.STREAM");
            this.m_initKidoFile = stream != null ? stream.toString() : "";
            try {
                // '+' is escaped first so that URLDecoder keeps it as a literal plus instead of
                // turning it into a space: "a+b%20c" becomes "a+b c".
                this.m_initKidoFile = URLDecoder.decode(this.m_initKidoFile.replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.m_initKidoFile = "";
            } catch (IllegalArgumentException e) {
                // Not a valid escaped string; the path is kept as given.
            }
        }

        if (this.m_initKidoFile.indexOf("file://") == 0) {
            this.m_initKidoFile = this.m_initKidoFile.substring(7);
        } else if (this.m_initKidoFile.indexOf("content://media/") == 0) {
            // MediaStoreのURIから実ファイルパス(_data)を取得
            Uri uri = Uri.parse(this.m_initKidoFile);
            String mimeType = getContentResolver().getType(uri);
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            int count = cursor != null ? cursor.getCount() : 0;
            // Only a one-row result is used. With a null cursor, no rows or several rows,
            // m_initKidoFile keeps the content URI string.
            if (count == 1) {
                cursor.moveToFirst();
                int columnCount = cursor.getColumnCount();
                String[] columnNames = cursor.getColumnNames();
                int types = columnNames.length;
                Bundle extra = cursor.getExtras();
                for (int i = 0; i < types; i++) {
                    int column_index = cursor.getColumnIndex(columnNames[i]);
                    int fieldType = Cursor.FIELD_TYPE_NULL;
                    try {
                        fieldType = cursor.getType(column_index);
                    } catch (Throwable th) {
                    }

                    if (fieldType == Cursor.FIELD_TYPE_STRING) {
                        String columnValue = null;
                        try {
                            columnValue = cursor.getString(column_index);
                        } catch (Throwable th2) {
                        }
                    }
                }

                // A null or empty _data value clears the start file, so the file grid is shown
                // instead.
                String filename = cursor.getString(cursor.getColumnIndex("_data"));
                if (filename == null || filename.compareTo("") == 0) {
                    this.m_initKidoFile = "";
                } else {
                    m_initKidoFile = filename;
                }
            }

            int count2 = cursor != null ? cursor.getCount() : 0;
            if (cursor != null) {
                cursor.close();
            }
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } else if (this.m_initKidoFile.indexOf("content://") == 0) {

            // Other content URIs take the path from the "FileName" extra; this may be null, which
            // the later null checks treat as no start file.
            this.m_initKidoFile = getIntent().getStringExtra("FileName");
        }


        // 作業フォルダ存在チェック
        StringBuilder errMessageContainer = new StringBuilder();
        // With no listener registered in AppConfig this returns false. The return below then skips
        // creating m_axBroad, which is why m_OnDestroyThrough is set before appEnd.
        if (AppConfig.checkCreateFolder(errMessageContainer) == false) {
            // 存在しない場合
            DialogHelper.showMessageDialogWithCallback(this, "確認", errMessageContainer.toString(), new ResultCallback() {
                @Override
                public void DissmasFunction(Bundle dialogResult, boolean ok) {
                    // Finishing is posted rather than called directly, so it runs after the dialog
                    // callback has returned.
                    m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_OnDestroyThrough = true;
                            appEnd();
                        }
                    });

                }
            });
            return;
        }


        // 起動ファイルのフォルダを既定パスとして保存
        if (this.m_initKidoFile != null && this.m_initKidoFile.compareTo("") != 0) {
            String etc = FileUtils.getPathPart(this.m_initKidoFile, FileUtils.DIRECTORY);
            File etcFile = new File(etc);
            if (etcFile.isDirectory() != true) {
                etc = FileUtils.getSdcardPath();
            }
            AppConfig.configStore.setValue("def_path", etc);
            AppConfig.configStore.save(AppConfig.configDirName);
        }

        // 基礎データの読み込み
        if (!AppConfig.loadData(errMessageContainer)) {
            DialogHelper.showMessageDialogWithCallback(this, "ファイル準備エラー", errMessageContainer.toString(), new ResultCallback() {
                @Override
                public void DissmasFunction(Bundle resultData, boolean _X_result) {
                    m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_OnDestroyThrough = true;
                            appEnd();
                        }
                    });

                }
            });
            return;
        }

        this.m_axBroad = new ScreenContainer(this);

        this.addContentView(this.m_axBroad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        // Runs 80 ms later on the main thread, after onCreate has finished, so it sees the folder
        // extras read below.
        this.m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String dato = "";

                dato = m_initKidoFile;
                if (dato != null && dato.compareTo("") != 0)
                {

                    m_axBroad.showMode(ScreenContainer.MODE_EDITOR);
                    // Relies on showMode(MODE_EDITOR) having made an EditorLayout the current
                    // view.
                    EditorLayout aloView = (EditorLayout) m_axBroad.getCurrentView();
                    aloView.currentPath = m_initKidoFile;
                } else {
                    m_axBroad.showMode(ScreenContainer.MODE_FILE_GRID);
                }

            }
        }, 80);

        Intent holdFolder = getIntent();
        if (holdFolder != null) {
            m_usedFolderOutOperat = "";
            // A missing extra gives null, which is turned into "" so GetHozonPath uses its default
            // folder.
            m_usedFolderOutOperat = holdFolder.getStringExtra("projectfullpath");
            if (m_usedFolderOutOperat == null) {
                m_usedFolderOutOperat = "";
            }
            intent_nm = holdFolder.getStringExtra("defaultopen");
        }

        this.m_kasiramoji = "memo_";
        // The arguments follow EmbossMaskFilter: light direction, ambient level, specular exponent
        // and blur radius.
        this.mEmboss = new EmbossMaskFilter(new float[]{1.0f, 1.0f, 1.0f}, 0.4f, 6.0f, 3.5f);
        this.mBlur = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
        ApplicationInfo appInfo = null;
        PackageManager pm = getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), 0);
        } catch (Exception e4) {
        }
        int flags = appInfo.flags;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // All three entries share item id DISPLAY_BTN3 and differ by group (1, 10, 2); the order
        // argument places the version text last.
        menu.add(1, DISPLAY_BTN3, 0, "パネル表示/非表示");
        menu.add(10, DISPLAY_BTN3, 3, this.m_VersionInfo);
        menu.add(2, DISPLAY_BTN3, 1, "ファイル選択");
        return true;
    }

    @Override
    protected void onDestroy() {
        // An early-exit path set the flag, so there may be no container whose bitmap could be
        // released.
        if (m_OnDestroyThrough) {
            m_OnDestroyThrough = false;
            super.onDestroy();
        } else {
            this.m_axBroad.releaseBitmap();
            super.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int topic = item.getGroupId();
        int sub = item.getItemId();
        // Group 1 toggles the panels and then still falls through to the base handler.
        if (topic == DISPLAY_BTN3 && sub == DISPLAY_BTN3) {
            InitPanelMode(-1);
        }
        // Group 2 is the file-selection entry: it shows the file grid and consumes the event.
        if (topic == EMBOSS_MENU_ID && sub == DISPLAY_BTN3) {
            m_axBroad.showMode(ScreenContainer.MODE_FILE_GRID);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling the base class, so the menu is always shown as built in
        // onCreateOptionsMenu.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the whole array, then asks FileUtils to scan the file as media. Any failure closes
     * the stream if it was opened and rethrows the original exception to the caller.
     */
    public void writeDataFile(String filepath, byte[] data) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            fos.write(data, 0, data.length);
            fos.close();
            FileUtils.scanMediaFile(this, filepath);
        } catch (Exception ex) {
            try {
                if (fos != null) {
                    fos.close();
                }
                String errMsg = ex.toString();
                String matchStr = "Permission denied";
                int matchNum = errMsg.indexOf(matchStr);
            } catch (Exception ex2) {
            }
            throw ex;
        }
    }
}
