/*
 * An immutable protobuf message, built on the Wire library, that carries one vehicle sample: a
 * timestamp, displayed and real speed, gear, steering angle and steering angle speed. Values are
 * collected in the nested Builder, and build() passes them through the Builder constructor into
 * the six-argument constructor. equals compares all six fields, and hashCode derives a value from
 * the same six fields and caches it in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class YDNCarInfo extends Message {

    public static final Long DEFAULT_TIME = 0l;
    public static final Integer DEFAULT_DISPLAYSPEED = 0;
    public static final Float DEFAULT_REALSPEED = 0.0f;
    /**
     * Shares the zero Integer constant, so the display speed, gear and steering angle speed
     * defaults are all 0.
     */
    public static final Integer DEFAULT_VEHICLEGEAR = DEFAULT_DISPLAYSPEED;
    public static final Float DEFAULT_STEERINGANGLE = DEFAULT_REALSPEED;
    public static final Integer DEFAULT_STEERINGANGLESPEED = DEFAULT_VEHICLEGEAR;
    /**
     * Tag numbers identify fields on the wire, so changing one breaks decoding of data already
     * encoded with the old tag.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long time;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer displaySpeed;
    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float realSpeed;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer vehicleGear;
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float steeringAngle;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer steeringAngleSpeed;


    /**
     * Stores each argument as given with no null check, so any field can be null.
     */
    public YDNCarInfo(Long time, Integer displaySpeed, Float realSpeed, Integer vehicleGear, Float steeringAngle, Integer steeringAngleSpeed) {
        this.time = time;
        this.displaySpeed = displaySpeed;
        this.realSpeed = realSpeed;
        this.vehicleGear = vehicleGear;
        this.steeringAngle = steeringAngle;
        this.steeringAngleSpeed = steeringAngleSpeed;
    }

    /**
     * Copies the builder's six fields through the main constructor, then hands the builder to the
     * base Message via setBuilder.
     */
    public YDNCarInfo(Builder builder) {
        this(builder.time, builder.displaySpeed, builder.realSpeed, builder.vehicleGear, builder.steeringAngle, builder.steeringAngleSpeed);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof YDNCarInfo)) {
            return false;
        }
        YDNCarInfo YDNCarInfo = (YDNCarInfo) obj;
        // Each pair goes through the inherited two-argument equals helper, so one differing field
        // makes the result false; the Float fields follow Float.equals rules.
        if (!equals(this.time, YDNCarInfo.time) || !equals(this.displaySpeed, YDNCarInfo.displaySpeed) || !equals(this.realSpeed, YDNCarInfo.realSpeed) || !equals(this.vehicleGear, YDNCarInfo.vehicleGear) || !equals(this.steeringAngle, YDNCarInfo.steeringAngle) || !equals(this.steeringAngleSpeed, YDNCarInfo.steeringAngleSpeed)) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Starts at 0 so that a null steeringAngleSpeed adds nothing in the last step.
        int result = 0;

        // A cached value of 0 means "not yet computed", so an instance whose real hash is 0 (for
        // example, all fields null) recomputes on every call.
        int cachedHash = this.hashCode;
        if (cachedHash == 0) {
            int hashCode;
            // Each field is folded in as (sum + fieldHash) * 37, with null counting as 0, and the
            // last field is added without the multiply. Example: time=1L and the rest null gives
            // 37, 1369, 50653, 1874161, 69343957. int overflow wraps silently.
            int accumulated = (this.time != null ? this.time.hashCode() : 0) * 37;
            if (this.displaySpeed != null) {
                hashCode = this.displaySpeed.hashCode();
            } else {
                hashCode = 0;
            }
            accumulated = (accumulated + hashCode) * 37;
            if (this.realSpeed != null) {
                hashCode = this.realSpeed.hashCode();
            } else {
                hashCode = 0;
            }
            accumulated = (accumulated + hashCode) * 37;
            if (this.vehicleGear != null) {
                hashCode = this.vehicleGear.hashCode();
            } else {
                hashCode = 0;
            }
            accumulated = (accumulated + hashCode) * 37;
            if (this.steeringAngle != null) {
                hashCode = this.steeringAngle.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = (accumulated + hashCode) * 37;
            if (this.steeringAngleSpeed != null) {
                result = this.steeringAngleSpeed.hashCode();
            }
            result += hashCode;
            this.hashCode = result;
            cachedHash = result;
        }
        return cachedHash;
    }

    /**
     * Fields are public, mutable and start as null; each setter returns this so calls can be
     * chained before build().
     */
    public static final class Builder extends Message.Builder<YDNCarInfo> {
        public Long time;
        public Integer displaySpeed;
        public Float realSpeed;
        public Integer vehicleGear;
        public Float steeringAngle;
        public Integer steeringAngleSpeed;

        public Builder displaySpeed(Integer displaySpeed) {
            this.displaySpeed = displaySpeed;
            return this;
        }

        public Builder realSpeed(Float realSpeed) {
            this.realSpeed = realSpeed;
            return this;
        }

        public Builder steeringAngle(Float steeringAngle) {
            this.steeringAngle = steeringAngle;
            return this;
        }

        public Builder steeringAngleSpeed(Integer steeringAngleSpeed) {
            this.steeringAngleSpeed = steeringAngleSpeed;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder vehicleGear(Integer vehicleGear) {
            this.vehicleGear = vehicleGear;
            return this;
        }

        public Builder() {
        }

        /**
         * Copies every field from an existing message; a null message leaves all fields null, so
         * it behaves like the empty builder.
         */
        public Builder(YDNCarInfo YDNCarInfo) {
            super( YDNCarInfo);
            if ( YDNCarInfo != null) {
                this.time = YDNCarInfo.time;
                this.displaySpeed = YDNCarInfo.displaySpeed;
                this.realSpeed = YDNCarInfo.realSpeed;
                this.vehicleGear = YDNCarInfo.vehicleGear;
                this.steeringAngle = YDNCarInfo.steeringAngle;
                this.steeringAngleSpeed = YDNCarInfo.steeringAngleSpeed;
            }
        }

        @Override
        public YDNCarInfo build() {
            // No field is required here: unset fields stay null, and the DEFAULT_ constants are
            // not applied.
            return new YDNCarInfo(this);
        }
    }
}
