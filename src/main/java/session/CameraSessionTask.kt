/*
 * Holds four untyped slots plus a kind, and each interface method casts the slots to its own
 * types. Only constructor arguments matching the method that will be called are usable. apply()
 * wraps a new kind-5 instance in e4.l_2.o, carrying the session, surfaces, a b0_2 around the
 * device and the config. That instance's o(completer) acquires the surfaces and stores the
 * completer. get() builds a mutation batch with its overlays, run() resets the atmosphere, rain or
 * snow style after a failed property or logs the failure, and onCaptureQueueEmpty() gates a
 * one-time fulfillment.
 */
package session

import B.O_2
import B.Q
import K5.u0_2
import android.hardware.camera2.CameraDevice
import android.os.Handler
import com.google.android.gms.internal.measurement.x1_2
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import e6.t_2
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import l.b0_2
import s.S_2
import s.Z_2
import u.s_2

public class CameraSessionTask(
  @JvmField public val first: Any?,
  @JvmField public val second: Any?,
  @JvmField public val third: Any?,
  @JvmField public val fourth: Any?,
  @JvmField public val kind: Int
) : j6.o_2, Expected.Action<Any?>, X1.j_2, E.a_2 {

  /**
   * Fulfills the first user task only once; later calls post a follow-up task instead.
   */
  public fun onCaptureQueueEmpty() {
    val owner = first as c6.j_2
    val firstFulfilled = second as AtomicBoolean
    val taskSource = third as h5.l_2
    val executor = fourth as j6.f_2
    // compareAndSet lets exactly one caller win even under concurrency. The first sees false,
    // flips it and fulfills, and every later caller sees true and posts A.g_2(owner, 27) to the
    // executor.
    if (firstFulfilled.compareAndSet(false, true)) {
      u0_2.m(!taskSource.a.isComplete(), "Already fulfilled first user task")
      taskSource.b(b6.c_2.b)
      return
    }
    executor.b(A.g_2(owner, 27))
  }

  override fun apply(o: Any?): q5.b_2 {
    val session = first as Z_2
    val device = second as CameraDevice
    val config = third as s_2
    val surfaces = fourth as List<Any?>
    if (session.v.i) {
      val sessions = session.b.o()
      val size = sessions.size
      var index = 0
      while (index < size) {
        val item = sessions[index]
        index++
        (item as Z_2).j()
      }
    }
    session.l("start openCaptureSession")
    // The check of session.m and the registration run under session.a_3, so they cannot interleave
    // with other holders of that lock. When m is set, the block's value is E.j_2 built from a
    // CancellationException.
    val failed = synchronized(session.a_3) {
      if (!session.m) {
        val registry: S_2 = session.b
        synchronized(registry.w) {
          (registry.z_3 as LinkedHashSet<Any?>).add(session)
        }
        val handler: Handler = session.c
        val compat = b0_2(device, handler)
        val future = e4.l_2.o(CameraSessionTask(session, surfaces, compat, config, 5))
        // session.h is assigned before the listener is attached, and the value returned is built
        // from session.h rather than from the local future.
        session.h = future
        val callback = b0_2(session, 11)
        val directExecutor: D.a_2 = a.a_2.i()
        future.a(E.g_2(0, future, callback), directExecutor)
        // This return leaves apply() from inside the lock, so only the disabled path reaches the
        // assignment to failed.
        return E.h_2.d(session.h)
      }
      val error = CancellationException("Opener is disabled")
      E.j_2(error, 1)
    }
    return failed
  }

  override fun get(): Any? {
    val store = first as e6.j_2
    val keys = second as HashSet<Any?>
    val mutations = third as List<Any?>
    val time = fourth as u5.n_2
    val documents = store.e.n(keys)
    val deleted = HashSet<f6.h_2>()
    for (entry in documents.entries) {
      if (s.s_2.a((entry.value as f6.j_2).b, 1)) {
        deleted.add(entry.key as f6.h_2)
      }
    }
    val overlay = store.f
    val overlays = HashMap<Any?, Any?>()
    overlay.R(overlays, documents.keys)
    val changes = overlay.y(documents, overlays, HashSet<Any?>())
    val baseMutations = ArrayList<Any?>()
    // For each mutation, every transform computes a value from the document's current field at its
    // path. Non-null results go into one lazily created f6.k_2, and a base mutation is emitted
    // only if at least one transform produced something. Example: transforms yielding null and 5
    // give one base mutation holding only the second path.
    for (mutation in mutations as List<g6.h_2>) {
      val document = (changes[mutation.a] as t_2).a
      var baseValue: f6.k_2? = null
      for (transform in mutation.c as List<g6.g_2>) {
        val path = transform.a
        val current = document.e.g(path)
        val computed = transform.b.b(current)
        if (computed != null) {
          if (baseValue == null) {
            baseValue = f6.k_2()
          }
          baseValue.h(computed, transform.a)
        }
      }
      if (baseValue != null) {
        baseMutations.add(
          g6.l_2(mutation.a, baseValue, f6.k_2.c(baseValue.b().L()), g6.m_2(null, java.lang.Boolean.TRUE))
        )
      }
    }
    val batch = store.c.h(time, baseMutations, mutations)
    val batchId = batch.a
    val overlayMap = HashMap<Any?, Any?>()
    for (key in batch.b() as HashSet<f6.h_2>) {
      val document = (changes[key] as t_2).a
      var mask: g6.f_2? = batch.a(document, (changes[key] as t_2).b)
      // A key recorded as deleted gets a null mask, overriding whatever batch.a returned for it.
      if (deleted.contains(key)) {
        mask = null
      }
      val overlayMutation = g6.h_2.c(document, mask)
      if (overlayMutation != null) {
        overlayMap[key] = overlayMutation
      }
      if (s.s_2.a(document.b, 1)) {
        document.b(f6.m_2.w)
      }
    }
    store.d.b(batchId, overlayMap)
    return e6.f_2.a(batchId, changes)
  }

  @Throws(O_2::class, t.a_2::class)
  override fun o(completer: X1.i): Any? {
    val session = first as Z_2
    val surfaces = second as List<Any?>
    val compat = third as b0_2
    val config = fourth as s_2
    // session.a_3 is taken three times nested, and JVM monitors are reentrant, so the inner blocks
    // never wait on the outer one.
    synchronized(session.a_3) {
      synchronized(session.a_3) {
        synchronized(session.a_3) {
          val previous = session.k
          if (previous != null) {
            for (item in previous) {
              (item as Q).b()
            }
            session.k = null
          }
        }
        // Surfaces get d() in order. If the one at index throws O_2, only indices below it
        // succeeded, so the undo loop calls b() from index - 1 down to 0. Example: a failure at
        // index 2 undoes 1 then 0.
        if (!surfaces.isEmpty()) {
          var index = 0
          try {
            do {
              (surfaces[index] as Q).d()
              index++
            } while (index < surfaces.size)
          } catch (error: O_2) {
            // release what was already acquired before rethrowing
            for (undo in index - 1 downTo 0) {
              (surfaces[undo] as Q).b()
            }
            throw error
          }
        }
        // k is set only after every surface succeeded, so on failure it stays null from the
        // clearing above.
        session.k = surfaces
      }
      x1_2.n("The openCaptureSessionCompleter can only set once!", session.i == null)
      session.i = completer
      (compat.w as t.l_2).o(config)
      return "openCaptureSession[session=$session]"
    }
  }

  override fun run(o: Any?) {
    // Kind 2 uses the atmosphere applier, kind 3 the rain applier and any other kind the snow
    // applier, with o as the error text. While the applier's flag (c or d) is false, the matching
    // style is replaced by an empty object and the callbacks get name, value and error. Otherwise
    // the failure is only logged.
    when (kind) {
      2 -> {
        val applier = first as f7.e_2
        val mapboxMap: MapboxStyleManager = second as MapboxMap
        val name = third as String
        val value = fourth as Value
        val error = o as String
        if (!applier.c) {
          val emptyValue = Value.valueOf(hashMapOf<String, Value>())
          mapboxMap.setStyleAtmosphere(emptyValue)
            .onValue(com.revenuecat.purchases.google.usecase.e_2(applier, mapboxMap, name, value, error, 1))
            .onError(f7.a_2(name, value, 1))
        } else {
          MapboxLogger.logE(
            "AtmosphereStateApplier",
            "Failed to set atmosphere property $name as $value: $error"
          )
        }
      }
      3 -> {
        val applier = first as q7.c_2
        val mapboxMap: MapboxStyleManager = second as MapboxMap
        val name = third as String
        val value = fourth as Value
        val error = o as String
        if (!applier.d) {
          val emptyValue = Value.valueOf(hashMapOf<String, Value>())
          mapboxMap.setStyleRain(emptyValue)
            .onValue(com.revenuecat.purchases.google.usecase.e_2(applier, mapboxMap, name, value, error, 2))
            .onError(f7.a_2(name, value, 4))
        } else {
          MapboxLogger.logE(
            "RainStateApplier",
            "Failed to set rain property $name as $value: $error"
          )
        }
      }
      else -> {
        val applier = first as q7.f_2
        val mapboxMap: MapboxStyleManager = second as MapboxMap
        val name = third as String
        val value = fourth as Value
        val error = o as String
        if (!applier.d) {
          val emptyValue = Value.valueOf(hashMapOf<String, Value>())
          mapboxMap.setStyleSnow(emptyValue)
            .onValue(com.revenuecat.purchases.google.usecase.e_2(applier, mapboxMap, name, value, error, 3))
            .onError(f7.a_2(name, value, 7))
        } else {
          MapboxLogger.logE(
            "SnowStateApplier",
            "Failed to set snow property $name as $value: $error"
          )
        }
      }
    }
  }
}
