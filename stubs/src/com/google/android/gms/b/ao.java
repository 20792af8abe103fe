// Stand-in for the missing marker annotation of the outside library (placed on v).
package com.google.android.gms.b;

public @interface ao
{
}
