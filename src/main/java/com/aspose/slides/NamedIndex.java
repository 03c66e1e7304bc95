/*
 * Pairs a name with an integer index and keeps one shared instance for the nameless case.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.StringHelper;

class NamedIndex {
	
    private static final NamedIndex EMPTY = new NamedIndex(null, 0);
	
    private final int index;
    private final String name;
    
    protected NamedIndex(String name, int index) {
    	this.name = name;
    	this.index = index;
    }
    
    /**
     * A null or empty name returns the shared empty instance and drops the index: of("", 5) yields
     * name null and index 0.
     */
    public static NamedIndex of(String name, int index) {
    	if (StringHelper.isNullOrEmpty(name))
    		return empty();
    	else 
    		return new NamedIndex(name, index);
    }
    
    public final String getName() {
    	return this.name;
    }
    
    public static NamedIndex empty() {
    	return EMPTY;
    }
    
    public final int getIndex() {
    	return this.index;
    }
}
