/*
 * Runs T_2 input blocks on a StateProducer by calling its drag with user-input priority and a
 * lambda that holds this handler and the input.
 */
package app.mapstyle.state;

import E0.p2_2;

import Y.r0_2;

import a0.L_2;
import a0.O_2;
import a0.T_2;

public final class UserInputHandler implements T_2 {
    public final StateProducer source;
    public final p2_2 inputWrapper;

    public UserInputHandler(StateProducer stateProducer) {
        this.source = stateProducer;
        this.inputWrapper = new p2_2(stateProducer, 1);
    }

    // Runs the input block on the source with user-input priority.
    @Override
    public final Object a(O_2 input, L_2 continuation) {
        r0_2 priority = r0_2.UserInput;
        StoredSessionLambda block = new StoredSessionLambda(this, input, null);
        Object outcome = this.source.drag(priority, block, continuation);
        // A suspended drag passes the suspension marker up; otherwise S8.A_2.a is returned,
        // whatever drag produced.
        if (outcome == X8.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return S8.A_2.a;
    }
}
