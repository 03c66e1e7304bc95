/*
 * Builds a preset shape definition entirely from literal data and returns it, constructing fresh
 * objects on each call. It assembles two adjust values, twenty-four named guides, seven path
 * segments, one path and two connection sites. null is passed where an adjust-handle array would
 * go, so this definition carries no handles. Nothing is read from outside, so the result depends
 * only on the literals here.
 */
package com.aspose.slides;

class PresetGeometryDataB {
    public static GeometryDefinition buildPresetData() {
        // Two adjust values, hf then vf, with defaults 102572L and 105210L and trailing codes 33
        // and 32.
        AdjustValue adjustHf = new AdjustValue("hf", 102572L, 33);
        AdjustValue adjustVf = new AdjustValue("vf", 105210L, 32);

        // 构建 AdjustValue 数组
        AdjustValue[] avLstData = new AdjustValue[]{adjustHf, adjustVf};
        // swd2, shd2 and svc all use 100000L as last operand; shd2 and svc share the middle
        // literal 27273042316902L and differ only in the first.
        GeometryGuide guideSwd2 = new GeometryGuide("swd2", (byte) 0, -27273042329631L, 27273042316901L, 100000L, false);
        GeometryGuide guideShd2 = new GeometryGuide("shd2", (byte) 0, -27273042329632L, 27273042316902L, 100000L, false);
        GeometryGuide guideSvc = new GeometryGuide("svc", (byte) 0, -27273042329607L, 27273042316902L, 100000L, false);
        // The six dx and dy guides each pair a literal coefficient with 100000L; the dx guides
        // share one first operand and the dy guides another.
        GeometryGuide guideDx1 = new GeometryGuide("dx1", (byte) 0, -27273042329612L, 97493L, 100000L, false);
        GeometryGuide guideDx2 = new GeometryGuide("dx2", (byte) 0, -27273042329612L, 78183L, 100000L, false);
        GeometryGuide guideDx3 = new GeometryGuide("dx3", (byte) 0, -27273042329612L, 43388L, 100000L, false);
        GeometryGuide guideDy1 = new GeometryGuide("dy1", (byte) 0, -27273042329613L, 62349L, 100000L, false);
        GeometryGuide guideDy2 = new GeometryGuide("dy2", (byte) 0, -27273042329613L, 22252L, 100000L, false);
        GeometryGuide guideDy3 = new GeometryGuide("dy3", (byte) 0, -27273042329613L, 90097L, 100000L, false);
        // x1 to x3 put 0L in the middle slot and x4 to x6 put it last, with operands mirrored: x1
        // and x6 share -27273042329615L, x2 and x5 -27273042329616L, x3 and x4 -27273042329617L.
        GeometryGuide guideX1 = new GeometryGuide("x1", (byte) 1, -27273042329606L, 0L, -27273042329615L, false);
        GeometryGuide guideX2 = new GeometryGuide("x2", (byte) 1, -27273042329606L, 0L, -27273042329616L, false);
        GeometryGuide guideX3 = new GeometryGuide("x3", (byte) 1, -27273042329606L, 0L, -27273042329617L, false);
        GeometryGuide guideX4 = new GeometryGuide("x4", (byte) 1, -27273042329606L, -27273042329617L, 0L, false);
        GeometryGuide guideX5 = new GeometryGuide("x5", (byte) 1, -27273042329606L, -27273042329616L, 0L, false);
        GeometryGuide guideX6 = new GeometryGuide("x6", (byte) 1, -27273042329606L, -27273042329615L, 0L, false);
        // y1 carries 0L in the middle slot while y2 and y3 carry it last, all three sharing the
        // same first operand.
        GeometryGuide guideY1 = new GeometryGuide("y1", (byte) 1, -27273042329614L, 0L, -27273042329618L, false);
        GeometryGuide guideY2 = new GeometryGuide("y2", (byte) 1, -27273042329614L, -27273042329619L, 0L, false);
        GeometryGuide guideY3 = new GeometryGuide("y3", (byte) 1, -27273042329614L, -27273042329620L, 0L, false);
        GeometryGuide guideIb = new GeometryGuide("ib", (byte) 1, -27273042329611L, 0L, -27273042329627L, false);
        // Only wd2, hd2, cd4, cd2 and 3cd4 pass true as the final flag; their second and third
        // operands are 1L and 2L, 1L and 4L, or 3L and 4L.
        GeometryGuide guideWd2 = new GeometryGuide("wd2", (byte) 0, -27273042329602L, 1L, 2L, true);
        GeometryGuide guideHd2 = new GeometryGuide("hd2", (byte) 0, -27273042329603L, 1L, 2L, true);
        GeometryGuide guideCd4 = new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
        GeometryGuide guideCd2 = new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);
        GeometryGuide guide3cd4 = new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);

        // 创建 GeometryGuide 数组
        GeometryGuide[] gdLstData = new GeometryGuide[]{guideSwd2, guideShd2, guideSvc, guideDx1, guideDx2, guideDx3, guideDy1, guideDy2, guideDy3,
                guideX1, guideX2, guideX3, guideX4, guideX5, guideX6, guideY1, guideY2, guideY3, guideIb, guideWd2, guideHd2, guideCd4, guideCd2, guide3cd4};
        // Seven path segments; segment0 and segment1 are the only ones with 0L as the last
        // operand.
        PathSegment segment0 = new PathSegment(-27273042329625L, -27273042329627L, 0L);
        PathSegment segment1 = new PathSegment(-27273042329626L, -27273042329628L, 0L);
        PathSegment segment2 = new PathSegment(-27273042329624L, -27273042329629L, -27273042329633L);
        PathSegment segment3 = new PathSegment(-27273042329623L, -27273042329629L, -27273042329633L);
        PathSegment segment4 = new PathSegment(-27273042329621L, -27273042329628L, -27273042329634L);
        PathSegment segment5 = new PathSegment(-27273042329622L, -27273042329627L, -27273042329634L);
        PathSegment segment6 = new PathSegment(-27273042329606L, -27273042329609L, -27273042329635L);
        PathSegment[] avLstData0 = new PathSegment[]{segment0, segment1, segment2, segment3, segment4, segment5, segment6};
        // Eight commands, handed with the 14 values of the next array to the single path below.
        byte[] commands = new byte[]{1, 2, 2, 2, 2, 2, 2, 0};
        long[] values = new long[]{-27273042329621L, -27273042329628L, -27273042329622L, -27273042329627L, -27273042329606L,
                -27273042329609L, -27273042329625L, -27273042329627L, -27273042329626L, -27273042329628L, -27273042329624L,
                -27273042329629L, -27273042329623L, -27273042329629L};
        // stroke and extrusionOk only name the two boolean arguments of the path; both are true
        // here.
        boolean stroke = true;
        boolean extrusionOk = true;
        GeometryPathSegment path = new GeometryPathSegment(commands, values, 0L, 0L, (byte) 1, stroke, extrusionOk);
        GeometryPathSegment[] pathLstData = new GeometryPathSegment[]{path};
        // Two connection sites, passed last to GeometryDefinition.
        ConnectionSite cxn0 = new ConnectionSite(-27273042329622L, -27273042329627L);
        ConnectionSite cxn1 = new ConnectionSite(-27273042329625L, -27273042329630L);
        // null fills the adjust-handle slot, matching the absence of any AdjustHandle in this
        // builder.
        GeometryDefinition definition = new GeometryDefinition(avLstData, gdLstData, avLstData0, null, pathLstData, cxn0, cxn1);
        return definition;
    }
}
