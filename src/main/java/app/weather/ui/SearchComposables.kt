package app.weather.ui

import E0.G1_2
import E0.K2_2
import E0.Q2_2
import E0.g1_2

import I0.D0_2
import I0.d0_2
import I0.j0_2
import I0.p_2
import I0.w_2
import I0.y0_2

import actions.CloseAction
import androidx.compose.foundation.layout.FillElement
import callbacks.DismissAction
import callbacks.SearchResultsRestart
import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.LocationSearchClient
import composeutil.ComposerHelpers
import handlers.BackPressHandler

/**
 * Draws a query field, then, only when predictions is non-empty, a divider, then one clickable row
 * of height 56 and a divider per prediction. Every item must be a PlaceAutocompletePrediction, or
 * the cast in the loop throws ClassCastException.
 */
fun renderSearchResults(
    onClose: (() -> Unit)?,
    onQueryChange: ((String) -> Unit)?,
    onPredictionSelect: ((LocationSearchAPI.PlaceAutocompletePrediction) -> Unit)?,
    predictions: List<*>,
    composer: p_2?,
    changed: Int,
) {
    // A null composer or one of another type throws here.
    val composerImpl = composer as w_2
    composerImpl.Z(827690936)
    // Bit 32 or 16 records the check on onQueryChange, and bit 256 or 128 records the check on
    // onPredictionSelect. All other bits come from changed as passed in.
    val dirty = changed or
        (if (composerImpl.h(onQueryChange)) 32 else 16) or
        (if (composerImpl.h(onPredictionSelect)) 256 else 128)
    // Mask 0x491 is 1024+128+16+1. With changed = 3078 and both checks giving the low bit, dirty
    // and 0x491 = 1024+128+16 = 1168. The body is then skipped only if z() also holds.
    if ((dirty and 0x491) == 1168 && composerImpl.z()) {
        composerImpl.Q()
    } else {
        composerImpl.X(550625336)
        var cachedQuery = composerImpl.K()
        val empty: d0_2 = I0.o_2.a
        // The query state is seeded with "" only when its slot is empty, so later passes keep the
        // stored text.
        if (cachedQuery === empty) {
            cachedQuery = I0.c_2.v("")
            composerImpl.i0(cachedQuery)
        }
        val query = cachedQuery as j0_2
        composerImpl.p(false)
        val baseModifier = U0.r_2.a
        val paddedModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, 16f, 0.0f, 2)
        val columnPolicy = e0.u_2.a(e0.i.c, U0.e_2.f0, composerImpl, 0)
        val keyHash = composerImpl.T_3.hashCode()
        val locals: y0_2 = composerImpl.l()
        val columnModifier = U0.a_2.c(composerImpl, paddedModifier)
        val nodeFactory = t1.i.b
        // create a new layout node or reuse the existing one
        composerImpl.b0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        I0.c_2.z(composerImpl, t1.i.f, columnPolicy)
        I0.c_2.z(composerImpl, t1.i.e, locals)
        val setKeyHash = t1.i.i
        if (composerImpl.S || composerImpl.K() != keyHash) {
            ComposerHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        I0.c_2.z(composerImpl, t1.i.c, columnModifier)
        val value = query.value as String
        val fieldModifier = androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f)
        composerImpl.X(683940749)
        // Bits 0x70 come only from the onQueryChange check here, since 3078 has none of them. A
        // value of 32 means the handler is rebuilt, and 16 means the stored one is reused.
        val queryHandlerChanged = (dirty and 0x70) == 32
        var cachedHandler = composerImpl.K()
        if (queryHandlerChanged || cachedHandler === empty) {
            cachedHandler = QueryChangeHandler(onQueryChange, query)
            composerImpl.i0(cachedHandler)
        }
        val onValueChange = cachedHandler as (String) -> Unit
        composerImpl.p(false)
        K2_2.a(
            value,
            onValueChange,
            fieldModifier,
            false,
            null,
            SearchFieldSlots.label,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            12583296,
            0,
            8388472,
        )
        composerImpl.X(683948340)
        // The divider above the list is drawn only when there is at least one prediction.
        if (!predictions.isEmpty()) {
            G1_2.c(
                androidx.compose.foundation.layout.a_2.p(baseModifier, 0.0f, 8f, 0.0f, 0.0f, 13),
                0.0f,
                0L,
                composerImpl,
                6,
                6,
            )
        }
        composerImpl.p(false)
        composerImpl.X(683952148)
        for (item in predictions) {
            val prediction = item as LocationSearchAPI.PlaceAutocompletePrediction
            val rowModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.d_2.e(baseModifier, 56f),
                1.0f,
            )
            composerImpl.X(-1784628758)
            // The handler is rebuilt when the onPredictionSelect check set 256, or when this row's
            // prediction differs by f(). Otherwise the stored one is reused.
            val clickChanged = ((dirty and 0x380) == 256) or composerImpl.f(prediction)
            var cachedClick = composerImpl.K()
            if (clickChanged || cachedClick === empty) {
                cachedClick = PredictionClickHandler(0, onPredictionSelect, prediction)
                composerImpl.i0(cachedClick)
            }
            val onClick = cachedClick as () -> Unit
            composerImpl.p(false)
            val clickableModifier = androidx.compose.foundation.a_2.g(rowModifier, false, null, onClick, 15)
            val boxPolicy: r1.Q = e0.o_2.d(U0.e_2.i, false)
            val rowKeyHash = composerImpl.T_3.hashCode()
            val rowLocals: y0_2 = composerImpl.l()
            val rowMaterialized = U0.a_2.c(composerImpl, clickableModifier)
            val rowNodeFactory = t1.i.b
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(rowNodeFactory)
            } else {
                composerImpl.l0()
            }
            I0.c_2.z(composerImpl, t1.i.f, boxPolicy)
            I0.c_2.z(composerImpl, t1.i.e, rowLocals)
            val setRowKeyHash = t1.i.i
            if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                ComposerHelpers.setCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setRowKeyHash)
            }
            I0.c_2.z(composerImpl, t1.i.c, rowMaterialized)
            val description = prediction.description
            val centerStart = U0.e_2.y
            Q2_2.b(
                description,
                androidx.compose.foundation.layout.b_2.a.a(baseModifier, centerStart),
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composerImpl,
                0,
                3120,
                120828,
            )
            composerImpl.p(true)
            G1_2.c(null, 0.0f, 0L, composerImpl, 0, 7)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // re-invokes this composable when the scope is recomposed
    val restartScope: D0_2? = composerImpl.r()
    if (restartScope != null) {
        // The restart gets the original changed, not dirty, so the checks are redone on the next
        // pass.
        restartScope.d = SearchResultsRestart(onClose, onQueryChange, onPredictionSelect, predictions, changed)
    }
}

/**
 * Shows the search sheet and routes back presses to a DismissAction built from onDismiss.
 */
fun renderSearchSheet(
    onDismiss: () -> Unit,
    onSelect: (Any?, Any?, Any?) -> Unit,
    composer: p_2?,
    changed: Int,
) {
    val composerImpl = composer as w_2
    composerImpl.Z(377075845)
    // Mask 0x13 is 16+2+1. The body is skipped only when changed supplies 2 and not 1, the
    // onSelect check gives 16, and z() holds.
    if (((changed or (if (composerImpl.h(onSelect)) 32 else 16)) and 0x13) == 18 && composerImpl.z()) {
        composerImpl.Q()
    } else {
        composerImpl.X(2085529332)
        var cachedApi = composerImpl.K()
        val empty: d0_2 = I0.o_2.a
        // One LocationSearchClient is created per slot and reused on every later pass.
        if (cachedApi === empty) {
            cachedApi = LocationSearchClient()
            composerImpl.i0(cachedApi)
        }
        val api = cachedApi as LocationSearchClient
        // closes the previous group, opens the next one and reads its cached slot
        var cachedPredictions = com.mapbox.common.a_2.c(composerImpl, false, 2085530823)
        // A single predictions holder is created once. It is then handed both to the query
        // callback and to renderSearchResults, so both work on the same object.
        if (cachedPredictions === empty) {
            cachedPredictions = S0.q_2()
            composerImpl.i0(cachedPredictions)
        }
        val predictions = cachedPredictions as S0.q_2
        composerImpl.p(false)
        g1_2.a(
            onDismiss,
            null,
            g1_2.f(6, 2, composerImpl),
            0.0f,
            null,
            0L,
            0L,
            0.0f,
            0L,
            null,
            null,
            null,
            Q0.i.e(1739508616, SearchSheetContent(api, onSelect, predictions), composerImpl),
            composerImpl,
            6,
        )
        composerImpl.X(2085571142)
        var cachedClose = composerImpl.K()
        if (cachedClose === empty) {
            cachedClose = DismissAction(onDismiss, 2)
            composerImpl.i0(cachedClose)
        }
        val onClose = cachedClose as () -> Unit
        composerImpl.p(false)
        BackPressHandler.handle(null, onClose, composerImpl, 0, 1)
    }
    val restartScope: D0_2? = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = RecomposeCallback(changed, 0, onDismiss, onSelect)
    }
}

/**
 * Sheet body: fills the available space and hosts renderSearchResults with callbacks that are
 * rebuilt only when their inputs change.
 */
class SearchSheetContent(
    val client: LocationSearchClient,
    val onSelect: (Any?, Any?, Any?) -> Unit,
    val predictions: S0.q_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composerImpl = p2 as w_2
        // p3 must be a Number. Its int value is used as the changed flags.
        val changed = (p3 as Number).toInt()
        // Mask 0x11 is 16+1. The body is skipped only when p3 carries 16 without 1 and z() holds.
        if ((changed and 0x11) == 16 && composerImpl.z()) {
            composerImpl.Q()
        } else {
            var cachedScope = composerImpl.K()
            val empty: d0_2 = I0.o_2.a
            // The coroutine scope is created once and kept in its slot. The callbacks below
            // compare against it to decide on rebuilding.
            if (cachedScope === empty) {
                cachedScope = I0.c_2.n(composerImpl)
                composerImpl.i0(cachedScope)
            }
            val coroutineScope = cachedScope as s9.x
            val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
            val boxPolicy: r1.Q = e0.o_2.d(U0.e_2.i, false)
            val keyHash = composerImpl.T_3.hashCode()
            val locals: y0_2 = composerImpl.l()
            val materialized = U0.a_2.c(composerImpl, fillModifier)
            val nodeFactory = t1.i.b
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }
            I0.c_2.z(composerImpl, t1.i.f, boxPolicy)
            I0.c_2.z(composerImpl, t1.i.e, locals)
            val setKeyHash = t1.i.i
            if (composerImpl.S || composerImpl.K() != keyHash) {
                ComposerHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            I0.c_2.z(composerImpl, t1.i.c, materialized)
            composerImpl.X(-338113896)
            var cachedClose = composerImpl.K()
            if (cachedClose === empty) {
                cachedClose = CloseAction(0)
                composerImpl.i0(cachedClose)
            }
            val onClose = cachedClose as () -> Unit
            composerImpl.p(false)
            composerImpl.X(-338112607)
            // The query callback depends on the scope and the client. Either one failing its check
            // forces a new SearchSheetCallback of kind 0.
            val queryChanged = composerImpl.h(coroutineScope) or composerImpl.h(client)
            var cachedQuery = composerImpl.K()
            if (queryChanged || cachedQuery === empty) {
                cachedQuery = SearchSheetCallback(coroutineScope, client, predictions, 0)
                composerImpl.i0(cachedQuery)
            }
            val onQueryChange = cachedQuery as (String) -> Unit
            composerImpl.p(false)
            composerImpl.X(-338102963)
            // Selection also depends on onSelect, so a new onSelect replaces the kind 1 callback.
            val selectChanged = composerImpl.h(coroutineScope) or composerImpl.h(client) or composerImpl.f(onSelect)
            var cachedSelect = composerImpl.K()
            if (selectChanged || cachedSelect === empty) {
                cachedSelect = SearchSheetCallback(coroutineScope, client, onSelect, 1)
                composerImpl.i0(cachedSelect)
            }
            val onPredictionSelect = cachedSelect as (LocationSearchAPI.PlaceAutocompletePrediction) -> Unit
            composerImpl.p(false)
            // 3078 is 2048+1024+4+2. It supplies the 1024 that the skip check in
            // renderSearchResults needs, and nothing in 0x70 or 0x380.
            renderSearchResults(onClose, onQueryChange, onPredictionSelect, predictions, composerImpl, 3078)
            composerImpl.p(true)
        }
        return Unit
    }
}
