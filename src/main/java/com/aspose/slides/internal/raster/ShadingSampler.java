/*
 * Shades sampled points from texture color, light directions and specular highlights. init derives
 * normalAccum from the camera's world, view and projection matrices and lightDir from the inverted
 * view's translation; prepareSample uses both, so init must have run first. computeColor then
 * combines the texture color at the sample's uv with per-light diffuse and specular terms.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.MathUtils;

public final class ShadingSampler extends Tuple
{
	private MatrixFactory normalAccum = new MatrixFactory();

	private Matrix lightDir = new Matrix();

	private float ambientTerm;
	private float specularTerm;

	public ShadingSampler(Texture texture, Camera camera, Light light, int _texfilter, float ambient_term, float specular_term)
	{
		super(texture, camera, light, _texfilter);
		ambientTerm = ambient_term;
		specularTerm = specular_term;
	}

	public ShadingSampler(Texture texture, Camera camera, List<Light> light, int _texfilter, float ambient_term, float specular_term)
	{
		super(texture, camera, light, _texfilter);
		ambientTerm = ambient_term;
		specularTerm = specular_term;
	}

	/* override */ @Override
	public Sample prepareSample(SampleInput input)
	{
		Sample ret = new Sample();

		normalAccum.project(input.position.getNormalized()).copyTo(ret.projected);
		camera.getWorld().transformNormal(input.normal.getNormalized()).copyTo(ret.normal);
		input.uv.copyTo(ret.uv);
		Matrix context = camera.getWorld().transformPoint(input.position.getNormalized()).getNormalized();
		// viewDir points from the world-space position toward the point held in lightDir.
		Matrix.subtract(lightDir, context).normalize().copyTo(ret.viewDir);

		return ret;
	}

	/* override */ @Override
	public Color2 computeColor(Sample input)
	{
		Color2 baseColor = new Color2();
		Color2[] tempColor = {baseColor};

		texture.getPixel(input.uv.getX(), input.uv.getY(), tempColor);
		tempColor[0].copyTo(baseColor);

		// The color factor starts as the sum of all light directions, averaged when there are two
		// or more lights.
		Matrix avgColor = new Matrix(0);
		for(Light light : lights)
		{
			Matrix.add(avgColor, light.getDirection()).copyTo(avgColor);
		}
		if(lights.size() > 1)
		{
			Matrix.divide(avgColor, lights.size()).copyTo(avgColor);
		}

		// Alpha comes from the normalized normal's z component, blending ambientTerm toward
		// specularTerm; the texture's own alpha is replaced.
		float zInt = GeometryUtils.lerp(ambientTerm, specularTerm,
										Matrix.dot(
												input.normal.getNormalized(),
												new Matrix(0, 0, 1)
										));
		Matrix specAccum = new Matrix(0);
		for(Light light : lights)
		{
			Matrix normalLightDir = Matrix.clampVector(light.getPosition()).getNormalized();

			float diffusePower = GeometryUtils.clamp01(Matrix.dot(input.normal.getNormalized(), normalLightDir.getNormalized()));
			if(diffusePower > 0)
			{
				Matrix.add(avgColor, Matrix.scale(light.getCentroid(), diffusePower)).copyTo(avgColor);
				GeometryUtils.clampVector(avgColor.getNormalized()).copyTo(avgColor);

				// Reflection of the light vector about the normal, 2(N·L)N - L, using the clamped
				// dot.
				Matrix reflectDir = Matrix.subtract(Matrix.scale(2 * diffusePower, input.normal), normalLightDir)
						.normalize()
						.getNormalized();
				// Specular power is the clamped reflection-view dot raised to the light's weight;
				// e.g. 0.8 with weight 2 gives 0.64.
				float reflectionPower = (float) MathUtils.pow(GeometryUtils.clamp01(
						Matrix.dot(reflectDir.getNormalized(), input.viewDir.getNormalized())
				), light.getWeight());
				Matrix.add(specAccum, Matrix.scale(light.getOwner(), reflectionPower)).copyTo(specAccum);
			}
		}

		Color2 ret = Color2.add(Color2.multiply(baseColor, avgColor), specAccum).getClamped();
		ret.setAlpha(zInt);
		return ret;
	}

	/* override */ @Override
	protected void init()
	{
		MatrixFactory.add(
				MatrixFactory.add(
						camera.getWorld(),
						camera.getView()
				),
				camera.getProjection()
		).copyTo(normalAccum);
		camera.getView().invert().getTranslation().copyTo(lightDir);
	}
}
