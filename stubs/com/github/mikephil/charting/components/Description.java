package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (only whether it shows). */
public class Description extends ComponentBase {
}
