/*
 * A suspend block, run with a scope, that shows the toast held for a MapViewModel. invoke builds a
 * fresh copy through create and runs its body at once; the body never suspends, so invoke returns
 * Unit without checking the body's result.
 */
package app.map.markers;

import android.widget.Toast;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the toast only while viewModel.toastPending is true. It then clears the flag, so later runs
 * do nothing until the flag is raised again.
 */
public final class ShowToastEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapViewModel viewModel;
    public final Toast toast;

    public ShowToastEffect(MapViewModel viewModel, Toast toast, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.toast = toast;
    }

    @Override public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastEffect(viewModel, toast, continuation);
    }

    @Override public final Object invoke(Object coroutineScope, Object continuation) {
        ShowToastEffect effect = (ShowToastEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failed Result, before the flag is touched.
        ResultKt.throwOnFailure(result);
        MutableState<Boolean> toastPending = viewModel.toastPending;

        if (toastPending.getValue()) {
            toast.show();
            // Cleared only after show returns, so if show throws, the flag stays true and a later
            // run tries again.
            toastPending.setValue(false);
        }

        return Unit.INSTANCE;
    }
}
