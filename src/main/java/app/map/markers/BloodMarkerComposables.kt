package app.map.markers;

/**
 * Built once at class load around the start subscription button content.
 */
public abstract class BloodMarkerComposables {
    public static final Q0.h_2 BLOOD_COMPOSABLE =
        new Q0.h_2(
            1967530750,
            ActionButtonContent.StartSubscriptionButton,
            false
        );
}
