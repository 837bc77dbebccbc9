// Stand-in for the unavailable DecoView library: a band along the inner or outer edge of a series.
package com.hookedonplay.decoviewlib.charts;

public class EdgeDetail {
    public enum EdgeType {
        EDGE_OUTER,
        EDGE_INNER
    }

    private final EdgeType edgeType;
    private final int color;
    private final float ratio;

    /**
     * The ratio is the share of the series line width the band takes.
     */
    public EdgeDetail(EdgeType edgeType, int color, float ratio) {
        this.edgeType = edgeType;
        this.color = color;
        this.ratio = ratio;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }
}
