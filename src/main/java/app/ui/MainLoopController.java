/*
 * Builds a controller that reports itself as not retainable, creates its helper objects with
 * itself as owner, and makes one handler on the main looper only when ensureMainHandler is called,
 * after checkInitialized runs.
 */
package app.ui;

import android.os.Looper;
import app.bridge.TaggedHolder;
import app.handler.ScheduledHandler;
import app.map.animation.StateListener;
import app.tasks.DelayedTask;

public final class MainLoopController extends BaseController
{
	public ScheduledHandler mainHandler;
	public boolean active = true;
	
	public final DelayedTask delayedTask = new DelayedTask(this, 12);
	public final StateListener stateListener = new StateListener(this);
	public final TaggedHolder actionCallback = new TaggedHolder(this, 29);
	
	public MainLoopController(ControllerHost host)
	{
		super(host);
	}
	@Override public final boolean isRetainable()
	{
		return false;
	}
	
	// Lazily creates the handler bound to the main looper.
	public final void ensureMainHandler()
	{
		checkInitialized();
		// Because of the null check, repeated calls keep the first handler. The field is public,
		// so code that reads it before the first call sees null.
		if (mainHandler == null) mainHandler = new ScheduledHandler(Looper.getMainLooper(), 3);
	}
}
