// Library pieces that stood in CodeTables (okhttp3.Dns, Gson's ObjectConstructor, a cloud
// messaging SuccessContinuation, an AdMob internal, kotlinx.coroutines and kotlinx Symbol). They
// implement library interfaces under names that no public artifact declares, so this file stays
// out of the build (see README.md); the real OkHttp, Gson, Play services and kotlinx jars supply
// them.
package app.util

import app.util.o2_2
import a8.t_2
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.internal.util.zzbt
import com.google.android.gms.internal.measurement.zznn
import com.google.gson.internal.ObjectConstructor
import e2.g_2
import e2.j_2
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import n7.h_2
import o7.w_2
import q7.r_2
import kotlin.NoWhenBranchMatchedException

/**
 * CodeTables keeps no fields, so one instance can stand behind each of the interfaces it
 * implements, and calls made through one interface never affect another.
 */
class CodeTables() : o2_2,
  t_2,
  ObjectConstructor<Any>,
  zzbt,
  e2.f<Bundle?, Bundle?>,
  t7.m_2 {

  /**
   * A lookup that throws NullPointerException is reported as UnknownHostException, with the
   * original exception as its cause. Callers then need to handle only the one exception type that
   * hostname resolution already declares.
   */
  override fun a(hostname: String): List<InetAddress> {
    try {
      // The returned list is built from the resolved array in the resolver's order, so callers can
      // rely on index 0 being the first address returned.
      return InetAddress.getAllByName(hostname).toList()
    } catch (e: NullPointerException) {
      // initCause works here because the exception is created without a cause. Calling it a second
      // time would throw IllegalStateException.
      throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")
        .apply { initCause(e) }
    }
  }

  /**
   * Each call returns a new, empty set, so callers never share state. LinkedHashSet keeps
   * insertion order, so iterating gives elements back in the order they were added.
   */
  override fun construct(): Any = LinkedHashSet<Any?>()

  /**
   * A bundle that holds the "google.messenger" key is replaced by a null result. Any other bundle,
   * and a null input, is passed on as it is.
   */
  override fun then(result: Bundle?): g_2<Bundle?> {
    // Example: a bundle holding only "google.messenger" yields j_2.e(null), while an empty bundle
    // yields j_2.e of that same bundle.
    val `data` = result
    if (`data` != null) {
      val value = `data`.containsKey("google.messenger")
      if (value) {
        return j_2.e(null)
      }
    }
    return j_2.e(`data`)
  }

  override fun zza(): Any? = zznn.zzk()

  companion object {
    // @JvmField makes NULL_MARKER a plain static field for Java callers; it is created once with
    // the companion, and every caller shares that same instance.
    @JvmField
    val NULL_MARKER: r_2 = r_2("NULL")

    /**
     * Emits every value received from [channel] into [collector]. When [consume] is set, the
     * channel is cancelled once receiving ends, with the failure (if any) as the cause.
     */
    @JvmStatic
    suspend fun <T> emitAllFromChannel(
      collector: o7.f<T>,
      channel: n7.m_2<T>,
      consume: Boolean,
    ) {
      // such a collector is rejected before anything is received
      if (collector is w_2) {
        // This check runs before the try block, so rejecting the collector leaves the channel
        // uncancelled even when consume is true.
        throw NullPointerException()
      }
      // cause stays null unless the try block throws, and the finally block relies on that to
      // choose between cancelling with no cause and cancelling with the failure.
      var cause: Throwable? = null
      try {
        while (true) {
          // One result is taken per pass. Its a field tells whether the channel has closed, and
          // only otherwise is a() called to get the value to emit.
          val received = channel.b()
          val holder = received.a
          // An h_2.a_2 holder ends the loop. With a null failure the loop stops quietly. With a
          // failure present, it is thrown and goes through the same cancellation path as an emit
          // failure.
          if (holder is h_2.a_2) {
            val failure = holder.a
            if (failure != null) {
              throw failure
            }
            break
          }
          collector.emit(received.a())
        }
      } catch (e: Throwable) {
        // The throwable is recorded before the rethrow, and that is what lets the finally block
        // see it. The rethrow hands the original exception to the caller, not the wrapped one.
        cause = e
        throw e
      } finally {
        // The channel is cancelled on every exit path, including a failing emit. The null passed
        // on normal completion means no cause, and a cancellation is passed through as is. Any
        // other failure is wrapped in a CancellationException with the original as its cause. The
        // original failure still reaches the caller.
        if (consume) {
          // With consume false the channel is left open on every path, failures included, so
          // whoever passed it in stays responsible for closing it.
          channel.a(
            cause?.let {
              // Example: an IOException from emit becomes CancellationException("Channel was
              // consumed, consumer had failed") with the IOException as its cause, while a
              // CancellationException is handed to a() unchanged.
              it as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed")
                  .apply { initCause(it) }
            },
          )
        }
      }
    }

  }
}
