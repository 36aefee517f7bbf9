package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

/**
 * An easing curve through its control points; no points means linear. TimingSpec field 2.
 */
public final class BezierCurve extends GeneratedMessageLite<BezierCurve, BezierCurve.Builder>
    implements MessageLiteOrBuilder {
  public static final int CONTROL_POINTS_FIELD_NUMBER = 1;
  static final BezierCurve DEFAULT_INSTANCE;
  private static volatile Parser<BezierCurve> PARSER;
  private Internal.ProtobufList<ControlPoint> controlPoints_ = emptyProtobufList();

  static {
    DEFAULT_INSTANCE = new BezierCurve();
    GeneratedMessageLite.registerDefaultInstance(BezierCurve.class, DEFAULT_INSTANCE);
  }

  private BezierCurve() {
  }

  /**
   * <code>repeated ControlPoint control_points = 1;</code>
   */
  public List<ControlPoint> getControlPointsList() {
    return controlPoints_;
  }

  public int getControlPointsCount() {
    return controlPoints_.size();
  }

  public ControlPoint getControlPoints(int index) {
    return controlPoints_.get(index);
  }

  private void ensureControlPointsIsMutable() {
    if (!controlPoints_.isModifiable()) {
      controlPoints_ = GeneratedMessageLite.mutableCopy(controlPoints_);
    }
  }

  final void addControlPoints(ControlPoint value) {
    value.getClass();
    ensureControlPointsIsMutable();
    controlPoints_.add(value);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(BezierCurve prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new BezierCurve();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {"controlPoints_", ControlPoint.class};
        String info =
            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" + "\u0001\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<BezierCurve> parser = PARSER;
        if (parser == null) {
          synchronized (BezierCurve.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<BezierCurve>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      default:
        throw null;
    }
  }

  public static BezierCurve getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<BezierCurve> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<BezierCurve, Builder>
      implements MessageLiteOrBuilder {
    Builder() {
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

    public Builder addControlPoints(ControlPoint value) {
      copyOnWrite();
      instance.addControlPoints(value);
      return this;
    }

    public Builder addControlPoints(ControlPoint.Builder builderForValue) {
      copyOnWrite();
      instance.addControlPoints((ControlPoint) builderForValue.build());
      return this;
    }
  }
}
