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
    
    public static float evaluateTiming(final TimingSpec timingSpec, float clamp) {
        // Elapsed time becomes a fraction of the duration, clamped to [0,1]. For example, 50 of
        // 200 gives 0.25.
        clamp = clamp(clamp / timingSpec.getDuration(), 0.0f, 1.0f);
        return BezierCalculator.forUntrustedCurveProto(timingSpec.getEasing()).evaluateYAtX(clamp);
    }
    
    static void interpolateAndMergeProperty(final Light.Builder builder, final AnimatableProperty animatableProperty, final Light light, final Light light2, final float n) {
        switch (animatableProperty) {
            case COLOR: {
                builder.setColor(lerpVec3(n, light.getColor(), light2.getColor()));
                break;
            }
            case POSITION_X: {
                // Starts from the builder's current position so only one axis changes. Merging
                // POSITION_X and then POSITION_Y keeps both results.
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setX(lerp(n, light.getPosition().getX(), light2.getPosition().getX())));
                break;
            }
            case POSITION_Y: {
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setY(lerp(n, light.getPosition().getY(), light2.getPosition().getY())));
                break;
            }
            case POSITION_Z: {
                builder.setPosition(((Vec3.Builder)builder.getPosition().toBuilder()).setZ(lerp(n, light.getPosition().getZ(), light2.getPosition().getZ())));
                break;
            }
            case INTENSITY: {
                builder.setIntensity(lerp(n, light.getIntensity(), light2.getIntensity()));
                break;
            }
            case DIRECTION: {
                builder.setDirection(lerpDirection(n, light.getDirection(), light2.getDirection()));
                break;
            }
            case SPOT_SIZE_MIN: {
                final float minConeAngle = light.getSpotSize().getMinConeAngle();
                final float minConeAngle2 = light2.getSpotSize().getMinConeAngle();
                // This is the same partial update as for position: the builder keeps its other
                // cone angle.
                builder.setSpotSize(((SpotSize.Builder)builder.getSpotSize().toBuilder()).setMinConeAngle(lerp(n, minConeAngle, minConeAngle2)));
                break;
            }
            case SPOT_SIZE_MAX: {
                final float maxConeAngle = light.getSpotSize().getMaxConeAngle();
                final float maxConeAngle2 = light2.getSpotSize().getMaxConeAngle();
                builder.setSpotSize(((SpotSize.Builder)builder.getSpotSize().toBuilder()).setMaxConeAngle(lerp(n, maxConeAngle, maxConeAngle2)));
                break;
            }
            case FALLOFF_DISTANCE: {
                builder.setFalloffDistance(lerp(n, light.getFalloffDistance(), light2.getFalloffDistance()));
                break;
            }
            default: {
                // Any property without a case here fails immediately instead of being silently
                // left unchanged.
                throw new IllegalArgumentException("Unrecognized animatable property " + animatableProperty);
            }
        }
    }
    
    public static void evaluateAndMergePropertyAnimation(final Light.Builder builder, final Light light, final SinglePropertyTransitionSpec singlePropertyTransitionSpec, final float n) {
        // light is the start state and the spec's target source is the end. n is in the same units
        // as the timing duration. The eased weight may fall outside [0,1], and lerp then
        // extrapolates past either end.
        interpolateAndMergeProperty(builder, singlePropertyTransitionSpec.getProperty(), light, singlePropertyTransitionSpec.getTargetSource(), evaluateTiming(singlePropertyTransitionSpec.getTiming(), n));
    }
    
    @Deprecated
    public static LightStage evaluate(final TransitionSpec transitionSpec, final float n) {
        final LightStage startLights = transitionSpec.getStartLights();
        final LightStage endLights = transitionSpec.getEndLights();
        final LightStage.Builder newBuilder = LightStage.newBuilder();
        final TimingSpec timing = transitionSpec.getTiming();
        // Lights are paired by index. Lights beyond the shorter stage's count are dropped.
        for (int i = 0; i < Math.min(startLights.getLightsCount(), endLights.getLightsCount()); ++i) {
            final Light startLight = startLights.getLights(i);
            final Light endLight = endLights.getLights(i);
            // Starting from the end light keeps its non-animated fields. Every animatable property
            // is then overwritten with its interpolated value.
            final Light.Builder toBuilder = endLight.toBuilder();
            for (final AnimatableProperty animatableProperty : AnimatableProperty.class.getEnumConstants()) {
                final SinglePropertyTransitionSpec singlePropertyTransitionSpec = (SinglePropertyTransitionSpec)SinglePropertyTransitionSpec.newBuilder().setProperty(animatableProperty).setTiming(timing).setTargetSource(endLight).build();
                evaluateAndMergePropertyAnimation(toBuilder, startLight, singlePropertyTransitionSpec, n);
            }
            newBuilder.addLights(toBuilder);
        }
        return newBuilder.build();
    }
    
    private static float clamp(final float n, final float n2, final float n3) {
        return Math.min(n3, Math.max(n2, n));
    }
    
    private static float lerp(final float n, final float n2, final float n3) {
        return (1.0f - n) * n2 + n * n3;
    }
    
    private static Vec3 lerpVec3(final float n, final Vec3 vec3, final Vec3 vec4) {
        return (Vec3)Vec3.newBuilder().setX(lerp(n, vec3.getX(), vec4.getX())).setY(lerp(n, vec3.getY(), vec4.getY())).setZ(lerp(n, vec3.getZ(), vec4.getZ())).build();
    }
    
    static float dot(final Vec3 vec3, final Vec3 vec4) {
        return vec3.getX() * vec4.getX() + vec3.getY() * vec4.getY() + vec3.getZ() * vec4.getZ();
    }
    
    private static double magnitude(final Vec3 vec3) {
        return Math.sqrt(dot(vec3, vec3));
    }
    
    private static Vec3 normalize(final Vec3 vec3) {
        final float n = (float)magnitude(vec3);
        return (Vec3)Vec3.newBuilder().setX(vec3.getX() / n).setY(vec3.getY() / n).setZ(vec3.getZ() / n).build();
    }
    
    static float angleBetween(final Vec3 vec3, final Vec3 vec4) {
        // The result lies in [0, π]. Dividing by both magnitudes makes it independent of vector
        // length.
        return (float)Math.acos((float)(dot(vec3, vec4) / (magnitude(vec3) * magnitude(vec4))));
    }
    
    static Vec3 cross(final Vec3 vec3, final Vec3 vec4) {
        return (Vec3)Vec3.newBuilder().setX(vec3.getY() * vec4.getZ() - vec3.getZ() * vec4.getY()).setY(vec3.getZ() * vec4.getX() - vec3.getX() * vec4.getZ()).setZ(vec3.getX() * vec4.getY() - vec3.getY() * vec4.getX()).build();
    }
    
    private static boolean isScalarMultiple(final Vec3 vec3, final Vec3 vec4) {
        // The dot product over both magnitudes is the cosine, so 0.999999 means an angle under
        // about 0.08 degrees, in either direction, whatever the lengths.
        return Math.abs(dot(vec3, vec4)) > 0.999999f * magnitude(vec3) * magnitude(vec4);
    }
    
    // For (anti)parallel vectors the cross product is degenerate, so fall back to a fixed axis.
    private static Vec3 selectGreatCircleRotationAxis(final Vec3 vec3, Vec3 vec4) {
        // When the angle is 0 or π, any axis perpendicular to vec3 gives the right rotation.
        // Y_AXIS is used when vec3 itself lies along X.
        if (isScalarMultiple(vec3, vec4)) {
            vec4 = Transitions.X_AXIS;
            if (isScalarMultiple(vec3, vec4)) {
                vec4 = Transitions.Y_AXIS;
            }
        }
        return normalize(cross(vec3, vec4));
    }
    
    // Rodrigues' rotation of a vector about a unit axis by the given angle.
    private static Vec3 rotateAxisAngle(final Vec3 vec3, final Vec3 vec4, final float n) {
        final double n2 = n;
        final float n3 = (float)Math.cos(n2);
        final float n4 = (float)Math.sin(n2);
        // This is the k(k·v)(1−cosθ) term. It is near zero here because the great-circle axis is
        // perpendicular to vec3.
        final float n5 = dot(vec4, vec3) * (1.0f - n3);
        final Vec3 cross = cross(vec4, vec3);
        return (Vec3)Vec3.newBuilder().setX(vec3.getX() * n3 + cross.getX() * n4 + vec4.getX() * n5).setY(vec3.getY() * n3 + cross.getY() * n4 + vec4.getY() * n5).setZ(vec3.getZ() * n3 + cross.getZ() * n4 + vec4.getZ() * n5).build();
    }
    
    static Vec3 lerpDirection(final float n, final Vec3 vec3, final Vec3 vec4) {
        // n = 0 returns vec3 and n = 1 points along vec4, with even angular steps in between.
        // Rotation keeps vec3's length, not vec4's.
        return rotateAxisAngle(vec3, selectGreatCircleRotationAxis(vec3, vec4), n * angleBetween(vec3, vec4));
    }
    
    private Transitions() {
    }
    
    static {
        X_AXIS = (Vec3)Vec3.newBuilder().setX(1.0f).setY(0.0f).setZ(0.0f).build();
        Y_AXIS = (Vec3)Vec3.newBuilder().setX(0.0f).setY(1.0f).setZ(0.0f).build();
    }
}
