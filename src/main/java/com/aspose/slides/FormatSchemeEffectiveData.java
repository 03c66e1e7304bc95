/*
 * Holds the effective values of a format scheme: a scheme name and four style collections for
 * fills, lines, effects and background fills. The constructor copies these from a FormatScheme or
 * starts with them empty. assignFrom copies another instance and then lays a scheme's non-empty
 * collections on top. Each get/resolve pair applies a style color to its collection in place and
 * returns that same collection. Because the color is written into the field, each call replaces
 * the color left on that collection by the previous call.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.StringHelper;

import java.awt.Color;

final class FormatSchemeEffectiveData extends EffectiveDataBase<FormatScheme,FormatSchemeEffectiveData> implements IFormatSchemeEffectiveData
{
	/**
	 * Stays null unless a non-empty name is supplied, because the constructor and assignFrom both
	 * ignore empty names.
	 */
	String schemeName = null ;
	
	FillStyleCollection fillStyles;
	LineStyleCollection lineStyles;
	EffectStyleCollectionEffectiveData effectStyles;
	FillStyleCollection backgroundFillStyles;

	FormatSchemeEffectiveData()
	{
		this(null);
	}

	/**
	 * With a null scheme every collection is still created, empty, so no getter ever meets a null
	 * field. The casts require the scheme's collections to be these concrete types.
	 */
	FormatSchemeEffectiveData(FormatScheme formatScheme)
	{
		if (formatScheme != null)
		{
			if (!(StringHelper.isNullOrEmpty(formatScheme.getSchemeName())))
			{
				this.schemeName = formatScheme.getSchemeName();
			}

			this.fillStyles = new FillStyleCollection((FillFormatCollection)(formatScheme.getFillStyles()));
			this.lineStyles = new LineStyleCollection((LineFormatCollection)(formatScheme.getLineStyles()));
			this.effectStyles = new EffectStyleCollectionEffectiveData((EffectStyleCollection)(formatScheme.getEffectStyles()));
			this.backgroundFillStyles = new FillStyleCollection((FillFormatCollection)(formatScheme.getBackgroundFillStyles()));
		}
		else
		{
			this.fillStyles = new FillStyleCollection();
			this.lineStyles = new LineStyleCollection();
			this.effectStyles = new EffectStyleCollectionEffectiveData();
			this.backgroundFillStyles = new FillStyleCollection();
		}
	}

	@Override
	public final IFillFormatCollectionEffectiveData getFillStyles(Color styleColor)
	{
		return resolveFillStyles(ArgbColor.fromColor(styleColor));
	}

	/**
	 * Wraps the color's components in a SolidColorFill and passes it to applyStyleColor with no
	 * slide. The returned object is the field itself, not a copy.
	 */
	IFillFormatCollectionEffectiveData resolveFillStyles(ArgbColor color)
	{
		this.fillStyles.applyStyleColor(null, new SolidColorFill(new ColorComponents(color.getComponents()), null));
		return this.fillStyles;
	}

	@Override
	public final ILineFormatCollectionEffectiveData getLineStyles(Color styleColor)
	{
		return resolveLineStyles(ArgbColor.fromColor(styleColor));
	}

	ILineFormatCollectionEffectiveData resolveLineStyles(ArgbColor color)
	{
		this.lineStyles.applyStyleColor(null, new SolidColorFill(new ColorComponents(color.getComponents()), null));
		return this.lineStyles;
	}

	@Override
	public final IEffectStyleCollectionEffectiveData getEffectStyles(Color styleColor)
	{
		return resolveEffectStyles(ArgbColor.fromColor(styleColor));
	}

	IEffectStyleCollectionEffectiveData resolveEffectStyles(ArgbColor color)
	{
		this.effectStyles.applyStyleColor(null, new SolidColorFill(new ColorComponents(color.getComponents()), null));
		return this.effectStyles;
	}

	@Override
	public final IFillFormatCollectionEffectiveData getBackgroundFillStyles(Color styleColor)
	{
		return resolveBackgroundFillStyles(ArgbColor.fromColor(styleColor));
	}

	/**
	 * Delegates with a null slide. Call resolveBackgroundFill directly when a slide is known.
	 */
	IFillFormatCollectionEffectiveData resolveBackgroundFillStyles(ArgbColor color)
	{
		return resolveBackgroundFill(null, color);
	}

	final IFillFormatCollectionEffectiveData resolveBackgroundFill(IBaseSlide slide, ArgbColor color)
	{
		this.backgroundFillStyles.applyStyleColor(slide, new SolidColorFill(new ColorComponents(color.getComponents()), null));
		return this.backgroundFillStyles;
	}

	/**
	 * for internal use
	 */
	final String getSchemeName()
	{
		return this.schemeName;
	}

	/**
	 * Works in two passes, in order. First it makes a full copy from other when other is non-null,
	 * then it overlays values from formatScheme. For example, if formatScheme has three fill
	 * styles and no line styles, the fills come from the scheme and the lines keep what was copied
	 * from other.
	 */
	@Override
	void assignFrom(CellFormatBase other, FormatScheme formatScheme)
	{
		// A null other casts to null and skips the copy. An instance of any other type throws
		// ClassCastException.
		FormatSchemeEffectiveData source = (FormatSchemeEffectiveData)other;

		if (source != null)
		{
			this.schemeName = source.schemeName;

			this.fillStyles.assignFrom((CellFormatBase)(source.fillStyles));
			this.lineStyles.assignFrom((CellFormatBase)(source.lineStyles));
			this.effectStyles.assignFrom((CellFormatBase)(source.effectStyles));
			this.backgroundFillStyles.assignFrom((CellFormatBase)(source.backgroundFillStyles));
		}
		if (formatScheme != null)
		{
			if (!(StringHelper.isNullOrEmpty(formatScheme.getSchemeName())))
			{
				this.schemeName = formatScheme.getSchemeName();
			}

			// Null or empty collections are skipped, so they never clear the values copied in the
			// first pass.
			if (formatScheme.getFillStyles() != null && formatScheme.getFillStyles().size() > 0)
			{
				this.fillStyles.assignFromCollection((FillFormatCollection)(formatScheme.getFillStyles()));
			}
			if (formatScheme.getLineStyles() != null && formatScheme.getLineStyles().size() > 0)
			{
				this.lineStyles.assignFromCollection((LineFormatCollection)(formatScheme.getLineStyles()));
			}
			if (formatScheme.getEffectStyles() != null && formatScheme.getEffectStyles().size() > 0)
			{
				this.effectStyles.assignFromCollection((EffectStyleCollection)(formatScheme.getEffectStyles()));
			}
			if (formatScheme.getBackgroundFillStyles() != null && formatScheme.getBackgroundFillStyles().size() > 0)
			{
				this.backgroundFillStyles.assignFromCollection((FillFormatCollection)(formatScheme.getBackgroundFillStyles()));
			}
		}
	}

	@Override
	boolean isSameAs(FormatSchemeEffectiveData other)
	{
		if (other == null)
		{
			return false;
		}

		// Compares only the four collections. The scheme name plays no part, so two instances that
		// differ only in name count as the same.
		return this.fillStyles.isSameAs(other.fillStyles) && this.lineStyles.isSameAs(other.lineStyles) && this.effectStyles.isSameAs(other.effectStyles) && this.backgroundFillStyles.isSameAs(other.backgroundFillStyles);
	}
}
