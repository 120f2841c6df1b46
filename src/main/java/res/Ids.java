/*
 * Copies the view ids generated in app.core's R into constants of the res package, so views can be
 * looked up through res.Ids; each field holds exactly the matching R.id value.
 */
package res;

/** View ids of the picture memo viewer, as app.core's generated R holds them. */
public final class Ids {
    /**
     * Each value is read from R when Ids is first loaded, so it always matches the id the resource
     * build assigned; renaming a view id in a layout requires renaming the R reference here too.
     */
    public static final int real_screen_key = app.core.R.id.real_screen_key;
    public static final int virtual_screen_key = app.core.R.id.virtual_screen_key;
    public static final int record_button = app.core.R.id.record_button;
    public static final int extra_button = app.core.R.id.extra_button;
    public static final int reset_zoom_button = app.core.R.id.reset_zoom_button;
    public static final int apply_pen_button = app.core.R.id.apply_pen_button;
    public static final int back_button = app.core.R.id.back_button;
    public static final int save_button = app.core.R.id.save_button;
    public static final int image_frame = app.core.R.id.image_frame;
    public static final int preview_frame = app.core.R.id.preview_frame;
    public static final int button_bar = app.core.R.id.button_bar;
    public static final int delete_button = app.core.R.id.delete_button;
    public static final int retake_button = app.core.R.id.retake_button;
    public static final int return_button = app.core.R.id.return_button;
    public static final int file_name_text = app.core.R.id.file_name_text;
    public static final int image_size_text = app.core.R.id.image_size_text;
    public static final int zoom_button = app.core.R.id.zoom_button;
    public static final int play_button = app.core.R.id.play_button;
    public static final int exit_hint = app.core.R.id.exit_hint;
    public static final int choice_list = app.core.R.id.choice_list;
    public static final int choice_item_text = app.core.R.id.choice_item_text;
}
