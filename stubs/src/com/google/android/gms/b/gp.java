// Stand-in for the missing protocol message base type of the outside library; gq.a(gp) prints
// the public fields of its subclasses by reflection.
package com.google.android.gms.b;

public abstract class gp
{
}
