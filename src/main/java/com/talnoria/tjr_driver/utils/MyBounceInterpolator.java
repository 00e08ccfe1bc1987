package com.talnoria.tjr_driver.utils;

import android.view.animation.Interpolator;

/**
 * A damped cosine: the amplitude sets how fast the bounce dies out, the frequency how many bounces
 * there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
