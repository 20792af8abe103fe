// Stand-in for the missing flag interface of the outside library; v implements it.
package com.google.android.gms.b;

public interface u
{
}
