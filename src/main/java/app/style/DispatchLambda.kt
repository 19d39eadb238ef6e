/*
 * Runs one of many small actions chosen by kind against target, so a single Provider class can
 * stand in for many different callbacks. Each branch casts target to the type its kind expects, so
 * a kind paired with the wrong target fails with a ClassCastException when invoke runs. Branches
 * run only for their side effects return UnitValue.INSTANCE. The others return a computed value,
 * the cast target or null. PainterNode, for example, passes kind 1 with itself so that a running
 * effect can ask for a redraw of that node.
 */
package app.style

import flowops.FlowOps

import composition.CompositionScheduler
import composition.SchedulerState

import snapshots.ScopeMap
import snapshots.SnapshotObserver

import core.KeyValue
import core.UnitValue

import selection.ResolvedStyle
import selection.SelectionLocals
import selection.SelectionNode
import selection.StyleSpec

import input.InputEvent
import input.InputNode
import input.ScrollableState

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.W_2
import androidx.lifecycle.i0_2

import com.google.android.gms.internal.measurement.u1_2
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.LocationProviderRequest

import java.util.concurrent.CancellationException

import scrolling.ScrollConfig
import scrolling.ScrollController

import coroutines.ResumableTask
import coroutines.ScopeValue

import bundles.BundleFactory
import channels.ClosedMarker
import channels.EventChannel
import compat.OptionsHelper
import collect.FlowSource
import focus.FocusNode
import functions.Provider
import geometry.GeometryValue
import geometry.PackedSize
import layout.LayoutHandle
import lifecycleowners.HostObserver
import lifecycleowners.LifecycleHost
import location.LocationSource
import modifiers.ModifierNode
import nodes.NodeUtils
import pairs.ValuePair
import resources.EmptyValues
import resources.ResourceHandle
import saveable.RegistryEntry
import saveable.SaveableHolder
import shaders.ShaderBrushPainter
import textstate.TextState
import toggles.ToggleableNode
import units.PackedValue
import units.SizeSource
import vectors.ItemVector
import wrappers.ValueWrappers

import kotlin.jvm.internal.m_2

class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Provider {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val expanded = (target as ExpandableNode).expanded
            expanded.value = !(expanded.value as Boolean)
            UnitValue.INSTANCE
        }
        1 -> {
            NodeUtils.invalidateDraw(target as PainterNode)
            UnitValue.INSTANCE
        }
        2 -> {
            val source = target as FlowSource
            FlowOps.collectIn(source, source.context)
        }
        3 -> {
            val scheduler = target as CompositionScheduler
            // The awaiter is taken while stateLock is held, so the shutdown check and the awaiter
            // read see the same scheduler state.
            val awaiter = synchronized(scheduler.stateLock) {
                val pending = scheduler.deriveAwaiterLocked()
                // Once the state is ShuttingDown or lower, no frame will come, so the call throws
                // a CancellationException whose cause is closeCause instead of returning an
                // awaiter that could never resume.
                if ((scheduler.stateFlow.value as SchedulerState) <= SchedulerState.ShuttingDown) {
                    val cause = scheduler.closeCause
                    val e: Throwable = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    e.initCause(cause)
                    throw e
                }
                pending
            }
            // Resumption happens after the synchronized block ends, so the resumed task never runs
            // while stateLock is held; a null awaiter means nothing was waiting.
            if (awaiter != null) {
                (awaiter as ResumableTask).resumeWith(UnitValue.INSTANCE)
            }
            UnitValue.INSTANCE
        }
        4 -> {
            val bVar = target as ShaderBrushPainter
            val size = bVar.size
            // A fixed sentinel packed value or an empty size yields null instead of a shader, so
            // no shader is built before a usable size exists.
            if ((size.value as PackedSize).packed == 9205357640488583168L || PackedSize.isEmpty((size.value as PackedSize).packed)) null
            else bVar.brush.createShader_uvyYCjk((size.value as PackedSize).packed)
        }
        5 -> {
            val holder = target as SaveableHolder
            val saver = holder.saver
            // Saving before the holder has a value fails with IllegalArgumentException instead of
            // passing null to the saver.
            val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
            saver.save(holder, value)
        }
        6 -> {
            val jVar = target as RegistryEntry
            // Starts from an empty bundle; if the registry writes nothing into it, null is
            // returned, so callers never store an empty bundle.
            val bundle = BundleFactory.create(*arrayOf<KeyValue>())
            jVar.registry.saveTo(bundle)
            if (bundle.isEmpty()) null else bundle
        }
        7 -> {
            val observer = target as SnapshotObserver
            // The outer loop repeats while drainChanges reports more work, so changes that arrive
            // during one notification pass are delivered in a further pass.
            do {
                synchronized(observer.lock) {
                    // isNotifying keeps a call that finds a pass already running from notifying
                    // again; the finally block clears it even if onChanged throws.
                    if (!observer.isNotifying) {
                        observer.isNotifying = true
                        try {
                            val maps = observer.observedMaps as ItemVector
                            val content = maps.content
                            val count = maps.size
                            for (index in 0 until count) {
                                val scopeMap = content[index] as ScopeMap
                                val invalidated = scopeMap.invalidated
                                val onChanged = scopeMap.onChanged
                                val elements = invalidated.elements
                                val metadata = invalidated.metadata
                                // lastGroup is metadata.size - 2; with fewer than two metadata
                                // words it is negative and no group is scanned.
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        // Skip metadata groups without any occupied slot
                                        if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                            // slots is 8 for every group before lastGroup and 7 on
                                            // lastGroup: for group 3 and lastGroup 5, (-2).inv()
                                            // is 1 and 1 ushr 31 is 0, giving 8; for group 5,
                                            // (0).inv() is -1, whose sign bit shifted down is 1,
                                            // giving 7.
                                            val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slot in 0 until slots) {
                                                // A control byte below 0x80 marks an occupied slot
                                                if ((word and 0xffL) < 128L) {
                                                    // Each occupied slot maps to elements[group * 8 +
                                                    // slot], so group 2, slot 3 reads elements[19].
                                                    onChanged.invoke(elements[(group shl 3) + slot])
                                                }
                                                word = word shr 8
                                            }
                                            // Fewer than 8 slots are only scanned on lastGroup, so
                                            // that scan ends the walk.
                                            if (slots != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // The set is cleared once its scopes are notified, even when no
                                // slot was occupied.
                                invalidated.clear()
                            }
                        } finally {
                            observer.isNotifying = false
                        }
                    }
                }
            } while (observer.drainChanges())
            UnitValue.INSTANCE
        }
        8 -> m_2.k(target as Array<Any?>)
        9 -> ValueWrappers.wrap((target as ScopeValue).current())
        10 -> {
            val node = target as SelectionNode
            // When no spec is provided, both spec and resolvedSpec become null; otherwise
            // resolvedSpec is built from the spec's four components.
            val v = NodeUtils.currentValueOf(node, SelectionLocals.localSpec) as StyleSpec?
            node.spec = v
            node.resolvedSpec = if (v != null) ResolvedStyle(v.first, v.second, v.third, v.fourth) else null
            UnitValue.INSTANCE
        }
        11 -> {
            val host = target as LifecycleHost
            host.lifecycle.a(HostObserver(host, 0))
            UnitValue.INSTANCE
        }
        12 -> {
            // A ClosedMarker from tryReceive is turned into null, so a closed channel yields no
            // event.
            val result = (target as EventChannel).tryReceive()
            (if (result is ClosedMarker) null else result) as InputEvent?
        }
        13 -> (target as InputNode).isAttached()
        14 -> W_2.f(target as i0_2)
        15 -> (target as List<*>)[2] as Int
        16 -> target as GeometryValue
        17 -> {
            val cVar = target as ToggleableNode
            cVar.onValueChange.invoke(!cVar.value)
            UnitValue.INSTANCE
        }
        18 -> target as LayoutHandle
        19 -> ScrollConfig(target as ScrollableState, 0.0f)
        20 -> (target as ScrollController).currentValue()
        21 -> {
            val packed = (target as SizeSource).packedValue()
            PackedValue(packed)
        }
        22 -> target as ViewParent
        23 -> {
            val bc = target as LocationSource
            // Requests a provider at the highest accuracy level; an error result becomes a
            // RuntimeException, so the value access below only runs on success.
            val request = LocationProviderRequest.Builder().accuracy(AccuracyLevel.HIGHEST).build()
            val deviceLocationProvider: Expected<LocationError, DeviceLocationProvider> = bc.locationService.getDeviceLocationProvider(request)
            if (deviceLocationProvider.isError) {
                throw RuntimeException("Can't get location provider")
            }
            deviceLocationProvider.value!!
        }
        24 -> (target as TextState).snapshot()
        25 -> {
            (target as ResourceHandle).close()
            UnitValue.INSTANCE
        }
        26 -> {
            val actionIntent = (target as RemoteAction).actionIntent
            // From API 34 the intent is sent with options from OptionsHelper and a cancelled
            // intent is only logged; below 34 it is sent without options and a CanceledException
            // reaches the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    actionIntent.send(OptionsHelper.configure(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                }
            } else {
                actionIntent.send()
            }
            UnitValue.INSTANCE
        }
        27 -> {
            val p: ModifierNode = target as FocusNode
            if (p.isAttached()) u1_2.k(p) else EmptyValues.EMPTY
        }
        28 -> {
            val p = target as Context
            // Opens the system app-details settings screen for this context's own package.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", p.packageName, null))
            intent.addFlags(268435456)
            p.startActivity(intent, null)
            UnitValue.INSTANCE
        }
        else -> {
            // The fallback covers every kind above 28 and any negative kind; it reads the View
            // from the pair's first element and returns that view's input method service.
            val systemService = ((target as ValuePair).first as View).context.getSystemService("input_method")
            systemService as InputMethodManager
        }
    }
}
