/*
 * A RelativeLayout that shows one full-screen child at a time: an EditorLayout in mode 30 or a
 * FileGridView in mode 31. showMode removes the current child, recycling the editor's bitmap, and
 * builds a new one. navigateTo pushes the mode being left onto a history list before switching,
 * and goBack pops that mode and rebuilds it. The context passed in must be the MainActivity2 that
 * hosts the views.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ScreenContainer extends RelativeLayout {
    public static final int MODE_EDITOR = 30;
    public static final int MODE_FILE_GRID = 31;
    /**
     * After showMode at most one of mainView and subView is non-null, and currentMode names it or
     * is -1.
     */
    EditorLayout mainView = null;
    FileGridView subView = null;
    MainActivity2 host = null;
    private int currentMode = -1;
    ArrayList<HistoryEntry> history = new ArrayList<>();

    /**
     * mode holds the mode that was left, while view is filled with the newly shown view after the
     * switch.
     */
    public static class HistoryEntry {
        View view = null;
        int mode = -1;
    }

    public ScreenContainer(Context context) {
        super(context);
        // Any other context type throws ClassCastException here.
        this.host = (MainActivity2) context;
    }

    /**
     * Returns null for any mode but 30 or 31, including -1 before any view is shown.
     */
    public View getCurrentView() {
        int mode = getMode();
        if (mode != MODE_EDITOR) {
            if (mode != MODE_FILE_GRID) {
                return null;
            }
            return this.subView;
        }
        return this.mainView;
    }

    public int getMode() {
        return this.currentMode;
    }

    public String getModeName() {
        int mode = this.currentMode;
        // Both modes share one name; with no view shown it is empty.
        return (mode == MODE_EDITOR || mode == MODE_FILE_GRID) ? "BroadM_QUIT" : "";
    }

    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Any mode other than 30 or 31 leaves the container empty with mode -1. Throwables are
     * swallowed, so a failure part way can leave the old view removed and the mode at -1.
     */
    public void showMode(int mode) {
        try {
            RelativeLayout relativeLayout = this.mainView;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.INVISIBLE);
                removeView(this.mainView);
                EditorLayout screen = this.mainView;
                ZoomImageLayout imageView = screen.imageView;
                // The bitmap is recycled and its field cleared before the view is dropped, so the
                // recycled bitmap is not drawn or recycled again.
                if (imageView.image != null) {
                    imageView.image.recycle();
                    this.mainView.imageView.image = null;
                }
                System.gc();
            }
            LinearLayout linearLayout = this.subView;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.INVISIBLE);
                removeView(this.subView);
            }
            // Cleared before a new view is built, so an unknown mode leaves nothing.
            this.mainView = null;
            this.subView = null;
            this.currentMode = -1;
            if (mode == MODE_EDITOR) {
                this.mainView = new EditorLayout(this.host);
                addView(this.mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.currentMode = mode;
            }
            if (mode == MODE_FILE_GRID) {
                this.subView = new FileGridView(this.host);
                addView(this.subView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.currentMode = mode;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Does nothing on an empty history; popping a -1 entry, recorded before any view was shown,
     * leaves the container empty.
     */
    public void goBack() {
        int size = this.history.size();
        if (size != 0) {
            int last = size - 1;
            int mode = this.history.get(last).mode;
            this.history.remove(last);
            showMode(mode);
        }
    }

    public void navigateTo(int mode) {
        HistoryEntry historyEntry = new HistoryEntry();
        // Records the mode being left: calling navigateTo(31) from mode 30 pushes 30.
        historyEntry.mode = getMode();
        this.history.add(historyEntry);
        showMode(mode);
        // Captured after showMode, so it is the view just shown.
        historyEntry.view = getCurrentView();
    }

    /**
     * Returns the last entry without removing it, or null when empty.
     */
    public HistoryEntry peekHistory() {
        if (this.history.size() > 0) {
            return this.history.get(this.history.size() - 1);
        }
        return null;
    }

    /**
     * Frees the editor's bitmap while the editor view stays attached; nothing happens in file-grid
     * mode.
     */
    public void releaseBitmap() {
        EditorLayout editor = this.mainView;
        if (editor != null) {
            Bitmap bitmap = editor.imageView.image;
            if (bitmap != null) {
                bitmap.recycle();
                this.mainView.imageView.image = null;
                System.gc();
            }
        }
    }
}
