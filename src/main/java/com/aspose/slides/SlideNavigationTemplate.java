/*
 * Emits the JavaScript for slide navigation in the HTML output. writeScript reads three boolean
 * settings from the template context's globals and the slide count from the presentation, and
 * splices them into a fixed script as literals. The script tracks the visible slide, highlights
 * the matching thumbnail and wires thumbnail clicks to ShowSlide. It switches slides either
 * through an animated transition or by hiding and showing slide elements, optionally replaying
 * shape animations.
 */
package com.aspose.slides;

import com.aspose.slides.internal.output.TextOutput;
import com.aspose.slides.ms.System.BooleanHelper;
import com.aspose.slides.ms.System.StringHelper;

class SlideNavigationTemplate extends HtmlTemplateWriter<Presentation>
{

	public SlideNavigationTemplate(TemplateContext<Presentation> context, TextOutput dispatcher)
	{
		super(context, dispatcher);
	}


	@Override
	public void writeScript()
	{
		writeHtml("\r\n");
        final Presentation presentation = contextOf().getObject();
        
		// Unboxing these globals throws NullPointerException if a key is absent, so the context
		// must hold all three before writeScript runs.
		boolean navigationEnabled = (Boolean)contextOf().getGlobal().get("navigationEnabled");
		boolean animateTransitions = (Boolean)contextOf().getGlobal().get("animateTransitions");
		boolean animateShapes = (Boolean)contextOf().getGlobal().get("animateShapes");

        // The slide count becomes the script's maxVisiblePage; with 12 slides the output reads var
        // maxVisiblePage = 12;.
        final int maxVisiblePage = presentation.getSlides().size();
		writeHtml("\r\nvar currentVisiblePage = 0;\r\nvar maxVisiblePage = ");
		writeInt(maxVisiblePage);
		writeHtml(";\r\n\r\n$(document).ready(function(){\r\n      \r\n    if (");
		// Lowercasing turns the boolean text into a JavaScript literal, so the generated condition
		// reads if (true) or if (false), fixed when the script is written.
		writeString(StringHelper.toLower(BooleanHelper.toString(navigationEnabled)));
		writeHtml(")\r\n        InitNavigation();\r\n    \r\n    if (!");
		writeString(StringHelper.toLower(BooleanHelper.toString(animateTransitions)));
		// currentVisiblePage starts at 0, so ShowSlide(1) sees a different page and shows slide 1;
		// with animated transitions the page is set to 1 directly instead. Thumbnails carry
		// data-number, and elements are found by the ids slide-N and slideThumb-N.
		writeHtml(")\r\n        ShowSlide(1);\r\n    else\r\n        currentVisiblePage = 1;\r\n    ChangeThumbSelection(1);\r\n});\r\n\r\nfunction InitNavigation() {\r\n      \r\n    if ($(\".navigationArea\")[0].scrollHeight <= $(\".navigationArea\")[0].clientHeight) {\r\n        $(\".navigationArea\").css('width', '222');    \r\n        $('.navigationArea').addClass('navigationAreaBorder');\r\n    }\r\n    else {\r\n        $(\".navigationArea\").css('width', '');    \r\n        $('.navigationArea').removeClass('navigationAreaBorder');\r\n    }\r\n    \r\n    SetThumbnailClickHandler();\r\n}\r\n\r\nfunction RemoveThumbnailClickHandler() {\r\n    $(\".slideThumb\").unbind();\r\n}\r\n\r\nfunction SetThumbnailClickHandler() {\r\n    RemoveThumbnailClickHandler();\r\n    $(\".slideThumb\").click(function(){ ShowSlide($(this).data('number')); });\r\n}\r\n\r\nfunction ShowSlide(nextVisiblePage) {\r\n    \r\n    if (nextVisiblePage != currentVisiblePage) {         \r\n        ChangeThumbSelection(nextVisiblePage);\r\n        var prevSlideId = '#slide-' + currentVisiblePage;\r\n        var slideId = '#slide-' + nextVisiblePage;\r\n        currentVisiblePage = nextVisiblePage;\r\n        \r\n        if (");
		writeString(StringHelper.toLower(BooleanHelper.toString(animateTransitions)));
		writeHtml(") {\r\n            if (");
		writeString(StringHelper.toLower(BooleanHelper.toString(animateShapes)));
		writeHtml(")\r\n                PauseAllEffects(animations);\r\n            \r\n            PrepareAndPlayTransition(slideId, prevSlideId);\r\n        }\r\n        else {\r\n            StackSlides(slideId, prevSlideId);\r\n            $(prevSlideId).hide();\r\n            $(slideId).show();\r\n            \r\n            if (");
		writeString(StringHelper.toLower(BooleanHelper.toString(animateShapes)));
		// Choosing the slide already shown skips switching. When shapes animate, that slide's
		// animations are paused, restored, prepared and replayed from the start.
		writeHtml(") {\r\n                PauseAllEffects(prevAnimations);\r\n                RestoreAllEffects(prevAnimations);\r\n                AnimateShapes(slideId);\r\n                PlayNextAnimationsForTarget('slide');\r\n            }\r\n        }\r\n    }\r\n    else {\r\n        \r\n        if (");
		writeString(StringHelper.toLower(BooleanHelper.toString(animateShapes)));
		writeHtml(") {\r\n            PauseAllEffects(animations);\r\n            RestoreAllEffects(animations);\r\n            PrepareAllEffects(animations);\r\n            ResetAnimationIndicies();\r\n            PlayNextAnimationsForTarget('slide');\r\n        }\r\n    }\r\n}\r\n\r\nfunction ChangeThumbSelection(nextVisiblePage) {\r\n    $('.slideThumb').removeClass('navigationSelected');\r\n    $('#slideThumb-' + nextVisiblePage).addClass('navigationSelected');\r\n}");
	}
}
