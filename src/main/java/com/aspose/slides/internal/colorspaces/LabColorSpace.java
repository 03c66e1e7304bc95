package com.aspose.slides.internal.colorspaces;

import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosReal;
import com.aspose.slides.internal.ranges.ValueRange;
import com.aspose.slides.ms.System.MathFunctions;

/// <summary>
/// CIE-based Lab colour space
/// </summary>
public class LabColorSpace extends ColorSpace2 
{
	//*****************************************************************
	//
	// Properties
	//
	//*****************************************************************

        public static String getPrefix(){
            return "";
        }

	@Override
        public ColorValue getInitialColor(){
            if (this.initialColor == null){
                this.initialColor = new ColorValue(new float[] { 0f, MathFunctions.max(0f, getRangeA().getX()), MathFunctions.max(0f, getRangeB().getX()) }, this);
            }

            return this.initialColor;
        }
        private ColorValue initialColor;
        
	private CosArray array;
	private CosDictionary dictionary;

	//*****************************************************************
	//
	// Costruction
	//
	//*****************************************************************

	/// <summary>
	/// Default constructor
	/// </summary>
	public LabColorSpace()
	{
		array = new CosArray();
		dictionary = new CosDictionary();

		array.add(CosName.Lab);
		array.add(dictionary);
	}

	/// <summary>
	/// Costructor from array
	/// </summary>
	/// <param name="array">Pdf array color for read</param>
	public LabColorSpace(CosArray array)
	{
		this.array = array;
		dictionary = (CosDictionary)this.array.get(1);
	}

	//*****************************************************************
	//
	// Data
	//
	//*****************************************************************

	private CosArray createDefaultRange() 
        {
		CosArray range = new CosArray();

		range.add(new CosReal(-100));
		range.add(new CosReal(100));
		range.add(new CosReal(-100));
		range.add(new CosReal(100));

		return range;
	}

	/// <summary>
	/// Get possible values range for the a component
	/// </summary>
	public final ValueRange getRangeA()
	{
		CosArray range = dictionary.getArray(CosName.Range);

		if (range == null)
			range = createDefaultRange();

		return new ValueRange(range, 0);
	}

	/// <summary>
	/// Get possible values range for the b component
	/// </summary>
	public final ValueRange getRangeB()
	{
		CosArray range = dictionary.getArray(CosName.Range);

		if (range == null)
			range = createDefaultRange();

		return new ValueRange(range, 1);
	}


	//*****************************************************************
	//
	// Operations
	//
	//*****************************************************************

	/// <summary>
	/// Get colorspace name.
	/// </summary>
	@Override
        public String getName(){
            return getPrefix();
        }

	/// <summary>
	/// Get colorspace components.
	/// </summary>
	/// <value>
	/// For CieLab always <code>3</code>
	/// </value>
	@Override
        public int getComponentCount(){
            return 3;
        }

	/// <summary>
	/// Returns the input values unchanged.
	/// </summary>
	@Override
        public float[] toRgb(float[] inputColor){
            return inputColor;
        }
}
