/*
 * A shape's 3D format is converted to and from Escher properties in a binary PPT shape record.
 * loadThreeDFormat reads the shape's records and stops unless record 703 is a boolean property
 * with both 3D flags set. It then derives extrusion height, depth, bevels, material and colors,
 * and hands camera, light rig and extrusion to their writer classes. saveThreeDFormat works in the
 * other direction on sp: a null format clears the 3D record ranges. Otherwise it stores flag
 * records and writes values only where they differ from the defaults load assumes for absent
 * records.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.escher.EscherBooleanProperty;
import com.aspose.slides.internal.metafile4.EscherDgContainerRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.IntArrayBlock;
import com.aspose.slides.internal.metafile4.RecordCollection;
import com.aspose.slides.internal.metafile4.ShapeFlags2;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class ThreeDFormatSerializer {

	static void loadThreeDFormat(IThreeDFormat threeDFormat, boolean presetCameraFlag, ShapeComponentProvider component) {
		EscherDgContainerRecord sp = component.getPartData().getShapeRecord();
		Shape shape = (Shape)component.getComponent();

		// A null shape record is replaced by an empty collection, so the lookups below never
		// dereference a null sp.
		RecordCollection rc = (sp != null) ? sp.getRecordCollection() : new RecordCollection();
		EscherBooleanProperty geoBool =
			TypeHelper.castTo((rc.getRecord(703)), EscherBooleanProperty.class);

		// Unless record 703 is an EscherBooleanProperty with both isThreeDEnabled and
		// isThreeDApplied true, threeDFormat stays unchanged.
		if (geoBool == null || !geoBool.isThreeDEnabled() || !geoBool.isThreeDApplied())
			return;
		EscherNumericProperty extrusionDepth =
			TypeHelper.castTo((rc.getRecord(644)), EscherNumericProperty.class);

		EscherNumericProperty extrusionHeight =
			TypeHelper.castTo((rc.getRecord(645)), EscherNumericProperty.class);

		EscherNumericProperty extrusionColor =
			TypeHelper.castTo((rc.getRecord(647)), EscherNumericProperty.class);

		EscherNumericProperty materialProp =
			TypeHelper.castTo((rc.getRecord(640)), EscherNumericProperty.class);

		EscherNumericProperty materialParam1 =
			TypeHelper.castTo((rc.getRecord(641)), EscherNumericProperty.class);

		EscherNumericProperty materialParam2 =
			TypeHelper.castTo((rc.getRecord(642)), EscherNumericProperty.class);

		EscherNumericProperty light1 =
			TypeHelper.castTo((rc.getRecord(710)), EscherNumericProperty.class);

		EscherNumericProperty light2 = TypeHelper.castTo((rc.getRecord(711)), EscherNumericProperty.class);

		EscherNumericProperty light3 = TypeHelper.castTo((rc.getRecord(712)), EscherNumericProperty.class);

		EscherNumericProperty softEdgeProp = TypeHelper.castTo((rc.getRecord(713)), EscherNumericProperty.class);

		Extrusion3DProperties extr = ((ThreeDFormat) threeDFormat).getExtrusion3DProperties();

		// Absent records default to a depth of 0 and a height of 457200, the same value
		// saveThreeDFormat leaves unwritten.
		int edepth = (extrusionDepth != null) ? (int)extrusionDepth.getValue() : 0;
		int eheight = ((extrusionHeight != null) ? (int)extrusionHeight.getValue() : 457200);
		// The height is computed as (eheight - edepth - 27000) / 12700.0. With the defaults,
		// (457200 - 0 - 27000) / 12700 ≈ 33.87, and saving that value reproduces 457200, so record
		// 645 is not written back.
		threeDFormat.setExtrusionHeight(((-edepth + eheight - 13500 - 13500)/12700.0));
		// With presetCameraFlag set, both bevels get zero width and height. Otherwise they get
		// 1.062992125984252, the only bevel size saveThreeDFormat accepts without a warning.
		threeDFormat.getBevelTop().setWidth(presetCameraFlag ? 0 : 1.062992125984252d);
		threeDFormat.getBevelTop().setHeight(presetCameraFlag ? 0 : 1.062992125984252d);
		threeDFormat.getBevelTop().setBevelType(0);
		threeDFormat.getBevelBottom().setWidth(presetCameraFlag ? 0 : 1.062992125984252d);
		threeDFormat.getBevelBottom().setHeight(presetCameraFlag ? 0 : 1.062992125984252d);
		threeDFormat.getBevelBottom().setBevelType(0);
		// For example, an edepth of 25400 gives a depth of 2.0.
		threeDFormat.setDepth(edepth/12700.0);

		// Defaults for absent records: material 0, parameter 1 0x10000, parameter 2 5 and soft
		// edge 0.
		long materialV = (materialProp != null ? materialProp.getValue() : 0L);
		long materialP1 = (materialParam1 != null ? materialParam1.getValue() : 0x10000L);
		long materialP2 = (materialParam2 != null ? materialParam2.getValue() : 0x5L);
		long softEdgeValue = (softEdgeProp != null ? softEdgeProp.getValue() : 0L);

		// Only the three listed combinations map to materials 5, 4 and 6. Everything else becomes
		// 3, including all records absent (0, 0x10000, 5, 0). saveThreeDFormat writes exactly
		// these combinations back.
		if ((materialV & 0xFFFFFFFFL) == 0x13880L && materialP1 == 0x10000L && materialP2 == 0x5L && softEdgeValue == 0L)
			threeDFormat.setMaterial(5);
		else if ((materialV & 0xFFFFFFFFL) == 0x13880L && (materialP1 & 0xFFFFFFFFL) == 0xAAC0L && materialP2 == 0x5L && softEdgeValue == 0L)
			threeDFormat.setMaterial(4);
		else if (materialV == 0L && (materialP1 &0xFFFFFFFFL)== 0L &&  (materialP2 &0xFFFFFFFFL) == 0L && (softEdgeValue &0xFFFFFFFFL) == 1L)
			threeDFormat.setMaterial(6);
		else
			threeDFormat.setMaterial(3);

		// Any light record only triggers a type-3 warning; its value is not read.
		if (light1 != null || light2 != null || light3 != null)
		{	// these properties are not supported here
			component.getSlideContainer().getDocument().getLoadOptions().getWarnings()
				.addWarning(StringHelper.concat(new String[]{}), 3);
		}

		shape.getLineFormat().getFillFormat().setFillType((byte)0);

		((ColorFormat)threeDFormat.getContourColor()).setColorState(((ColorFormat)shape.getFillFormat().getSolidFillColor()).getColorState().copy());

		// The extrusion color comes from record 647, or from 0x100000F7 when the record is absent
		// and the fill type is not 1. Only a shape with fill type 1 and no record copies its solid
		// fill color instead.
		if (extrusionColor != null || shape.getFillFormat().getFillType() != 1) {
			ExtrusionColorWriter.loadExtrusionColor(threeDFormat.getExtrusionColor(), (extrusionColor != null ? extrusionColor.getValue() : 0x100000F7L), 1.0);
		} else
			((ColorFormat)threeDFormat.getExtrusionColor()).setColorState(((ColorFormat)shape.getFillFormat().getSolidFillColor()).getColorState().copy());

		CameraWriter.loadCamera(threeDFormat.getCamera(), sp, component.getSlideContainer());
		LightRigWriter.loadLightRig(threeDFormat.getLightRig(), sp, component.getSlideContainer());

		// Extrusion data is loaded from the shape record together with the part's index block.
		IntArrayBlock pictures = component.getPartData().getIndexBlock();
		ExtrusionWriter.loadExtrusion(extr.getExtrusionData(), sp, pictures);
	}

	static void saveThreeDFormat(IThreeDFormat threeDFormat, EscherDgContainerRecord sp, IntArrayBlock pictures,
								 ColorMapping colorMapping) {
		RecordCollection rc = sp.getRecordCollection();

		// A null format removes records 640–652, 703, 704–729 and 767, so no 3D data remains on
		// sp.
		if (threeDFormat == null) {
			for (int i = 640; i < 653; i++)
				rc.removeRecord(i);
			rc.removeRecord(703);
			for (int i = 704; i < 730; i++)
				rc.removeRecord(i);
			rc.removeRecord(767);
			return;
		}

		// added records whether any 3D value was written; if it is still false at the end, records
		// 703 and 767 are removed.
		boolean added = false;

		EscherBooleanProperty geoBool = new EscherBooleanProperty();
		geoBool.setThreeD(true);
		geoBool.setUseThreeD(true);
		rc.putRecord(geoBool);

		ShapeFlags2 shapeFlags2 = new ShapeFlags2();
		rc.putRecord(shapeFlags2);

		Extrusion3DProperties extr = ((ThreeDFormat) threeDFormat).getExtrusion3DProperties();
		// Camera, light rig and extrusion are written only when the camera or light-rig state
		// differs from 0xFFFFFFFF. l_added serves as an out parameter for the writers.
		if (((ThreeDFormat) threeDFormat).getCameraState() != 0xFFFFFFFF || ((ThreeDFormat)threeDFormat).getLightRigState() != 0xFFFFFFFF)
		{
			boolean l_added[] = new boolean[1];
			CameraWriter.saveCamera(threeDFormat.getCamera(), sp, l_added, colorMapping);
			added = l_added[0];
			LightRigWriter.saveLightRig(threeDFormat.getLightRig(), sp, l_added, colorMapping);
			added = l_added[0];
			ExtrusionWriter.saveExtrusion(extr.getExtrusionData(), sp, pictures, colorMapping);
		}

		// Depth, height and extrusion color are considered only when the contour width or
		// extrusion height is nonzero or a bevel state is set.
		if (threeDFormat.getContourWidth() != 0 || threeDFormat.getExtrusionHeight() != 0  || ((ThreeDFormat)threeDFormat).getBevelTopState() != 0XFFFFFFFF || ((ThreeDFormat)threeDFormat).getBevelBottomState() != 0XFFFFFFFF) {

			// Only the bevel values load produces can be stored: 1.062992125984252 for both width
			// and height, within 0.000001, and type 0 on both bevels. Anything else adds a
			// warning, and depth and height are skipped.
			if (MathHelper.abs(threeDFormat.getBevelTop().getWidth() - 1.062992125984252) > 0.000001
					|| MathHelper.abs(threeDFormat.getBevelTop().getHeight() - 1.062992125984252) > 0.000001
					|| threeDFormat.getBevelTop().getBevelType() != 0 ||
					MathHelper.abs(threeDFormat.getBevelBottom().getWidth() - 1.062992125984252) > 0.000001 ||
					MathHelper.abs(threeDFormat.getBevelBottom().getHeight() - 1.062992125984252)	> 0.000001 ||
					threeDFormat.getBevelBottom().getBevelType() != 0) {
				colorMapping.addWarning("Ppt serialization of the Bevel is not imlemented yet.", 2);
			} else {
				// For example, a depth of 2.0 gives 25400. A depth of 0 is not written, which
				// matches load's default.
				int edepth = TypeHelper.roundToInt(threeDFormat.getDepth() * 12700.0, 14);
				if (edepth != 0)
					rc.putRecord(new EscherNumericProperty(644, edepth &0xFFFFFFFFL));

				// This inverts load: a height of 10.0 with depth 0 gives 127000 + 27000 = 154000,
				// which is written to 645. Only 457200 is left out.
				long eheight = TypeHelper.roundToLong(threeDFormat.getExtrusionHeight() * 12700.0 + 13500.0 + 13500.0 + edepth, 14);
				if ((eheight & 0xFFFFFFFFL) != 457200L)
					rc.putRecord(new EscherNumericProperty(645, (eheight  &0xFFFFFFFFL)));

				added = true;
			}
			// A color type of -1 skips the extrusion color record and its flags entirely.
			if (threeDFormat.getExtrusionColor().getColorType() != -1)    // exrusion color
			{
				long color = ExtrusionColorWriter.saveExtrusionColor(threeDFormat.getExtrusionColor(), colorMapping);
				// 0x100000F7 is what load assumes when 647 is absent, so that value is not stored.
				if ((color & 0xFFFFFFFFL) != 0x100000F7L)
					rc.putRecord(new EscherNumericProperty(647, (color &0xFFFFFFFFL)));

				geoBool.setExtrusionColorUsed(true);
				geoBool.setUseExtrusionColor(true);
				added = true;
			}
		}
		if (threeDFormat.getMaterial() != -1 && threeDFormat.getMaterial()  != 3) {	// material
			// Material 5 writes 0x13880 and removes 641 and 642, which load then defaults to
			// 0x10000 and 5, matching its material-5 branch.
			if (threeDFormat.getMaterial()  == 5) {
				rc.putRecord(new EscherNumericProperty(640, 0x00013880));
				rc.removeRecord(641);
				rc.removeRecord(642);
				added = true;
			} else if (threeDFormat.getMaterial()  == 4) {
				// Material 4 writes 0x13880 and 0xAAC0 and removes 642, so load's default of 5 for
				// 642 completes its material-4 match.
				rc.putRecord(new EscherNumericProperty(640, 0x00013880));
				rc.putRecord(new EscherNumericProperty(641, 0xAAC0));
				rc.removeRecord(642);
				geoBool.setMetallic(true);
				geoBool.setUseMetallic(true);
				added = true;
			} else if (threeDFormat.getMaterial()  == 6) {
				// Material 6 removes 640, which load defaults to 0, writes 641 and 642 as 0 and
				// sets 713 to 1, matching load's third branch.
				rc.removeRecord(640);
				rc.putRecord(new EscherNumericProperty(641, 0));
				rc.putRecord(new EscherNumericProperty(642, 0));
				rc.putRecord(new EscherNumericProperty(713, 1));
				added = true;
			} else
				colorMapping.addWarning("Ppt serialization of the non-Legacy material is not imlemented yet.", 3);
		} else {
			// Material -1 or 3 clears all three records, which load reads back as material 3. Only
			// 3 counts as written.
			rc.removeRecord(640);
			rc.removeRecord(641);
			rc.removeRecord(642);
			if (threeDFormat.getMaterial()  == 3)
				added = true;
		}

		// When nothing was written, records 703 and 767 are dropped, so sp keeps no 3D flag record
		// from this call.
		if (!added) {
			rc.removeRecord(703);
			rc.removeRecord(767);
		}
	}
}
