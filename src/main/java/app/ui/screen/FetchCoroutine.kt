package app.ui.screen

import I0.j0_2
import S9.l_2
import app.model.FetchTask
import app.model.Repository
import s9.x

class FetchCoroutine(
    val repository: Repository,
    val url: String,
    val token: String,
    val loading: j0_2,
    val done: j0_2,
    c: W8.d_2?,
) : Y8.i(2, c), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(o: Any?, c: W8.d_2): W8.d_2 = FetchCoroutine(repository, url, token, loading, done, c)
    override fun invoke(o: Any?, o1: Any?): Any? = (create(o as x, o1 as W8.d_2) as FetchCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED
        // Unlike the load path, loading is not set true here; this coroutine only clears it.
        if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); l_2.s(o) }
        else { l_2.s(o); label = 1; val repo = repository; if (a.a_2.j(repo.contextFor(repo.dispatcher), FetchTask(repo, token, url, null), this) == suspended) return suspended }
        // Reached both when the task completes at once and on resume with label 1, so the flags
        // are set once after the task.
        loading.value = false; done.value = true
        return Unit
    }
}
