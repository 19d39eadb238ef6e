package app.map.markers;

/**
 * Built once at class load around the location permission button content.
 */
public abstract class TentMarkerComposables {
    public static final Q0.h_2 TENT_COMPOSABLE =
        new Q0.h_2(
            1452335889,
            ActionButtonContent.LocationPermissionButton,
            false
        );
}
