/*
 * Reads a ControlList into a control collection and writes the collection back out.
 * applyFrameToControls creates a control for each record and reads the record into it.
 * updateControls gets a list from the provider and writes each control that is not marked skipped
 * into a new entry.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ControlList;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ControlCollectionHelper
{
	public static void applyFrameToControls(IControlCollection controls, ControlList controlList, ControlFlags flags)
	{
		if (controlList == null)
			return;
        for (com.aspose.slides.internal.controls.ControlRecord t : controlList.getControlArray())
        {
            IControl control = ((ControlCollection)controls).createControl();
            ControlSerializer.readControl(control, t, flags);
			// A control that ends up with an empty class id and no frame is taken back out of the
			// collection, so it is not kept.
			if (com.aspose.slides.ms.System.Guid.areEqual(((Control)control).getClassId(), com.aspose.slides.ms.System.Guid.EMPTY) && control.getFrame() == null)
				controls.remove(control);
		}
	}

	public static void updateControls(IControlCollection controls, com.aspose.slides.internal.functions.Func<ControlList> controlListProvider, ControlStyleOptions styles)
	{
		if (controls.size() == 0)
			return;
		// The provider is invoked only after the size check, so an empty collection never asks for
		// a list.
		ControlList controlList = controlListProvider.invoke();
		Iterator iterator = controls.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IControl control = (IControl)iterator.next();
				if (!((Control)control).isSkipped())
					ControlSerializer.writeControl(control, controlList.addControl(), styles);
			}
		}
		finally
		{
			// The iterator is disposed in the finally block even when a write throws.
			if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
}
