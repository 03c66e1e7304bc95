/*
 * Groups a theme's color, font and format schemes under one master theme and folds their three
 * versions into one cached number. The constructor wires each scheme's change callback to
 * invalidate(), which zeroes the cache and then notifies the registered listeners;
 * computeVersion() rebuilds the cache on its next call. Parent and presentation lookups both go
 * through the master theme given to the constructor.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.MulticastDelegate;

class BaseStyles implements IPresentationComponent, ChartGroupParent
    {
        /**
         * Each onChanged() call fans out to every non-null entry of the invocation list, in list
         * order.
         */
        final MulticastDelegate<ChangeListener> listeners = new MulticastDelegate<ChangeListener>()
        {
            {
                listener = new ChangeListener()
                {
                    @Override
                    public void onChanged()
                    {
                        for (ChangeListener o : invocationList){
        					if(o != null) o.onChanged();
        				}
                    }
                };
            }
        };
        private ChangeListener listener;

        BaseStyles(MasterTheme masterTheme)
        {

            this.masterTheme = masterTheme;
            colorScheme = new ColorScheme(this);
            fontScheme = new FontScheme(this);
            formatScheme=new FormatScheme(this);
            // The three callbacks differ only in scheme type: all return the same delegate id and
            // all route to invalidate(), so a change in any scheme marks the combined version
            // stale.
            colorScheme.callbacks.add(new ColorSchemeCallback()
            {

                @Override
                public final String getDelegateId() 
                {
                    return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
                }
                @Override
                public void onChanged()
                {
                    BaseStyles.this.invalidate();
                }
            });
            fontScheme.callbacks.add(new FontSchemeCallback(){

                @Override
                public final String getDelegateId() 
                {
                    return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
                }
                @Override
                public void onChanged() 
                { 
                    BaseStyles.this.invalidate(); 
                }
            });
    		formatScheme.callbacks.add(new FormatSchemeCallback(){
    
    			@Override
    			public final String getDelegateId() 
    			{
    				return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
    			}
    			@Override
    			public void onChanged() 
    			{ 
    				BaseStyles.this.invalidate(); 
    			}
    		});
        }

        private MasterTheme masterTheme;
        ColorScheme colorScheme;
        FontScheme fontScheme;
    	FormatScheme formatScheme;

        @Override
        public final ChartGroupParent getParent_Immediate()
        {
            return masterTheme;
        }

        private long versionCache;

        final long computeVersion()
        {
            // A zero low word means stale. The sum wraps modulo 2^32: versions 0xFFFFFFFF, 2 and 3
            // give (0xFFFFFFFF + 2) & mask = 1, then 1 + 3 = 4. A sum that wraps to exactly 0
            // looks stale, so it is recomputed on every call.
            if ((versionCache & 0x00000000FFFFFFFFL) == 0)
                versionCache = (((colorScheme.getVersion() & 0x00000000FFFFFFFFL)
                        + (fontScheme.getVersion() & 0x00000000FFFFFFFFL) & 0x00000000FFFFFFFFL)
                        + (formatScheme.getVersion() & 0x00000000FFFFFFFFL)) & 0x00000000FFFFFFFFL;
            return versionCache;
        }

        @Override
        public final IPresentation getPresentation()
        {
            return masterTheme.getPresentation();
        }

        private void invalidate()
        {
            // Cleared before listeners run, so a listener that calls computeVersion() gets a
            // freshly summed value.
            versionCache = 0;
            ChangeListener v = listener;
            if (v != null && !listeners.isEmpty())
            {
                v.onChanged();
            }
        }
    }
