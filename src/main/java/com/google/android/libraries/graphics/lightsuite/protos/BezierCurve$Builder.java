package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;
import java.util.List;

public final class BezierCurve$Builder
    extends GeneratedMessageLite.Builder<BezierCurve, BezierCurve$Builder>
    implements MessageLiteOrBuilder {
  BezierCurve$Builder() {
    super(BezierCurve.DEFAULT_INSTANCE);
  }

  public List<ControlPoint> getControlPointsList() {
    return Collections.unmodifiableList(instance.getControlPointsList());
  }

  public int getControlPointsCount() {
    return instance.getControlPointsCount();
  }

  public ControlPoint getControlPoints(int index) {
    return instance.getControlPoints(index);
  }

  public BezierCurve$Builder addControlPoints(ControlPoint value) {
    copyOnWrite();
    instance.addControlPoints(value);
    return this;
  }

  public BezierCurve$Builder addControlPoints(ControlPoint$Builder builderForValue) {
    copyOnWrite();
    instance.addControlPoints((ControlPoint) builderForValue.build());
    return this;
  }
}
