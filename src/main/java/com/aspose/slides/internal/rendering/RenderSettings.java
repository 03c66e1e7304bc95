package com.aspose.slides.internal.rendering;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.engine.BitmapFactory;
import com.aspose.slides.internal.export.ExportState;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.ShapeContext;
import com.aspose.slides.internal.styling.ValueSink;
import com.aspose.slides.internal.support.Cache;
import com.aspose.slides.internal.support.ColorProvider;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.StringExtensions;

/**
 Contains possible settings of rendering engine.
*/
public class RenderSettings
{
    private LoadContext factory;
    private boolean autoScale = false;
    private com.aspose.slides.internal.styling.FontProvider fontProvider = null;

    private String baseUri = null;
    private IUriResolver uriResolver = null;
    private float defaultDpi = 72;
    private Dictionary<String, Boolean> options = new Dictionary<String, Boolean>();
    private Stream resourceLoader = null;
    private Canvas canvas = null;
    private ColorProvider colorProvider = null;
    private BitmapFactory bitmapFactory = null;
    private boolean cacheEnabled = true;
    private boolean accessibilityMode = false;
    private ValueSink eventSink = null;
    private ExportState exportState;

    /**
     Gets a value indicating whether the automatic scale identification is enabled.
     Defaults to false.

    */
    public final boolean isAutoScale()
    {
        return autoScale;
    }
    
    /**
     Provides access to the font provider which is queried for available fonts.
    */
    public final com.aspose.slides.internal.styling.FontProvider getFontProvider()
    {
        return fontProvider;
    }
    
    public final void setFontProvider(com.aspose.slides.internal.styling.FontProvider value)
    {
        fontProvider = value;
    }

    private boolean embedFonts = false;

    public final boolean isEmbedFonts()
    {
        return embedFonts;
    }

    public final void setEmbedFonts(boolean value)
    {
        embedFonts = value;
    }

    private boolean strictMode = false;

    public final boolean isStrictMode()
    {
        return strictMode;
    }

    public final void setStrictMode(boolean value)
    {
        strictMode = value;
    }

    protected String producer = "Aspose";
    protected String subject = null;
    protected DateTime defaultStyle = DateTime.getNow().toUniversalTime();
    protected String author = null;
    protected String keywords = null;
    protected String description = null;
    protected String creator = null;
	public com.aspose.slides.Collections.Generic.List<ShapeContext> shapes = null;
    public Dictionary<String, Bounds> namedBounds = null;

    private String fallbackUserAgent;

    public final void setFallbackUserAgent(String value)
    {
        fallbackUserAgent = value;
    }

    /** 
     Initializes a new instance of the RenderSettings class.
    
     @param context The factory that owns these settings.
    */
    public RenderSettings(LoadContext context)
    {
        this.eventSink = new DefaultValueSink(this);
        this.scaleProvider = new ScaleProvider(this);

        if (context == null)
        {
            throw new NullReferenceException("The factory parameter must not be null");
        }

        this.factory = context;
        this.setBaseUri(context.getUserAgent());
        this.setDefaultDpi(context.getDpiY());
        this.enableAccessibility(context.isDebugEnabled());
    }

    /**
     Gets the associated factory.
    */
    public final LoadContext getFactory()
    {
        return factory;
    }

    /**
     Provides access to the drawing canvas to use.
    */
    public final Canvas getCanvas()
    {
        return canvas;
    }

    public final void setColorProvider(ColorProvider value)
    {
        colorProvider = value;
    }
    
    /**
     Provides default access to the color provider component.
    */
    public final ColorProvider getColorProvider()
    {
        return colorProvider;
    }

    /**
     Provides access to the internal bitmap creation callback.
    */
    public final BitmapFactory getBitmapFactory()
    {
        return bitmapFactory;
    }

    /**
     Provides access to the internal properties.
    */
    public final Dictionary<String, Boolean> getProperties()
    {
        return options;
    }

    /**
     Sets the base URI of the layout engine.
    
     @param value The base URI of the layout engine.
    */
    public final void setBaseUri(String value)
    {
        baseUri = value;
    }

    /**
     Gets the base URI of the layout engine.
     @return The base URI of the layout engine.
    */
    public final String getBaseUri()
    {
        return baseUri;
    }

    /**
     Loads the given resource relative to the base URI.
    
     @param uri The URI of the requested resource.
     @return A Stream that contains the resource.
    */
    public final Stream loadResource(String uri)
    {
        return fetchResource(uri, getBaseUri());
    }

    /** 
     Loads the given resource, first through the uri resolver, then through the factory.
    
     @param uri The URI of the requested resource.
     @param baseUri The URI of the base resource.
     @return A Stream that contains the resource.
    */
    public final Stream fetchResource(String uri, String baseUri)
    {
        Stream result = null;
        if (!StringExtensions.startsWith(uri, "data:"))
        {
            if (uriResolver != null)
            {
                try
                {
                    result = uriResolver.resolveResource(uri, baseUri, null);
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
            }
        }

        if (result == null)
        {
            result = getFactory().resolveResource(uri, baseUri, fallbackUserAgent);
        }

        return result;
    }

    /**
     Gets the default dpi to use for the document in case the underlying media does not specify any resolution.
     Defaults to 72.
    */
    public final float getDefaultDpi()
    {
        return defaultDpi;
    }

    public final void setDefaultDpi(float value)
    {
        getFactory().setDpiX(value);
        defaultDpi = value;
    }

    public final void setDefaultDpiInt(int value)
    {
    setDefaultDpi((float)value);
    }

    /**
     Gets the scale provider.
    */
    private ScaleProvider scaleProvider;
    public final com.aspose.slides.internal.resources.IScaleProvider getScaleProvider()
    {
        return scaleProvider;
    }

    /**
     Gets the horizontal resolution (dots per inch) of the factory instance.
    
     @return The horizontal resolution (dots per inch) of the factory instance.
    */
    public final float getDpiX()
    {
        return getFactory().getDpiX();
    }

    /**
     Sets the horizontal resolution (dots per inch).
     @param value The horizontal resolution (dots per inch).
    */
    public final void setDpiX(float value)
    {
        getFactory().setDpiX(value);
    }

    /**
     Gets the default font face for new document instances.
    
     @return The default font face for new document instances.
    */
    public final String getFontFamily()
    {
        return getFactory().getDefaultFont();
    }

    /**
     Gets the default language for new document instances.
    
     @return The default language for new document instances.
    */
    public final String getDefaultLanguage()
    {
        return getFactory().getDefaultLanguage();
    }

    /**
     Gets a value indicating if the layout of the document is enabled; otherwise false.
     @return True if the resulting spans will get layouted; otherwise false.
    */
    public final boolean isLayoutEnabled()
    {
        return getFactory().isLayoutEnabled();
    }
    
    public final Cache getCache()
    {
        return getFactory().getCache();
    }

    /**
     Gets a value indicating whether the factory has fallback enabled.
    */
    public final boolean isFallbackEnabled()
    {
        return factory.isFallbackEnabled();
    }

    /**
     Gets a value indicating whether the cache is enabled.
    */
    public final boolean isCacheEnabled()
    {
        return cacheEnabled;
    }

    /**
     Gets a value indicating if text spans should optionally respect the bidi requirements of the document.
     @return True if the resulting spans should be bidi optimized; otherwise false.
    */
    public final boolean isBidi()
    {
        return getFactory().isBidi();
    }

    /**
     Gets an object that is responsible for the upcoming css values to load.
     @return The event sink for values.
    */
    public final ValueSink getEventSink()
    {
        return eventSink;
    }

    /**
     Gets a value indicating whether the accessibility option is set in the properties.
    */
    public final boolean isAccessibilityMode()
    {
        if (getProperties().containsKey("accessibility"))
        {
            return getProperties().get_Item("accessibility");
        }
        else
        {
            return false;
        }
    }

    public final ExportState getExportState()
    {
        return exportState;
    }

    private String licensePath;

    public final String getLicensePath()
    {
        return licensePath;
    }

    /**
     Sets the license path.
    
     @param licensePath The license path.
    */
    public final void setLicensePath(String licensePath)
    {
        this.licensePath = licensePath;
    }

    /**
     Sets the accessibility option in the properties when enable is true.
    
     @param enable Whether to set the accessibility option.
    */
    public final void enableAccessibility(boolean enable)
    {
        if (enable)
        {
            getProperties().addItem("accessibility", Boolean.valueOf(true));
        }
    }

    private static class ScaleProvider implements com.aspose.slides.internal.resources.IScaleProvider
    {
        private RenderSettings settings;

        public ScaleProvider(RenderSettings settings)
        {
            this.settings = settings;
        }

        @Override
        public final float getScale()
        {
            return settings.getDefaultDpi();
        }

        @Override
        public final Stream loadResource(String uri)
        {
            return settings.loadResource(uri);
        }
    }
}
