/*
 * Abstract contract: test ChannelOptions for validity, and turn them into a Continuation array.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class ChannelStrategy {

    public abstract boolean isValid(ChannelOptions options);

    public abstract Continuation[] partition(ChannelOptions options);
}
