package com.aspose.slides.internal.colorspaces;

import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;

/// <summary>
/// Single-component gray colour space defined by a name and a parameters dictionary
/// </summary>
public class CalGrayColorSpace extends ArrayColorSpace
{
	//*****************************************************************
	//
	// Properties
	//
	//*****************************************************************

	private CosArray array;
	@Override
        public CosArray getArray(){
            return this.array;
        }

        public static String getPrefix(){
            return "";
        }

	@Override
        public ColorValue getInitialColor(){
            if (this.initialColor == null){
                this.initialColor = new ColorValue(new float[] { 0f }, this);
            }

            return this.initialColor;
        }
        private ColorValue initialColor;

	/// <summary>
	/// Colour space parameters dictionary
	/// </summary>
	private CosDictionary dictionary;


	//*****************************************************************
	//
	// Costruction
	//
	//*****************************************************************

	/// <summary>
	/// Default constructor
	/// </summary>
	public CalGrayColorSpace()
	{
		array = new CosArray();
		dictionary = new CosDictionary();

		array.add(CosName.CalGray);
		array.add(dictionary);
	}

	/// <summary>
	/// Costructor from array
	/// </summary>
	/// <param name="array">Pdf array color for read</param>
	public CalGrayColorSpace(CosArray array)
	{
		this.array = array;
		this.dictionary = (CosDictionary)array.get(1);
	}


	//*****************************************************************
	//
	// Methods
	//
	//*****************************************************************

	/// <summary>
	/// Get colour space name
	/// </summary>
	/// <returns>The colour space name</returns>
	@Override
        public String getName(){
            return getPrefix();
        }

	/// <summary>
	/// Get the number of components in this colour space
	/// </summary>
	/// <returns>The number of components</returns>
	@Override
        public int getComponentCount(){
            return 3;
        }
	/// <summary>
	/// Convert input color to RGB
	/// </summary>
	/// <param name="inputColor">Input color values</param>
	/// <returns>Returns RGB Color in float point format from 0 to 1</returns>
	@Override
        public float[] toRgb(float[] inputColor){
            return new float[] { inputColor[0], inputColor[0], inputColor[0] };
        }
}
