package app.map.markers;

/**
 * NORMAL wraps CENTER_ICON and TREE wraps ADD_MARKER_ICON. Both are built once at class load.
 */
public abstract class MarkerComposables {
    public static final Q0.h_2 NORMAL_MARKER_COMPOSABLE =
        new Q0.h_2(
            655136212,
            IconLambda.CENTER_ICON,
            false
        );

    public static final Q0.h_2 TREE_MARKER_COMPOSABLE =
        new Q0.h_2(
            666650301,
            IconLambda.ADD_MARKER_ICON,
            false
        );
}
