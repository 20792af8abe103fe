/*
 * Pairs an int with a byte array and gives the pair value equality. a() returns gi.f(a) plus
 * b.length. a(gi) writes a through output.e and then b through output.b, in that order.
 */
package com.google.android.gms.b;

import java.util.Arrays;

final class gr
{

    int a;
    byte b[];

    gr()
    {
    }

    int a()
    {
        return gi.f(a) + b.length;
    }

    void a(gi output)
        throws gj
    {
        output.e(a);
        output.b(b);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof gr))
        {
            return false;
        }
        gr other = (gr)obj;
        return a == other.a && Arrays.equals(b, other.b);
    }

    @Override
    public int hashCode()
    {
        int i = 527 + a;
        return i * 31 + Arrays.hashCode(b);
    }
}
