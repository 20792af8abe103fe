package com.google.android.gms.b;

import java.util.Arrays;

final class gr
{

    int a;
    byte b[];

    gr()
    {
    }

    /**
     * gi.f(a) plus the payload length; b must not be null.
     */
    int a()
    {
        return 0 + gi.f(a) + b.length;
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
        boolean flag;
        if (!(obj instanceof gr))
        {
            flag = false;
        } else
        {
            gr other = (gr)obj;
            if (a == other.a && Arrays.equals(b, other.b))
            {
                return true;
            }
            flag = false;
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // 527 is 17 * 31, the common seed for a 31-multiplier hash.
        int i = 527 + a;
        return i * 31 + Arrays.hashCode(b);
    }
}
