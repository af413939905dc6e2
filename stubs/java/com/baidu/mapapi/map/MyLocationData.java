// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi.map;

public class MyLocationData {

    final float accuracy;
    final double latitude;
    final double longitude;

    private MyLocationData(Builder b) {
        accuracy = b.accuracy;
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public static class Builder {
        private float accuracy;
        private double latitude;
        private double longitude;

        /** Radius, in metres, of the accuracy circle drawn around the position. */
        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /** The stand-in draws no heading. */
        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
