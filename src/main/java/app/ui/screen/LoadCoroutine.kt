package app.ui.screen

import I0.j0_2
import S9.l_2
import app.model.LoadTask
import app.model.Repository
import s9.x

class LoadCoroutine(
    val repository: Repository,
    val loading: j0_2,
    c: W8.d_2?,
) : Y8.i(2, c), (Any?, Any?) -> Any? {
    /**
     * 0 before the task starts, 1 once it has been launched. Any other value makes a resume throw.
     */
    var label = 0

    override fun create(o: Any?, c: W8.d_2): W8.d_2 = LoadCoroutine(repository, loading, c)
    override fun invoke(o: Any?, o1: Any?): Any? = (create(o as x, o1 as W8.d_2) as LoadCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = X8.a_2.COROUTINE_SUSPENDED
        // loading is set true before the task is launched and is never reset in this class.
        if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); l_2.s(o) }
        else { l_2.s(o); loading.value = true; label = 1; val repo = repository; if (a.a_2.j(repo.contextFor(repo.dispatcher), LoadTask(repo, null), this) == suspended) return suspended }
        return Unit
    }
}
