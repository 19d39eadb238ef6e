package app.cache;

public final class ContinuationB extends Y8.c_2 {
   public final ContinuationOwner owner;
   public Object result;
   public int state;

   public ContinuationB(ContinuationOwner owner, Y8.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Saved before stepB is re-entered so the resumed state machine can read it from here.
      this.result = result;
      // marks the label so the owner's state machine resumes instead of restarting
      this.state |= Integer.MIN_VALUE;
      return ContinuationOwner.stepB(this.owner, null, null, null, this);
   }
}
