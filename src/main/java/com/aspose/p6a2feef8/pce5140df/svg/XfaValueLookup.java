/*
 * Turns keyword strings into enum constants. Each parse method looks the string up in one shared
 * keyword table, switches on the position it gets back, and returns the constant tied to that
 * position. Many positions are shared across methods. For example, "auto" at 7 serves five enum
 * types and "none" at 3 serves eleven. A string whose position is not among a method's cases
 * throws a CultureException with no message, even when another method would accept it. The methods
 * keep no state beyond the table, which is built once when the class loads and is only read after
 * that.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.collections.ElementKindMap;

/**
 * Has no instance state, and every member shown is static, so callers use the class name directly.
 */
public class XfaValueLookup {
    // The position of each string is the index matched by the parse methods below.
    private static final ElementKindMap knownValues = new ElementKindMap("even", "left", "right", "none", "1mod10",
            "1mod10_1mod11", "2mod10", "auto", "flateCompress", "below", "above", "aboveEmbedded", "belowEmbedded",
            "usCarrier", "internationalCarrier", "secureSymbol", "standardSymbol", "once", "dataRef", "global",
            "close", "open", "visible", "hidden", "inactive", "invisible", "contentArea", "pageArea", "pageEven",
            "pageOdd", "inverted", "outline", "push", "disabled", "error", "ignore", "warning", "bottom", "inline",
            "top", "optional", "required", "default", "check",
            "circle", "cross", "diamond", "square", "star", "round", "select", "exit", "userControl", "always",
            "multiSelect", "onEntry", "exportAndImport", "exportOnly", "importOnly", "solid", "dashDot", "dashDotDot",
            "dashed", "dotted", "embossed", "etched", "lowered", "raised",
            "off", "on", "host", "topLeft", "bottomCenter", "bottomLeft", "bottomRight", "middleCenter",
            "middleLeft", "middleRight", "topCenter", "topRight", "butt", "click", "change", "docClose", "docReady",
            "enter", "full", "indexChange", "initialize", "mouseDown", "mouseEnter", "mouseExit",
            "mouseUp", "postExecute", "postOpen", "postPrint", "postSave", "postSign", "postSubmit", "preExecute",
            "preOpen", "prePrint", "preSave", "preSign", "preSubmit", "ready", "validationState", "refOnly",
            "refAndDescendents", "nonInteractive", "protected", "readOnly", "position", "lr-tb", "rl-tb", "row",
            "table", "tb", "pair", "all", "word", "normal", "italic", "bold", "link", "embed", "include", "exclude",
            "any", "blank", "notBlank", "odd", "first", "last", "only", "rest", "orderedOccurrence", "duplexPaginated",
            "simplexPaginated", "center",
            "justify", "justifyAll", "radix", "middle", "crossHatch", "crossDiagonal", "diagonalLeft", "diagonalRight",
            "vertical", "horizontal", "toEdge", "toCenter", "sign", "clear", "verify", "manual", "name", "ordered",
            "choice", "unordered", "xdp", "formdata", "pdf", "urlencoded",
            "xfd", "xml", "next", "back", "down", "up", "base64", "package", "import", "remerge", "client", "both",
            "server", "fit", "actual", "height", "width", "filler", "author", "portrait", "landscape", "custom",
            "caption", "toolTip", "toright", "tobottom", "toleft", "totop");

    /**
     * Accepts only positions 0 to 2, the first three keywords. "odd" sits at 131 and has no case
     * here, so it throws even though parseOddOrEven takes it.
     */
    public static Hand parseHand(final String value) {
        // Whatever index the lookup returns for a string outside the table, it matches none of
        // these cases and reaches the default branch.
        switch (knownValues.indexOf(value)) {
            case 0:
                return Hand.even;
            case 1:
                return Hand.left;
            case 2:
                return Hand.right;
            default:
                // The exception carries no message or value, so the caller sees only that the
                // keyword was rejected, not which keyword it was.
                throw new CultureException();
        }
    }

    /**
     * Covers positions 3 to 7. For example, "1mod10_1mod11" is at 5 and gives oneMod10OneMod11.
     * Position 7 ("auto") is also read by four other methods, so it must stay at 7.
     */
    public static Checksum parseChecksum(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return Checksum.none;
            case 4:
                return Checksum.oneMod10;
            case 5:
                return Checksum.oneMod10OneMod11;
            case 6:
                return Checksum.twoMod10;
            case 7:
                return Checksum.auto;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts only "none" (3) and "flateCompress" (8). Any other keyword, such as "auto" at 7,
     * throws.
     */
    public static DataPrep parseDataPrep(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return DataPrep.none;
            case 8:
                return DataPrep.flateCompress;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps "none" plus the four placement keywords at 9 to 12. For example, "aboveEmbedded" is at
     * 11 and yields TextLocation.aboveEmbedded.
     */
    public static TextLocation parseTextLocation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return TextLocation.none;
            case 9:
                return TextLocation.below;
            case 10:
                return TextLocation.above;
            case 11:
                return TextLocation.aboveEmbedded;
            case 12:
                return TextLocation.belowEmbedded;
            default:
                throw new CultureException();
        }
    }

    /**
     * Uses positions 13 to 16, which belong to this method alone. Reordering them in the table
     * changes only this switch, but the cases must be updated to match.
     */
    public static UpsMode parseUpsMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 13:
                return UpsMode.usCarrier;
            case 14:
                return UpsMode.internationalCarrier;
            case 15:
                return UpsMode.secureSymbol;
            case 16:
                return UpsMode.standardSymbol;
            default:
                throw new CultureException();
        }
    }

    /**
     * Combines the shared "none" at 3 with "once", "dataRef" and "global" at 17 to 19.
     */
    public static BindMatch parseBindMatch(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return BindMatch.none;
            case 17:
                return BindMatch.once;
            case 18:
                return BindMatch.dataRef;
            case 19:
                return BindMatch.global;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 21 ("open") is shared with parseAccess. Moving that table entry would silently
     * change both methods.
     */
    public static OpenState parseOpenState(final String value) {
        switch (knownValues.indexOf(value)) {
            case 20:
                return OpenState.close;
            case 21:
                return OpenState.open;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts the four keywords at 22 to 25. The lookup is exact, so "Hidden" with a capital
     * letter does not match "hidden", unless the table's lookup ignores case.
     */
    public static Presence parsePresence(final String value) {
        switch (knownValues.indexOf(value)) {
            case 22:
                return Presence.visible;
            case 23:
                return Presence.hidden;
            case 24:
                return Presence.inactive;
            case 25:
                return Presence.invisible;
            default:
                throw new CultureException();
        }
    }

    /**
     * Mixes the shared "auto" at 7 with the page-area keywords at 26 to 29. Positions 26 and 27
     * are also read by parseTargetType.
     */
    public static PageBreak parsePageBreak(final String value) {
        switch (knownValues.indexOf(value)) {
            case 7:
                return PageBreak.auto;
            case 26:
                return PageBreak.contentArea;
            case 27:
                return PageBreak.pageArea;
            case 28:
                return PageBreak.pageEven;
            case 29:
                return PageBreak.pageOdd;
            default:
                throw new CultureException();
        }
    }

    /**
     * For example, "push" is at 32 and gives Highlight.push. "none" at 3 gives Highlight.none.
     */
    public static Highlight parseHighlight(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return Highlight.none;
            case 30:
                return Highlight.inverted;
            case 31:
                return Highlight.outline;
            case 32:
                return Highlight.push;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts all four keywords at 33 to 36. parseTestLevel reads the same positions but has no
     * case for 35 ("ignore"), so only this method takes "ignore".
     */
    public static ValidationLevel parseValidationLevel(final String value) {
        switch (knownValues.indexOf(value)) {
            case 33:
                return ValidationLevel.disabled;
            case 34:
                return ValidationLevel.error;
            case 35:
                return ValidationLevel.ignore;
            case 36:
                return ValidationLevel.warning;
            default:
                throw new CultureException();
        }
    }

    /**
     * Reuses "left" and "right" at 1 and 2, and "bottom", "inline" and "top" at 37 to 39.
     * parseVerticalAlign shares 37 and 39, parseHorizontalAlign and parseTraverseOperation share 1
     * and 2.
     */
    public static CaptionPlacement parseCaptionPlacement(final String value) {
        switch (knownValues.indexOf(value)) {
            case 1:
                return CaptionPlacement.left;
            case 2:
                return CaptionPlacement.right;
            case 37:
                return CaptionPlacement.bottom;
            case 38:
                return CaptionPlacement.inline;
            case 39:
                return CaptionPlacement.top;
            default:
                throw new CultureException();
        }
    }

    /**
     * Positions 40 and 41 are also the only cases of parseRequirementLevel, so the two methods
     * accept exactly the same strings.
     */
    public static Requirement parseRequirement(final String value) {
        switch (knownValues.indexOf(value)) {
            case 40:
                return Requirement.optional;
            case 41:
                return Requirement.required;
            default:
                throw new CultureException();
        }
    }

    /**
     * Covers positions 42 to 48. Position 42 holds "default", a Java keyword, which is why the
     * constant is spelled default_. Position 47 ("square") is shared with three other shape
     * methods.
     */
    public static CheckMark parseCheckMark(final String value) {
        switch (knownValues.indexOf(value)) {
            case 42:
                return CheckMark.default_;
            case 43:
                return CheckMark.check;
            case 44:
                return CheckMark.circle;
            case 45:
                return CheckMark.cross;
            case 46:
                return CheckMark.diamond;
            case 47:
                return CheckMark.square;
            case 48:
                return CheckMark.star;
            default:
                throw new CultureException();
        }
    }

    /**
     * Only "square" (47) and "round" (49) succeed. Position 48 ("star") lies between them but
     * throws here.
     */
    public static CornerJoin parseCornerJoin(final String value) {
        switch (knownValues.indexOf(value)) {
            case 47:
                return CornerJoin.square;
            case 49:
                return CornerJoin.round;
            default:
                throw new CultureException();
        }
    }

    /**
     * "exit" at 51 is also the first case of parseEventActivity, so the two methods both depend on
     * that position.
     */
    public static CommitOn parseCommitOn(final String value) {
        switch (knownValues.indexOf(value)) {
            case 50:
                return CommitOn.select;
            case 51:
                return CommitOn.exit;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps the four keywords at 52 to 55. For example, "multiSelect" at 54 gives
     * ChoiceOpen.multiSelect.
     */
    public static ChoiceOpen parseChoiceOpen(final String value) {
        switch (knownValues.indexOf(value)) {
            case 52:
                return ChoiceOpen.userControl;
            case 53:
                return ChoiceOpen.always;
            case 54:
                return ChoiceOpen.multiSelect;
            case 55:
                return ChoiceOpen.onEntry;
            default:
                throw new CultureException();
        }
    }

    /**
     * Uses positions 56 to 58, which no other method reads.
     */
    public static DataTransfer parseDataTransfer(final String value) {
        switch (knownValues.indexOf(value)) {
            case 56:
                return DataTransfer.exportAndImport;
            case 57:
                return DataTransfer.exportOnly;
            case 58:
                return DataTransfer.importOnly;
            default:
                throw new CultureException();
        }
    }

    /**
     * Takes the same two positions as parseCornerJoin, 47 and 49. A string accepted by one is
     * accepted by the other.
     */
    public static ButtonShape parseButtonShape(final String value) {
        switch (knownValues.indexOf(value)) {
            case 47:
                return ButtonShape.square;
            case 49:
                return ButtonShape.round;
            default:
                throw new CultureException();
        }
    }

    /**
     * Covers the nine consecutive keywords at 59 to 67. For example, "etched" at 65 yields
     * StrokeStyle.etched, and "none" at 3 throws because no case handles it.
     */
    public static StrokeStyle parseStrokeStyle(final String value) {
        switch (knownValues.indexOf(value)) {
            case 59:
                return StrokeStyle.solid;
            case 60:
                return StrokeStyle.dashDot;
            case 61:
                return StrokeStyle.dashDotDot;
            case 62:
                return StrokeStyle.dashed;
            case 63:
                return StrokeStyle.dotted;
            case 64:
                return StrokeStyle.embossed;
            case 65:
                return StrokeStyle.etched;
            case 66:
                return StrokeStyle.lowered;
            case 67:
                return StrokeStyle.raised;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "auto" (7), "off" (68) and "on" (69), the same three positions parseScrollMode
     * accepts.
     */
    public static ScrollPolicy parseScrollPolicy(final String value) {
        switch (knownValues.indexOf(value)) {
            case 7:
                return ScrollPolicy.auto;
            case 68:
                return ScrollPolicy.off;
            case 69:
                return ScrollPolicy.on;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts only "none" at 3 and "host" at 70.
     */
    public static HostMode parseHostMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return HostMode.none;
            case 70:
                return HostMode.host;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps the nine anchor keywords at 71 to 79. The table lists "topLeft" first, so position 71
     * gives Anchor.topLeft rather than a middle or bottom value.
     */
    public static Anchor parseAnchor(final String value) {
        switch (knownValues.indexOf(value)) {
            case 71:
                return Anchor.topLeft;
            case 72:
                return Anchor.bottomCenter;
            case 73:
                return Anchor.bottomLeft;
            case 74:
                return Anchor.bottomRight;
            case 75:
                return Anchor.middleCenter;
            case 76:
                return Anchor.middleLeft;
            case 77:
                return Anchor.middleRight;
            case 78:
                return Anchor.topCenter;
            case 79:
                return Anchor.topRight;
            default:
                throw new CultureException();
        }
    }

    /**
     * Extends the two shape positions 47 and 49 with "butt" at 80. parseCornerJoin and
     * parseButtonShape do not accept 80.
     */
    public static LineCap parseLineCap(final String value) {
        switch (knownValues.indexOf(value)) {
            case 47:
                return LineCap.square;
            case 49:
                return LineCap.round;
            case 80:
                return LineCap.butt;
            default:
                throw new CultureException();
        }
    }

    /**
     * Takes "exit" at 51 and the 26 event keywords at 81 to 106. For example, "preSave" is at 102
     * and returns EventActivity.preSave. Adding a keyword anywhere before 106 would shift these
     * positions, so the cases would have to move with it.
     */
    public static EventActivity parseEventActivity(final String value) {
        switch (knownValues.indexOf(value)) {
            case 51:
                return EventActivity.exit;
            case 81:
                return EventActivity.click;
            case 82:
                return EventActivity.change;
            case 83:
                return EventActivity.docClose;
            case 84:
                return EventActivity.docReady;
            case 85:
                return EventActivity.enter;
            case 86:
                return EventActivity.full;
            case 87:
                return EventActivity.indexChange;
            case 88:
                return EventActivity.initialize;
            case 89:
                return EventActivity.mouseDown;
            case 90:
                return EventActivity.mouseEnter;
            case 91:
                return EventActivity.mouseExit;
            case 92:
                return EventActivity.mouseUp;
            case 93:
                return EventActivity.postExecute;
            case 94:
                return EventActivity.postOpen;
            case 95:
                return EventActivity.postPrint;
            case 96:
                return EventActivity.postSave;
            case 97:
                return EventActivity.postSign;
            case 98:
                return EventActivity.postSubmit;
            case 99:
                return EventActivity.preExecute;
            case 100:
                return EventActivity.preOpen;
            case 101:
                return EventActivity.prePrint;
            case 102:
                return EventActivity.preSave;
            case 103:
                return EventActivity.preSign;
            case 104:
                return EventActivity.preSubmit;
            case 105:
                return EventActivity.ready;
            case 106:
                return EventActivity.validationState;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts only the two keywords at 107 and 108.
     */
    public static EventListen parseEventListen(final String value) {
        switch (knownValues.indexOf(value)) {
            case 107:
                return EventListen.refOnly;
            case 108:
                return EventListen.refAndDescendents;
            default:
                throw new CultureException();
        }
    }

    /**
     * Combines "open" at 21 with 109 to 111. Position 110 holds "protected", a Java keyword, so
     * the constant is spelled protected_.
     */
    public static Access parseAccess(final String value) {
        switch (knownValues.indexOf(value)) {
            case 21:
                return Access.open;
            case 109:
                return Access.nonInteractive;
            case 110:
                return Access.protected_;
            case 111:
                return Access.readOnly;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps 112 to 117. The hyphenated keywords "lr-tb" and "rl-tb" at 113 and 114 become lrTb and
     * rlTb, because Java names cannot contain a hyphen.
     */
    public static Layout parseLayout(final String value) {
        switch (knownValues.indexOf(value)) {
            case 112:
                return Layout.position;
            case 113:
                return Layout.lrTb;
            case 114:
                return Layout.rlTb;
            case 115:
                return Layout.row;
            case 116:
                return Layout.table;
            case 117:
                return Layout.tb;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "none" (3) and "pair" (118).
     */
    public static KerningMode parseKerningMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return KerningMode.none;
            case 118:
                return KerningMode.pair;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 119 ("all") is shared with parseFilterType.
     */
    public static UnderlinePeriod parseUnderlinePeriod(final String value) {
        switch (knownValues.indexOf(value)) {
            case 119:
                return UnderlinePeriod.all;
            case 120:
                return UnderlinePeriod.word;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 121 ("normal") is also read by parseFontWeight. The next keywords, "italic" at 122
     * and "bold" at 123, each belong to only one of the two methods.
     */
    public static FontPosture parseFontPosture(final String value) {
        switch (knownValues.indexOf(value)) {
            case 121:
                return FontPosture.normal;
            case 122:
                return FontPosture.italic;
            default:
                throw new CultureException();
        }
    }

    /**
     * For example, "bold" is at 123 and gives FontWeight.bold. "italic" at 122 throws here.
     */
    public static FontWeight parseFontWeight(final String value) {
        switch (knownValues.indexOf(value)) {
            case 121:
                return FontWeight.normal;
            case 123:
                return FontWeight.bold;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "link" at 124 and "embed" at 125 only.
     */
    public static EmbedMode parseEmbedMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 124:
                return EmbedMode.link;
            case 125:
                return EmbedMode.embed;
            default:
                throw new CultureException();
        }
    }

    /**
     * Reuses "none" at 3 and the page-area positions 26 and 27 that parsePageBreak also reads.
     * "pageEven" and "pageOdd" at 28 and 29 throw here.
     */
    public static TargetType parseTargetType(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return TargetType.none;
            case 26:
                return TargetType.contentArea;
            case 27:
                return TargetType.pageArea;
            default:
                throw new CultureException();
        }
    }

    /**
     * Combines "all" at 119 with "include" and "exclude" at 126 and 127.
     */
    public static FilterType parseFilterType(final String value) {
        switch (knownValues.indexOf(value)) {
            case 119:
                return FilterType.all;
            case 126:
                return FilterType.include;
            case 127:
                return FilterType.exclude;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts the same positions, 7, 68 and 69, as parseScrollPolicy but returns ScrollMode
     * constants.
     */
    public static ScrollMode parseScrollMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 7:
                return ScrollMode.auto;
            case 68:
                return ScrollMode.off;
            case 69:
                return ScrollMode.on;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 128 ("any") is shared with parseOddOrEven and parsePagePosition.
     */
    public static BlankPolicy parseBlankPolicy(final String value) {
        switch (knownValues.indexOf(value)) {
            case 128:
                return BlankPolicy.any;
            case 129:
                return BlankPolicy.blank;
            case 130:
                return BlankPolicy.notBlank;
            default:
                throw new CultureException();
        }
    }

    /**
     * The cases are spread across the table: "even" at 0, "any" at 128 and "odd" at 131. Moving
     * any of these entries breaks this method along with the others that use them.
     */
    public static OddOrEven parseOddOrEven(final String value) {
        switch (knownValues.indexOf(value)) {
            case 0:
                return OddOrEven.even;
            case 128:
                return OddOrEven.any;
            case 131:
                return OddOrEven.odd;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps "any" at 128 and 132 to 135. Position 132 ("first") is also used by
     * parseTraverseOperation.
     */
    public static PagePosition parsePagePosition(final String value) {
        switch (knownValues.indexOf(value)) {
            case 128:
                return PagePosition.any;
            case 132:
                return PagePosition.first;
            case 133:
                return PagePosition.last;
            case 134:
                return PagePosition.only;
            case 135:
                return PagePosition.rest;
            default:
                throw new CultureException();
        }
    }

    /**
     * Uses positions 136 to 138 only.
     */
    public static PageSetRelation parsePageSetRelation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 136:
                return PageSetRelation.orderedOccurrence;
            case 137:
                return PageSetRelation.duplexPaginated;
            case 138:
                return PageSetRelation.simplexPaginated;
            default:
                throw new CultureException();
        }
    }

    /**
     * Reuses "left" and "right" at 1 and 2 and adds 139 to 142. For example, "radix" at 142 gives
     * HorizontalAlign.radix.
     */
    public static HorizontalAlign parseHorizontalAlign(final String value) {
        switch (knownValues.indexOf(value)) {
            case 1:
                return HorizontalAlign.left;
            case 2:
                return HorizontalAlign.right;
            case 139:
                return HorizontalAlign.center;
            case 140:
                return HorizontalAlign.justify;
            case 141:
                return HorizontalAlign.justifyAll;
            case 142:
                return HorizontalAlign.radix;
            default:
                throw new CultureException();
        }
    }

    /**
     * Draws "bottom" (37) and "top" (39) from the caption keywords and "middle" from 143. "inline"
     * at 38 lies between them and throws.
     */
    public static VerticalAlign parseVerticalAlign(final String value) {
        switch (knownValues.indexOf(value)) {
            case 37:
                return VerticalAlign.bottom;
            case 39:
                return VerticalAlign.top;
            case 143:
                return VerticalAlign.middle;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps the six keywords at 144 to 149.
     */
    public static PatternType parsePatternType(final String value) {
        switch (knownValues.indexOf(value)) {
            case 144:
                return PatternType.crossHatch;
            case 145:
                return PatternType.crossDiagonal;
            case 146:
                return PatternType.diagonalLeft;
            case 147:
                return PatternType.diagonalRight;
            case 148:
                return PatternType.vertical;
            case 149:
                return PatternType.horizontal;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "toEdge" at 150 and "toCenter" at 151.
     */
    public static RadialType parseRadialType(final String value) {
        switch (knownValues.indexOf(value)) {
            case 150:
                return RadialType.toEdge;
            case 151:
                return RadialType.toCenter;
            default:
                throw new CultureException();
        }
    }

    /**
     * Uses positions 152 to 154.
     */
    public static SignatureOperation parseSignatureOperation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 152:
                return SignatureOperation.sign;
            case 153:
                return SignatureOperation.clear;
            case 154:
                return SignatureOperation.verify;
            default:
                throw new CultureException();
        }
    }

    /**
     * Combines the shared "auto" at 7 with "manual" at 155.
     */
    public static UpdateMode parseUpdateMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 7:
                return UpdateMode.auto;
            case 155:
                return UpdateMode.manual;
            default:
                throw new CultureException();
        }
    }

    /**
     * "name" at 156 is also the first case of parseSpeakPriority.
     */
    public static NamingMode parseNamingMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return NamingMode.none;
            case 156:
                return NamingMode.name;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps 157 to 159. For example, "choice" at 158 gives GroupRelation.choice.
     */
    public static GroupRelation parseGroupRelation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 157:
                return GroupRelation.ordered;
            case 158:
                return GroupRelation.choice;
            case 159:
                return GroupRelation.unordered;
            default:
                throw new CultureException();
        }
    }

    /**
     * Covers the six keywords at 160 to 165. For example, "urlencoded" at 163 yields
     * SubmitFormat.urlencoded.
     */
    public static SubmitFormat parseSubmitFormat(final String value) {
        switch (knownValues.indexOf(value)) {
            case 160:
                return SubmitFormat.xdp;
            case 161:
                return SubmitFormat.formdata;
            case 162:
                return SubmitFormat.pdf;
            case 163:
                return SubmitFormat.urlencoded;
            case 164:
                return SubmitFormat.xfd;
            case 165:
                return SubmitFormat.xml;
            default:
                throw new CultureException();
        }
    }

    /**
     * Pulls positions from three places in the table: 1 and 2, 132, and 166 to 169. For example,
     * "first" at 132 gives TraverseOperation.first.
     */
    public static TraverseOperation parseTraverseOperation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 1:
                return TraverseOperation.left;
            case 2:
                return TraverseOperation.right;
            case 132:
                return TraverseOperation.first;
            case 166:
                return TraverseOperation.next;
            case 167:
                return TraverseOperation.back;
            case 168:
                return TraverseOperation.down;
            case 169:
                return TraverseOperation.up;
            default:
                throw new CultureException();
        }
    }

    /**
     * Reads positions 33, 34 and 36 and skips 35, so "ignore" throws here while
     * parseValidationLevel accepts it.
     */
    public static TestLevel parseTestLevel(final String value) {
        switch (knownValues.indexOf(value)) {
            case 33:
                return TestLevel.disabled;
            case 34:
                return TestLevel.error;
            case 36:
                return TestLevel.warning;
            default:
                throw new CultureException();
        }
    }

    /**
     * Returns RequirementLevel constants for exactly the strings parseRequirement accepts.
     */
    public static RequirementLevel parseRequirementLevel(final String value) {
        switch (knownValues.indexOf(value)) {
            case 40:
                return RequirementLevel.optional;
            case 41:
                return RequirementLevel.required;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 171 holds "package", a Java keyword, so the constant is spelled package_.
     */
    public static DataEncoding parseDataEncoding(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return DataEncoding.none;
            case 170:
                return DataEncoding.base64;
            case 171:
                return DataEncoding.package_;
            default:
                throw new CultureException();
        }
    }

    /**
     * Position 172 holds "import", a Java keyword, mapped to the constant import_.
     */
    public static MergeMode parseMergeMode(final String value) {
        switch (knownValues.indexOf(value)) {
            case 172:
                return MergeMode.import_;
            case 173:
                return MergeMode.remerge;
            default:
                throw new CultureException();
        }
    }

    /**
     * Maps 174 to 176. The table order is client, both, server, and the cases follow it.
     */
    public static RunAt parseRunAt(final String value) {
        switch (knownValues.indexOf(value)) {
            case 174:
                return RunAt.client;
            case 175:
                return RunAt.both;
            case 176:
                return RunAt.server;
            default:
                throw new CultureException();
        }
    }

    /**
     * Combines "none" at 3 with 177 to 180. For example, "height" at 179 gives Aspect.height.
     */
    public static Aspect parseAspect(final String value) {
        switch (knownValues.indexOf(value)) {
            case 3:
                return Aspect.none;
            case 177:
                return Aspect.fit;
            case 178:
                return Aspect.actual;
            case 179:
                return Aspect.height;
            case 180:
                return Aspect.width;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "filler" (181) and "author" (182).
     */
    public static EditorRole parseEditorRole(final String value) {
        switch (knownValues.indexOf(value)) {
            case 181:
                return EditorRole.filler;
            case 182:
                return EditorRole.author;
            default:
                throw new CultureException();
        }
    }

    /**
     * Accepts "portrait" (183) and "landscape" (184).
     */
    public static Orientation parseOrientation(final String value) {
        switch (knownValues.indexOf(value)) {
            case 183:
                return Orientation.portrait;
            case 184:
                return Orientation.landscape;
            default:
                throw new CultureException();
        }
    }

    /**
     * Reuses "name" at 156 and adds 185 to 187. For example, "toolTip" at 187 gives
     * SpeakPriority.toolTip.
     */
    public static SpeakPriority parseSpeakPriority(final String value) {
        switch (knownValues.indexOf(value)) {
            case 156:
                return SpeakPriority.name;
            case 185:
                return SpeakPriority.custom;
            case 186:
                return SpeakPriority.caption;
            case 187:
                return SpeakPriority.toolTip;
            default:
                throw new CultureException();
        }
    }

    // The value is normalized first, since these keys are stored in lower case.
    public static LinearGradientType parseLinearGradientType(final String value) {
        // Only this method passes the input through StringHelper.toLower before the lookup. Every
        // other method looks up the string as given. A mixed-case input such as "toRight"
        // therefore reaches position 188 here.
        switch (knownValues.indexOf(StringHelper.toLower(value))) {
            case 188:
                return LinearGradientType.toright;
            case 189:
                return LinearGradientType.tobottom;
            case 190:
                return LinearGradientType.toleft;
            case 191:
                return LinearGradientType.totop;
            // Positions 188 to 191 are the last four table entries. Appending new keywords after
            // them leaves every existing case intact.
            default:
                throw new CultureException();
        }
    }

}
