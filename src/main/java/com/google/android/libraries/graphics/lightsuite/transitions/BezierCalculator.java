/*
 * Turns an easing curve given as Bézier control points into a function from x to y. The static
 * factory, the only caller of the private constructor, rebuilds the curve into a bounded form;
 * evaluateYAtX then bisects for the parameter whose x matches and reads y at that parameter. Every
 * evaluation goes through one per-instance scratch buffer, so the array evaluate returns is
 * overwritten by the next call.
 */
package com.google.android.libraries.graphics.lightsuite.transitions;

import com.google.android.libraries.graphics.lightsuite.protos.BezierCurve;
import com.google.android.libraries.graphics.lightsuite.protos.ControlPoint;

public final class BezierCalculator {
    private static final int DIMENSIONS = 2;
    /**
     * Halving the bracket from width 1 stops after 14 steps, at 2^-14 ≈ 6.1e-5.
     */
    private static final float T_TOLERANCE = 1.0E-4f;
    private final BezierCurve curve;
    private final float[][] interpolationBuffer;
    static final int MAX_DEGREE_TO_IMPORT = 5;
    
    public static BezierCalculator forUntrustedCurveProto(final BezierCurve curve) {
        // Endpoints are pinned to (0,0) and (1,1); interior points get x clamped to [0,1].
        final BezierCurve.Builder builder = BezierCurve.newBuilder().addControlPoints(ControlPoint.newBuilder().setX(0.0f).setY(0.0f));
        // With 8 input points end = min(5, 7) = 5, so only points 1 to 4 are copied; fewer than
        // three input points yield a straight line from (0,0) to (1,1).
        for (int i = 1, end = Math.min(MAX_DEGREE_TO_IMPORT, curve.getControlPointsCount() - 1); i < end; ++i) {
            builder.addControlPoints(ControlPoint.newBuilder().setX(clamp(curve.getControlPoints(i).getX(), 0.0f, 1.0f)).setY(curve.getControlPoints(i).getY()));
        }
        builder.addControlPoints(ControlPoint.newBuilder().setX(1.0f).setY(1.0f));
        return new BezierCalculator(builder.build());
    }
    
    public float evaluateYAtX(final float x) {
        return this.evaluate(this.invert(x))[1];
    }
    
    BezierCurve getCurve() {
        return this.curve;
    }
    
    // Bisection search for the parameter t whose curve x equals the given x.
    private float invert(final float x) {
        float t = 0.5f;
        float low = 0.0f;
        float high = 1.0f;
        while (high - low > T_TOLERANCE) {
            t = (low + high) / 2.0f;
            if (this.evaluate(t)[0] > x) {
                high = t;
            }
            else {
                low = t;
            }
        }
        // For x = 0 the search ends at t = 2^-14, snapped to exactly 0; an x above 1 ends at 1 −
        // 2^-14, snapped to 1.
        if (t < 2.0E-4f) {
            return 0.0f;
        }
        if (t > 0.9998f) {
            return 1.0f;
        }
        return t;
    }
    
    // De Casteljau evaluation of the curve at parameter t.
    float[] evaluate(final float t) {
        for (int i = 0; i < this.curve.getControlPointsCount(); ++i) {
            this.interpolationBuffer[i][0] = this.curve.getControlPoints(i).getX();
            this.interpolationBuffer[i][1] = this.curve.getControlPoints(i).getY();
        }
        // Ascending k reads row k+1 before this pass overwrites it; for points (0,0),(1,1) at t =
        // 0.25 one pass gives (0.25, 0.25).
        for (int j = this.curve.getControlPointsCount() - 1; j > 0; --j) {
            for (int k = 0; k < j; ++k) {
                for (int l = 0; l < DIMENSIONS; ++l) {
                    this.interpolationBuffer[k][l] = lerp(t, this.interpolationBuffer[k][l], this.interpolationBuffer[k + 1][l]);
                }
            }
        }
        return this.interpolationBuffer[0];
    }
    
    private BezierCalculator(final BezierCurve curve) {
        this.curve = curve;
        this.interpolationBuffer = new float[curve.getControlPointsCount()][DIMENSIONS];
    }
    
    private static float clamp(final float value, final float min, final float max) {
        return Math.min(max, Math.max(min, value));
    }
    
    private static float lerp(final float t, final float from, final float to) {
        return (1.0f - t) * from + t * to;
    }
}
