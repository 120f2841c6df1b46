package res;

/** Layout ids of the picture memo viewer, as app.core's generated R holds them. */
public final class LayoutIds {
    public static final int editor_window = app.core.R.layout.editor_window;
    public static final int choice_list_view = app.core.R.layout.choice_list_view;
    public static final int choice_list_item = app.core.R.layout.choice_list_item;
}
