/*
 * Tests the transition evaluator. One test builds a transition from raw protobuf wire bytes, so
 * the schema's field numbers are checked along with the evaluation, and it shows that a quadratic
 * Bézier timing bends the interpolation of intensity and colour. Another checks how two light
 * directions are interpolated when the start and end vectors differ in length.
 */
package com.google.android.libraries.graphics.lightsuite.transitions;

import static org.junit.Assert.assertEquals;

import com.google.android.libraries.graphics.lightsuite.protos.Light;
import com.google.android.libraries.graphics.lightsuite.protos.LightStage;
import com.google.android.libraries.graphics.lightsuite.protos.TimingSpec;
import com.google.android.libraries.graphics.lightsuite.protos.TransitionSpec;
import com.google.android.libraries.graphics.lightsuite.protos.Vec3;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import org.junit.Test;

public final class TransitionsTest {
  /**
   * A functional interface whose method may throw IOException, so lambdas can call
   * CodedOutputStream's write methods directly.
   */
  private interface Fields {
    void writeTo(CodedOutputStream out) throws IOException;
  }

  /**
   * Encodes whatever fields the lambda writes as one serialized message, ready to be nested as a
   * bytes field.
   */
  private static ByteString message(Fields fields) throws IOException {
    ByteString.Output bytes = ByteString.newOutput();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.writeTo(out);
    // CodedOutputStream buffers its writes, so without the flush the returned bytes could be empty
    // or cut short.
    out.flush();
    return bytes.toByteString();
  }

  /**
   * Encodes one point with x as float field 1 and y as float field 2.
   */
  private static ByteString controlPoint(float x, float y) throws IOException {
    return message(out -> {
      out.writeFloat(1, x);
      out.writeFloat(2, y);
    });
  }

  /**
   * A one-light stage as serialized bytes for nesting, with the red channel carried in the
   * colour's x.
   */
  private static ByteString stage(float red, float intensity) {
    return ((LightStage)
            LightStage.newBuilder()
                .addLights(
                    Light.newBuilder()
                        .setEnabled(true)
                        .setColor(Vec3.newBuilder().setX(red))
                        .setIntensity(intensity))
                .build())
        .toByteString();
  }

  @Test
  public void parsedTransitionIsEasedByItsBezierTiming() throws Exception {
    // Written field by field: BezierCurve {1: control_points}, TimingSpec {1: duration,
    // 2: easing}, TransitionSpec {2: timing, 3: start_lights, 4: end_lights}. The quadratic
    // curve (0,0) (0.8,0) (1,1) has x(t) = 1.6t - 0.6t^2 and y(t) = t^2.
    ByteString easeIn = message(out -> {
      // Writing field 1 three times builds a repeated field, kept in the order written: start
      // point, control point, end point.
      out.writeBytes(1, controlPoint(0, 0));
      out.writeBytes(1, controlPoint(0.8f, 0));
      out.writeBytes(1, controlPoint(1, 1));
    });
    ByteString timing = message(out -> {
      // Field 1 of the timing is a duration of 2 seconds.
      out.writeFloat(1, 2);
      out.writeBytes(2, easeIn);
    });
    byte[] bytes = message(out -> {
      out.writeBytes(2, timing);
      out.writeBytes(3, stage(0, 100));
      out.writeBytes(4, stage(1, 300));
    }).toByteArray();
    // Parsing the hand-written bytes checks that they match the generated TransitionSpec schema.
    TransitionSpec transition = TransitionSpec.parseFrom(bytes);

    // Evaluated at 0, 1 and 2 seconds: the start, the midpoint in time and the end.
    Light start = Transitions.evaluate(transition, 0).getLights(0);
    Light middle = Transitions.evaluate(transition, 1).getLights(0);
    Light end = Transitions.evaluate(transition, 2).getLights(0);

    assertEquals(100, start.getIntensity(), 1e-3);
    // Colour x carries the red channel, which goes from 0 at the start to 1 at the end.
    assertEquals(0, start.getColor().getX(), 1e-4);
    // Halfway in time, x = 0.5 gives t = (1.6 - sqrt(1.36)) / 1.2 and an eased weight y = t^2,
    // about 0.1307 instead of the linear 0.5.
    double t = (1.6 - Math.sqrt(1.36)) / 1.2;
    // With a weight of about 0.1307, intensity is about 100 + 200 × 0.1307 ≈ 126.1, far below the
    // linear 200.
    assertEquals(100 + 200 * t * t, middle.getIntensity(), 0.05);
    // Red goes from 0 to 1, so the colour's x equals the eased weight itself.
    assertEquals(t * t, middle.getColor().getX(), 1e-3);
    assertEquals(300, end.getIntensity(), 1e-3);
    assertEquals(1, end.getColor().getX(), 1e-4);
  }

  /**
   * Builds a stage with one enabled light per given direction, in the given order.
   */
  private static LightStage pointing(Vec3.Builder... directions) {
    LightStage.Builder stage = LightStage.newBuilder();
    for (Vec3.Builder direction : directions) {
      stage.addLights(Light.newBuilder().setEnabled(true).setDirection(direction));
    }
    return (LightStage) stage.build();
  }

  @Test
  public void directionsTurnTowardTheEndWhateverTheirLength() {
    // Linear timing over 1 s. Light 0 turns from +x by 45 degrees toward -y; light 1 stays on a
    // short direction.
    TransitionSpec transition =
        (TransitionSpec)
            TransitionSpec.newBuilder()
                .setTiming(TimingSpec.newBuilder().setDuration(1))
                .setStartLights(
                    pointing(Vec3.newBuilder().setX(2), Vec3.newBuilder().setX(0.5f)))
                .setEndLights(
                    pointing(
                        Vec3.newBuilder().setX(2).setY(-2), Vec3.newBuilder().setX(0.5f)))
                .build();

    LightStage end = Transitions.evaluate(transition, 1);

    Vec3 turned = end.getLights(0).getDirection();
    // The end direction is (2, −2), of length 2√2, but the result (√2, −√2) has length 2, the
    // start vector's length. It points along the end direction without taking on the end vector's
    // length.
    assertEquals(Math.sqrt(2), turned.getX(), 1e-3);
    assertEquals(-Math.sqrt(2), turned.getY(), 1e-3);
    // Light 1 starts and ends at (0.5, 0, 0), so its shorter length is kept.
    assertEquals(0.5f, end.getLights(1).getDirection().getX(), 1e-4);
  }
}
