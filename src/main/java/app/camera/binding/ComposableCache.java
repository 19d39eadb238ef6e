/*
 * Holds one Q0.h_2 built from LambdaHolder.SECOND when the class initializes.
 */
package app.camera.binding;

public abstract class ComposableCache {
   public static final Q0.h_2 cachedLambdaX;

   static {
      LambdaHolder second = LambdaHolder.SECOND;
      cachedLambdaX = new Q0.h_2(1832521665, second, false);
   }
}
