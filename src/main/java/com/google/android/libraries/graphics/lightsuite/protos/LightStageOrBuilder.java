package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by LightStage and its builder.
 */
public interface LightStageOrBuilder extends MessageLiteOrBuilder {

  /**
   * The lights that shall be available.
   */
  List getLightsList();

  /**
   * The lights that shall be available.
   */
  int getLightsCount();

  /**
   * The lights that shall be available.
   */
  Light getLights(int index);
}
