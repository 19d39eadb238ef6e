/*
 * Wraps a single call to Repository.run as a two-argument coroutine body; invoke builds a new
 * instance for each call and runs it at once.
 */
package app.camera.binding;

import S8.A_2;

import app.dispatch.Repository;

import s9.x;

public final class RefreshCoroutine extends Y8.i implements g9.e_2 {
   public final Repository worker;

    public RefreshCoroutine(Repository worker, W8.d_2 completion) {
      super(2, completion);
      this.worker = worker;
   }

   @Override
   public final W8.d_2 create(Object value, W8.d_2 completion) {
       return new RefreshCoroutine(worker, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
       // create gives the new instance the same worker, so the calls share the Repository but
       // nothing else.
       RefreshCoroutine coroutine = (RefreshCoroutine) create((x) scope, (W8.d_2) completion);
      A_2 unit = A_2.a;
      // The result of invokeSuspend is dropped and Unit is returned, so worker.run finishes within
      // this call.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      X8.a_2 suspended = X8.a_2.COROUTINE_SUSPENDED;
      S9.l_2.s(result);
      this.worker.run();
      return A_2.a;
   }
}
