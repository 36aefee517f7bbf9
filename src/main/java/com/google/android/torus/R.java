package com.google.android.torus;

public final class R {
}
