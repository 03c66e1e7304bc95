/*
 * Implements the toString and toLocaleString methods of script error objects, with each instance's
 * stored name choosing the behaviour when call runs. Both names give the same text, which call
 * stores in the call context and returns; any other name throws a ScriptException.
 */
package com.aspose.slides.internal.javascript;

import com.aspose.slides.ms.System.StringHelper;

public class ErrorFunction extends BuiltinFunction {
    private Realm engine;

    public final ScriptValue errorToString(ThisObject thisObject, ScriptValue[] scriptValueArr) {
        // Joins the receiver's name and message properties, so name "TypeError" with message "bad"
        // gives "TypeError: bad"; the arguments are ignored.
        return this.engine.getStrings().create(StringHelper.concat(new String[]{thisObject.getProperty("name").toString(), ": ", thisObject.getProperty("message").toString()}));
    }

    @Override
    public ScriptValue call(CallContext callContext, ThisObject thisObject, ScriptValue[] scriptValueArr) {
        ScriptValue result;
        if ("toString".equals(this.name)) {
            result = errorToString(thisObject, scriptValueArr);
        } else if ("toLocaleString".equals(this.name)) {
            result = errorToString(thisObject, scriptValueArr);
        } else {
            throw new ScriptException("unknown error function");
        }
        callContext.setResult(result);
        return result;
    }

    @Override
    public java.lang.String toString() {
        return StringHelper.format("function {0}", new Object[]{getName()});
    }

    public ErrorFunction(Realm realm, String str, ArrayObject arrayObject) {
        super(arrayObject);
        this.name = str;
        this.engine = realm;
    }
}
