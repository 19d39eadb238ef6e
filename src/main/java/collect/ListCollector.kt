package collect

import I0.j0_2
import collect.j_2
import s9.x

// Collects the source's flow into a fresh list that is handed on to the sink.
public fun collectList(source: j_2, sink: j0_2): suspend x.() -> Unit = {
  val list = ArrayList<Any?>()
  source.a().a(D0.f_2(6, list, sink))
}
