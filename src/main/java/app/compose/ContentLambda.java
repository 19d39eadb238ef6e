/*
 * Composable callback that re-runs one of two render functions, chosen by which constructor built
 * it. The constructor fixes both the type stored in target and the mode, so the cast in invoke
 * always matches the stored object.
 */
package app.compose;

import I0.c_2;
import I0.p_2;

import Q0.h_2;

import S8.A_2;

import g9.e_2;

import app.layout.X_2;

import y0.b0_2;

public final class ContentLambda implements e_2 {
    public final Object target;

    public final boolean enabled;

    // 0 re-runs ContentHost.renderContent, 1 re-runs X_2.j
    public final int mode;

    public ContentLambda(b0_2 target, boolean enabled, int changed) {
        this.mode = 1;
        this.target = target;
        this.enabled = enabled;
    }

    public ContentLambda(boolean enabled, h_2 composableLambda, int changed) {
        this.mode = 0;
        this.target = composableLambda;
        this.enabled = enabled;
    }

    /**
     * The composer arrives as the first argument and is cast to p_2; the function always returns
     * A_2.a.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentMode = this.mode;
        A_2 result = A_2.a;
        boolean flag;
        // Only mode 1 takes the X_2.j path; any other value falls to the default branch.
        switch (currentMode) {
            case 1:
                b0_2 composer = (b0_2)this.target;
                flag = this.enabled;
                p_2 composerX = (p_2)composerArg;
                int changed = c_2.D(1);
                X_2.j(composer, flag, composerX, changed);
                break;
            default:
                flag = this.enabled;
                h_2 composableLambda = (h_2) this.target;
                p_2 defaultComposer = (p_2)composerArg;
                int i = c_2.D(385);
                ContentHost.renderContent(flag, composableLambda, defaultComposer, i);
                break;
        }

        return result;
    }
}
