/*
 * Copies ink trace properties between an InkTrace and its InkTraceData form, in both directions.
 * Loading maps the data's kind and sequence codes onto the trace and parses pressure and tilt text
 * with the invariant format. Saving formats nonzero width and height the same way and maps the
 * kind and type codes back.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.formatting.FormatHelper;
import com.aspose.slides.internal.markup.InkTraceData;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.StringExtensions;

class InkTraceSerializer {
    /**
     * Kind, sequence, pressure and tilt are written only when present, so a zero code or an empty
     * string keeps the trace's earlier value. Id, delta, width, height and angle are always
     * overwritten.
     */
    public static void loadTraceFromData(Ink ink, InkTrace trace, InkTraceData data) {
        // A null data object leaves the trace unchanged.
        if (data == null)
            return;

        trace.setId(data.getId());

        // A zero kind leaves the trace kind untouched. Values 2 and 3 are copied, and any other
        // nonzero value maps to 1.
        if (data.getKind() != 0) {
             switch (data.getKind()) {
                case 2:
                    trace.setKind(2);
                    break;
                case 3:
                    trace.setKind(3);
                    break;
                default:
                    trace.setKind(1);
                    break;
            }
        }

        // The sequence code drives the trace type: 0 is skipped and 1 to 3 are copied. Any other
        // value throws NotImplementedException, and by then the id and kind set above have already
        // changed.
        if (data.getSequence() != 0) {
            switch (data.getSequence()) {
                case 1:
                    trace.setType(1);
                    break;
                case 2:
                    trace.setType(2);
                    break;
                case 3:
                    trace.setType(3);
                    break;
                default:
                    throw new NotImplementedException("LoadTraceElementData: Continuation - unknown element.");
            }
        }

        trace.setDelta(data.getDelta());
        trace.setWidth(data.getWidth());
        trace.setHeight(data.getHeight());
        
        // Parsing uses the invariant format, so text such as "0.5" reads the same under any
        // locale.
        if (!StringExtensions.isNullOrEmpty(data.getPressure())) {
            trace.setPressure(DoubleExtensions.parse(data.getPressure(), FormatHelper.getInvariantFormat()));
        }
        
        if (!StringExtensions.isNullOrEmpty(data.getTilt())) {
            trace.setTilt(DoubleExtensions.parse(data.getTilt(), FormatHelper.getInvariantFormat()));
        }
        
        trace.setAngle(data.getAngle());
    }

    public static void saveTraceToData(InkTrace trace, InkTraceData data) {
        data.setId(trace.getId());
        data.setTime(trace.getTime());
        data.setSequence(trace.getSequence());
        data.setDelta(trace.getDelta());
        
        // A zero width is not written, so the data keeps whatever width it held before.
        if (trace.getWidthValue() != 0) {
            data.setWidth(DoubleExtensions.format(trace.getWidthValue(), FormatHelper.getInvariantFormat()));
        }
        
        if (trace.getHeightValue() != 0) {
            data.setHeight(DoubleExtensions.format(trace.getHeightValue(), FormatHelper.getInvariantFormat()));
        }
        
        data.setPressure(trace.getPressure());

        // This is the same mapping as on load: 0 leaves the data kind alone, 2 and 3 are copied
        // and other values become 1.
        if (trace.getKind() != 0) {
             switch (trace.getKind()) {
                case 2:
                    data.setKind(2);
                    break;
                case 3:
                    data.setKind(3);
                    break;
                default:
                    data.setKind(1);
                    break;
            }
        }

        // Unlike loading, an unknown type is ignored here instead of throwing, so only 1 to 3 ever
        // reach the data.
        if (trace.getType() != 0) {
            switch (trace.getType()) {
                case 1:
                    data.setType(1);
                    break;
                case 2:
                    data.setType(2);
                    break;
                case 3:
                    data.setType(3);
                    break;
                default:
                    break;
            }
        }
    }
}
