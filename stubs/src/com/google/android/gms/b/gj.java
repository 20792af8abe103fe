// Stand-in for the missing checked exception of the outside library, thrown by gi when its
// buffer has no room left for a write.
package com.google.android.gms.b;

import java.io.IOException;

public class gj extends IOException
{

    private static final long serialVersionUID = 1L;

    gj(String message)
    {
        super(message);
    }
}
