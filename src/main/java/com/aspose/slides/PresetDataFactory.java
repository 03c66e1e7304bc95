/*
 * Builds one preset shape geometry as a GeometryDefinition assembled entirely from literal data.
 * The parts are one adjust value, a list of geometry guides, four path segments, one adjust
 * handle, one geometry path and two connection sites, passed positionally to the
 * GeometryDefinition constructor. Nothing is computed here; the numeric fields are opaque values
 * whose meaning belongs to the geometry types that consume them, so any edit must keep each
 * argument in its constructor position. Each call allocates new objects and arrays, so changing
 * one returned definition does not affect the result of a later call.
 */
package com.aspose.slides;

/**
 * A stateless holder for a static factory method, so no instance is needed to use it.
 */
class PresetDataFactory {
		/**
		 * Each guide takes a string, a byte, three longs and a boolean, and only the last three
		 * guides set that boolean to true. The first guide and the single adjust handle both carry
		 * the pair 27273042316901 and 51965 among their long operands, so an edit to one of them
		 * leaves the other unchanged unless it is edited too. The lone adjust value takes a
		 * string, a long and an int.
		 */
		public static GeometryDefinition createTable() {
			// The constructor arguments follow this order: adjust values, guides, path segments,
			// adjust handles, geometry paths, then two ConnectionSite objects, each built from two
			// longs. Each of the four path segments takes three longs, and only the third has 0 as
			// its last operand. The single geometry path takes a byte array that starts with 1,
			// holds eleven 2s and ends with 0, followed by an empty long array, two zero longs, a
			// byte and two true flags.
			return new GeometryDefinition(
				new AdjustValue[] {
					new AdjustValue(
						"", 
						23520L, 
						6)
				}, 
				new GeometryGuide[] {
					new GeometryGuide(
						"", 
						(byte)11, 
						0L, 
						27273042316901L, 
						51965L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329604L, 
						-27273042329612L, 
						100000L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)5, 
						-27273042329602L, 
						-27273042329603L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)13, 
						1L, 
						-27273042329614L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)7, 
						1L, 
						-27273042329614L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)15, 
						1L, 
						-27273042329614L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)10, 
						-27273042329602L, 
						-27273042329603L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329618L, 
						51965L, 
						100000L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329618L, 
						0L, 
						-27273042329619L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329616L, 
						-27273042329620L, 
						2L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329615L, 
						-27273042329620L, 
						2L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329615L, 
						-27273042329613L, 
						2L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329616L, 
						-27273042329613L, 
						2L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329621L, 
						0L, 
						-27273042329623L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329622L, 
						-27273042329624L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329621L, 
						-27273042329623L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329622L, 
						0L, 
						-27273042329624L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329606L, 
						0L, 
						-27273042329627L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329629L, 
						-27273042329617L, 
						1L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329630L, 
						-27273042329628L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329610L, 
						0L, 
						-27273042329627L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329610L, 
						0L, 
						-27273042329625L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329607L, 
						0L, 
						-27273042329626L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329634L, 
						1L, 
						-27273042329617L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329633L, 
						0L, 
						-27273042329635L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329625L, 
						-27273042329635L, 
						0L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329611L, 
						0L, 
						-27273042329626L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329611L, 
						0L, 
						-27273042329628L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329611L, 
						0L, 
						-27273042329631L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329610L, 
						0L, 
						-27273042329621L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)1, 
						-27273042329611L, 
						0L, 
						-27273042329622L, 
						false), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329601L, 
						1L, 
						2L, 
						true), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329601L, 
						3L, 
						4L, 
						true), 
					new GeometryGuide(
						"", 
						(byte)0, 
						-27273042329601L, 
						1L, 
						4L, 
						true)
				}, 
				new PathSegment[] {
					new PathSegment(
						-27273042329621L, 
						-27273042329622L, 
						-27273042329643L), 
					new PathSegment(
						-27273042329641L, 
						-27273042329622L, 
						-27273042329644L), 
					new PathSegment(
						-27273042329641L, 
						-27273042329642L, 
						0L), 
					new PathSegment(
						-27273042329621L, 
						-27273042329642L, 
						-27273042329645L)
				}, 
				new AdjustHandle[] {
					new AdjustHandle(
						false, 
						9223372036854775807L, 
						9223372036854775807L, 
						9223372036854775807L, 
						27273042316901L, 
						0L, 
						51965L, 
						-27273042329608L, 
						-27273042329613L)
				}, 
				new GeometryPathSegment[] {
					new GeometryPathSegment(
						new byte[] {
							(byte)1, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)2, 
							(byte)0
						}, 
						new long[] {
						}, 
						0L, 
						0L, 
						(byte)1, 
						true, 
						true)
				}, 
				new ConnectionSite(
					-27273042329625L, 
					-27273042329628L), 
				new ConnectionSite(
					-27273042329633L, 
					-27273042329639L));
		}
};
