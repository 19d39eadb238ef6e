/*
 * Static wrappers around android.graphics.RenderNode, a class that exists from Android API level
 * 29; each forwards one property or flag to the node passed in. No state is kept here: a node
 * comes from a() and can then be set up by any sequence of these calls, which return nothing.
 */
package com.mapbox.common;

import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RenderNode;

public abstract class e_2 {
    /**
     * Alpha is the node's opacity, where 0 is fully transparent and 1 fully opaque.
     */
    public static void n(RenderNode node, float alpha) {
        node.setAlpha(alpha);
    }

    public static void e(RenderNode node, int ambientShadowColor) {
        node.setAmbientShadowColor(ambientShadowColor);
    }

    public static void B(RenderNode node, float distance) {
        node.setCameraDistance(distance);
    }

    public static void q(RenderNode node, boolean clipToBounds) {
        node.setClipToBounds(clipToBounds);
    }

    public static void j(RenderNode node, boolean clipToOutline) {
        node.setClipToOutline(clipToOutline);
    }

    /**
     * The same setUseCompositingLayer call as p, but with true, so the node is drawn through a
     * layer using the given paint.
     */
    public static void i(RenderNode node, Paint paint) {
        node.setUseCompositingLayer(true, paint);
    }

    public static void w(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    public static void p(RenderNode node, Paint paint) {
        node.setUseCompositingLayer(false, paint);
    }

    public static void h(RenderNode node, Outline outline) {
        node.setOutline(outline);
    }

    public static void z(RenderNode node, float pivotX) {
        node.setPivotX(pivotX);
    }

    public static void A(RenderNode node, float pivotY) {
        node.setPivotY(pivotY);
    }

    /**
     * Sets the node's bounds from four edge coordinates in the order left, top, right, bottom.
     */
    public static void f(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    public static void y(RenderNode node, float rotationX) {
        node.setRotationX(rotationX);
    }

    public static void D(RenderNode node, float rotationY) {
        node.setRotationY(rotationY);
    }

    public static void r(RenderNode node, float rotationZ) {
        node.setRotationZ(rotationZ);
    }

    public static void u(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }

    public static void d(RenderNode node, float scaleY) {
        node.setScaleY(scaleY);
    }

    public static void o(RenderNode node, int spotShadowColor) {
        node.setSpotShadowColor(spotShadowColor);
    }

    public static void C(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }

    public static void s(RenderNode node, float translationY) {
        node.setTranslationY(translationY);
    }

    /**
     * The string only names the node for debugging; it does not change how the node draws.
     */
    public static RenderNode a() {
        return new RenderNode("graphicsLayer");
    }

    /**
     * Has the same effect as calling q with false.
     */
    public static void x(RenderNode node) {
        node.setClipToBounds(false);
    }

    /**
     * This flag affects how alpha is applied to the node's content; m sets it back to true.
     */
    public static void t(RenderNode node) {
        node.setHasOverlappingRendering(false);
    }

    public static void m(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    /**
     * Drops any pivot set through z or A, so rotation and scale use the default pivot at the
     * node's centre.
     */
    public static void v(RenderNode node) {
        node.resetPivot();
    }
}
