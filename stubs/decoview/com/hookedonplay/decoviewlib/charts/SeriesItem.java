// Stand-in for the unavailable DecoView library: one ring series of a DecoView.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {
    private final Builder builder;

    private SeriesItem(Builder builder) {
        this.builder = builder;
    }

    public int getColor() {
        return builder.color;
    }

    /**
     * The share of the full ring the initial value covers, from 0 to 1.
     */
    public float getInitialShare() {
        float share = (builder.initial - builder.min) / (builder.max - builder.min);
        return Math.max(0, Math.min(1, share));
    }

    public boolean getInitialVisibility() {
        return builder.initialVisibility;
    }

    public boolean getRoundCap() {
        return builder.capRounded;
    }

    public List<EdgeDetail> getEdgeDetail() {
        return builder.edgeDetails;
    }

    public static class Builder {
        private final int color;
        private float min;
        private float max = 100;
        private float initial;
        private boolean initialVisibility = true;
        private boolean capRounded = true;
        private final List<EdgeDetail> edgeDetails = new ArrayList<>();

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            initialVisibility = visible;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public Builder addEdgeDetail(EdgeDetail edgeDetail) {
            edgeDetails.add(edgeDetail);
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
