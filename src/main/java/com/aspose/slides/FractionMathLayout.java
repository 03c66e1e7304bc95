package com.aspose.slides;

import com.aspose.slides.internal.drawing.DrawingStyle;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;

final class FractionMathLayout extends FractionNode
{
	private final ScriptState measure = new ScriptState();
	private ColorSpaceUtil slashPosition = new ColorSpaceUtil();
	
	private ItemList<Vector3F> slashGlyph;
	
	FractionMathLayout(
			MathFraction fraction, //fraction laid out by this node
			MathContext ctx, //Context taken from parent
			ScriptState builder) //formulation state from parent
	{
		super(fraction, ctx, builder.derive());
		
		//Attach measure of parent to layout of fraction.
		builder.attach(measure);
	}
	
	//Algorithm implementation for measuring fraction layout.
	@Override
	protected FillState layoutFraction(ColorSpaceUtil size)
	{
		//Get the sizes of numerator and denominator.
		FillState numer = numerator.getMeasurement().copy();
		FillState denom = denominator.getMeasurement().copy();
		
		//Get bounds of numerator and denominator.
		BoxRect numerator_size = numer.paint.copy();
		BoxRect denumerator_size = denom.paint.copy();
		
		FloatQuintuple transform = new FloatQuintuple();
		transform.offsetX = layout.getBaseOffset();
		transform.offsetY = 0;
		transform.scaleX = layout.getBaseScale();
		transform.scaleY = 0;
		transform.rotation = 0;
		
		float underscoreHeight = 0;
		
		//Evaluate line offsets for numerator and denominator.
		FloatPoint line = LinePointCalculator.computeOffsets(numerator_size.copy(), denumerator_size.copy(), underscoreHeight, transform.copy()).copy();
		
		//Find the bounding rectangle for line specified by two points.
		BoxRect final_boundary = LinePointCalculator.computeEndPoints(numerator_size.copy(), denumerator_size.copy(), underscoreHeight, transform.copy(), line.copy()).copy();
		
		//Vertical offset of the numerator.
		float offsetX = final_boundary.start - numerator_size.start - line.x;
		
		//Vertical offset of the denominator.
		float offsetY = final_boundary.start - denumerator_size.start + line.y;
		
		//Resolve slash size
		final float FRAC_HEIGHT = (numerator_size.start + denumerator_size.start);
		float realWidth = measure.baseSize;
		float realHeight = FRAC_HEIGHT * 0.7f;
		slashGlyph = getContext().getGlyphFactory().createGlyph('/', realWidth, realHeight);
		
		//Evaluate slash position.
		final float HSLASH_SPACING = layout.getSlashSpacing();
		float vertslashOffsetY = layout.getLineWidth() / 2;
		
		//The slash is centered in the spacing after the numerator.
		slashPosition = new ColorSpaceUtil(
				numer.opacity + (HSLASH_SPACING - slashGlyph.getValue().x) / 2,
				numerator_size.getEnd() - vertslashOffsetY);
		
		//The denominator follows the slash.
		float denomOffsetX = numer.opacity + HSLASH_SPACING;
		numerator.setPosition(0, offsetX);
		denominator.setPosition(denomOffsetX, offsetY);
		
		FillState store = new FillState();
		store.opacity = MathUtils.max(numer.opacity, denomOffsetX + denom.opacity);
		final_boundary.copyTo(store.paint);
		return store;
	}
	
	@Override
	public void drawFraction(PaintKey graphics)
	{
		IDisposable fraction = new GraphicsScope(graphics.paintKey);
		try
		{
			//Move to the position where the slash is drawn.
			graphics.paintKey.translate(slashPosition.x, slashPosition.y);
			
			//Obtain parent styling for this formula.
			DrawingStyle parentStyle = resolveStyle(graphics.styleKey);
			
			//Draw the slash glyph.
			slashGlyph.draw(graphics.paintKey, parentStyle);
		}
		finally
		{
			if (fraction != null)
			{
				fraction.dispose();
			}
		}
		
		//Draw the rest of the formula.
		super.drawFraction(graphics.copy());
	}
}
