/*
 * Bundles a kind code with two untyped operands into a no-argument function, so a callback can be
 * built without a separate class for each use. On invoke, the when expression casts first and
 * second to the types the chosen branch expects, runs that branch and returns Unit or the branch's
 * value. Instances share no state; each holds only its three values. Callers must pair each kind
 * with operands of the matching types, because a mismatch shows up as a ClassCastException only
 * when the function runs.
 */
package app.weather.ui

import I0.M0_2
import I0.T0_2
import I0.j0_2
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
import kotlin.jvm.internal.Ref
import app.layout.I0_2
import app.layout.k0_2
import y0.b0_2
import y0.d0_2
import y0.i0_2

/**
 * Runs one of several small actions, chosen by [kind], on [first] and [second].
 */
class DispatchAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Builds a kind 16 link opener; state is not kept, only link and uriHandler.
     */
    constructor(state: I0_2?, link: E1.f_2, uriHandler: u1.X_2) : this(16, link, uriHandler)

    /**
     * Builds a kind 25 launcher; block is cast to Y8.i here, so a block of another type fails at
     * construction rather than at invoke.
     */
    constructor(scope: s9.x, block: Function1<*, *>) : this(25, scope, block as Y8.i)

    /**
     * Casts to generic function types cannot be checked at runtime, so a lambda of the wrong shape
     * fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            // Passes the stored prediction to the stored selection callback.
            0 -> (first as (LocationSearchAPI.PlaceAutocompletePrediction) -> Unit)
            .invoke(
                second as LocationSearchAPI.PlaceAutocompletePrediction,
            )
            1 -> {
                // A null pair means there is no position; otherwise first is read as longitude and
                // second as latitude, the order Point.fromLngLat takes.
                val currentCoords = first as Pair<*, *>?
                val mapView = second as W6.h_2
                if (currentCoords != null) {
                    mapView.a.d(
                        A1.i(
                            CameraOptions
                                .Builder()
                                .center(
                                    Point.fromLngLat(
                                        (currentCoords.first as Number).toDouble(),
                                        (currentCoords.second as Number).toDouble(),
                                    ),
                                ).build(),
                            19,
                        ),
                    )
                } else {
                    // Without coordinates the map gets j8.c_2(0.0) instead of a centred camera.
                    W6.h_2.e(mapView, j8.c_2(0.0), null, 6)
                }
                Unit
            }

            2 -> {
                val markerName = first as String
                val coords = second as C9.d_2
                A6.v_2.k(
                    markerName,
                    E9.b_2.y,
                    emptyArray(),
                    C9.c_2(coords, 0),
                )
            }

            3 -> {
                // Returns the descriptor cached in serializer.c when there is one; otherwise
                // builds one named elementName with one element per enum constant, in array order,
                // each added with false.
                val serializer = first as G9.v_2
                val elementName = second as String
                (serializer.c as G9.u_2?) ?: (serializer.b as Array<out Enum<*>>).let { values ->
                    G9.u_2(elementName, values.size).also {
                        for (element in values) {
                            it.k(element.name, false)
                        }
                    }
                }
            }

            4 -> {
                val routeId = first as String
                val coords = second as G9.v_2
                A6.v_2.k(routeId, E9.k_2.K, emptyArray(), DispatchFunction(coords, 4))
            }

            5 -> {
                // Visits each entry of data whose byte in destination is below 128 and passes it
                // to function.A.
                val this_ = first as T.I_2
                val function = second as I0.C_2
                val data = this_.b
                val destination = this_.a
                var i = 0
                // Words are scanned from index 0 through size - 2, so an array of fewer than two
                // words visits nothing.
                val destination_size = destination.size - 2
                if (destination_size >= 0) {
                    while (true) {
                        var group = destination[i]
                        // A word for which this masked expression equals the fixed constant is
                        // skipped without reading any of its bytes.
                        if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // right is 8 for every word before the last one scanned and 7 for the
                            // last: for i below destination_size, (i - destination_size).inv() is
                            // non-negative and ushr 31 gives 0, while at equality inv gives -1 and
                            // ushr 31 gives 1. With destination_size 3, words 0 to 2 read 8 bytes
                            // and word 3 reads 7.
                            val right = 8 - ((i - destination_size).inv() ushr 31)
                            for (bit in 0 until right) {
                                // Bytes are read lowest first, shifting the word right by 8 after
                                // each one.
                                if ((group and 0xffL) < 128L) {
                                    // Each word covers eight entries, so word 2, byte 3 gives
                                    // index 19.
                                    val index = (i shl 3) + bit
                                    function.A(data[index])
                                }
                                group = group shr 8
                            }
                            // Only the last word has right 7, so the scan ends after it.
                            if (right != 8) {
                                break
                            }
                        }
                        if (i == destination_size) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }

            6 -> {
                val descriptor = first as E9.e_2
                val jsonPath = second as H9.c_2
                // Maps each alternative name from a single H9.v_2 annotation on an element to that
                // element's index, keeping insertion order.
                val names: MutableMap<String, Int> = LinkedHashMap()
                val serialNameToJson = jsonPath.a
                I9.o_2.n(descriptor, jsonPath)
                for (index in 0 until descriptor.f()) {
                    val annotations = descriptor.h(index)
                    // singleOrNull gives null when an element carries no such annotation or more
                    // than one, so those elements add no names.
                    val v = annotations.filterIsInstance<H9.v_2>().singleOrNull()
                    val suggestedNames = v?.names()
                    suggestedNames?.forEach { name ->
                        val nameType =
                            if (descriptor.e() ==
                                E9.j_2.y
                            ) {
                                "enum value"
                            } else {
                                "property"
                            }
                        // A repeated name throws C9.f_2 naming both elements. If elements 0 and 2
                        // both suggest id, element 2 throws and cites element 0. The same happens
                        // when one element lists a name twice.
                        if (name in names) {
                            throw C9.f_2(
                                "The suggested name '" +
                                    name +
                                    "' for " +
                                    nameType +
                                    " " +
                                    descriptor.g(index) +
                                    " is already one of the names for " +
                                    nameType +
                                    " " +
                                    descriptor.g(
                                        names.getValue(name),
                                    ) +
                                    " in " +
                                    descriptor,
                            )
                        }
                        names[name] = index
                    }
                }
                // An empty result returns emptyMap() rather than the LinkedHashMap built above.
                if (names.isNotEmpty()) {
                    names
                } else {
                    emptyMap()
                }
            }

            7 -> {
                // Searches the groups in index order for the first one whose node or slot is
                // second, either directly or as the a field of an M0_2, compared by identity.
                val r = first as T0.b_2
                val childNodeSlots = r.i
                val root = childNodeSlots.c
                val foundLayoutNode = childNodeSlots.C
                var keys: Collection<Any?> = emptyList()
                // When childNodeSlots.C is false nothing is scanned and the empty list is
                // returned.
                if (foundLayoutNode) {
                    val reader = root.f()
                    var pointer: T0.g_2? = null
                    try {
                        var group = 0
                        // Looks for the group whose node or one of whose slots holds the searched value.
                        search@ while (group < root.w) {
                            // The node is checked before the slots, so a group whose node matches
                            // is recorded with a null slot even if one of its slots also matches.
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                if (node === second || (node as? M0_2)?.a === second) {
                                    pointer = T0.g_2(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.b
                            val slotStart = T0_2.c(groups, group)
                            val next = group + 1
                            // The slot count is the next group's value at offset 4 of its five-int
                            // record minus slotStart, or reader.e minus slotStart for the last
                            // group; slotStart 10 and a next value of 13 give three slots.
                            val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                            for (slot in 0 until slotCount) {
                                val slotValue = reader.h(group, slot)
                                if (slotValue === second || (slotValue as? M0_2)?.a === second) {
                                    pointer = T0.g_2(group, slot)
                                    break@search
                                }
                            }
                            group = next
                        }
                    } finally {
                        // The reader is closed whether the search breaks, finishes or throws.
                        reader.c()
                    }
                    if (pointer != null) {
                        val node = pointer.a
                        val keyIndex = pointer.b
                        // C is read again after the search, before a second reader is opened to
                        // look up the keys.
                        if (childNodeSlots.C) {
                            val presentChildSlots = root.f()
                            try {
                                keys = V3.P_2
                                    .M(presentChildSlots, node, keyIndex)
                            } finally {
                                presentChildSlots.c()
                            }
                        }
                        // keys and childNodeSlots.D() go to T8.m_2.n0, whose result becomes keys;
                        // without a match keys stays empty.
                        keys = T8.m_2.n0(keys, childNodeSlots.D())
                    }
                }
                keys
            }

            8 -> {
                val this_ = first as u9.g_2
                this_.d(second)
                Unit
            }

            9 -> {
                val state = first as Y.y_2
                val drawScope = second as t1.J_2
                // The outline is rebuilt from drawScope.i.d(), the layout direction and the draw
                // scope, and stored in state.Y.
                state.Y = state.y.createOutline(drawScope.i.d(), drawScope.layoutDirection, drawScope)
                Unit
            }

            10 -> {
                val state = first as Ref.ObjectRef<Any?>
                state.element =
                    t1.f_2.i(
                        second as Y.U_2,
                        r1.Z_2.a,
                    )
                Unit
            }

            11 -> {
                val derivedStateObservers = first as I0.L_2
                val shader = second as h0.y_2
                val sourceSkiaShader = derivedStateObservers.value as h0.h_2
                val destinationColorFilter =
                    shader.d.f.value as m9.d_2
                h0.i(shader, sourceSkiaShader, C1.a_2(destinationColorFilter, sourceSkiaShader))
            }

            12 -> {
                val this_ = first as R0.g_2
                val other = second as R0.e_2
                i0.Q(this_, emptyMap(), other)
            }

            13 -> {
                val derivedStateObservers = first as I0.L_2
                val shader = second as ui.pager.G_2
                val sourceSkiaShader = derivedStateObservers.value as j0.s_2
                val destinationColorFilter =
                    (shader.d.K as i0.A_2).value as m9.d_2
                j0.t_2(shader, sourceSkiaShader, C1.a_2(destinationColorFilter, sourceSkiaShader))
            }

            14 -> {
                val pkg = first as K1.v_2
                val pkg2 = second as j0_2
                // pkg2.value is written only when E1.L_2.b returns false for the two b values or
                // the c values differ, so an equal value leaves the state unwritten.
                if (!E1.L_2.b(pkg.b, (pkg2.value as K1.v_2).b) || pkg.c != (pkg2.value as K1.v_2).c) {
                    pkg2.value = pkg
                }
                Unit
            }

            15 -> {
                // Without promote, second is returned as it is. With an empty observer list
                // promote.b is kept; otherwise promote.b is wrapped in a k0_2, each observer runs
                // on it in list order, and what it holds afterwards becomes promote.b.
                val promote = first as I0_2?
                var result = second as E1.h_2?
                if (promote != null) {
                    val observers = promote.c
                    val promotedObserver: E1.h_2?
                    if (observers.isEmpty()) {
                        promotedObserver = promote.b
                    } else {
                        val readObserver = k0_2(promote.b)
                        for (index in 0 until observers.size) {
                            (observers[index] as (k0_2) -> Any?).invoke(readObserver)
                        }
                        promotedObserver = readObserver.b
                    }
                    promote.b = promotedObserver
                    // A null outcome still clears promote.b, but the return value then falls back
                    // to second.
                    if (promotedObserver != null) {
                        result = promotedObserver
                    }
                }
                result
            }

            16 -> {
                val it = first as E1.f_2
                val pkg = second as u1.X_2
                // Only E1.m_2 links are opened, as a VIEW intent on the parsed URL; other link
                // types do nothing.
                val link = it.a as E1.n_2
                if (link is E1.m_2) {
                    try {
                        val url = link.a
                        try {
                            pkg.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            // A missing handler activity becomes an IllegalArgumentException,
                            // which the outer catch drops along with any other
                            // IllegalArgumentException raised while opening.
                            throw IllegalArgumentException("Can't open $url.", e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A link that cannot be opened is ignored.
                    }
                }
                Unit
            }

            17 -> {
                val this_ = first as p9.l_2
                val lazy = second as CharSequence
                this_.i.matcher(lazy).let {
                    // The search always starts at index 0; no match returns null.
                    if (it.find(0)) p9.j_2(it, lazy) else null
                }
            }

            18 -> {
                val onSelected = first as (MarkerType) -> Unit
                val selectedMarkerType = second as j0_2
                // The state is read when invoke runs, so the callback gets the type selected at
                // that moment, not when this function was built.
                onSelected(selectedMarkerType.value as MarkerType)
            }

            19 -> {
                val value = first as Ref.ObjectRef<Any?>
                // The block runs on every invoke and overwrites the previous value.
                value.element = (second as () -> Any?).invoke()
                Unit
            }

            20 -> {
                val scope = first as u0.e_2
                val block = second as () -> r1.z_2
                S1.j_2(
                    l1.c_2.O(
                        scope.j(block.invoke()),
                    ),
                )
            }

            21 -> {
                val context = first as q0.b_2
                val text = second as q0.g_2
                (context as q0.d_2).d.invoke(text)
                Unit
            }

            22 -> {
                val context = first as Context
                val classification = second as TextClassification
                val intent = classification.intent
                // The request code is the hash of the classified text, or 0 when there is no text.
                // With FLAG_UPDATE_CURRENT, an existing pending intent with the same request code
                // and an equal intent has its extras replaced by this one's.
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        classification.text?.hashCode() ?: 0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                // From API 34 the send carries an options bundle built by F1.a_2.e from basic
                // options, and a cancelled intent is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        pendingIntent.send(F1.a_2.e(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
                Unit
            }

            23 -> {
                val onDeviceOrientationChanged = first as (FloatArray) -> Unit
                val angles = second as FloatArray
                onDeviceOrientationChanged(angles)
            }

            24 -> {
                // Kinds 24 and 25 both pass first to s9.z_2.u as the scope; they differ in the
                // wrapper built around second and in the last argument, 3 against 1.
                s9.z_2.u(first as s9.x, null, t8.m_2(second as app.settings.N_2, null), 3)
                Unit
            }

            25 -> {
                val block = second as Y8.i
                s9.z_2.u(first as s9.x, null, i0_2(block as (Any?) -> Any?, null), 1)
                Unit
            }

            else -> {
                // Every other kind computes a packed magnifier position from the drag point and
                // the selected handle's text offset; any missing input leaves the unspecified
                // value.
                val this_ = first as b0_2
                val intrinsicScaleWithContainer = ((second as j0_2).value as S1.l_2).a
                val hitPoint = this_.i()
                // Packed unspecified offset, kept when no position can be computed.
                var magnifierCenter = 9205357640488583168L
                if (hitPoint != null) {
                    val hitPointPosition = hitPoint.a
                    val textLayoutResult = this_.l()
                    if (textLayoutResult != null &&
                        textLayoutResult.w.length != 0
                    ) {
                        val handle = this_.q.value as app.layout.O_2?
                        val handleCase =
                            if (handle == null) -1 else d0_2.`$SwitchMap$n0$O_2`[handle.ordinal]
                        if (handleCase != -1) {
                            // Cases 1 and 2 take the upper 32 bits of this_.m().b as the offset,
                            // case 3 takes the lower 32 bits, and any other case throws B5.m_2.
                            val rawOffset =
                                if (handleCase != 1 && handleCase != 2) {
                                    if (handleCase != 3) {
                                        throw B5.m_2()
                                    }
                                    this_.m().b and 0xffffffffL
                                } else {
                                    this_.m().b shr 32
                                }
                            val textOffset = rawOffset.toInt()
                            val containerLayoutCoordinates = this_.d
                            if (containerLayoutCoordinates != null) {
                                val layoutResult = containerLayoutCoordinates.d()
                                if (layoutResult != null) {
                                    val lineLayoutCoordinates = this_.d
                                    if (lineLayoutCoordinates != null) {
                                        val untransformedText = lineLayoutCoordinates.a.a
                                        if (untransformedText != null) {
                                            val textLayoutX =
                                                W8.g_2.k(
                                                    this_.b.b(textOffset),
                                                    0,
                                                    untransformedText.w.length,
                                                )
                                            val dragX =
                                                Float.fromBits((layoutResult.d(hitPointPosition) shr 32).toInt())
                                            val layout = layoutResult.a
                                            val multiParagraph = layout.b
                                            val line = multiParagraph.d(textLayoutX)
                                            val lineLeft = layout.d(line)
                                            val lineRight = layout.e(line)
                                            // The line edges are ordered with min and max before
                                            // W8.g_2.j gets them with dragX, so the bounds stay in
                                            // order whichever edge is larger.
                                            val centerX =
                                                W8.g_2.j(
                                                    dragX,
                                                    Math.min(lineLeft, lineRight),
                                                    Math.max(lineLeft, lineRight),
                                                )
                                            // The position is kept when the scale is zero or dragX
                                            // lies no further from centerX than half the integer
                                            // in the scale's upper 32 bits. With 100 there, dragX
                                            // 130 and centerX 90 differ by 40, within 50, so it is
                                            // kept; dragX 160 against centerX 90 leaves the
                                            // unspecified value.
                                            if (S1.l_2.a(intrinsicScaleWithContainer, 0L) ||
                                                !(
                                                    Math.abs(dragX - centerX) >
                                                        (intrinsicScaleWithContainer shr 32).toInt() / 2
                                                )
                                            ) {
                                                val top = multiParagraph.f(line)
                                                // centerY is the midpoint of the line's top and
                                                // bottom: top 20 and bottom 40 give 30.
                                                val centerY = (multiParagraph.b(line) - top) / 2 + top
                                                // X goes into the upper 32 bits and Y into the lower
                                                // 32, each as raw float bits.
                                                magnifierCenter =
                                                    (centerX.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                a1.b_2(magnifierCenter)
            }
        }
}
