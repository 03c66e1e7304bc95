/*
 * Provides shared machinery for drawing shapes in 3D: static tables of view presets and bevel
 * pairs, helpers that read camera and 3D settings from a format, and code that turns a preset into
 * offset, rotation and view matrices. renderShape is the drawing path. It derives matrices from a
 * preset, configures render settings and lights, and sizes an off-screen buffer from the target
 * scale times antiAliasingFactor. It then feeds each RenderElement's model with packages picked by
 * quality in setupElementPackages, copies the buffer into a bitmap and draws that bitmap centred
 * on amplitude under the shape's rotation. Other helpers build a flat grid mesh sized by
 * flatShapePolygonSize, split paths into subpaths, and fill paths into textures. The two static
 * tables are filled once by static initialisers and shared by every instance.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.db.class_;
import com.aspose.slides.internal.db.const_;
import com.aspose.slides.internal.db.continue_;
import com.aspose.slides.internal.db.double_;
import com.aspose.slides.internal.db.extends_;
import com.aspose.slides.internal.db.final_;
import com.aspose.slides.internal.db.finally_;
import com.aspose.slides.internal.db.g;
import com.aspose.slides.internal.db.h;
import com.aspose.slides.internal.db.i;
import com.aspose.slides.internal.db.import_;
import com.aspose.slides.internal.db.j;
import com.aspose.slides.internal.db.native_;
import com.aspose.slides.internal.db.package_;
import com.aspose.slides.internal.db.strictfp_;
import com.aspose.slides.internal.db.while_;
import com.aspose.slides.internal.di.byte_;
import com.aspose.slides.internal.fq.case_;
import com.aspose.slides.internal.fq.catch_;
import com.aspose.slides.internal.fq.if_;
import com.aspose.slides.internal.fq.int_;
import com.aspose.slides.internal.fq.public_;
import com.aspose.slides.internal.fq.return_;
import com.aspose.slides.internal.fq.volatile_;
import com.aspose.slides.internal.fr.else_;
import com.aspose.slides.internal.fr.float_;
import com.aspose.slides.internal.fs.do_;
import com.aspose.slides.internal.ob.for_;
import com.aspose.slides.internal.of.throws_;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ah;
import com.aspose.slides.ms.System.f;
import com.aspose.slides.ms.System.q;

import java.util.Iterator;

/**
 * Being abstract, the class is used through subclasses, which inherit its final rendering helpers
 * and the shared static tables.
 */
abstract class BaseRenderer
{
	/**
	 * Each entry holds six floats. Elements 0-2 feed createRotationMatrix, with element 1 negated
	 * there. Element 3 is read as pfov by computeViewTransform, where zero selects the
	 * non-perspective branch, and getPresetValuesChecked may replace it with z. Elements 4 and 5
	 * are the angle and magnitude used by createOffsetMatrix.
	 */
	protected static final Dictionary<Integer, float[]> presetValues = new Dictionary<Integer, float[]>();

	/**
	 * Key 16 is never added, so a lookup for it fails and getPresetValuesChecked returns null.
	 * Keys 0-19 carry only angles, so their offset magnitude is 0 and createOffsetMatrix yields
	 * the identity for them.
	 */
	static
	{
		//0
		presetValues.addItem(0, new float[] { 35.4f, 314.7f, 299.8f, 0.0f, 0.0f, 0.0f });		
		//1
		presetValues.addItem(1, new float[] { 35.4f, 45.3f, 60.2f, 0.0f, 0.0f, 0.0f });		
		//2
		presetValues.addItem(2, new float[] { 35.0f, 45.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//3
		presetValues.addItem(3, new float[] { 35.0f, 45.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//4
		presetValues.addItem(4, new float[] { 18.0f, 64.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//5
		presetValues.addItem(5, new float[] { 18.0f, 334.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//6
		presetValues.addItem(6, new float[] { 301.3f, 306.5f, 57.6f, 0.0f, 0.0f, 0.0f });		
		//7
		presetValues.addItem(7, new float[] { 18.0f, 26.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//8
		presetValues.addItem(8, new float[] { 18.0f, 296.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//9
		presetValues.addItem(9, new float[] { 301.3f, 53.5f, 302.4f, 0.0f, 0.0f, 0.0f });		
		//10
		presetValues.addItem(10, new float[] { 58.7f, 306.5f, 302.4f, 0.0f, 0.0f, 0.0f });		
		//11
		presetValues.addItem(11, new float[] { 342.0f, 64.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//12
		presetValues.addItem(12, new float[] { 342.0f, 334.0f, 0.0f, 0.0f, 0.0f, 0 });
		//13
		presetValues.addItem(13, new float[] { 58.7f, 53.5f, 57.6f, 0.0f, 0.0f, 0.0f });		
		//14
		presetValues.addItem(14, new float[] { 342.0f, 26.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//15
		presetValues.addItem(15, new float[] { 325.0f, 315.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//17
		presetValues.addItem(17, new float[] { 35.0f, 315.0f, 0.0f, 0.0f, 0.0f, 0.0f });		
		//18
		presetValues.addItem(18, new float[] { 324.6f, 45.3f, 299.8f, 0.0f, 0.0f, 0.0f });		
		//19
		presetValues.addItem(19, new float[] { 324.6f, 314.7f, 60.2f, 0.0f, 0.0f, 0.0f });		

		// Keys 20-28 carry only an offset angle and a magnitude of 0.5. Key 23 is all zeros, so
		// with checking on and no presetParam it is rejected as null.
		presetValues.addItem(20, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 90.0f, 0.5f });
		presetValues.addItem(21, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 45.0f, 0.5f });
		presetValues.addItem(22, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 135.0f, 0.5f });
		presetValues.addItem(23, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f });
		presetValues.addItem(24, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f });
		presetValues.addItem(25, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 180.0f, 0.5f });
		presetValues.addItem(26, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 270.0f, 0.5f });
		presetValues.addItem(27, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 315.0f, 0.5f });
		presetValues.addItem(28, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 225.0f, 0.5f });
		// Keys 29-37 are identical: only element 3 is 65, so computeViewTransform takes its pfov
		// branch with 65 unless a nonzero z overrides it.
		presetValues.addItem(29, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(30, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(31, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(32, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(33, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(34, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(35, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(36, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });
		presetValues.addItem(37, new float[] { 0.0f, 0.0f, 0.0f, 65.0f, 0.0f, 0.0f });

		
		// Keys 38-45 mirror the angles of 20-28 with a smaller magnitude of 0.3. Key 46, like 23,
		// is all zeros.
		presetValues.addItem(38, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 90.0f, 0.3f });
		presetValues.addItem(39, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 45.0f, 0.3f });
		presetValues.addItem(40, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 135.0f, 0.3f });
		presetValues.addItem(41, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3f });
		presetValues.addItem(42, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 180.0f, 0.3f });
		presetValues.addItem(43, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 270.0f, 0.3f });
		presetValues.addItem(44, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 315.0f, 0.3f });
		presetValues.addItem(45, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 225.0f, 0.3f });
		presetValues.addItem(46, new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f });

		// Keys 47-61 combine rotation angles with element 3 set to 45, so they also go through the
		// pfov branch of computeViewTransform.
		presetValues.addItem(47,  new float[] { 340.0f, 0.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(48,  new float[] { 39.3f, 14.3f, 341.1f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(49,  new float[] { 39.3f, 345.7f, 18.9f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(50,  new float[] { 20f, 0.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(51,  new float[] { 10.4f, 43.9f, 356.4f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(52,  new float[] { 10.4f, 316.1f, 3.6f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(53,  new float[] { 0.0f, 0.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(54,  new float[] { 8.1f, 34.5f, 357.1f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(55,  new float[] { 8.1f, 325.5f, 2.9f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(56,  new float[] { 349.0f, 14.3f, 2.6f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(57,  new float[] { 349.0f, 345.7f, 357.4f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(58,  new float[] { 0.0f, 20.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(59,  new float[] { 309.6f, 0.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(60,  new float[] { 324.8f, 0.0f, 0.0f, 45.0f, 0.0f, 0.0f });
		presetValues.addItem(61,  new float[] { 0.0f, 340.0f, 0.0f, 45.0f, 0.0f, 0.0f });
	}

	/**
	 * Keys 0-11 each pair a points array with a flags array, both taken from the do__4 and if__3
	 * results of one nested type of internal.db.byte_.
	 */
	protected static final Dictionary<Integer, BevelPair> bevelPairs = new Dictionary<Integer, BevelPair>();

	static
	{
		bevelPairs.addItem(0, new  BevelPair(com.aspose.slides.internal.db.byte_.do_.do__4(), com.aspose.slides.internal.db.byte_.do_.if__3()));
		bevelPairs.addItem(1, new  BevelPair(com.aspose.slides.internal.db.byte_.if_.do__4(), com.aspose.slides.internal.db.byte_.if_.if__3()));
		bevelPairs.addItem(2, new  BevelPair(com.aspose.slides.internal.db.byte_.for_.do__4(), com.aspose.slides.internal.db.byte_.for_.if__3()));
		bevelPairs.addItem(3, new  BevelPair(com.aspose.slides.internal.db.byte_.int_.do__4(), com.aspose.slides.internal.db.byte_.int_.if__3()));
		bevelPairs.addItem(4, new  BevelPair(com.aspose.slides.internal.db.byte_.new_.do__4(), com.aspose.slides.internal.db.byte_.new_.if__3()));
		bevelPairs.addItem(5, new  BevelPair(com.aspose.slides.internal.db.byte_.try_.do__4(), com.aspose.slides.internal.db.byte_.try_.if__3()));
		bevelPairs.addItem(6, new  BevelPair(com.aspose.slides.internal.db.byte_.byte__2.do__4(), com.aspose.slides.internal.db.byte_.byte__2.if__3()));
		bevelPairs.addItem(7, new  BevelPair(com.aspose.slides.internal.db.byte_.case_.do__4(), com.aspose.slides.internal.db.byte_.case_.if__3()));
		bevelPairs.addItem(8, new  BevelPair(com.aspose.slides.internal.db.byte_.char_.do__4(), com.aspose.slides.internal.db.byte_.char_.if__3()));
		bevelPairs.addItem(9, new  BevelPair(com.aspose.slides.internal.db.byte_.else_.do__4(), com.aspose.slides.internal.db.byte_.else_.if__3()));
		bevelPairs.addItem(10, new  BevelPair(com.aspose.slides.internal.db.byte_.goto_.do__4(), com.aspose.slides.internal.db.byte_.goto_.if__3()));
		bevelPairs.addItem(11, new  BevelPair(com.aspose.slides.internal.db.byte_.long_.do__4(), com.aspose.slides.internal.db.byte_.long_.if__3()));
	}														

	/**
	 * Multiplies the target scale in renderShape to size the off-screen buffer. A view width of
	 * 100 with scale 1 and factor 2 gives 200 before the for_.int__2 conversion.
	 */
	protected float antiAliasingFactor;
	/**
	 * Target cell size for the grid in buildModelCore. A width of 100 with size 10 gives 100/10 +
	 * 0.5 = 10.5 before conversion to a column count.
	 */
	protected float flatShapePolygonSize;

	public BaseRenderer(float antiAliasingFactor, float flatShapePolygonSize)
	{
		this.antiAliasingFactor = antiAliasingFactor;
		this.flatShapePolygonSize = flatShapePolygonSize;
	}

	/**
	 * Draws the elements in list order into one buffer of tw by th, then blits the result once.
	 * The gr argument is used both for the view size and for the scale read from gr.while__2().
	 */
	protected final void renderShape(dj gr, GeometryShape shape, List<RenderElement> elements, double_ lightDir, h amplitude,
			j centerPos, int quality, float[] preset)
	{
		// computeViewTransform replaces viewSize[0] with a new object, so the single-element array
		// is how it hands back the view size. The next step then combines that new object with
		// shapeSize through do__7.
		i shapeSize = new i();
		double_ offset = createOffsetMatrix(preset).case__2();
		// Out parameter written by computeViewTransform. The proj matrix needs it, so
		// computeViewTransform must run before proj is built.
		float[] focus = { 0.0f };
		i[] viewSize = { shapeSize };
		// The size given here comes from gr.byte__3() and gr.case__2(), not from shapeSize, and
		// the offset matrix is passed as cameraRotMatrix.
		double_ view = computeViewTransform(preset, offset.case__2(), centerPos.byte__3(), new i(gr.byte__3(), gr.case__2()), focus, viewSize).case__2();
		viewSize[0].do__7(shapeSize);
		double_ proj = double_.do__8(new j(0.0f, 0.0f, focus[0]), new j(0.0f), new j(0.0f, 1.0f, 0.0f)).case__2();
		byte_ transformMatrix = new byte_();
		// The pivot is the shape's centre. For x = 10, width = 40, y = 0, height = 20, the pivot
		// is (30, 10).
		transformMatrix.do__16(shape.getRotation(), new com.aspose.slides.internal.fq.double_(shape.getX() + shape.getWidth() / 2.0f, shape.getY() + shape.getHeight() / 2.0f));
		finally_ renderSettings = new finally_();
		// The render settings receive the light direction, the product offset·proj from
		// double_.do__10, the view matrix and a constant 1; every element rendered below shares
		// them.
		renderSettings.for__4(lightDir.case__2());
		renderSettings.do__5(double_.do__10(offset, proj).case__2());
		renderSettings.if__4(view.case__2());
		renderSettings.do__6(1);

		// Light colours and intensity are fixed constants. Only the diffuse direction depends on
		// lightDir, through lightDir.if__7 of a fixed triple.
		while_ lightsCollection = while_.byte__3();
		lightsCollection.do__5(new j(0.3f,0.3f,0.3f));
		j diffuse = lightDir.if__7(new j(1.5f,-1f,-2f).try__2().byte__3());
		lightsCollection.for__4(diffuse.byte__3());
		lightsCollection.int__3(new j(0.3f));
		lightsCollection.do__6(5.0f);

		// Falls back to a scale of 1 when gr has no while__2 object; otherwise it reads element 0
		// of the array from final__2().do__4().
		float scaleFactor = gr.while__2() == null ? 1 : gr.while__2().final__2().do__4()[0];

		float scaleX = scaleFactor * antiAliasingFactor;
		int tw = for_.int__2(shapeSize.do__4() * scaleX, 13);										//FOR ANTIALIASING
		int th = for_.int__2(shapeSize.if__3() * scaleX, 13);										//FOR ANTIALIASING
		// Qualities 2-5 are exactly the cases where setupElementPackages builds strictfp_ or
		// const_ packages; quality 1 and all other values leave the buffer's filtering flag off.
		boolean do_bilinear_filtering = quality == 2 || quality == 3 || quality == 4 || quality == 5;
		extends_ gn = new extends_(tw, th, do_bilinear_filtering);
		// Clears or initialises the buffer with 0 before any element is drawn, so nothing from an
		// earlier state remains.
		gn.do__5(0L);

		package_ pack1 = null;
		package_ pack2 = null;
		
		// pack1 and pack2 travel through single-element arrays because Java has no out parameters.
		// Every case in setupElementPackages overwrites both slots, so values from the previous
		// element never reach the next one.
		Iterator<RenderElement> iterator = elements.iterator();
		try
		{
			while (iterator.hasNext())
			{
				RenderElement element = iterator.next();
				package_[] packOut1 = { pack1 };
				package_[] packOut2 = { pack2 };

				setupElementPackages(element, quality, renderSettings, lightsCollection, packOut1, packOut2);

				pack1 = packOut1[0];
				pack2 = packOut2[0];
				// Each element is drawn into gn with its own model and the packages just built for
				// it.
				gn.do__6(element.getModel(), pack1, pack2);
			}
		}
		finally
		{
			// Runs even when drawing throws, disposing the iterator when for_.do__5 reports it as
			// IDisposable.
			if (for_.do__5(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The bitmap has the same tw by th size as gn, so the raw copy below fills it exactly.
		// do__35 and do__38 bracket the copy and must stay paired.
		if_ op = new if_(tw, th);

		do_ bd = op.do__35(new public_(0, 0, op.void__2(), op.byte__3()), 2, 2498570);
		// The byte count bp is ah.do__6 of bd.new__3() times op.byte__3(), and the copy starts at
		// offset 0 of gn.do__4() and goes into bd.int__2().
		int bp = ah.do__6(bd.new__3()) * op.byte__3();
		com.aspose.slides.internal.f5.do_.do__4(gn.do__4(), 0, bd.int__2(), bp);
		op.do__38(bd);

		// for__3 pushes the rotation before drawing and catch__2 after it undoes that state on gr,
		// so the two checks must stay symmetric.
		if (transformMatrix != null)
		{
			gr.for__3(transformMatrix);
		}

		// Centres the bitmap on amplitude. With amplitude (200, 150) and shapeSize 100 by 60, the
		// corner is (150, 120) before the for_.int__2 conversion.
		gr.do__11(op, for_.int__2(amplitude.do__4() - shapeSize.do__4() / 2.0f, 13), for_.int__2(amplitude.if__3() - shapeSize.if__3() / 2.0f, 13),
				shapeSize.do__4(), shapeSize.if__3());

		if (transformMatrix != null)
		{
			gr.catch__2();
		}			
	}

	/**
	 * Chooses the package types from quality; getLightingType returns exactly the values 0-5 that
	 * these cases handle. texture1 is always paired with 2 and texture2 with 4.
	 */
	protected final void setupElementPackages(RenderElement element, int quality, finally_ settings, while_ lightsCollection, 
			package_[] pack1, package_[] pack2)
	{
		// The f* pair (diffuse 0.9, ambient 0.1) serves qualities 2 and 4, and the s* pair (0.05,
		// 0.5) serves qualities 3 and 5.
		float fDiffF = 0.9f;
		float fAmbF = 0.1f;
		float sDiffF = 0.05f;
		float sAmbF = 0.5f;
		
		switch (quality)
		{
			// Quality 1 is the only case that uses just texture1; it leaves pack2 null and gives
			// continue_ an extra 0 argument.
			case 1:
			{
				pack1[0] = new class_(new continue_(element.getTexture1(), 2, 0), settings, lightsCollection, 2);
				pack2[0] = null;
				break;
			}
			case 2:
			{
				pack1[0] = new strictfp_(new continue_(element.getTexture1(), 2), settings, lightsCollection, 2, fDiffF, fAmbF);
				pack2[0] = new strictfp_(new continue_(element.getTexture2(), 2), settings, lightsCollection, 4, fDiffF, fAmbF);

				break;
			}
			case 3:
			{
				pack1[0] = new strictfp_(new continue_(element.getTexture1(), 2), settings, lightsCollection, 2, sDiffF, sAmbF);
				pack2[0] = new strictfp_(new continue_(element.getTexture2(), 2), settings, lightsCollection, 4, sDiffF, sAmbF);

				break;
			}
			case 4:
			{
				pack1[0] = new const_(new continue_(element.getTexture1(), 2), settings, lightsCollection, 2, fDiffF, fAmbF);
				pack2[0] = new const_(new continue_(element.getTexture2(), 2), settings, lightsCollection, 4, fDiffF, fAmbF);

				break;
			}
			case 5:
			{
				pack1[0] = new const_(new continue_(element.getTexture1(), 2), settings, lightsCollection, 2, sDiffF, sAmbF);
				pack2[0] = new const_(new continue_(element.getTexture2(), 2), settings, lightsCollection, 4, sDiffF, sAmbF);

				break;
			}
			// Covers quality 0 and any value outside 1-5, building final_ packages with no diffuse
			// or ambient factors.
			default:
			{
				pack1[0] = new final_(new continue_(element.getTexture1(), 2), settings, lightsCollection, 2);
				pack2[0] = new final_(new continue_(element.getTexture2(), 2), settings, lightsCollection, 4);
			}
		}
	}

	/**
	 * Renders the shape into a new bitmap that covers its bounds grown by a miter margin. bounds
	 * is an out parameter, so the caller learns which area the texture covers.
	 */
	protected final if_ renderToTexture(dj renderer, aj8 info, GeometryShape shape, ShapeElement[] elements, ShapeFrame shapeFrame, 
			IFillParamSource parentSource, Shape[] shapes, float miterTresholdPercent, byte overlayTransparing, return_[] bounds)
	{
		float miterTresholdF = ah.do__11(miterTresholdPercent, ah.if__6(shape.getWidth(), shape.getHeight()));
		// The margin is added on all four sides. Shape (10, 10, 100, 50) with margin 5 gives
		// bounds (5, 5, 110, 60).
		bounds[0] = new return_(shape.getX() - miterTresholdF, shape.getY() - miterTresholdF, 
				shape.getWidth() + miterTresholdF * 2.0f, shape.getHeight() + miterTresholdF * 2.0f);

		catch_ targetGraphics = renderer.while__2();
		// Elements 0 and 3 of the target's final__2().do__4() array give the x and y scale; both
		// default to 1 when the renderer has no while__2 object.
		float scaleX = targetGraphics != null ? targetGraphics.final__2().do__4()[0] : 1.0f;
		float scaleY = targetGraphics != null ? targetGraphics.final__2().do__4()[3] : 1.0f;
		
		// Adding 0.5 before the for_.int__2 conversion makes 110 × 1.5 = 165, giving 165.5 before
		// conversion.
		int width = for_.int__2(bounds[0].else__2() * scaleX + 0.5f, 13);
		int height = for_.int__2(bounds[0].for__4() * scaleY + 0.5f, 13);
		
		if_ texture = new if_(width, height, 2498570);
		texture.do__18(96.0f, 96.0f);
		catch_ graphics = catch_.do__4(texture);

		// The bitmap is first filled with case_.void__2(), and that graphics object is disposed
		// before u1 opens the same bitmap for the shape.
		try
		{
			graphics.do__5(case_.void__2().ci());
		}
		finally
		{
			if (graphics != null)
			{
				graphics.dispose();
			}
		}
		
		u1 rndr = new u1(texture, bounds[0].else__2(), bounds[0].for__4());
		try
		{
			// -left and -top of the bounds are the last two of six values, so the shape's
			// coordinates are shifted to the bitmap's origin.
			rndr.if__3(new byte_(1.0f, 0.0f, 0.0f, 1.0f, -bounds[0].goto__2(), -bounds[0].long__2()));
			shape.do__8(rndr, info, elements, shapeFrame, shape.static__2().getEffective(), shapes, overlayTransparing);
		}
		finally
		{
			if (rndr != null)
			{
				rndr.dispose();
			}
		}

		return texture;
	}

	/**
	 * Same as buildModelCore with no matrix, so positions keep the grid's own x and y.
	 */
	protected final native_ buildModel(h amp, float C, return_ out_tb, boolean both_sided)
	{
		return buildModelCore(amp, C, out_tb, both_sided, null);
	}

	/**
	 * Builds a flat grid at depth C covering out_tb, placed relative to amp, and returns a model
	 * with one mesh, or two when both_sided is set. The grid is xgrids by ygrids cells, each split
	 * into two triangles.
	 */
	protected final native_ buildModelCore(h amp, float C, return_ out_tb, boolean both_sided, byte_ matrix)
	{
		j normal = new j(0.0f, 0.0f, 1.0f);				//front
		j normal_m = new j(0.0f, 0.0f, -1.0f);
		// y is flipped: starty is amp's y minus the top of out_tb, and endy goes down by the
		// height, so rows run downward as i grows.
		float startx = out_tb.goto__2() - amp.do__4();
		float starty = amp.if__3() - out_tb.long__2(); 

		float endx = startx + out_tb.else__2();
		float endy = starty - out_tb.for__4();
		// The column count comes from width/flatShapePolygonSize + 0.5 and is passed through the
		// same ah.do__12(…, 1) call that createTextureCore marks "at least 1".
		int xgrids = ah.do__12(1, (for_.int__2(out_tb.else__2() / flatShapePolygonSize + 0.5f, 13)));
		int ygrids = ah.do__12(1, (for_.int__2(out_tb.for__4() / flatShapePolygonSize + 0.5f, 13)));

		// A 3 by 2 grid gives 4 × 3 = 12 vertices and 3 × 2 × 6 = 36 indices.
		int numberOfVertexes = (xgrids + 1) * (ygrids + 1);
		int numberOfIndex = xgrids * ygrids * 6;

		int vertex_cnt = 0;
		j[] pos = (j[])com.aspose.slides.ms.System.for_.do__9(com.aspose.slides.ms.System.for_.do__53(for_.do__15(j.class), numberOfVertexes));
		j[] norm = (j[])com.aspose.slides.ms.System.for_.do__9(com.aspose.slides.ms.System.for_.do__53(for_.do__15(j.class), numberOfVertexes));
		j[] norm_m = (j[])com.aspose.slides.ms.System.for_.do__9(com.aspose.slides.ms.System.for_.do__53(for_.do__15(j.class), numberOfVertexes));
		h[] tex = (h[])com.aspose.slides.ms.System.for_.do__9(com.aspose.slides.ms.System.for_.do__53(for_.do__15(h.class), numberOfVertexes));
		com.aspose.slides.internal.fq.double_ vector3 = new com.aspose.slides.internal.fq.double_();

		// Vertices are laid out row by row, so vertex_cnt equals i*(xgrids+1)+j, the same formula
		// the index loop uses for row1.
		for (int i = 0; i < ygrids + 1; ++i)
		{
			float y = (float)i / (float)ygrids;
			vector3.if__5(starty + (endy - starty) * y);

		for (int j = 0; j < xgrids + 1; ++j, vertex_cnt++)
		{
			float x = (float)j / (float)xgrids;
			vector3.do__7(startx + (endx - startx) * x);

			// When a matrix is given, only x and y go through matrix.do__6; the depth stays C.
			if (matrix != null)
			{
				com.aspose.slides.internal.fq.double_ pt = matrix.do__6(vector3.int__2()).int__2();
				pos[vertex_cnt] = new j(pt.if__4(), pt.for__3(), C);
			}
			else
			{
				pos[vertex_cnt] = new j(vector3.if__4(), vector3.for__3(), C);
			}

			// The texture coordinates are the grid fractions x and y, each running from 0 to 1
			// across the grid.
			tex[vertex_cnt] = new h(x, y);
			normal.if__6(norm[vertex_cnt]);
			normal_m.if__6(norm_m[vertex_cnt]);
		}					
		}

		native_ md = new native_();

		// Each cell emits two triangles: row1, row2, row2+1 and then row2+1, row1+1, row1. With
		// xgrids = 2, cell (0, 0) gives 0, 3, 4, 4, 1, 0.
		int[] index = new int[numberOfIndex];
		int index_cnt = 0;

		for (int i = 0; i < ygrids; ++i)
		{
		for (int j = 0; j < xgrids; ++j)
		{
			int row1 = j + i * (xgrids + 1);
			int row2 = j + (i + 1) * (xgrids + 1);

			index[index_cnt + 0] = row1;
			index[index_cnt + 1] = row2;
			index[index_cnt + 2] = row2 + 1;
			index[index_cnt + 3] = row2 + 1;
			index[index_cnt + 4] = row1 + 1;
			index[index_cnt + 5] = row1;
			index_cnt += 6;
		}
		}

		import_ mesh = new import_(2);
		mesh.do__5(pos);
		mesh.if__3(norm);
		mesh.do__6(tex);
		mesh.do__7(index);
		md.do__4(mesh);

		// The back mesh shares pos and tex but uses norm_m and reverses each group of six indices,
		// which flips the winding: 0, 3, 4, 4, 1, 0 becomes 0, 1, 4, 4, 3, 0.
		if (both_sided)
		{
			int[] index_m = new int[numberOfIndex];

			for (int i = 0; i < numberOfIndex; i += 6)
			{
				index_m[i + 5] = index[i + 0];
				index_m[i + 4] = index[i + 1];
				index_m[i + 3] = index[i + 2];
				index_m[i + 2] = index[i + 3];
				index_m[i + 1] = index[i + 4];
				index_m[i + 0] = index[i + 5];
			}
				
			import_ mesh_m = new import_(2);
			mesh_m.do__5(pos);
			mesh_m.if__3(norm_m);
			mesh_m.do__6(tex);
			mesh_m.do__7(index_m);
			md.do__4(mesh_m);
		}

		return md;
	}

	/**
	 * Derives a bevel size from the path bounds by bevel kind and combines each component with
	 * bevelSizePercent through ah.do__11. A null path returns a new h untouched, with no combining
	 * step.
	 */
	protected static h computeBevelSize(else_ path, byte usedBevel, h bevelSizePercent)
	{
		h bevelSizeFromPath = new h();
		if (path == null)
		{
			return bevelSizeFromPath;
		}

		return_ bounds = path.else__2().this__2();
		// Kinds 3 and 4 use ah.do__11(width, height) × 0.25, kind 5 uses height × 0.5, and kinds 1
		// and 2 use height × 0.4 + width × 0.1; 100 by 50 gives 20 + 10 = 30. Any other kind keeps
		// h's defaults before combining.
		if (usedBevel == 3 || usedBevel == 4)
		{
			bevelSizeFromPath.do__5(ah.do__11(bounds.else__2(), bounds.for__4()) * 0.25f);
			bevelSizeFromPath.if__4(ah.do__11(bounds.else__2(), bounds.for__4()) * 0.25f);
		}
		else
		{
			if (usedBevel == 5)
			{
				bevelSizeFromPath.do__5(bounds.for__4() * 0.5f);
				bevelSizeFromPath.if__4(bounds.for__4() * 0.5f);
			}
			else
			{
				if (usedBevel == 1 || usedBevel == 2)
				{
					bevelSizeFromPath.do__5(bounds.for__4() * 0.4f + bounds.else__2() * 0.1f);
					bevelSizeFromPath.if__4(bounds.for__4() * 0.4f + bounds.else__2() * 0.1f);
				}
			}
		}

		bevelSizeFromPath.do__5(ah.do__11(bevelSizeFromPath.do__4(), bevelSizePercent.do__4()));
		bevelSizeFromPath.if__4(ah.do__11(bevelSizeFromPath.if__3(), bevelSizePercent.if__3()));
		return bevelSizeFromPath;
	}

	/**
	 * Maps material preset to the quality value used by renderShape: preset 0 gives 4 or 2, preset
	 * 13 gives 5 or 3, and anything else, including null settings, gives 1 or 0. The first number
	 * in each pair applies when bilinear filtering is on.
	 */
	protected static int getLightingType(Shape3DBaseSettings settings, boolean doBilinearFiltering)
	{
		int lightingType = doBilinearFiltering ? 1 : 0;
				
		if (settings != null)
		{
			switch (settings.getMaterialPresetType())
			{
				case 0:
				{
					lightingType = doBilinearFiltering ? 4 : 2;
					break;
				}
				case 13:
				{
					lightingType = doBilinearFiltering ? 5 : 3;
					break;
				}
				default:
				{
					lightingType = doBilinearFiltering ? 1 : 0;
					break;
				}
			}
		}

		return lightingType;
	}

	protected static CameraBaseSettings getCameraSettings(GeometryShape shape)
	{
		return getCameraSettings(shape.native__2());
	}

	protected static CameraBaseSettings getCameraSettings(TextFrame tf)
	{
		return getCameraSettings(tf.this__2().getThreeDFormat());
	}

	protected static Shape3DBaseSettings getShape3DSettings(GeometryShape shape)
	{
		return getShape3DSettings(shape.native__2());
	}

	protected static Shape3DBaseSettings getShape3DSettings(TextFrame tf)
	{
		return getShape3DSettings(tf.this__2().getThreeDFormat());
	}

	/**
	 * The camera set on the format wins. The effective camera is used only when the direct one has
	 * type -1, and null is returned when both have type -1.
	 */
	protected static CameraBaseSettings getCameraSettings(IThreeDFormat format)
	{
		if (format.getCamera().getCameraType() != -1)
		{
			CameraBaseSettings cameraBaseSettings = new CameraBaseSettings();
			cameraBaseSettings.setRotation(format.getCamera().getRotation());
			cameraBaseSettings.setFov(format.getCamera().getFieldOfViewAngle());
			cameraBaseSettings.setPresetType(format.getCamera().getCameraType());
			return cameraBaseSettings;
		}
		IThreeDFormatEffectiveData formatEffectiveData = format.getEffective();
		if (formatEffectiveData.getCamera().getCameraType() != -1)
		{
			CameraBaseSettings cameraBaseSettings = new CameraBaseSettings();
			cameraBaseSettings.setRotation(formatEffectiveData.getCamera().getRotation());
			cameraBaseSettings.setFov(formatEffectiveData.getCamera().getFieldOfViewAngle());
			cameraBaseSettings.setPresetType(formatEffectiveData.getCamera().getCameraType());
			return cameraBaseSettings;
		}

		return null;
	}

	/**
	 * A non-null for__3() on the cast ThreeDFormat selects the format's own values. Otherwise the
	 * effective data is used, but only when its camera type is not -1; otherwise the result is
	 * null. The cast throws for any other IThreeDFormat implementation.
	 */
	protected static Shape3DBaseSettings getShape3DSettings(IThreeDFormat format)
	{
		if (((ThreeDFormat)format).for__3() != null)
		{
			Shape3DBaseSettings baseSettings = new Shape3DBaseSettings();
			baseSettings.setExtrusionH((float) format.getExtrusionHeight());
			baseSettings.setZ((float) format.getDepth());
			baseSettings.setMaterialPresetType(format.getMaterial());
			// In this branch the extrusion colour is set only when its colour type is not -1;
			// otherwise the default empty f<case_> is kept.
			if (format.getExtrusionColor().getColorType() != -1)
			{
				baseSettings.setExtrusionColor(new f<case_>(((ColorFormat) format.getExtrusionColor()).int__2().ci()));
			}

			// A bevel is kept only when it exists, its type is not -1 and its height exceeds
			// Double.MIN_VALUE, the smallest positive double, so a zero height drops it.
			baseSettings.setFrontBevel(format.getBevelTop() != null && format.getBevelTop().getBevelType() != -1 && format.getBevelTop().getHeight() > Double.MIN_VALUE ? format.getBevelTop() : null);
			baseSettings.setBackBevel(format.getBevelBottom() != null && format.getBevelBottom().getBevelType() != -1 && format.getBevelBottom().getHeight() > Double.MIN_VALUE ? format.getBevelBottom() : null);

			return baseSettings;
		}

		IThreeDFormatEffectiveData formatEffectiveData = format.getEffective();
		if (formatEffectiveData.getCamera().getCameraType() != -1)
		{
			Shape3DBaseSettings baseSettings = new Shape3DBaseSettings();
			baseSettings.setExtrusionH((float) formatEffectiveData.getExtrusionHeight());
			baseSettings.setZ((float) formatEffectiveData.getDepth());
			baseSettings.setMaterialPresetType(formatEffectiveData.getMaterial());
			// Unlike the direct branch, this branch always sets the extrusion colour, and it
			// relies on the effective data being an asw.
			baseSettings.setExtrusionColor(new f<case_>(((asw) formatEffectiveData).case__3().ci()));

			IShapeBevelEffectiveData tempBevelTop =
				formatEffectiveData.getBevelTop() != null && formatEffectiveData.getBevelTop().getBevelType() != -1 && formatEffectiveData.getBevelTop().getHeight() > Double.MIN_VALUE ? formatEffectiveData.getBevelTop() : null;
			if (tempBevelTop != null)
			{
				// Effective bevel data is copied into new alz objects, with true for the front and
				// false for the back.
				alz bevel = new alz(true);
				bevel.do__5(tempBevelTop);
				baseSettings.setFrontBevel(bevel);
			}

			IShapeBevelEffectiveData tempBevelBottom = formatEffectiveData.getBevelBottom() != null && formatEffectiveData.getBevelBottom().getBevelType() != -1 && formatEffectiveData.getBevelBottom().getHeight() > Double.MIN_VALUE ? formatEffectiveData.getBevelBottom() : null;

			if (tempBevelBottom != null)
			{
				alz bevel = new alz(false);
				bevel.do__5(tempBevelBottom);
				baseSettings.setBackBevel(bevel);
			}

			return baseSettings;
		}
		return null;
	}

	public static boolean isKeepTextFlat(TextFrame tf)
	{
		return tf.this__2().getKeepTextFlat();
	}

	protected static float[] getPresetValues(int presetType, float[] presetParam, float z)
	{
		return getPresetValuesChecked(presetType, presetParam, z, true);
	}

	/**
	 * Returns a working copy of the table entry with overrides applied, or null when the key is
	 * absent or the result is rejected.
	 */
	protected static float[] getPresetValuesChecked(int presetType, float[] presetParam, float z, boolean checkCorrectness)
	{
		float[][] tempVar = { null };
		boolean tempVar2 = !presetValues.tryGetValue(presetType, tempVar);
float[] presetValue = tempVar[0];
		if (tempVar2)
		{
			return null;
		}

		// Later writes go to the deepClone result instead of presetValue, which is read straight
		// from the static table.
		float[] prValue = for_.for__4(com.aspose.slides.ms.System.for_.do__6(presetValue).deepClone(), float[].class);

		// presetParam overrides only elements 0-2 and must have at least three entries.
		if (presetParam != null)
		{
			prValue[0] = presetParam[0];
			prValue[1] = presetParam[1];
			prValue[2] = presetParam[2];
		}

		// z replaces element 3 only when the preset already has a nonzero element 3 and
		// q.for__3(z) is false. Keys 29-61 qualify, keys 0-28 do not.
		if (prValue[3] != 0.0f && !q.for__3(z))
		{
			prValue[3] = z;
		}

		// Element 4 is not checked. Key 23 without presetParam fails every test and returns null,
		// while key 24 passes because element 5 is 0.5.
		if (checkCorrectness && ah.do__5(prValue[0]) < Float.MIN_VALUE && ah.do__5(prValue[1]) < Float.MIN_VALUE &&
				ah.do__5(prValue[2]) < Float.MIN_VALUE && ah.do__5(prValue[3]) < Float.MIN_VALUE && ah.do__5(prValue[5]) < Float.MIN_VALUE)
		{
			return null;
		}

		return prValue;
	}

	/**
	 * The angle in element 4 goes through g.do__6, and its two ah results are scaled by the
	 * magnitude in element 5 and placed in the third row. A magnitude of 0 gives the identity.
	 */
	protected static double_ createOffsetMatrix(float[] presetValue)
	{			
		float zAngle = presetValue[4];
		float offsetMagnitude = presetValue[5];

		double zAngleD = g.do__6(zAngle);
		float ft_x = (float)ah.case__2(zAngleD) * offsetMagnitude;
		float ft_y = (float)ah.byte__3(zAngleD) * offsetMagnitude;

		return new double_(1, 0, 0, 0,
				0, 1, 0, 0,
				ft_x, ft_y, 1.0f, 0.0f,
				0, 0, 0.0f, 1.0f);
	}

	/**
	 * Element 1 is negated before conversion, and the three matrices are combined as ry with rx
	 * first, then that result with rz.
	 */
	protected static double_ createRotationMatrix(float[] presetValue)
	{
		double_ rx = double_.do__6(g.do__5(presetValue[0])).case__2();
		double_ ry = double_.if__5(g.do__5(-presetValue[1])).case__2();
		double_ rz = double_.for__4(g.do__5(presetValue[2])).case__2();

		return double_.do__10(double_.do__10(ry, rx), rz);
	}

	/**
	 * Returns the view matrix and writes focus[0] and a new viewSize[0]; the caller's original
	 * viewSize object is never written to.
	 */
	protected static double_ computeViewTransform(float[] presetValue, double_ cameraRotMatrix , j centerPos,
			i shapeSize, float[] focus, i[] viewSize)
	{
		viewSize[0] = new i();
		float pfov = presetValue[3];
		double_ view;

		// Taken when pfov is zero or negative. The view is built with double_.if__6, and focus is
		// twice the given height.
		if (pfov < Float.MIN_VALUE)
		{
			float freeSpace = 1.0f;

			// Each dimension is (centerPos component + centerPos.for__3() × ah.do__5(matrix entry)
			// + 1) × 2, so the 1-unit freeSpace adds 2 to the size.
			viewSize[0].do__5(for_.int__2((centerPos.do__4() + centerPos.for__3() * ah.do__5(cameraRotMatrix.new__3()) + freeSpace) * 2.0f, 13));
			viewSize[0].if__4(for_.int__2((centerPos.if__3() + centerPos.for__3() * ah.do__5(cameraRotMatrix.try__2()) + freeSpace) * 2.0f, 13));

			focus[0] = shapeSize.if__3() * 2;

			view = double_.if__6(viewSize[0].do__4(), viewSize[0].if__3(), 1, focus[0] * 2);
		}
		else
		{
			//view size is enlarged relative to the shape size
			float sizeFactor = 5.0f / 3.0f;
			// A 300 by 180 size becomes 500 by 300.
			viewSize[0].do__5(for_.int__2(shapeSize.do__4() * sizeFactor, 13));
			viewSize[0].if__4(for_.int__2(shapeSize.if__3() * sizeFactor, 13));

			float rfov = g.do__5(pfov / 2);
			// The focus is half the view height divided by ah.char__2 of half the field-of-view
			// angle. For pfov 65 and a view height of 300, that is 150 /
			// ah.char__2(g.do__5(32.5)).
			focus[0] = (viewSize[0].if__3() * 0.5f) / (float)ah.char__2(rfov);

			view = double_.do__7(g.do__5(pfov), (float)viewSize[0].do__4() / viewSize[0].if__3(), 1, focus[0] * 2);
		}

		return view;
	}

	/**
	 * Returns true as soon as any type byte has bit 0x80 set; an empty type array gives false.
	 */
	protected static boolean hasHighBitSet(else_ path)
	{
		byte[] types = path.try__2();
		for (byte type : types)
		{
			if ((type & 0xFF & 0x80) == 0x80)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the path itself in a one-item list when it has fewer than two subpaths. Otherwise it
	 * builds one new path per subpath, each passed path.for__3().
	 */
	protected static List<else_> splitPath(else_ path)
	{
		byte[] types = path.try__2();

		int count = 0;
		int cnt = 0;
		for (byte type : types)
		{
			// A type whose low three bits are 0 starts a subpath, and the first one does not add
			// to count because cnt is still 0. Types 0, 1, 1, 0, 1 give count 2.
			if ((type & 0xFF & 0x7) == 0x0 && cnt > 0)
			{
				count++;
				cnt = 0;
			}

			cnt++;
		}

		if (cnt > 0)
		{
			count++;
		}

		List<else_> paths = new List<else_>(count);
		if (count < 2)
		{
			paths.addItem(path);
			return paths;
		}

		//split path
		com.aspose.slides.internal.fq.double_[] pnts = path.new__3();

		List<com.aspose.slides.internal.fq.double_> points = new List<com.aspose.slides.internal.fq.double_>();
		List<Byte> values = new List<Byte>();

		// Points and types are gathered until the next start type, then flushed into a new path;
		// the final group is flushed after the loop.
		for (int i = 0; i < path.byte__3(); ++i)
		{
			if ((types[i] & 0xFF & 0x7) == 0x0)
			{
				if (points.size() > 0)
				{
					paths.addItem(new else_(points.toArray(new com.aspose.slides.internal.fq.double_[0]),
							throws_.if__5(values), path.for__3()));
					points.clear();
					values.clear();
				}
			}

			points.addItem(pnts[i].int__2());
			values.addItem(types[i]);
		}

		if (points.size() > 0)
		{
			paths.addItem(new else_(points.toArray(new com.aspose.slides.internal.fq.double_[0]),
					throws_.if__5(values), path.for__3()));
		}

		return paths;
	}

	///Creates a bitmap with the path filled by the given fill
	///<param name="Graphics">Target graphics</param>
	///<param name="path">Where to fill</param>
	///<param name="options">Fill options</param>		
	protected static if_ createTexture(dj Graphics, else_ path, of options)
	{
		return createTextureCore(Graphics, path, options, null, null);
	}

	protected static if_ createTextureWithOverlay(dj Graphics, else_ path, of options, y4 overlayFill)
	{
		return createTextureCore(Graphics, path, options, overlayFill, null);
	}

	/**
	 * Both wrappers pass null for colorMatrix, so the transform steps run only for direct callers
	 * that supply one.
	 */
	protected static if_ createTextureCore(dj Graphics, else_ path, of baseFill, 
			y4 overlay, float_ colorMatrix)
	{
		else_ clonedPath = (else_)path.deepClone();
		if (colorMatrix != null)
		{
			clonedPath.if__13(colorMatrix);
		}

		clonedPath.this__2();

		// The bounds come from the clone after this__2(), so the pixel size reflects any
		// colorMatrix applied to it.
		return_ bounds = clonedPath.else__2().this__2();
		catch_ targetGraphics = Graphics.while__2();
		float scaleX = targetGraphics != null ? targetGraphics.final__2().do__4()[0] : 1.0f;
		float scaleY = targetGraphics != null ? targetGraphics.final__2().do__4()[3] : 1.0f;

		// Same rounding as renderToTexture, then clamped so an empty path still yields a 1 by 1
		// bitmap.
		int pixelWdith = for_.int__2(bounds.else__2() * scaleX + 0.5f, 13);
		int pixelHeight = for_.int__2(bounds.for__4() * scaleY + 0.5f, 13);

		pixelWdith = ah.do__12(pixelWdith, 1); //at least 1 pixel
		pixelHeight = ah.do__12(pixelHeight, 1); //at least 1 pixel

		if_ texture = new if_(pixelWdith, pixelHeight, 2498570);
		texture.do__18(96.0f, 96.0f);
		catch_ graphics = catch_.do__4(texture);
		// The scale is set before the translate by -left, -top, so the bounds' corner lands at the
		// bitmap's origin.
		graphics.if__17(new float_(scaleX, 0, 0, scaleY, 0, 0));
		graphics.if__14(-bounds.goto__2(), -bounds.long__2());

		if (colorMatrix != null)
		{
			graphics.do__65(colorMatrix, 0);
		}

		int_ brush = new cq(baseFill).int__2();

		// For a volatile_ brush whose fill goto__2() is not -1, for__5 gets the inverse scale, for
		// example 0.5 when the scale is 2.
		if (for_.if__4(brush, volatile_.class))
		{
			if (baseFill.goto__2() != -1)
			{
				((volatile_)brush).for__5(1.0f / scaleX, 1.0f / scaleY);
			}
		}

		graphics.do__48(brush, path);

		// The overlay is drawn only when it exists and its try__2() is true, after the graphics
		// state is set by try__3(4).
		if (overlay != null && overlay.try__2())
		{
			graphics.try__3(4);
			graphics.do__34(overlay.catch__2(), path);
		}

		com.aspose.slides.internal.o6.for_.do__4(texture, 4);
		return texture;
	}

	/**
	 * Produces a 1 by 1 bitmap whose only pixel, (0, 0), takes the colour from argbColor.ci().
	 */
	protected static if_ createSolidTexture(case_ argbColor)
	{
		if_ resultTexture = new if_(1, 1, 2498570);
		resultTexture.do__29(0,0, argbColor.ci());
		return resultTexture;
	}

	/**
	 * Points and flags are set only by the constructor because the setters are private; the arrays
	 * are stored as given.
	 */
	protected static class BevelPair
	{
		public BevelPair(h[] _points, boolean[] _flags)
		{
			setPoints(_points);
			setFlags(_flags);
		}

		private h[] points;
		public final h[] getPoints()
		{
			return points;
		}
		private void setPoints(h[] value)
		{
			points = value;
		}

		private boolean[] flags;
		public final boolean[] getFlags()
		{
			return flags;
		}
		private void setFlags(boolean[] value)
		{
			flags = value;
		}
	}

	/**
	 * Per-element data for renderShape, which reads the model directly and reads texture1 and
	 * texture2 through setupElementPackages. Quality 1 reads only texture1.
	 */
	protected static class RenderElement
	{
		private int meshTypeMask;
		public final int getMeshTypeMask()
		{
			return meshTypeMask;
		}
		public final void setMeshTypeMask(int value)
		{
			meshTypeMask = value;
		}

		private int normalSmoothingMode;
		public final int getNormalSmoothingMode()
		{
			return normalSmoothingMode;
		}
		public final void setNormalSmoothingMode(int value)
		{
			normalSmoothingMode = value;
		}

		private boolean removePathErrors;
		public final boolean getRemovePathErrors()
		{
			return removePathErrors;
		}
		public final void setRemovePathErrors(boolean value)
		{
			removePathErrors = value;
		}

		private List<else_> processedPaths;
		public final List<else_> getProcessedPaths()
		{
			return processedPaths;
		}
		public final void setProcessedPaths(List<else_> value)
		{
			processedPaths = value;
		}

		private if_ texture1;
		public final if_ getTexture1()
		{
			return texture1;
		}
		public final void setTexture1(if_ value)
		{
			texture1 = value;
		}

		private if_ texture2;
		public final if_ getTexture2()
		{
			return texture2;
		}
		public final void setTexture2(if_ value)
		{
			texture2 = value;
		}

		private native_ model;
		public final native_ getModel()
		{
			return model;
		}
		public final void setModel(native_ value)
		{
			model = value;
		}
	}

	protected static class Shape3DBaseSettings
	{
		private float extrusionH;
		public final float getExtrusionH()
		{
			return extrusionH;
		}
		public final void setExtrusionH(float value)
		{
			extrusionH = value;
		}

		private float z;
		public final float getZ()
		{
			return z;
		}
		public final void setZ(float value)
		{
			z = value;
		}

		/**
		 * Starts as an empty f<case_> and stays so unless setExtrusionColor is called; reads and
		 * writes both go through for__3().
		 */
		private f<case_> extrusionColor = new f<case_>();
		public final f<case_> getExtrusionColor()
		{
			return extrusionColor.for__3();
		}
		public final void setExtrusionColor(f<case_> value)
		{
			extrusionColor = value.for__3();
		}

		private int materialPresetType;
		public final int getMaterialPresetType()
		{
			return materialPresetType;
		}
		public final void setMaterialPresetType(int value)
		{
			materialPresetType = value;
		}

		private IShapeBevel frontBevel;
		public final IShapeBevel getFrontBevel()
		{
			return frontBevel;
		}
		public final void setFrontBevel(IShapeBevel value)
		{
			frontBevel = value;
		}
		private IShapeBevel backBevel;
		public final IShapeBevel getBackBevel()
		{
			return backBevel;
		}
		public final void setBackBevel(IShapeBevel value)
		{
			backBevel = value;
		}
	}

	/**
	 * Filled by getCameraSettings from either the direct or the effective camera. The rotation
	 * array is stored as it was passed in.
	 */
	protected static class CameraBaseSettings
	{
		private float[] rotation;
		public final float[] getRotation()
		{
			return rotation;
		}
		public final void setRotation(float[] value)
		{
			rotation = value;
		}
		private float fov;
		public final float getFov()
		{
			return fov;
		}
		public final void setFov(float value)
		{
			fov = value;
		}
		private int presetType;
		public final int getPresetType()
		{
			return presetType;
		}
		public final void setPresetType(int value)
		{
			presetType = value;
		}
	}
}
