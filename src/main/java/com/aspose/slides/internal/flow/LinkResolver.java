/*
 * Keeps, per name, the layout items registered under it and the listeners waiting for it. It also
 * keeps two name lists: resolvedNames holds a name back from its listeners, and pendingNames
 * records names passed to resolve or delivered to a listener. Registering the first item under a
 * name notifies waiting listeners unless the name is held. resolve releases a held name and
 * notifies its listeners at once. resolveReferences notifies again for each target name of an item
 * that already has items. Listeners receive the whole item list for the name and are dropped once
 * notified.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class LinkResolver {
    private Dictionary<String, List<LayoutItem>> itemsByName = new Dictionary<String, List<LayoutItem>>();
    private Dictionary<String, List<LinkListener>> listenersByName = new Dictionary<String, List<LinkListener>>();
    private List<String> resolvedNames = new List<String>();
    private List<String> pendingNames = new List<String>();

    public final void register(String name, LayoutItem item) {
        // A one-element array serves as the out-parameter for tryGetValue.
        List[] listHolder = {null};
        boolean newList = !this.itemsByName.tryGetValue(name, listHolder);
        List items = listHolder[0];
        // Only the first item under a name creates the list, gets its name set and triggers
        // notification. Later items are appended only if not already present, with no notification
        // and no name set.
        if (newList) {
            List created = new List<LayoutItem>();
            this.itemsByName.addItem(name, created);
            created.addItem(item);
            item.setName(name);
            // A name held by markResolved is not delivered here; its listeners wait until resolve
            // is called for it.
            if (!this.resolvedNames.containsItem(name)) {
                this.notifyListeners(name, created);
            }
        } else if (!items.containsItem(item)) {
            items.addItem(item);
        }

    }

    public final void markResolved(String name) {
        this.resolvedNames.addItem(name);
    }

    // Releases a held name and hands its items to the listeners waiting for it.
    public final void resolve(String name) {
        this.pendingNames.addItem(name);
        // Only a held name triggers delivery; otherwise the name is only added to pendingNames.
        // For example, markResolved("a") then register("a", x) notifies nobody, and a later
        // resolve("a") hands [x] to every listener of "a".
        if (this.resolvedNames.containsItem(name)) {
            this.resolvedNames.removeItem(name);
            List items = TypeHelper.castTo(this.itemsByName.get_Item(name), List.class);
            List listeners = TypeHelper.castTo(this.listenersByName.get_Item(name), List.class);
            if (listeners != null) {
                Iterator iterator = listeners.iterator();
                try {
                    while (iterator.hasNext()) {
                        LinkListener listener = (LinkListener)iterator.next();
                        listener.resolve(name, items);
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }

                }

                // Dropping the listeners after delivery keeps a later register or
                // resolveReferences from calling them again.
                this.listenersByName.removeItemByKey(name);
            }

        }
    }

    public final boolean isResolved(String name) {
        return this.pendingNames.containsItem(name);
    }

    /**
     * Does nothing when no listener waits for the name, and returns as soon as the name is found
     * held.
     */
    private void notifyListeners(String name, List<LayoutItem> items) {
        List[] listHolder = {null};
        boolean exists = this.listenersByName.tryGetValue(name, listHolder);
        List listeners = listHolder[0];
        if (exists) {
            Iterator iterator = listeners.iterator();
            try {
                while (iterator.hasNext()) {
                    LinkListener listener = (LinkListener)iterator.next();
                    if (this.resolvedNames.containsItem(name)) {
                        return;
                    }

                    listener.resolve(name, items);
                    this.pendingNames.addItem(name);
                    this.listenersByName.removeItemByKey(name);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

        }
    }

    public final void resolveReferences(LayoutItem item) {
        String[] names = item.getTargets();
        if (names != null) {
            for (String name : names) {
                List[] listHolder = {null};
                // A name counts as found only when it has a non-empty item list.
                boolean found = this.itemsByName.tryGetValue(name, listHolder) && listHolder[0].size() != 0;
                List items = listHolder[0];
                if (found) {
                    this.notifyListeners(name, items);
                }
            }

        }
    }

    /**
     * Never returns null. For a registered name it returns the stored list itself, so changes made
     * to it are seen by the resolver.
     */
    public final List<LayoutItem> getItems(String name) {
        if (this.itemsByName != null && this.itemsByName.size() != 0) {
            List[] listHolder = {null};
            boolean found = this.itemsByName.tryGetValue(name, listHolder);
            List items = listHolder[0];
            if (found) {
                return items;
            }
        }

        return new List<LayoutItem>();
    }

    /**
     * Listeners are appended without a duplicate check, so the same listener added twice is called
     * twice.
     */
    public final void addListener(String name, LinkListener listener) {
        List[] listHolder = {null};
        boolean newList = !this.listenersByName.tryGetValue(name, listHolder);
        List listeners = listHolder[0];
        if (newList) {
            listeners = new List<LinkListener>();
            this.listenersByName.addItem(name, listeners);
        }

        listeners.addItem(listener);
    }
}
