// Stand-in for MPAndroidChart's Highlight (shrunk to c.d; not served): handed to the marker with
// the tapped entry, which the marker reads.
package com.github.mikephil.charting.c;

public class d {
}
