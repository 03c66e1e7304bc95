/*
 * Maps ink actions in both directions between the markup tree and the InkActions model. Loading
 * runs populateActions, which fills each InkAction through populateAction, which in turn fills
 * each InkActionData through populateActionData. Export runs the mirror chain exportActions,
 * exportAction and exportActionData. Children are matched by name through ACTION_NAMES, and every
 * loop disposes its iterator in finally when the iterator is IDisposable. Loading depends on
 * parent links from InkActionData to InkAction to InkActions, which populateActions sets up by
 * passing each parent to its child's constructor.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.markup.ActionAttribute;
import com.aspose.slides.internal.markup.ActionDataElement;
import com.aspose.slides.internal.markup.ActionElement;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.HyperlinkElement;
import com.aspose.slides.internal.markup.InkActionsElement;
import com.aspose.slides.internal.markup.InkTraceViewElement;
import com.aspose.slides.internal.markup.TraceElement;
import com.aspose.slides.internal.markup.TraceViewElement;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Helper;

import java.util.Iterator;

class InkActionsMapper {

	/**
	 * Each child name maps to its position here, 0 to 5. The switch cases below use these
	 * positions, so reordering the list changes what each case matches.
	 */
	private static final NameTable ACTION_NAMES = new NameTable(
		"action",
		"actionGroup",
		"actionData",
		"actionDataGroup",
		"trace",
		"traceGroup");

	/**
	 * A null element leaves actions untouched. Otherwise this copies the ink, source and tag, then
	 * builds one InkAction per child.
	 */
	public static void populateActions(InkActions actions, InkActionsElement element) {
		if (element == null)
			return;

		// The ink child is optional. When present, it is loaded into a fresh InkElement before
		// being set.
		if (element.getInk() != null) {
			InkElement inkElement = new InkElement();
			InkSerializer.loadInk(null, inkElement, element.getInk());
			actions.setInk(inkElement);
		}
		actions.setSource(element.getSource());
		actions.setTag(element.getTag());

		Iterator<ChildEntry> iterator = element.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				ChildEntry entry = iterator.next();
				// Only action children are accepted. actionGroup and every other name throw
				// NotImplementedException, which stops loading partway with the earlier actions
				// already added.
				switch (ACTION_NAMES.indexOf(entry.getName())) {
					case 0:	// action
					{
						ActionElement actionElement = TypeHelper.cast(entry.getValue(), ActionElement.class);
						InkAction action = new InkAction(actions);
						populateAction(action, actionElement);
						actions.getActions().addItem(action);
						continue;
					}
					case 1: // actionGroup
						throw new NotImplementedException("InkAction:actionGroup");
					default:
						throw new NotImplementedException();
				}
			}
		} finally {
			// Disposal also runs when a case throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	public static void populateAction(InkAction action, ActionElement actionElement) {
		if (actionElement == null)
			return;

		for (ActionAttribute attribute : actionElement.getAttributes())
			action.getAttributes().addItem(attribute.getKey(), attribute.getValue());

		// parsed serves as an out parameter for tryParse. When the index text does not parse,
		// setIndex is skipped and the action keeps its current index.
		int i = 0;
		int parsed[] = new int[]{ i };
		if (Int32Helper.tryParse(actionElement.getIndex(), parsed))
			action.setIndex(parsed[0]);
		action.setId(actionElement.getId());
		action.setAction(actionElement.getType());

		Iterator<ChildEntry> iterator = actionElement.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				ChildEntry entry = iterator.next();
				// Unlike populateActions, this method skips unknown child names; only
				// actionDataGroup throws.
				switch (ACTION_NAMES.indexOf(entry.getName())) {
					case 2: // actionData
					{
						ActionDataElement dataElement = TypeHelper.cast(entry.getValue(), ActionDataElement.class);
						InkActionData actionData = new InkActionData(action);
						populateActionData(actionData, dataElement);
						action.getActionData().addItem(actionData);
						break;
					}
					case 3: // actionDataGroup
						throw new NotImplementedException("InkAction:actionDataGroup");
					default:
						continue;
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	public static void populateActionData(InkActionData actionData, ActionDataElement dataElement) {
		if (dataElement == null)
			return;

		actionData.setId(dataElement.getId());
		actionData.setType(dataElement.getType());
		actionData.setAction(dataElement.getAction());

		Iterator<ChildEntry> iterator = dataElement.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				ChildEntry entry = iterator.next();
				// Every child, matched or not, gets its own Ink, which is owned by the enclosing
				// InkActions' owner and seeded with that InkActions' ink, reached through two
				// getParent calls. The Ink is added at the end of the iteration, so a data element
				// with two trace children yields two Inks with one trace each.
				Ink ink = new Ink(actionData.getParent().getParent().getOwner());
				ink.getInkElements().addItem(actionData.getParent().getParent().getInk());

				switch (ACTION_NAMES.indexOf(entry.getName())) {
					case 4: // trace
					{
						InkTrace trace = new InkTrace(ink);
						InkTraceSerializer.loadTraceFromData(null, trace, TypeHelper.cast(entry.getValue(), TraceElement.class));
						ink.getTraceList().addItem(trace);
						break;
					}
					case 5: // traceGroup
					{
						TraceView traceView = new TraceView();
						TraceViewSerializer.load(null, traceView, TypeHelper.cast(entry.getValue(), TraceViewElement.class));
						ink.getTraceViews().addItem(traceView);
						break;
					}
					default:
						break;
				}
				actionData.getInks().addItem(ink);
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Writes the tag, the source and the optional ink as a hyperlink element, then one action
	 * child per InkAction in list order.
	 */
	public static void exportActions(InkActions actions, InkActionsElement element, DocumentContext context) {
		element.setTag(actions.getTag());
		element.setSource(actions.getSource());
		if (actions.getInk() != null) {
			HyperlinkElement hyperlinkElement = new HyperlinkElement();
			InkSerializer.exportHyperlink(null, actions.getInk(), hyperlinkElement);
			element.setInk(hyperlinkElement);
		}

		if (actions.getActions().size() > 0) {
			Iterator<InkAction> iterator = actions.getActions().iterator();
			try {
				while (iterator.hasNext()) {
					InkAction action = iterator.next();
					ActionElement actionElement = new ActionElement();
					exportAction(action, actionElement);
					element.addChild(new ChildEntry("action", actionElement));
				}
			} finally {
				if (TypeHelper.isInstance(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}
		}
	}

	public static void exportAction(InkAction action, ActionElement actionElement) {
		// The id is written from getIdNumber as decimal text. Attributes follow in iterator order,
		// then one actionData child per InkActionData.
		actionElement.setId(Int32Helper.toString(action.getIdNumber()));
		actionElement.setType(action.getAction());
		actionElement.setAction(action.getActionValue());

		Iterator<KeyValuePair<String,String>> iterator = action.getAttributes().iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair<String,String> keyValuePair = iterator.next();
				ActionAttribute attribute = actionElement.addAttribute();
				attribute.setKey(keyValuePair.getKey());
				attribute.setValue(keyValuePair.getValue());
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		Iterator<InkActionData> iterator1 = action.getActionData().iterator();
		try {
			while (iterator1.hasNext()) {
				InkActionData actionData = iterator1.next();
				ActionDataElement dataElement = new ActionDataElement();
				exportActionData(actionData, dataElement);
				actionElement.addChild(new ChildEntry("actionData", dataElement));
			}
		} finally {
			if (TypeHelper.isInstance(iterator1, IDisposable.class))
				((IDisposable)iterator1).dispose();
		}
	}

	/**
	 * Each Ink contributes its traces first and then its trace views, as trace and traceView
	 * children, so the output is grouped per Ink. An Ink with neither adds nothing.
	 */
	public static void exportActionData(InkActionData actionData, ActionDataElement dataElement) {
		dataElement.setType(actionData.getType());
		dataElement.setId(actionData.getId());
		dataElement.setAction(actionData.getAction());
		dataElement.setAction(actionData.getAction());

		Iterator<Ink> iterator1 = actionData.getInks().iterator();
		try {
			while (iterator1.hasNext()) {
				Ink ink = iterator1.next();
				if (ink.getTraceList().size() > 0) {
					Iterator<InkTrace> iterator2 = ink.getTraceList().iterator();
					try {
						while (iterator2.hasNext()) {
							InkTrace trace = iterator2.next();
							TraceElement traceElement = new TraceElement();
							InkTraceSerializer.saveTraceToData(trace, traceElement);
							dataElement.addChild(new ChildEntry("trace", traceElement));
						}
					} finally {
						if (TypeHelper.isInstance(iterator2, IDisposable.class))
							((IDisposable)iterator2).dispose();
					}
				}

				if (ink.getInkTraceViews().size() > 0) {
					Iterator<InkTraceView> iterator2 = ink.getInkTraceViews().iterator();
					try {
						while (iterator2.hasNext()) {
							InkTraceView traceView = iterator2.next();
							InkTraceViewElement viewElement = new InkTraceViewElement();
							InkTraceViewSerializer.save(traceView, viewElement);
							dataElement.addChild(new ChildEntry("traceView", viewElement));
						}
					} finally {
						if (TypeHelper.isInstance(iterator2, IDisposable.class))
							((IDisposable)iterator2).dispose();
					}
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator1, IDisposable.class))
				((IDisposable)iterator1).dispose();
		}
	}
}
