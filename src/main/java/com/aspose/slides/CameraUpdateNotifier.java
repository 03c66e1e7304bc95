/*
 * Holds two flags for a camera, enabled and pending, and reports every change to them. Each setter
 * stores its value and then calls notifyChanged. That method increments a version counter, marks
 * the camera changed when it is a PVIObject, and fires the listener.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.MulticastDelegate;
import com.aspose.slides.internal.runtime.TypeHelper;

class CameraUpdateNotifier extends ObservableObject {
    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
        notifyChanged();
    }

    final boolean getPending() {
        return pending;
    }

    final void setPending(boolean value) {
        pending = value;
        notifyChanged();
    }

    public CameraUpdateNotifier(ICamera camera) {
        this.camera = camera;
    }

    private boolean enabled;
    private boolean pending;
    private ICamera camera;
    /**
     * The instance initializer of this delegate assigns listener, so listener is set as soon as
     * the field is built. Invoking it calls each non-null subscriber in order.
     */
    final MulticastDelegate<ChangeHandler> notifier = new MulticastDelegate<ChangeHandler>() {
        {
            CameraUpdateNotifier.this.listener = new ChangeHandler() {
                @Override
                public void invoke() {
                    for (ChangeHandler subscriber : delegates) {
                        if (subscriber != null) {
                            subscriber.invoke();
                        }
                    }
                }
            };
        }
    };

    private ChangeHandler listener;

    private void notifyChanged() {
        version++;
        if (TypeHelper.isInstanceOf(camera, PVIObject.class)) {
            ((PVIObject) camera).markChanged();
        }
        ChangeHandler listener = this.listener;
        if (listener != null) {
            // Subscribers are called only when at least one is registered, but the version and the
            // camera mark advance either way.
            if (!notifier.isEmpty()) {
                listener.invoke();
            }
        }
    }

    private long version;
}
