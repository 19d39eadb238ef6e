package app.map.markers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.LongKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One lambda class serves two icons. Id 0 draws the "center" icon, and any other id draws the "Add
 * Marker" icon.
 */
public final class IconLambda implements Function2 {
    public static final IconLambda ADD_MARKER_ICON = new IconLambda(1);
    public static final IconLambda CENTER_ICON = new IconLambda(0);
    public final int id;

    public IconLambda(int id) {
        this.id = id;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        Composer composer2;
        ComposerImpl composerImpl;
        switch (id) {
            case 0:
                composer2 = (Composer) composer;
                // When the low two bits of changed are 2 and the composer is skipping, the group
                // is skipped instead of redrawn.
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    E0.s0_2.b(S9.d_2.b0(2131230911, 0, composer2), "center", null, LongKeys.keyFive, composer2, 48, 4);
                }

                return Unit.INSTANCE;
            default:
                composer2 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    E0.s0_2.b(S9.d_2.b0(2131230800, 0, composer2), "Add Marker", null, LongKeys.keyFive, composer2, 48, 4);
                }

                return Unit.INSTANCE;
        }
    }
}
