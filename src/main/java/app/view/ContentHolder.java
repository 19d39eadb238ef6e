/*
 * A t_2 subclass that implements l_2 and carries one mutable owner field of type o_2.
 */
package app.view;

import U0.t_2;

import t1.l_2;

import u1.o_2;

public final class ContentHolder extends t_2 implements l_2 {
    public o_2 owner;
}
