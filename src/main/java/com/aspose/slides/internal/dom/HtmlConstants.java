/*
 * Shared static values for the DOM code: default text settings, an en-US culture, TagName
 * constants for common HTML elements and two arrays of element names grouped by role. Each is
 * created once when the class loads, and callers read it rather than build their own.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.internal.globalization.Culture;
import com.aspose.slides.internal.text.TextSettings;

public class HtmlConstants {
	public static final TextSettings settings = TextSettings.getDefault();
	
	public static final Culture usCulture = new Culture("en-US");
	
    /**
     * Each constant is made by TagName.of, so HtmlElement.isSameTag can compare an element's tag
     * against these shared values.
     */
    public static class TagNames {
        public static final TagName html = TagName.of("html");
        public static final TagName script = TagName.of("script");
        public static final TagName option = TagName.of("option");
        public static final TagName optgroup = TagName.of("optgroup");
        public static final TagName body = TagName.of("body");
        public static final TagName frameset = TagName.of("frameset");
        public static final TagName noframes = TagName.of("noframes");
        public static final TagName font = TagName.of("font");
        public static final TagName template = TagName.of("template");
        public static final TagName table = TagName.of("table");
        public static final TagName form = TagName.of("form");
    }

	public static class ElementSets {
		public static class ElementNames {
			/**
			 * These are held as plain lowercase strings, not TagName values.
			 */
			public static final String[] labelableTags = new String[] 
					{"button", "fieldset", "input", "keygen", "label", "object", 
					"output", "select", "textarea", "img"};
			public static final String[] formControlTags = new String[] 
					{"input", "keygen", "output", "select", "textarea"};
		}
	}
}
