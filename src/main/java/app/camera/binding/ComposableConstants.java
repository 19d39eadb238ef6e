/*
 * Holds one Q0.h_2 built from LambdaHolder.FIRST when the class initializes.
 */
package app.camera.binding;

public abstract class ComposableConstants {
   public static final Q0.h_2 cachedLambda;

   static {
      LambdaHolder first = LambdaHolder.FIRST;
      cachedLambda = new Q0.h_2(868765616, first, false);
   }
}
