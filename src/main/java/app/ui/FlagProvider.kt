/*
 * Dispatches on an integer kind fixed at construction: a() returns one stored value cast to Long,
 * Int, String or Boolean, and f() creates a JCA primitive. The secondary constructors fix kind at
 * 18 and 14. Both of those kinds reach the last branch of a() and the HmacSHA512 branch of f().
 * getInstance lazily creates one shared SettingsPrefs under a class-level lock.
 */
package app.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import app.settings.SettingsPrefs
import app.ui.E_2
import app.ui.G_2
import com.google.android.gms.internal.measurement.U2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f3_2
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.KeyAgreement
import javax.crypto.Mac

/**
 * The kind chosen at construction selects which flag a() reads and which primitive f() creates.
 */
class FlagProvider(@JvmField val kind: Int) : E_2, e6.s_2, s5.i, u2.u_2, y3.e_2 {

  constructor(quirks: B.u0_2) : this(18) {
    quirks.n(UseTorchAsFlashQuirk::class.java)
  }

  constructor(
    cameraInfo: s.h_2,
    characteristics: t.j_2,
    quirks: B.u0_2,
    executor: D.j_2,
    scheduler: D.f_2
  ) : this(14) {
    // The cast to Int? turns a null hardware level into null rather than a ClassCastException.
    val level = characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
    if (level != null) {
      level.toInt()
    }
    FlagProvider(quirks)
    X1_2.x(com.mapbox.maps.g_2(characteristics, 15))
  }

  companion object {
    @JvmField
    var instance: FlagProvider? = null
  }

  // Reads the flag value selected by kind.
  override fun a(): Any? = when (kind) {
    // Each branch reads G_2.a and calls U2.w.get() before reading its own value. A stored value of
    // another type throws ClassCastException at the cast.
    0 -> {
      val flags = G_2.a
      U2.w.get()
      W2_2.b0.b() as Long
    }
    // toInt() keeps only the low 32 bits of the Long, so 4294967297 becomes 1. Kind 6 narrows the
    // same way.
    1 -> {
      val flags = G_2.a
      U2.w.get()
      (W2_2.v.b() as Long).toInt()
    }
    2 -> {
      val flags = G_2.a
      U2.w.get()
      W2_2.V.b() as String?
    }
    3 -> {
      val flags = G_2.a
      U2.w.get()
      W2_2.B.b() as String?
    }
    // Kind 4 alone reads f3_2.a, going through d3_2.w.i.i instead of calling U2.w.get().
    4 -> {
      val flags = G_2.a
      val holder = d3_2.w.i.i as e3_2
      f3_2.a.b() as Boolean
    }
    5 -> {
      val flags = G_2.a
      U2.w.get()
      W2_2.W.b() as Long
    }
    6 -> {
      val flags = G_2.a
      U2.w.get()
      (W2_2.u.b() as Long).toInt()
    }
    else -> {
      val flags = G_2.a
      U2.w.get()
      W2_2.A.b() as Boolean
    }
  }

  override fun b(): Boolean = true

  /**
   * The context from the first creating call is the one kept. Later calls return that same
   * instance and ignore their own context.
   */
  fun getInstance(context: Context): SettingsPrefs {
    return SettingsPrefs.instance ?: synchronized(SettingsPrefs::class) {
      // Try again after acquiring the lock
      SettingsPrefs.instance ?: SettingsPrefs(context)
        .also { SettingsPrefs.instance = it }
    }
  }

  /**
   * A null provider lets JCA pick the first installed provider that supports the algorithm. A
   * non-null provider restricts the lookup to that provider alone.
   */
  @Throws(NoSuchAlgorithmException::class)
  override fun f(provider: Provider?): Any? = when (kind) {
    // Kind 15 requests an ECDH KeyAgreement and any other kind an HmacSHA512 Mac; an unavailable
    // algorithm throws NoSuchAlgorithmException.
    15 -> if (provider == null) {
      KeyAgreement.getInstance("ECDH")
    } else {
      KeyAgreement.getInstance("ECDH", provider)
    }
    else -> if (provider == null) {
      Mac.getInstance("HmacSHA512")
    } else {
      Mac.getInstance("HmacSHA512", provider)
    }
  }

  override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

  override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {}

  override fun run() {}

  override fun shutdown() {}
}
