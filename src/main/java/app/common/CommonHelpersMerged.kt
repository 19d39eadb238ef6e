/*
 * Holds static helpers in the companion of an abstract base class whose subclasses supply a
 * connection and write methods. The helpers gate android.util.Log calls on a level threshold and
 * on tag length, pack a float's raw bits into a tagged Long, and copy arrays while growing or
 * shrinking them by one or two slots. They also measure lazy-list items through a placeable cache,
 * route key events to an Activity, a Dialog or a view on older Android releases, and build kotlinx
 * serialization descriptors that reject blank names. The two reflection handles and their
 * "resolved" flags are static state shared by every caller: each lookup is tried once, and its
 * result, or null, is kept for later calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.cache.CachedState
import app.camera.CombinedStateCallback
import app.camera.NoOpStateCallback
import app.connection.Connection
import app.forecast.ForecastButtonContent
import app.forecast.ForecastIllustration
import app.keyevents.CapturedKeysTag
import app.keyevents.SuperDispatcher
import app.keyevents.UnhandledKeyDispatch
import app.lazy.LazyBoxScope
import app.lazy.LazyItem
import app.lazy.LazyItemProvider
import app.lazy.PlaceablesCache
import app.location.FusedLocationHelper
import app.location.FusedProvider
import app.location.Priority
import app.location.PriorityOptions
import app.property.UnlockButtonContent
import app.shared.SharedState
import app.theme.AccentColor
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.PrimitiveSerialDescriptor
import okio.Buffer
import java.io.EOFException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class CommonHelpers()
{
	/**
	 * The variant argument is ignored, so this constructor acts the same as the no-argument one.
	 */
	constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this()

	abstract fun connection(): Connection?
	abstract fun describe(): String
	abstract fun writeString(value: String)
	abstract fun writeDouble(value: Double)
	abstract fun writeLong(value: Long)
	abstract fun writeMessage(value: com.google.protobuf.k_2)
	abstract fun flushBuffer()
	/**
	 * True for any non-null connection() result; nothing else about the connection is checked.
	 */
	fun isConnected(): Boolean = connection() != null

	companion object
	{
		// Set true after the first reflective lookup of the Dialog listener field, whether that
		// lookup found the field or not. A missing field is therefore never looked up again, and
		// onKeyListenerField stays null.
		@JvmField var keyListenerResolved: Boolean = false
		@JvmField var onKeyListenerField: Field? = null
		// Threshold used by isLoggable: any level at or above it is logged without asking
		// Log.isLoggable. The default 3 is Log.DEBUG, so debug, info, warn and error pass.
		@JvmField var logLevel: Int = 3
		@Volatile @JvmField var cachedStateA: CachedState? = null
		@Volatile @JvmField var cachedStateB: CachedState? = null
		@JvmField var sharedFlow: SharedState? = null
		// Same once-only lookup pattern as keyListenerResolved, here for the action bar's
		// onMenuKeyEvent method.
		@JvmField var menuKeyResolved: Boolean = false
		@JvmField var onMenuKeyEventMethod: Method? = null

		// The one-argument form asks about level 3 (Log.DEBUG), using the tag after truncation.
		@JvmStatic fun isLoggable(tag: String): Boolean = isLoggable(3, truncateTag(tag))
		// Example: with logLevel 3 and level Log.WARN (5) this returns true without consulting
		// Log.isLoggable. If logLevel were raised to 7, only tags enabled through Log.isLoggable
		// would pass.
		@JvmStatic fun isLoggable(level: Int, tag: String): Boolean = logLevel <= level || Log.isLoggable(tag, level)
		// On API 25 and below, tags longer than 23 characters are cut to their first 23, the limit
		// older releases put on log tags; a 30-character tag becomes 23. Newer releases keep the
		// full tag.
		@JvmStatic fun truncateTag(tag: String): String = if (Build.VERSION.SDK_INT <= 25 && tag.length > 23) tag.substring(0, 23) else tag
		@JvmStatic fun logWarn(tag: String, msg: String) {val t = truncateTag(tag);if(isLoggable(Log.WARN, t)) Log.w(t, msg)}
		@JvmStatic fun logWarn(tag: String, msg: String, e: Throwable) {val t = truncateTag(tag);if(isLoggable(Log.WARN, t)) Log.w(t, msg, e)}

		// Looks at no more than the first 64 bytes, copied into a separate Buffer so the caller's
		// buffer is left unread. Returns false on the first non-whitespace ISO control code point,
		// such as a NUL byte; tab and newline are allowed. An empty buffer returns true.
		// EOFException is raised when the 64-byte cut ends inside a multi-byte UTF-8 sequence, and
		// that case counts as not printable.
		@JvmStatic
		infix fun isPrintableText(buffer: Buffer): Boolean {
			try {
				val buf = Buffer()
				buffer.copyTo(buf, 0, minOf(buffer.size, 64L))
				var i = 0
				// The counter is checked before it is incremented, so at most 16 code points are
				// read.
				while (i++ < 16 && !buf.exhausted()) {
					val c = buf.readUtf8CodePoint()
					if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
						return false
					}
				}
				return true
			} catch (e: EOFException) {
				return false
			}
		}

		@JvmStatic
		fun logDebug(tag: String, msg: String) {
			val t = truncateTag(tag)
			if (isLoggable(Log.DEBUG, t)) Log.d(t, msg)
		}

		@JvmStatic
		fun logError(tag: String, msg: String) {
			val t = truncateTag(tag)
			if (isLoggable(Log.ERROR, t)) Log.e(t, msg)
		}

		@JvmStatic
		fun logErrorThrowable(tag: String, msg: String, e: Throwable) {
			val t = truncateTag(tag)
			if (isLoggable(Log.ERROR, t)) Log.e(t, msg, e)
		}

		// Throws for any value whose bits 32 to 39 are all zero. Values from packIntBits or
		// packDoubleBits use base 0x100000000, which has bit 32 set, so they always pass.
		@JvmStatic
		fun checkSpecified(value: Long) {
			// The unit type lives in the upper bits; zero there means Unspecified.
			if ((value and 0xff00000000L) == 0L) {
				throw IllegalStateException("Cannot perform operation for Unspecified type.")
			}
		}

		// The int is converted to float first, so ints above 2^24 can lose precision. Example: 2
		// becomes float bits 0x40000000, giving 0x140000000.
		@JvmStatic
		fun packIntBits(i: Int): Long {
			return packFloatBits(i.toFloat(), 0x100000000L)
		}

		@JvmStatic
		fun packFloatBits(f: Float, base: Long): Long {
			// The raw bits are masked to 32 bits before the OR, so a negative float cannot
			// sign-extend over the base. Example: -1f has raw bits 0xBF800000; toLong would fill
			// the upper bits with ones, but the mask keeps only 0xBF800000, so the result is base
			// or 0xBF800000.
			return base.or(java.lang.Float.floatToRawIntBits(f).toLong().and(0xFFFFFFFFL))
		}

		// The double is narrowed to float first, so the low 32 bits hold the float closest to it,
		// not the double's own bits.
		@JvmStatic
		fun packDoubleBits(d: Double): Long {
			return packFloatBits(d.toFloat(), 0x100000000L)
		}

		@JvmStatic
		fun extractBits(value: Int, shift: Int): Int {
			// Returns the 5-bit field that starts at shift. Example: value 0b1011000000 with shift
			// 6 gives 0b01011, which is 11.
			return value.shr(shift).and(0x1F)
		}

		@JvmStatic
		fun containsLetterOrNonAscii(text: String): Boolean {
			for (ch in text) {
				if (ch.code >= 128 || Character.isLetter(ch)) {
					return true
				}
			}
			return false
		}

		@JvmStatic
		fun combineStateCallbacks(last: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
			// An empty list gives a no-op callback. A single callback is returned as it is, with
			// no wrapping. Two or more are handed together to CombinedStateCallback.
			return when(last.size) {
				0 -> NoOpStateCallback()
				1 -> last[0]
				else -> CombinedStateCallback(last)
			}
		}

		@JvmStatic
		fun createFusedProvider(context: Context): FusedProvider {
			// On API 31 and above, the priority options take their value from
			// Priority.getVersion(context); below that they take 0.
			return FusedProvider(FusedLocationHelper(context, 1), PriorityOptions(if (Build.VERSION.SDK_INT >= 31) Priority.getVersion(context) else 0))
		}

		@JvmStatic
		fun gestures(delegate: MapPluginProviderDelegate): GesturesPlugin {
			// The !! throws NullPointerException if the delegate has no plugin registered under
			// this id.
			return delegate.getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!!
		}

		@JvmStatic
		fun insertTwo(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?>
		{
			// The index must lie in 0..size. Elements from index onward shift right by two, and
			// the input array is left unchanged. Example: [a, b, c], index 1, x, y gives [a, x, y,
			// b, c].
			val newArr = arrayOfNulls<Any>(array.size + 2)
			array.copyInto(newArr, endIndex = index)
			array.copyInto(newArr, index + 2, index, array.size)
			newArr[index] = first
			newArr[index + 1] = second
			return newArr
		}

		// The index must lie inside the array; an empty array fails when the new array is
		// allocated with size -1. Example: [a, b, c] with index 1 gives [a, c].
		@JvmStatic
		fun removeOne(index: Int, arr: Array<Any?>): Array<Any?>
		{
			// Allocate a new array with size -1
			val newArr = arrayOfNulls<Any>(arr.size - 1)
			// Copy elements before index
			System.arraycopy(arr, 0, newArr, 0, index)
			// Copy elements after index
			System.arraycopy(arr, index + 1, newArr, index, arr.size - index - 1)
			return newArr
		}

		// Drops the elements at index and index + 1, so index + 2 must not exceed the size.
		// Example: [a, b, c, d] with index 1 gives [a, d].
		@JvmStatic
		fun removeTwo(index: Int, arr: Array<Any?>): Array<Any?>
		{
			// Allocate a new array with size -2
			val newArr = arrayOfNulls<Any>(arr.size - 2)
			// Copy elements before index
			System.arraycopy(arr, 0, newArr, 0, index)
			// Copy elements after index, skipping the next two
			System.arraycopy(arr, index + 2, newArr, index, arr.size - index - 2)
			return newArr
		}

		@JvmStatic
		fun collectionToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: AbstractMutableList<*>): String {
			// The capacity is only a starting guess of three characters per element plus the
			// brackets; it changes how often the builder grows, not what it outputs.
			val builder = StringBuilder(length * 3 + 2)
			builder.append("[")
			for (i in 0 until length) {
				if (i > 0) builder.append(", ")
				val e = array[offset + i]
				// The identity check means a list that contains itself prints a marker instead of
				// calling its own toString again.
				if (e === thisCollection) builder.append("(this Collection)") else builder.append(e)
			}
			builder.append("]")
			return builder.toString()
		}

		// The cache is keyed only by index. On a hit, the stored placeables are reused whatever
		// constraints are passed now, and only the key is fetched again. On a miss, the item is
		// composed, each measurable is measured with the same constraints, and the list is stored
		// before the LazyItem is built.
		@JvmStatic
		fun createLazyItem(
			scope: LazyBoxScope,
			index: Int,
			constraints: Constraints,
			itemProvider: LazyItemProvider,
			offset: Long,
			alignment: Alignment.Horizontal,
			layoutDirection: LayoutDirection,
			mainAxisSize: Int,
			placeablesCache: PlaceablesCache
		): LazyItem {
			val key = itemProvider.getKey(index)
			var placeables = placeablesCache[index]
			if (placeables == null) {
				val measurables = scope.compose(index)
				val size = measurables.size
				val list = ArrayList<Placeable>(size)
				for (i in 0 until size)
				{
					list.add(measurables[i].measure(constraints))
				}
				placeablesCache[index] = list
				placeables = list
			}
			return LazyItem(index, mainAxisSize, placeables, offset, key, alignment, layoutDirection)
		}

		// A null compressor returns false at once. On API 28 and above, dispatch is handed
		// entirely to compressor.superDispatchKeyEvent. Older releases take the Activity path,
		// then the Dialog path, then the view-and-compressor path, and stop at the first one that
		// consumes the event.
		@JvmStatic
		fun dispatchKeyToWindow(compressor: SuperDispatcher?, view: View?, window: Window.Callback, event: KeyEvent): Boolean
		{
			if (compressor != null)
			{
				if (Build.VERSION.SDK_INT >= 28)
				{
					return compressor.superDispatchKeyEvent(event)
				}
				if (window is Activity) {
					val activity = window
					// For an Activity the order is: user interaction notice, menu key offered to
					// the action bar, the window, the unhandled-key dispatch on the decor view,
					// and finally KeyEvent.dispatch with the activity as receiver.
					activity.onUserInteraction()
					val win = activity.window
					if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
						val actionBar: ActionBar? = activity.actionBar
						if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
							// The method is looked up only once. If it does not exist, it stays
							// null and menu keys go straight on to the window.
							if (!menuKeyResolved) {
								try {
									onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
								} catch (e: NoSuchMethodException) {}
								menuKeyResolved = true
							}
							var handled = false
							val method = onMenuKeyEventMethod
							if (method != null) {
								try {
									val result = method.invoke(actionBar, event)
									// A null result leaves handled false, and reflection errors
									// are swallowed, so both cases fall through to window
									// dispatch.
									if (result != null) handled = result as Boolean
								} catch (ex: IllegalAccessException) {
								} catch (ex: InvocationTargetException) {}
							}
							if (handled) return true
						}
					}
					if (win.superDispatchKeyEvent(event)) return true
					val decorView = win.decorView
					if (UnhandledKeyDispatch.dispatchBeforeCallback(decorView, event)) return true
					return event.dispatch(activity, decorView?.keyDispatcherState, activity)
				}
				if (window is Dialog) {
					val dialog = window
					// The Dialog's private listener field is read by reflection, and the lookup
					// happens only once. If the field is missing, keyListener stays null and the
					// event goes directly to the window.
					if (!keyListenerResolved) {
						try {
							val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
							onKeyListenerField = field
							field.isAccessible = true
						} catch (e: NoSuchFieldException) {
						}
						keyListenerResolved = true
					}
					val field = onKeyListenerField
					var keyListener: DialogInterface.OnKeyListener? = null
					if (field != null) {
						try {
							keyListener = field.get(dialog) as DialogInterface.OnKeyListener?
						} catch (e: IllegalAccessException) {}
					}
					// The dialog's own key listener gets the first chance to consume the event,
					// ahead of the window.
					if (keyListener != null && keyListener.onKey(dialog, event.keyCode, event)) return true
					// The !! throws if the dialog has no window.
					val win = dialog.window!!
					if (win.superDispatchKeyEvent(event)) return true
					val decorView = win.decorView
					if (UnhandledKeyDispatch.dispatchBeforeCallback(decorView, event)) return true
					return event.dispatch(dialog, decorView?.keyDispatcherState, dialog)
				}
				// && binds tighter than ||, so the compressor is tried when view is null or when
				// the view-level dispatch did not consume the event.
				if (view != null && UnhandledKeyDispatch.dispatchBeforeCallback(view, event) || compressor.superDispatchKeyEvent(event)) return true
			}
			return false
		}

		// Does work only below API 28; newer releases always return false. A tag on the view holds
		// the last event through a WeakReference, so the same event object is processed only once,
		// and a repeated event returns false.
		@JvmStatic
		fun dispatchKeyFallback(view: View, keyEvent: KeyEvent): Boolean {
			if (Build.VERSION.SDK_INT < 28) {
				var tag = view.getTag(2131362028) as CapturedKeysTag?
				if (tag == null) {
					tag = CapturedKeysTag()
					view.setTag(2131362028, tag)
				}
				val lastEvent = tag.lastDispatchedEvent
				if (lastEvent == null || lastEvent.get() !== keyEvent) {
					tag.lastDispatchedEvent = WeakReference(keyEvent)
					if (tag.capturedKeys == null) {
						tag.capturedKeys = SparseArray()
					}
					val capturedKeys = tag.capturedKeys!!
					var target: WeakReference<View>? = null
					// On key up, the capture entry for that key code is removed, so the capture
					// ends with the release. On other actions the entry stays.
					if (keyEvent.action == KeyEvent.ACTION_UP) {
						val index = capturedKeys.indexOfKey(keyEvent.keyCode)
						if (index >= 0) {
							target = capturedKeys.valueAt(index)
							capturedKeys.removeAt(index)
						}
					}
					if (target == null) {
						// When the action is not key up, or key up found no entry, the target is
						// read without being removed.
						target = capturedKeys.get(keyEvent.keyCode)
					}
					if (target != null) {
						val targetView = target.get()
						if (targetView != null && targetView.isAttachedToWindow) {
							val listeners = targetView.getTag(2131362029) as ArrayList<*>?
							if (listeners != null) {
								val lastIndex = listeners.size - 1
								if (lastIndex >= 0) {
									// No listener type exists in this build, so a registered entry can never be cast.
									listeners[lastIndex]!!
									throw ClassCastException()
								}
							}
						}
						// Once a captured target is found, the event counts as consumed even if
						// the target view has been collected or is detached.
						return true
					}
				}
			}
			return false
		}

		// Nulls from fromIndex inclusive to toIndex exclusive; equal bounds change nothing.
		@JvmStatic
		fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
			for (i in fromIndex until toIndex) {
				array[i] = null
			}
		}

		@JvmStatic
		fun checkedSerialDescriptor(serialName: String, kind: PrimitiveKind): PrimitiveSerialDescriptor
		{
			// Rejects a blank name, then any name already used by a built-in serializer's
			// descriptor; each call scans every built-in serializer.
			if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
			for (serializer in BUILTIN_SERIALIZERS.values) {
				if (serialName == serializer.descriptor.serialName) {
					throw IllegalArgumentException(
						("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
							serialName + " there already exists " + serializer::class.simpleName + ".\n                Please refer to SerialDescriptor documentation for additional information.\n            ").trimIndent())
				}
			}
			return PrimitiveSerialDescriptor(serialName, kind)
		}

		@JvmStatic
		fun buildClassSerialDescriptor(serialName: String, typeParameters: Array<SerialDescriptor>, builderAction: ClassSerialDescriptorBuilder.() -> Unit): SerialDescriptorImpl {
			if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
			val builder = ClassSerialDescriptorBuilder(serialName)
			builder.builderAction()
			// The element count is the number of names the builder action added, and the type
			// parameters are copied into a list.
			return SerialDescriptorImpl(serialName, StructureKind.CLASS, builder.elementNames.size, typeParameters.toList(), builder)
		}

		@JvmStatic
		fun buildSerialDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builderAction: ClassSerialDescriptorBuilder.() -> Unit): SerialDescriptorImpl {
			if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
			// CLASS is refused here, so class descriptors are built only through
			// buildClassSerialDescriptor.
			if (kind == StructureKind.CLASS) throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
			val builder = ClassSerialDescriptorBuilder(serialName)
			builder.builderAction()
			return SerialDescriptorImpl(serialName, kind, builder.elementNames.size, typeParameters.toList(), builder)
		}

		@JvmStatic
		fun buildSerialDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>): SerialDescriptorImpl {
			if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
			if (kind == StructureKind.CLASS) throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
			val builder = ClassSerialDescriptorBuilder(serialName)
			// With no builder action, no element names are added, so the descriptor has zero
			// elements.
			return SerialDescriptorImpl(serialName, kind, builder.elementNames.size, typeParameters.toList(), builder)
		}
	}
}
