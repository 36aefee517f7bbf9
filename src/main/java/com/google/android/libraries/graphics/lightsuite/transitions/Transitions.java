/*
 * Computes lights partway through a transition. evaluateTiming turns elapsed time into an eased
 * weight by scaling by the duration and reading y off the easing curve through BezierCalculator,
 * and interpolateAndMergeProperty blends one property of a start and an end Light by that weight
 * into a caller-held Light.Builder. Scalars, color and position components blend linearly, while
 * direction is rotated along a great circle so it turns at an even angular rate. The deprecated
 * evaluate runs these steps for every light pair and every property, and the rotation helpers
 * below serve the direction case.
 */
package com.google.android.libraries.graphics.lightsuite.transitions;

import com.google.android.libraries.graphics.lightsuite.protos.AnimatableProperty;
import com.google.android.libraries.graphics.lightsuite.protos.Light;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.SinglePropertyTransitionSpec;
import com.google.android.libraries.graphics.lightsuite.protos.SpotSize;
import com.google.android.libraries.graphics.lightsuite.protos.TimingSpec;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import com.google.android.libraries.graphics.lightsuite.protos.Vec3;

public final class Transitions {
    private static final float EPSILON = 1.0E-6f;
    private static final Vec3 X_AXIS;
    private static final Vec3 Y_AXIS;
    
    public static float evaluateTiming(final TimingSpec timingSpec, float time) {
        // Duration 200 and time 50 give progress 0.25, which a straight easing curve returns
        // unchanged. A zero duration gives progress 1 for positive time and 0 for negative time,
        // and the clamp leaves the NaN from 0/0 in place, which bisection then drives to t = 1.
        time = clamp(time / timingSpec.getDuration(), 0.0f, 1.0f);
        // A new BezierCalculator is built on each call, so no scratch buffer is shared between
        // callers.
        return BezierCalculator.forUntrustedCurveProto(timingSpec.getEasing()).evaluateYAtX(time);
    }
    
    /**
     * Writes only the one property into builder, leaving the rest as the builder already holds
     * them. Position and spot size cases start from the builder's current value and replace one
     * component, so POSITION_X, then POSITION_Y, then POSITION_Z build up a full position across
     * calls.
     */
    static void interpolateAndMergeProperty(final Light.Builder builder, final AnimatableProperty animatableProperty, final Light start, final Light end, final float weight) {
        switch (animatableProperty) {
            case COLOR: {
                builder.setColor(lerpVec3(weight, start.getColor(), end.getColor()));
                break;
            }
            case POSITION_X: {
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setX(lerp(weight, start.getPosition().getX(), end.getPosition().getX())));
                break;
            }
            case POSITION_Y: {
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setY(lerp(weight, start.getPosition().getY(), end.getPosition().getY())));
                break;
            }
            case POSITION_Z: {
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setZ(lerp(weight, start.getPosition().getZ(), end.getPosition().getZ())));
                break;
            }
            case INTENSITY: {
                builder.setIntensity(lerp(weight, start.getIntensity(), end.getIntensity()));
                break;
            }
            case DIRECTION: {
                builder.setDirection(lerpDirection(weight, start.getDirection(), end.getDirection()));
                break;
            }
            case SPOT_SIZE_MIN: {
                builder.setSpotSize(((SpotSize.Builder)builder.getSpotSize().toBuilder()).setMinConeAngle(lerp(weight, start.getSpotSize().getMinConeAngle(), end.getSpotSize().getMinConeAngle())));
                break;
            }
            case SPOT_SIZE_MAX: {
                builder.setSpotSize(((SpotSize.Builder)builder.getSpotSize().toBuilder()).setMaxConeAngle(lerp(weight, start.getSpotSize().getMaxConeAngle(), end.getSpotSize().getMaxConeAngle())));
                break;
            }
            case FALLOFF_DISTANCE: {
                builder.setFalloffDistance(lerp(weight, start.getFalloffDistance(), end.getFalloffDistance()));
                break;
            }
            // Any enum value without a case here throws.
            default: {
                throw new IllegalArgumentException("Unrecognized animatable property " + animatableProperty);
            }
        }
    }
    
    public static void evaluateAndMergePropertyAnimation(final Light.Builder builder, final Light light, final SinglePropertyTransitionSpec singlePropertyTransitionSpec, final float time) {
        // light is the start state and the spec's target source is the end. time is in the same units
        // as the timing duration. The eased weight may fall outside [0,1], and lerp then
        // extrapolates past either end.
        interpolateAndMergeProperty(builder, singlePropertyTransitionSpec.getProperty(), light, singlePropertyTransitionSpec.getTargetSource(), evaluateTiming(singlePropertyTransitionSpec.getTiming(), time));
    }
    
    @Deprecated
    public static LightStage evaluate(final TransitionSpec transitionSpec, final float time) {
        final LightStage startLights = transitionSpec.getStartLights();
        final LightStage endLights = transitionSpec.getEndLights();
        final LightStage.Builder stageBuilder = LightStage.newBuilder();
        final TimingSpec timing = transitionSpec.getTiming();
        // Lights are paired by index; with 3 start lights and 2 end lights only 2 come out, and
        // the third start light is dropped.
        for (int i = 0; i < Math.min(startLights.getLightsCount(), endLights.getLightsCount()); ++i) {
            final Light startLight = startLights.getLights(i);
            final Light endLight = endLights.getLights(i);
            // Starting from the end light keeps every field that no case animates at its end
            // value.
            final Light.Builder lightBuilder = endLight.toBuilder();
            for (final AnimatableProperty animatableProperty : AnimatableProperty.values()) {
                final SinglePropertyTransitionSpec singlePropertyTransitionSpec = (SinglePropertyTransitionSpec)SinglePropertyTransitionSpec.newBuilder().setProperty(animatableProperty).setTiming(timing).setTargetSource(endLight).build();
                evaluateAndMergePropertyAnimation(lightBuilder, startLight, singlePropertyTransitionSpec, time);
            }
            stageBuilder.addLights(lightBuilder);
        }
        return stageBuilder.build();
    }
    
    private static float clamp(final float value, final float min, final float max) {
        return Math.min(max, Math.max(min, value));
    }
    
    /**
     * At t = 1 this returns to exactly for finite from, since (1 − 1) · from is 0.
     */
    private static float lerp(final float t, final float from, final float to) {
        return (1.0f - t) * from + t * to;
    }
    
    private static Vec3 lerpVec3(final float t, final Vec3 from, final Vec3 to) {
        return (Vec3)Vec3.newBuilder().setX(lerp(t, from.getX(), to.getX())).setY(lerp(t, from.getY(), to.getY())).setZ(lerp(t, from.getZ(), to.getZ())).build();
    }
    
    static float dot(final Vec3 a, final Vec3 b) {
        return a.getX() * b.getX() + a.getY() * b.getY() + a.getZ() * b.getZ();
    }
    
    private static double magnitude(final Vec3 v) {
        return Math.sqrt(dot(v, v));
    }
    
    /**
     * A zero-length vector divides zero by zero and gives NaN components.
     */
    private static Vec3 normalize(final Vec3 v) {
        final float length = (float)magnitude(v);
        return (Vec3)Vec3.newBuilder().setX(v.getX() / length).setY(v.getY() / length).setZ(v.getZ() / length).build();
    }
    
    /**
     * Returns an angle in [0, π] from the cosine; a zero-length input yields NaN.
     */
    static float angleBetween(final Vec3 a, final Vec3 b) {
        return (float)Math.acos((float)(dot(a, b) / (magnitude(a) * magnitude(b))));
    }
    
    /**
     * Right-handed: X × Y gives (0, 0, 1).
     */
    static Vec3 cross(final Vec3 a, final Vec3 b) {
        return (Vec3)Vec3.newBuilder().setX(a.getY() * b.getZ() - a.getZ() * b.getY()).setY(a.getZ() * b.getX() - a.getX() * b.getZ()).setZ(a.getX() * b.getY() - a.getY() * b.getX()).build();
    }
    
    private static boolean isScalarMultiple(final Vec3 a, final Vec3 b) {
        // The dot product over both magnitudes is the cosine, so 0.999999 means an angle under
        // about 0.08 degrees, in either direction, whatever the lengths.
        return Math.abs(dot(a, b)) > 0.999999f * magnitude(a) * magnitude(b);
    }
    
    // For (anti)parallel vectors the cross product is degenerate, so fall back to a fixed axis.
    private static Vec3 selectGreatCircleRotationAxis(final Vec3 from, Vec3 to) {
        // When the angle is 0 or π, any axis perpendicular to from gives the right rotation.
        // Y_AXIS is used when from itself lies along X.
        if (isScalarMultiple(from, to)) {
            to = Transitions.X_AXIS;
            if (isScalarMultiple(from, to)) {
                to = Transitions.Y_AXIS;
            }
        }
        // Rodrigues' formula needs a unit axis, and the cross product's length is |a||b| times the
        // sine of the angle between them, so it is normalized.
        return normalize(cross(from, to));
    }
    
    // Rodrigues' rotation of a vector about a unit axis by the given angle.
    private static Vec3 rotateAxisAngle(final Vec3 v, final Vec3 axis, final float angle) {
        // Example: v = (1,0,0), axis = (0,0,1), angle = π/2 gives cos 0, sin 1 and axis × v =
        // (0,1,0), so the result is (0,1,0).
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        // This is the k(k·v)(1−cosθ) term. It is near zero here because the great-circle axis is
        // perpendicular to v.
        final float axisScale = dot(axis, v) * (1.0f - cos);
        final Vec3 cross = cross(axis, v);
        return (Vec3)Vec3.newBuilder().setX(v.getX() * cos + cross.getX() * sin + axis.getX() * axisScale).setY(v.getY() * cos + cross.getY() * sin + axis.getY() * axisScale).setZ(v.getZ() * cos + cross.getZ() * sin + axis.getZ() * axisScale).build();
    }
    
    /**
     * The axis from × to makes a positive angle turn from toward to. From X to Y at t = 0.5
     * rotates by π/4 about Z, giving about (0.707, 0.707, 0). Opposite vectors (1,0,0) and
     * (−1,0,0) fall back to Y_AXIS, so the axis is Z, the angle is π, and t = 0.5 gives (0,1,0).
     */
    static Vec3 lerpDirection(final float t, final Vec3 from, final Vec3 to) {
        // t = 0 returns from and t = 1 points along to, with even angular steps in between.
        // Rotation keeps from's length, not to's.
        return rotateAxisAngle(from, selectGreatCircleRotationAxis(from, to), t * angleBetween(from, to));
    }
    
    private Transitions() {
    }
    
    static {
        // Built once at class load so each degenerate rotation reuses the same two unit vectors.
        X_AXIS = (Vec3)Vec3.newBuilder().setX(1.0f).setY(0.0f).setZ(0.0f).build();
        Y_AXIS = (Vec3)Vec3.newBuilder().setX(0.0f).setY(1.0f).setZ(0.0f).build();
    }
}
