/*
 * Implements the String prototype methods of the script engine as one builtin function type: each
 * instance carries a method name, and call compares that name against a fixed chain of strings to
 * pick the Java method to run. Every method reads the receiver through thisObject.toString() and
 * builds results through the realm's string, number, array and regexp factories.
 * Regular-expression replace works through MatchEvaluator callbacks that call static helpers, so
 * replace first writes its inputs into static fields and the helpers read them back during the
 * regex pass. Because those fields are static, every instance shares them, and they keep the
 * values of the latest replace call.
 */
package com.aspose.slides.internal.javascript;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.regex.GroupCollection;
import com.aspose.slides.internal.regex.Match;
import com.aspose.slides.internal.regex.MatchEvaluator;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class StringFunction extends BuiltinFunction {
    /**
     * Realm that supplies the factories for every returned value and the interpreter used to run
     * replace callbacks; set once by the constructor.
     */
    private com.aspose.slides.internal.javascript.Realm engine;

    // Expands a single $-token of a replacement template ($$, $&, $`, $' or $n).
    private static java.lang.String expandToken(Match match) {
        // The map index follows the order $$, $&, $`, $' given where _replacementTokens is built;
        // anything else is a $n token and falls to the default branch.
        switch (_replacementTokens.indexOf(match.getValue())) {
            case 0:
                return "$";
            case 1:
                return _matchedText;
            case 2:
                return _precedingText;
            case 3:
                return _followingText;
            default:
                // Digits after the dollar sign select a capture group, so "$2" returns group 2's
                // text and "$12" (the pattern takes up to two digits) returns group 12; "$0" is
                // not treated as a group reference and is returned as written.
                int i = Int32Helper.parse(StringHelper.substring(match.getValue(), 1));
                return i == 0 ? match.getValue() : _groups.get(i).getValue();
        }
    }

    /**
     * Builds the arguments a replace callback receives, namely the matched text, one entry per
     * capture group, the match index and the whole input, then runs the callback and uses its
     * result, converted to a string, as the replacement. For "a1b" with /(\d)/ matching at index
     * 1, the callback gets ("1", "1", 1, "a1b").
     */
    private static java.lang.String invokeCallback(Match match) {
        IGenericList<ScriptValue> values = new List<ScriptValue>();
        // For a non-global regex the match index plus one is stored in lastIndex; replace
        // subtracts one when reading it back, so a match at index 4 stores 5 and the next
        // non-global replace starts scanning at 4.
        if (!_regExpObject.isGlobal()) {
            _regExpObject.put("lastIndex", _currentRealm.getNumbers().create((double) (match.getIndex() + 1)));
        }
        values.addItem(_currentRealm.getStrings().create(match.getValue()));
        for (int i = 1; i < match.getGroups().getCount(); i++) {
            // Groups that took no part in the match are passed as undefined rather than as empty
            // strings.
            if (match.getGroups().get(i).getSuccess()) {
                values.addItem(_currentRealm.getStrings().create(match.getGroups().get(i).getValue()));
            } else {
                values.addItem(ScriptUndefined.VALUE);
            }
        }
        values.addItem(_currentRealm.getNumbers().create((double) match.getIndex()));
        values.addItem(_currentRealm.getStrings().create(_inputString));
        // The list is copied into an array because the interpreter call takes a plain argument
        // array; the finally block disposes the iterator when it implements IDisposable.
        ScriptValue[] args = new ScriptValue[values.size()];
        int i2 = 0;
        Iterator<ScriptValue> it = values.iterator();
        try {
            while (it.hasNext()) {
                args[i2++] = it.next();
            }
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // The callback runs with a null this value, and its outcome is read from the interpreter's
        // result after the call returns.
        _currentRealm.getInterpreter().call(_callback, null, args);
        return _currentRealm.getInterpreter().getResult().toString();
    }

    /**
     * Evaluator for template replacement: splits the input around the match and expands the
     * template held in _replacementTemplate, with the match's groups available for $n tokens.
     */
    private static java.lang.String replaceWithTemplate(Match match) {
        // Same lastIndex bookkeeping as invokeCallback, so a later non-global replace resumes at
        // this match's start index.
        if (!_regExpObject.isGlobal()) {
            _regExpObject.put("lastIndex", _currentRealm.getNumbers().create((double) (match.getIndex() + 1)));
        }
        // The following text starts right after the match, so a match ending at the end of the
        // input yields an empty string. For "abc" with a match at index 1 of length 2, "" is
        // returned.
        java.lang.String expandedFollowingText =
                StringHelper.substring(_inputString, match.getIndex() + match.getLength());

        // The preceding text is the input before the match, so for "abc" with a match at index 1
        // it is "a".
        return replaceTokens(match.getValue(), StringHelper.substring(_inputString, 0, match.getIndex()), expandedFollowingText,
                _replacementTemplate, match.getGroups());
    }

    /**
     * Token order fixes the case numbers used in expandToken; reordering these strings changes
     * which text each token expands to.
     */
    private static final StringSwitchMap _replacementTokens =
            new StringSwitchMap("$$", "$&", "$`", "$'");
    /**
     * Parts of the current match, written by replaceTokens just before its regex pass and read by
     * expandToken during it.
     */
    private static java.lang.String _matchedText;
    private static java.lang.String _precedingText;
    private static java.lang.String _followingText;

    /**
     * Expands $-tokens in a replacement string against one match. For matched text "b", preceding
     * "a", following "c" and replacement "[$`$&$']", the result is "[abc]". Without any dollar
     * sign the replacement is returned unchanged and the static fields keep their earlier values.
     */
    private static java.lang.String replaceTokens(java.lang.String matchedText, java.lang.String precedingText,
                                                  java.lang.String followingText,
                                                  java.lang.String replacement,
                                                  GroupCollection groups)
    {
        if (StringHelper.indexOf(replacement, "$") != -1) {
            _matchedText = matchedText;
            _precedingText = precedingText;
            _followingText = followingText;
            _replacementPattern = replacement;
            _groups = groups;
            // The pattern recognises $$, $&, $`, $' and a dollar sign followed by one or two
            // digits; any other dollar sequence, such as "$x", stays in the output unchanged.
            return new Regex("\\$\\$|\\$&|\\$`|\\$'|\\$\\d{1,2}", 0)
                    .replace(replacement, new MatchEvaluator() {
                        @Override
                        public java.lang.String getDelegateId() {
                            return "Aspose.JavaScript.StringFunction.matchEvaluator1(System.Text.RegularExpressions.Match)";
                        }

                        @Override
                        public java.lang.String invoke(Match match) {
                            return StringFunction.expandToken(match);
                        }
                    });
        }

        return replacement;
    }
    private static java.lang.String _replacementPattern;
    /**
     * Is null when replaceTokens was reached from a plain-string search, since that path passes no
     * group collection.
     */
    private static GroupCollection _groups;

    /**
     * Splits the receiver into an array whose elements are stored under the keys "0", "1" and so
     * on. With no separator or an undefined one, the result holds the whole string at "0".
     */
    public final ScriptValue split(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        ArrayObject create = this.engine.getArrays().createEmpty();
        java.lang.String obj = thisObject.toString();
        if (scriptValueArr.length == 0 || scriptValueArr[0] == ScriptUndefined.VALUE) {
            create.put("0", this.engine.getStrings().create(obj));
            return create;
        }
        ScriptValue scriptValue = scriptValueArr[0];
        // The optional second argument is converted with toInt32 and passed as the count to the
        // split helper; without it Integer.MAX_VALUE is used.
        int limit = scriptValueArr.length > 1 ? ConvertHelper.toInt32(Double.valueOf(scriptValueArr[1].toNumber())) : Integer.MAX_VALUE;
        java.lang.String[] strArr;
        // A RegExp separator splits with its compiled regex; any other value is converted to a
        // string and used as a literal separator.
        if ("RegExp".equals(scriptValue.getClassName())) {
            strArr = ((RegExpObject) scriptValueArr[0]).getRegex().split(obj, limit);
        } else {
            strArr = StringHelper.split(obj, new java.lang.String[]{scriptValue.toString()}, limit, 0);
        }
        for (int i = 0; i < strArr.length; i++) {
            create.put(Int32Helper.toString(i), this.engine.getStrings().create(strArr[i]));
        }
        return create;
    }

    // State shared with the static match evaluators used by replace.
    private static RegExpObject _regExpObject;
    /**
     * Realm, input string and callback for the current replace call; the template path sets the
     * first two and leaves _callback untouched.
     */
    private static Realm _currentRealm;
    private static java.lang.String _inputString;
    private static BuiltinFunction _callback;

    /**
     * Replacement template for the regex template path, read by replaceWithTemplate once per
     * match.
     */
    private static java.lang.String _replacementTemplate;

    /**
     * Replaces matches of a RegExp, or the first occurrence of a string, in the receiver using
     * either a callback or a replacement template. With no arguments the receiver's text is
     * returned unchanged; with one argument the replacement defaults to undefined.
     */
    public final ScriptValue replace(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        if (scriptValueArr.length == 0) {
            return this.engine.getStrings().create(thisObject.toString());
        }
        ScriptValue scriptValue = scriptValueArr[0];
        ScriptValue undefined = ScriptUndefined.VALUE;
        if (scriptValueArr.length > 1) {
            undefined = scriptValueArr[1];
        }
        java.lang.String obj = thisObject.toString();
        // A non-null cast result means the second argument is a function, which selects the
        // callback path over the template path.
        BuiltinFunction builtinFunction = TypeHelper.tryCast(undefined, BuiltinFunction.class);
        if ("RegExp".equals(scriptValue.getClassName())) {
            // A global regex replaces every match from index 0; a non-global one replaces at most
            // one match, starting at lastIndex minus one clamped at 0, so lastIndex 0 or 1 starts
            // at 0 and lastIndex 5 starts at 4.
            int maxValue = ((RegExpObject) scriptValueArr[0]).isGlobal() ? Integer.MAX_VALUE : 1;
            RegExpObject regExpObject = (RegExpObject) scriptValueArr[0];
            int startAt = regExpObject.isGlobal() ? 0 : MathHelper.max(0, TypeHelper.toInteger(Double.valueOf(regExpObject.get("lastIndex").toNumber()), 14) - 1);
            if (regExpObject.isGlobal()) {
                // Global replace resets lastIndex to 0 before running, and both evaluators skip
                // their lastIndex update for global regexes.
                regExpObject.put("lastIndex", this.engine.getNumbers().create(0.0d));
            }
            if (builtinFunction != null) {
                // The static fields must be assigned before getRegex().replace runs, because the
                // evaluator reads them for each match.
                _regExpObject = regExpObject;
                _currentRealm = this.engine;
                _inputString = obj;
                _callback = builtinFunction;
                obj = ((RegExpObject) scriptValueArr[0]).getRegex().replace(obj, new MatchEvaluator() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.JavaScript.StringFunction.matchEvaluator2(System.Text.RegularExpressions.Match)";
                    }
                @Override
                public String invoke(Match match) {
                    return StringFunction.invokeCallback(match);
                }
            }, maxValue, startAt);
            } else {
                // Template path: the second argument's string form is stored for
                // replaceWithTemplate, which expands it once per match.
                _replacementTemplate = scriptValueArr[1].toString();
                _regExpObject = regExpObject;
                _currentRealm = this.engine;
                _inputString = obj;
                obj = ((RegExpObject) scriptValueArr[0]).getRegex().replace(thisObject.toString(),
                        new MatchEvaluator() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.JavaScript.StringFunction.matchEvaluator3(System.Text.RegularExpressions.Match)";
                    }
                    @Override
                    public String invoke(Match match) {
                        return StringFunction.replaceWithTemplate(match);
                    }
                }, maxValue, startAt);
            }
            return this.engine.getStrings().create(obj);
        }

        // String search: only the first occurrence is replaced, and a receiver that lacks it is
        // returned as is.
        java.lang.String obj2 = scriptValue.toString();
        int index = StringHelper.indexOf(obj, obj2);
        if (index == -1) {
            return this.engine.getStrings().create(obj);
        }
        if (builtinFunction != null) {
            // The callback receives the search string, its index and the whole receiver, with a
            // null this value; on this path the result is taken from getReturnValue.
            IGenericList<ScriptValue> values = new List<ScriptValue>();
            values.addItem(this.engine.getStrings().create(obj2));
            values.addItem(this.engine.getNumbers().create((double) index));
            values.addItem(this.engine.getStrings().create(obj));
            ScriptValue[] args = new ScriptValue[values.size()];
            int i2 = 0;
            Iterator<ScriptValue> it = values.iterator();
            try {
                while (it.hasNext()) {
                    args[i2++] = it.next();
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            this.engine.getInterpreter().call(builtinFunction, null, args);
            ScriptValue result = this.engine.getInterpreter().getReturnValue();
            // The callback's result is spliced between the text before and after the occurrence.
            return this.engine.getStrings().create(StringHelper.concat(new java.lang.String[]{StringHelper.substring(obj, 0, index),
                    result.toString(), StringHelper.substring(obj, index + obj2.length())}));
        }
        java.lang.String before = StringHelper.substring(obj, 0, index);
        java.lang.String after = StringHelper.substring(obj, index + obj2.length());
        // No group collection is passed here. For "a-b" with search "-" and replacement "[$`]",
        // before is "a", after is "b", and the result is "a[a]b".
        java.lang.String replaced = replaceTokens(obj2, before, after, undefined.toString(), null);
        return this.engine.getStrings().create(StringHelper.concat(new java.lang.String[]{before, replaced, after}));
    }

    /**
     * A string argument is compiled into a new RegExp with its three boolean options false; any
     * other argument must already be a RegExpObject. The exec result is read by numeric keys 0 to
     * length minus 1 and copied into a fresh array.
     */
    public final ScriptValue match(ThisObject thisObject, ScriptValue[] scriptValueArr)
    {
        RegExpObject regExpObject = "String".equals(scriptValueArr[0].getClassName())
                ? this.engine.getRegExps().create(scriptValueArr[0].toString(), false, false, false)
                : (RegExpObject) scriptValueArr[0];

        ArrayLikeObject matches = (ArrayLikeObject) this.engine.getRegExps().exec(regExpObject, new ScriptValue[]{thisObject});
        ScriptValue[] values = new ScriptValue[matches.length()];

        for (int i = 0; i < matches.length(); ++i) {
            values[i] = matches.get((ScriptValue) this.engine.getNumbers().create((double) i));
        }

        return this.engine.getArrays().create(values);
    }

    public final ScriptValue localeCompare(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        // The comparer's integer result is returned unchanged as a number; only the first argument
        // is used.
        return this.engine.getNumbers().create((double) StringHelper.compare(thisObject.toString(), scriptValueArr[0].toString()));
    }

    /**
     * Treats the second argument as an end index. NaN or undefined values fall back to 0 and the
     * full length. Both are clamped to [0, length] and swapped when end is before start.
     */
    public final ScriptValue substring(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        int i = 0;
        int length = obj.length();
        if (scriptValueArr.length > 0 && !DoubleHelper.isNaN(scriptValueArr[0].toNumber())) {
            i = ConvertHelper.toInt32(Double.valueOf(scriptValueArr[0].toNumber()));
        }
        if (scriptValueArr.length > 1 && scriptValueArr[1] != ScriptUndefined.VALUE && !DoubleHelper.isNaN(scriptValueArr[1].toNumber())) {
            length = ConvertHelper.toInt32(Double.valueOf(scriptValueArr[1].toNumber()));
        }
        // Clamping happens before ordering, so (-5, 2) on "hello" becomes (0, 2) and gives "he".
        int start = MathHelper.min(MathHelper.max(i, 0), obj.length());
        int end = MathHelper.min(MathHelper.max(length, 0), obj.length());
        // The count is end - start after ordering the two. For "hello" with (1, 3), this is
        // 3 - 1 = 2, which gives "el"; (3, 1) gives the same.
        return this.engine.getStrings().create(StringHelper.substring(obj, MathHelper.min(start, end), MathHelper.max(start, end) - MathHelper.min(start, end)));
    }

    /**
     * Start is clamped to [0, length]; the second argument is handled as a length, not as an
     * end index.
     */
    public final ScriptValue substr(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        int i = 0;
        int length = obj.length();
        if (scriptValueArr.length > 0 && !DoubleHelper.isNaN(scriptValueArr[0].toNumber())) {
            i = ConvertHelper.toInt32(Double.valueOf(scriptValueArr[0].toNumber()));
        }
        if (scriptValueArr.length > 1 && scriptValueArr[1] != ScriptUndefined.VALUE && !DoubleHelper.isNaN(scriptValueArr[1].toNumber())) {
            length = ConvertHelper.toInt32(Double.valueOf(scriptValueArr[1].toNumber()));
        }
        int start = MathHelper.min(MathHelper.max(i, 0), obj.length());
        // The count is limited to the characters left after start: for "hello", (1, 3) gives
        // "ell", (3, 10) gives min(10, 2) = 2 characters "lo", and a negative start such as (-2,
        // 2) clamps to 0 and gives "he".
        return this.engine.getStrings().create(StringHelper.substring(obj, start, MathHelper.min(MathHelper.max(length, 0), obj.length() - start)));
    }

    public final ScriptValue search(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        // A string argument is compiled into a RegExp and written back into the caller's argument
        // array in place of the string.
        if ("String".equals(scriptValueArr[0].getClassName())) {
            scriptValueArr[0] = this.engine.getRegExps().create(scriptValueArr[0].toString(), false, false, false);
        }
        // Matching starts at index 0 whatever lastIndex or the global flag says; the index of the
        // first match is returned, or -1 when nothing matches.
        Match match = ((RegExpObject) scriptValueArr[0]).getRegex().match(thisObject.toString());
        if (match == null || !match.getSuccess()) {
            return this.engine.getNumbers().create(-1.0d);
        }
        return this.engine.getNumbers().create((double) match.getIndex());
    }

    /**
     * Receives the receiver already cast to StringObject by call and returns its text as a new
     * string value.
     */
    public final ScriptValue valueOf(StringObject stringObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(stringObject.toString());
    }

    public final ScriptValue concat(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        // Arguments are appended in order after the receiver, each through its own string
        // conversion, so "a" with ("b", "c") gives "abc".
        TextBuilder builder = new TextBuilder();
        builder.append(thisObject.toString());
        for (int i = 0; i < scriptValueArr.length; i++) {
            builder.append(scriptValueArr[i].toString());
        }
        return this.engine.getStrings().create(builder.toString());
    }

    public final ScriptValue charAt(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        // Delegates to substring with (pos, pos + 1); a position past the end yields "".
        return substring(thisObject, new ScriptValue[]{scriptValueArr[0], this.engine.getNumbers().create(scriptValueArr[0].toNumber() + 1.0d)});
    }

    public final ScriptValue charCodeAt(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        int integer = TypeHelper.toInteger(Double.valueOf(scriptValueArr[0].toNumber()), 14);
        // An empty receiver or a position beyond the last index gives undefined rather than a
        // number.
        if (StringHelper.isNullOrEmpty(obj) || integer > obj.length() - 1) {
            return this.engine.getUndefined();
        }
        // Returns the UTF-16 code unit at the position as a number, so 'A' gives 65.
        return this.engine.getNumbers().create((double) ConvertHelper.toInt32(Character.valueOf(obj.charAt(integer))));
    }

    public final ScriptValue lastIndexOf(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        java.lang.String obj2 = scriptValueArr[0].toString();
        // Searches the prefix reaching the search length past the position clamped to
        // [0, length], so a match may start at or before that position.
        int position = scriptValueArr.length > 1 ? TypeHelper.toInteger(Double.valueOf(scriptValueArr[1].toNumber()), 14) : obj.length();
        // For "hello" with search "l" and position 2, end is min(5, 2 + 1) = 3, the prefix is
        // "hel" and the result is 2; without a position the whole string is searched.
        int end = MathHelper.min(obj.length(), MathHelper.min(MathHelper.max(position, 0), obj.length()) + obj2.length());
        return this.engine.getNumbers().create((double) StringHelper.lastIndexOf(StringHelper.substring(obj, 0, end), obj2));
    }

    public final ScriptValue indexOf(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        java.lang.String obj2 = scriptValueArr[0].toString();
        int integer = scriptValueArr.length > 1 ? TypeHelper.toInteger(Double.valueOf(scriptValueArr[1].toNumber()), 14) : 0;
        // An empty search string matches at the position capped to the length, so "abc" with ("",
        // 5) gives 3; without a position it gives 0.
        if (StringHelper.isNullOrEmpty(obj2)) {
            if (scriptValueArr.length > 1) {
                return this.engine.getNumbers().create((double) MathHelper.min(obj.length(), integer));
            }
            return this.engine.getNumbers().create(0.0d);
        } else if (integer >= obj.length()) {
            return this.engine.getNumbers().create(-1.0d);
        } else {
            return this.engine.getNumbers().create((double) StringHelper.indexOf(obj, obj2, integer));
        }
    }

    /**
     * The plain case methods use the invariant-culture helpers, while the locale variants below
     * call toLower and toUpper instead.
     */
    public final ScriptValue toLowerCase(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(StringHelper.toLowerInvariant(thisObject.toString()));
    }

    public final ScriptValue toLocaleLowerCase(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(StringHelper.toLower(thisObject.toString()));
    }

    public final ScriptValue toUpperCase(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(StringHelper.toUpperInvariant(thisObject.toString()));
    }

    public final ScriptValue toLocaleUpperCase(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(StringHelper.toUpper(thisObject.toString()));
    }

    /**
     * Serves the "get_length" name in call; the count is in UTF-16 code units, so a surrogate pair
     * counts as two.
     */
    public final ScriptValue getLength(ThisObject thisObject) {
        java.lang.String obj = thisObject.toString();
        return this.engine.getNumbers().create((double) obj.length());
    }

    /**
     * Negative start and end count from the end. For "hello" with (-3, -1), this is (2, 4), which
     * gives "ll". Results are clamped to [0, length], and an end before start gives "".
     */
    public final ScriptValue slice(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String obj = thisObject.toString();
        int integer = TypeHelper.toInteger(Double.valueOf(scriptValueArr[0].toNumber()), 14);
        int length = obj.length();
        // Without an end argument the slice runs to the end of the receiver; the start argument is
        // read in every case.
        if (scriptValueArr.length > 1) {
            length = TypeHelper.toInteger(Double.valueOf(scriptValueArr[1].toNumber()), 14);
            if (length < 0) {
                length = obj.length() + length;
            }
        }
        if (integer < 0) {
            integer = obj.length() + integer;
        }
        integer = MathHelper.min(MathHelper.max(integer, 0), obj.length());
        length = MathHelper.min(MathHelper.max(length, 0), obj.length());
        return this.engine.getStrings().create(StringHelper.substring(obj, integer, MathHelper.max(length - integer, 0)));
    }

    /**
     * Ignores the receiver and turns each argument into a character through a 64-bit integer,
     * joining them in order, so (72, 105) gives "Hi"; with no arguments the result is empty.
     */
    public final ScriptValue fromCharCode(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        java.lang.String text = StringHelper.Empty;
        for (ScriptValue scriptValue : scriptValueArr) {
            text = StringHelper.concat(text, ConvertHelper.toChar(Long.valueOf(ConvertHelper.toInt64(Double.valueOf(scriptValue.toNumber())))));
        }
        return this.engine.getStrings().create(text);
    }

    /**
     * Dispatches on the name fixed at construction: toString and toLocaleString share
     * identityString, and "get_length" maps to getLength. Any name outside the chain throws a
     * ScriptException, and a result is stored in the call context before being returned.
     */
    @Override
    public ScriptValue call(CallContext callContext, ThisObject thisObject, ScriptValue[] scriptValueArr) {
        ScriptValue result;
        if ("get_length".equals(this.name)) {
            result = getLength(thisObject);
        } else if ("split".equals(this.name)) {
            result = split(thisObject, scriptValueArr);
        } else if ("replace".equals(this.name)) {
            result = replace(thisObject, scriptValueArr);
        } else if ("toString".equals(this.name)) {
            result = identityString(thisObject, scriptValueArr);
        } else if ("toLocaleString".equals(this.name)) {
            result = identityString(thisObject, scriptValueArr);
        } else if ("match".equals(this.name)) {
            result = match(thisObject, scriptValueArr);
        } else if ("localeCompare".equals(this.name)) {
            result = localeCompare(thisObject, scriptValueArr);
        } else if ("substring".equals(this.name)) {
            result = substring(thisObject, scriptValueArr);
        } else if ("substr".equals(this.name)) {
            result = substr(thisObject, scriptValueArr);
        } else if ("search".equals(this.name)) {
            result = search(thisObject, scriptValueArr);
        } else if ("valueOf".equals(this.name)) {
            // The receiver is cast here because valueOf takes a StringObject rather than a
            // ThisObject.
            result = valueOf(TypeHelper.tryCast(thisObject, StringObject.class), scriptValueArr);
        } else if ("concat".equals(this.name)) {
            result = concat(thisObject, scriptValueArr);
        } else if ("charAt".equals(this.name)) {
            result = charAt(thisObject, scriptValueArr);
        } else if ("charCodeAt".equals(this.name)) {
            result = charCodeAt(thisObject, scriptValueArr);
        } else if ("lastIndexOf".equals(this.name)) {
            result = lastIndexOf(thisObject, scriptValueArr);
        } else if ("indexOf".equals(this.name)) {
            result = indexOf(thisObject, scriptValueArr);
        } else if ("toLowerCase".equals(this.name)) {
            result = toLowerCase(thisObject, scriptValueArr);
        } else if ("toLocaleLowerCase".equals(this.name)) {
            result = toLocaleLowerCase(thisObject, scriptValueArr);
        } else if ("toUpperCase".equals(this.name)) {
            result = toUpperCase(thisObject, scriptValueArr);
        } else if ("toLocaleUpperCase".equals(this.name)) {
            result = toLocaleUpperCase(thisObject, scriptValueArr);
        } else if ("slice".equals(this.name)) {
            result = slice(thisObject, scriptValueArr);
        } else if ("fromCharCode".equals(this.name)) {
            result = fromCharCode(thisObject, scriptValueArr);
        } else {
            throw new ScriptException("unknown error function");
        }
        callContext.setResult(result);
        return result;
    }

    public final ScriptValue identityString(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        return this.engine.getStrings().create(thisObject.toString());
    }

    @Override
    public java.lang.String toString() {
        return StringHelper.format("function {0}", new Object[]{getName()});
    }

    /**
     * The name must be one of those handled in call for the instance to be callable; the array
     * object goes to the base constructor.
     */
    public StringFunction(com.aspose.slides.internal.javascript.Realm realm, java.lang.String str, ArrayObject arrayObject) {
        super(arrayObject);
        this.name = str;
        this.engine = realm;
    }
}
