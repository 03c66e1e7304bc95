/*
 * Abstract base for objects that expose a first and last point and send change notifications to
 * subscribers. The listeners list's instance initializer creates changeHandler. When changeHandler
 * is invoked with a notifier, it calls each non-null handler in listeners in list order, so one
 * invocation reaches every registered handler.
 */
package com.aspose.slides;

abstract class ChangeNotifier
{
    public abstract ColorSpaceUtil getFirstPoint();

    public abstract ColorSpaceUtil getLastPoint();

    com.aspose.slides.ms.System.Action<ChangeNotifier> changeHandler;

    final com.aspose.slides.internal.common.EventList<com.aspose.slides.ms.System.Action<ChangeNotifier>> listeners = new com.aspose.slides.internal.common.EventList<com.aspose.slides.ms.System.Action<ChangeNotifier>>() {{
         changeHandler = new com.aspose.slides.ms.System.Action<ChangeNotifier>() { public void notifyListeners(ChangeNotifier value) {
           for (com.aspose.slides.ms.System.Action<ChangeNotifier> handler : listeners) {
               if (handler != null) handler.invoke(value);
           }
         }
         @Override
         public void invoke(ChangeNotifier value) { notifyListeners(value); }
         };
    }};
}
