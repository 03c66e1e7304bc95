/*
 * Moves command-effect settings between the object model and its markup element. Reading copies
 * the command string, type, parsed duration, fill mode and shape target into the effect. Writing
 * creates a "cmd" element and sets its type and command string.
 */
package com.aspose.slides;

class CommandEffectConverter
{
    public static void readCommand(ICommandEffect entry, com.aspose.slides.internal.markup.CommandElement cmd, SlideLoadContext context)
    {
        // Both methods cast the interface to CommandEffect, so any other ICommandEffect
        // implementation fails with ClassCastException.
        CommandEffectData data = ((CommandEffect)entry).getCommandData();
        entry.setCommandString(cmd.getCommandString());
        entry.setType(cmd.getType());
        data.setDuration(TimeLineLoader.parseTimeString(cmd.getBehavior().getTimeNode().getDuration()));
        data.setFillMode(cmd.getBehavior().getTimeNode().getFillMode());
        entry.setShapeTarget(ShapeTargetConverter.readTarget(context, cmd.getBehavior().getTargetElement()));
    }

    public static void writeCommand(ICommandEffect data, com.aspose.slides.internal.markup.ChildEntry.Factory lookup,
                                    com.aspose.slides.internal.markup.CommandTarget[] tgt)
    {
        com.aspose.slides.internal.markup.CommandElement cmd = (com.aspose.slides.internal.markup.CommandElement)lookup.create("cmd").getElement();

        // The one-element array acts as an out-parameter that hands the new element's behavior
        // back to the caller.
        tgt[0] = cmd.getBehavior();
        ((CommandEffect)data).getCommandData();
        cmd.setType(data.getType());
        cmd.setCommandString(data.getCommandString());
    }
}
