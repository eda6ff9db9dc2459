/*
 * A holder class with an empty nested Model type; neither of them has members.
 */
package com.calravel.pra.migration;

public final class Migration {

    public static final class Model {
    }
}
