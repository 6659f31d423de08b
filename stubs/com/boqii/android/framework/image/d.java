package com.boqii.android.framework.image;

/**
 * Stand-in for the boqii image framework's listener type (not served here); the app passes an
 * empty one.
 */
public interface d {
}
