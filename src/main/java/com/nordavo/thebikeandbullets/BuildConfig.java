package com.nordavo.thebikeandbullets;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
