package app.map.markers;

import androidx.compose.runtime.Composer;
import com.telvavo.trackntrail.data.ParcelsAPI;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParcelInfoContent implements Function2 {
    public final int kind;
    public final ParcelsAPI.ParcelInfo parcel;
    public final int flags;

    public ParcelInfoContent(ParcelsAPI.ParcelInfo parcelInfo, int i, int i2) {
        this.kind = i2;
        this.parcel = parcelInfo;
        this.flags = i;
    }

    /**
     * Kind 0 renders through renderParcel, and any other kind through renderParcelDefault. Both
     * pass flags with bit 0 forced on, converted by I0.c_2.D.
     */
    @Override public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        switch (this.kind) {
            case 0: {
                int changedFlags = I0.c_2.D(this.flags | 1);
                ExecutorShutdownHook.renderParcel(parcel, composer2, changedFlags);
                break;
            }
            default: {
                int changedFlags = I0.c_2.D(this.flags | 1);
                ExecutorShutdownHook.renderParcelDefault(parcel, composer2, changedFlags);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
