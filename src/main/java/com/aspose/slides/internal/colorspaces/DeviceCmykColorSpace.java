package com.aspose.slides.internal.colorspaces;

/// <summary>
/// DeviceCMYK colour space
/// </summary>
public class DeviceCmykColorSpace extends ColorSpace2
{
	//*****************************************************************
	//
	// Properties
	//
	//*****************************************************************

	/// <summary>
	/// Get device name
	/// </summary>
	public static String getDeviceName(){
            return "DeviceCMYK";
        }

        public static String getPrefix(){
            return "";
        }

	/// <summary>
	/// Get initial color
	/// </summary>
	@Override
        public ColorValue getInitialColor(){
            if (initialColor == null){
                initialColor = new ColorValue(new float[] { 0f, 0f, 0f, 1f }, this);
            }

            return initialColor;
        }
        /// <summary>
        /// Singleton instance
        /// </summary>
        public static final DeviceCmykColorSpace INSTANCE = new DeviceCmykColorSpace();

	private ColorValue initialColor;

	//*****************************************************************
	//
	// Methods
	//
	//***************************

	/// <summary>
	/// Get colorspace name.
	/// </summary>
	/// <value>
	/// For DeviceCMYK always <code>DeviceCMYK</code>
	/// </value>
	@Override
        public String getName(){
            return getDeviceName();
        }

	/// <summary>
	/// Get colorspace components.
	/// </summary>
	/// <value>
	/// For DeviceCMYK always <code>4</code>
	/// </value>
	@Override
        public int getComponentCount(){
            return 4;
        }

	/// <summary>
	/// Converts <code>DeviceCMYK</code> colorspace values to RGB
	/// </summary>
	/// <param name="inputColor">
	/// CMYK colorspace's values
	/// </param>
	/// <returns>
	/// RGB's values. Color components is float point numbers in interval 0 1
	/// </returns>
	@Override
        public float[] toRgb(float[] inputColor){
            float c = inputColor[0];
            float m = inputColor[1];
            float y = inputColor[2];
            float k = inputColor[3];

            return new float[] { (1f - c) * (1f - k), (1f - m) * (1f - k), (1f - y) * (1f - k) };
        }
}
