package com.google.android.libraries.graphics.lightsuite.protos;

import com.google.protobuf.GeneratedMessageLite$Builder;

/**
 * Builder for Vec3. Getters read the builder's current instance. Each setter or clear changes the
 * value and its presence bit together, so hasX/hasY/hasZ follow the last set or clear.
 */
public final class Vec3$Builder extends GeneratedMessageLite$Builder implements Vec3OrBuilder {
    public boolean hasX() {
        return ((Vec3)this.instance).hasX();
    }
    
    public float getX() {
        return ((Vec3)this.instance).getX();
    }
    
    public Vec3$Builder setX(float value) {
        // copyOnWrite runs before every mutation, so a Vec3 already returned by build keeps its
        // values when this builder is changed later.
        this.copyOnWrite();
        ((Vec3)this.instance).setX(value);
        return this;
    }
    
    public Vec3$Builder clearX() {
        this.copyOnWrite();
        ((Vec3)this.instance).clearX();
        return this;
    }
    
    public boolean hasY() {
        return ((Vec3)this.instance).hasY();
    }
    
    public float getY() {
        return ((Vec3)this.instance).getY();
    }
    
    public Vec3$Builder setY(float value) {
        this.copyOnWrite();
        ((Vec3)this.instance).setY(value);
        return this;
    }
    
    public Vec3$Builder clearY() {
        this.copyOnWrite();
        ((Vec3)this.instance).clearY();
        return this;
    }
    
    public boolean hasZ() {
        return ((Vec3)this.instance).hasZ();
    }
    
    public float getZ() {
        return ((Vec3)this.instance).getZ();
    }
    
    public Vec3$Builder setZ(float value) {
        this.copyOnWrite();
        ((Vec3)this.instance).setZ(value);
        return this;
    }
    
    public Vec3$Builder clearZ() {
        this.copyOnWrite();
        ((Vec3)this.instance).clearZ();
        return this;
    }
    
    Vec3$Builder() {
        super(Vec3.DEFAULT_INSTANCE);
    }
}
