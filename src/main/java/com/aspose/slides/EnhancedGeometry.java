/*
 * Represents an ODF enhanced-geometry element: typed getters and setters read and write its XML
 * attributes with fixed defaults, and creation compiles its child equations into integer results.
 * createChildren builds the property objects, records each equation's name and formula, then calls
 * buildEquations. That method substitutes bound values, splits each equation into single-operator
 * pieces named fN, rewrites "$i" and "?name" references to mN and fN names, converts every piece
 * to prefix form, moves dependencies ahead of their users and evaluates them in that order. The
 * formula maps, formulaOrder and indexMap are written during this pass and read through the
 * getters afterwards.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.indexing.OperatorIndex;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.runtime.arrays.DoubleFormatter;
import com.aspose.slides.runtime.arrays.MathUtil;
import com.aspose.slides.runtime.arrays.NumberFormatter;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.runtime.arrays.text.StringAccumulator;
import com.aspose.slides.runtime.arrays.text.regex.RegexUtil;
import com.aspose.slides.runtime.arrays.xml.OdfContext;
import com.aspose.slides.runtime.lookup.ElementKindMap;

/**
 * Most attributes live in the element's own namespace; projection and shade-mode use the dr3d
 * namespace. The equation maps start empty and are filled only when createChildren runs.
 */
class EnhancedGeometry extends com.aspose.slides.OdfElement
{
    /**
     * Equation names in child-element order, sized to the number of equation children;
     * buildEquations walks this array, so fN names follow this order.
     */
    private String[] equationNames;
    /**
     * Keyword lists handed to getEnumValue and setEnumValue; the matching getters cast the result
     * to byte.
     */
    static final com.aspose.slides.ValueList textPathScaleValues = new com.aspose.slides.ValueList(new String[]{"path", "shape"});
    static final com.aspose.slides.ValueList textPathModeValues = new com.aspose.slides.ValueList(new String[]{"normal", "path", "shape"});
    static final com.aspose.slides.ValueList gluePointTypeValues = new com.aspose.slides.ValueList(new String[]{"none", "segments", "str_rectangle"});
    static final com.aspose.slides.ValueList shadeModeValues = new com.aspose.slides.ValueList(new String[]{"flat", "phong", "gouraud", "draft"});
    static final com.aspose.slides.ValueList projectionValues = new com.aspose.slides.ValueList(new String[]{"parallel", "perspective"});
    final static String ENHANCED_GEOMETRY_NAME = "enhanced-geometry";
    final static String DR3D_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0";
    final static String SVG_COMPAT_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";
    private VectorProperty extrusionFirstLightDirection;
    private VectorProperty extrusionRotationCenter;
    private VectorProperty extrusionSecondLightDirection;
    private LengthProperty extrusionDepth;
    private ViewpointProperty extrusionViewpoint;
    private BoundsProperty bounds;
    /**
     * Equation name to its raw formula text, copied from the equation children.
     */
    private Dictionary<String, String> equationValues = new Dictionary();
    /**
     * Generated name "fN" to formula text: infix pieces while expandFormula splits them, prefix
     * strings such as "+- a b 0" once buildEquations finishes.
     */
    private Dictionary<String, String> formulas = new Dictionary();
    /**
     * Result for each mN and fN name; parseEquationValue reads operands that are names from here,
     * so a name must be evaluated before any formula that uses it.
     */
    private Dictionary<String, Long> equationResults = new Dictionary();
    /**
     * Modifier name "mN" to its value text, later rewritten to prefix form such as "val 5400".
     */
    private Dictionary<String, String> operandMap = new Dictionary();
    /**
     * Generated name to the text it stands for in source formulas: "$i" for modifier i, "?" plus
     * the equation name for equations.
     */
    private Dictionary<String, String> operandRefs = new Dictionary();
    /**
     * Evaluation order of fN names; reorderDependencies moves entries so operands come before
     * their users.
     */
    private List<String> formulaOrder = new List();
    /**
     * Signed slot per name: modifiers get 1, 2, ...; the eleven built-in names get -1 to -11;
     * formulas continue from -12 downward in formulaOrder order.
     */
    Dictionary<String, Integer> indexMap = new Dictionary();
    /**
     * Eleven entries, numbered -1 to -11 in indexMap, which is why formula indices start at -12.
     */
    static final String[] builtInNames = new String[]
        {
            "c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"
        };

    static final OperatorIndex operatorTable = new OperatorIndex(new String[]{"*/", "+-", "+/", "?:", "abs", "at2",
        "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"});
    static final int[] operandCounts = new int[]{3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1};

    /**
     * Position of each token selects the case in convertEquationToFormula: "*" is 0, "-" is 3,
     * "abs[" is 4, "if[" is 13.
     */
    private static final ElementKindMap operatorSymbols = new ElementKindMap(new String[]{"*", "/", "+", "-", "abs[", "sqrt[", "sin[",
        "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if["});

    @Override
    void createChildren()
    {
        super.createChildren();
        // The property objects are created before the buildEquations call below, which reads
        // getBounds() through this element.
        extrusionFirstLightDirection = new VectorProperty(this, "extrusion-first-light-direction", "-5 0 1");
        extrusionRotationCenter = new VectorProperty(this, "extrusion-rotation-center", "");
        extrusionSecondLightDirection = new VectorProperty(this, "extrusion-second-light-direction", "-5 0 1");
        extrusionDepth = new LengthProperty(this, "extrusion-depth", "");
        extrusionViewpoint = new ViewpointProperty(this, "extrusion-viewpoint", getNamespaceURI(), "3.5cm -3.5cm 25cm");
        bounds = new BoundsProperty(this);
        // Each child is cast to EquationElement, so any child matched here of another class raises
        // ClassCastException.
        final com.aspose.slides.OdfElement[] equations = getChildElements("equation", getNamespaceURI());
        equationNames = new String[equations.length];
        int nameIndex = 0;
        for (final com.aspose.slides.OdfElement element : equations)
        {
            final com.aspose.slides.EquationElement equation = (com.aspose.slides.EquationElement)element;
            equationValues.addItem(equation.getEquationName(), equation.getFormula());
            equationNames[nameIndex++] = equation.getEquationName();
        }

        // Passes this element as the source of bounds, modifiers, stretch points and equations;
        // the results land in this instance's own maps.
        buildEquations(this);
    }

    @Override
    void onElementsReady()
    {
    }

    /**
     * Fields other than the initialized maps stay null until createChildren runs.
     */
    public EnhancedGeometry(String namespace, String localName, String qname, OdfContext ctx)
    {
        super(namespace, localName, qname, ctx);
    }

    byte getProjection()
    {
        // Unlike most attributes here, projection and shade-mode are read from the dr3d namespace.
        return (byte)getEnumValue(projectionValues, "projection", DR3D_NAMESPACE, 0);
    }

    void setProjection(byte value)
    {
        setEnumValue(projectionValues, "projection", DR3D_NAMESPACE, value);
    }

    byte getShadeMode()
    {
        return (byte)getEnumValue(shadeModeValues, "shade-mode", DR3D_NAMESPACE, 0);
    }

    void setShadeMode(byte value)
    {
        setEnumValue(shadeModeValues, "shade-mode", DR3D_NAMESPACE, value);
    }

    boolean isConcentricGradientFillAllowed()
    {
        return getBooleanValue("concentric-gradient-fill-allowed", getNamespaceURI(), false);
    }

    void setConcentricGradientFillAllowed(boolean value)
    {
        setBooleanValue("concentric-gradient-fill-allowed", getNamespaceURI(), value);
    }

    String getEnhancedPath()
    {
        return getStringValue("enhanced-path", getNamespaceURI(), "");
    }

    void setEnhancedPath(String value)
    {
        setStringValue("enhanced-path", getNamespaceURI(), value);
    }

    boolean isExtrusion()
    {
        return getBooleanValue("extrusion", getNamespaceURI(), false);
    }

    void setExtrusion(boolean value)
    {
        setBooleanValue("extrusion", getNamespaceURI(), value);
    }

    boolean isExtrusionAllowed()
    {
        return getBooleanValue("extrusion-allowed", getNamespaceURI(), false);
    }

    void setExtrusionAllowed(boolean value)
    {
        setBooleanValue("extrusion-allowed", getNamespaceURI(), value);
    }

    int getExtrusionBrightness()
    {
        return getIntValue("extrusion-brightness", getNamespaceURI(), 33);
    }

    void setExtrusionBrightness(int value)
    {
        setIntValue("extrusion-brightness", getNamespaceURI(), value);
    }

    boolean isExtrusionColor()
    {
        return getBooleanValue("extrusion-color", getNamespaceURI(), false);
    }

    void setExtrusionColor(boolean value)
    {
        setBooleanValue("extrusion-color", getNamespaceURI(), value);
    }

    /**
     * The property objects behind this and the other property getters are the ones created in
     * createChildren, null before it.
     */
    LengthProperty getExtrusionDepth()
    {
        return extrusionDepth;
    }

    void setExtrusionDepth(LengthProperty value)
    {
        extrusionDepth = value;
    }

    int getExtrusionDiffusion()
    {
        return getIntValue("extrusion-diffusion", getNamespaceURI(), 0);
    }

    void setExtrusionDiffusion(int value)
    {
        setIntValue("extrusion-diffusion", getNamespaceURI(), value);
    }

    VectorProperty getExtrusionFirstLightDirection()
    {
        return extrusionFirstLightDirection;
    }

    void setExtrusionFirstLightDirection(VectorProperty value)
    {
        extrusionFirstLightDirection = value;
    }

    boolean isExtrusionFirstLightHarsh()
    {
        return getBooleanValue("extrusion-first-light-harsh", getNamespaceURI(), true);
    }

    void setExtrusionFirstLightHarsh(boolean value)
    {
        setBooleanValue("extrusion-first-light-harsh", getNamespaceURI(), value);
    }

    int getExtrusionFirstLightLevel()
    {
        return getIntValue("extrusion-first-light-level", getNamespaceURI(), 66);
    }

    void setExtrusionFirstLightLevel(int value)
    {
        setIntValue("extrusion-first-light-level", getNamespaceURI(), value);
    }

    boolean isExtrusionLightFace()
    {
        return getBooleanValue("extrusion-light-face", getNamespaceURI(), true);
    }

    void setExtrusionLightFace(boolean value)
    {
        setBooleanValue("extrusion-light-face", getNamespaceURI(), value);
    }

    boolean isExtrusionMetal()
    {
        return getBooleanValue("extrusion-metal", getNamespaceURI(), false);
    }

    void setExtrusionMetal(boolean value)
    {
        setBooleanValue("extrusion-metal", getNamespaceURI(), value);
    }

    int getExtrusionNumberOfLineSegments()
    {
        return getIntValueAlt("extrusion-number-of-line-segments", getNamespaceURI(), 30);
    }

    void setExtrusionNumberOfLineSegments(int value)
    {
        setIntValueAlt("extrusion-number-of-line-segments", getNamespaceURI(), value);
    }

    String getExtrusionOrigin()
    {
        return getStringValueAlt("extrusion-origin", getNamespaceURI());
    }

    void setExtrusionOrigin(String value)
    {
        setStringValue("extrusion-origin", getNamespaceURI(), value);
    }

    String getExtrusionRotationAngle()
    {
        return getStringValueAlt("extrusion-rotation-angle", getNamespaceURI());
    }

    void setExtrusionRotationAngle(String value)
    {
        setStringValue("extrusion-rotation-angle", getNamespaceURI(), value);
    }

    VectorProperty getExtrusionRotationCenter()
    {
        return extrusionRotationCenter;
    }

    void setExtrusionRotationCenter(VectorProperty value)
    {
        extrusionRotationCenter = value;
    }

    VectorProperty getExtrusionSecondLightDirection()
    {
        return extrusionSecondLightDirection;
    }

    void setExtrusionSecondLightDirection(VectorProperty value)
    {
        extrusionSecondLightDirection = value;
    }

    boolean isExtrusionSecondLightHarsh()
    {
        return getBooleanValue("extrusion-second-light-harsh", getNamespaceURI(), true);
    }

    void setExtrusionSecondLightHarsh(boolean value)
    {
        setBooleanValue("extrusion-second-light-harsh", getNamespaceURI(), value);
    }

    int getExtrusionSecondLightLevel()
    {
        return getIntValue("extrusion-second-light-level", getNamespaceURI(), 66);
    }

    void setExtrusionSecondLightLevel(int value)
    {
        setIntValue("extrusion-second-light-level", getNamespaceURI(), value);
    }

    int getExtrusionShininess()
    {
        return getIntValue("extrusion-shininess", getNamespaceURI(), 50);
    }

    void setExtrusionShininess(int value)
    {
        setIntValue("extrusion-shininess", getNamespaceURI(), value);
    }

    String getExtrusionSkew()
    {
        return getStringValueAlt("extrusion-skew", getNamespaceURI());
    }

    void setExtrusionSkew(String value)
    {
        setStringValue("extrusion-skew", getNamespaceURI(), value);
    }

    int getExtrusionSpecularity()
    {
        return getIntValue("extrusion-specularity", getNamespaceURI(), 0);
    }

    void setExtrusionSpecularity(int value)
    {
        setIntValue("extrusion-specularity", getNamespaceURI(), value);
    }

    ViewpointProperty getExtrusionViewpoint()
    {
        return extrusionViewpoint;
    }

    void setExtrusionViewpoint(ViewpointProperty value)
    {
        extrusionViewpoint = value;
    }

    String getGluePointLeavingDirections()
    {
        return getStringValueAlt("glue-point-leaving-directions", getNamespaceURI());
    }

    void setGluePointLeavingDirections(String value)
    {
        setStringValue("glue-point-leaving-directions", getNamespaceURI(), value);
    }

    String getGluePoints()
    {
        return getStringValueAlt("glue-points", getNamespaceURI());
    }

    void setGluePoints(String value)
    {
        setStringValue("glue-points", getNamespaceURI(), value);
    }

    byte getGluePointType()
    {
        return (byte)getEnumValue(gluePointTypeValues, "glue-point-type", getNamespaceURI(), 0);
    }

    void setGluePointType(byte value)
    {
        setEnumValue(gluePointTypeValues, "glue-point-type", getNamespaceURI(), value);
    }

    boolean isMirrorHorizontal()
    {
        return getBooleanValue("mirror-horizontal", getNamespaceURI(), false);
    }

    void setMirrorHorizontal(boolean value)
    {
        setBooleanValue("mirror-horizontal", getNamespaceURI(), value);
    }

    boolean isMirrorVertical()
    {
        return getBooleanValue("mirror-vertical", getNamespaceURI(), false);
    }

    void setMirrorVertical(boolean value)
    {
        setBooleanValue("mirror-vertical", getNamespaceURI(), value);
    }

    private int[] getModifiers()
    {
        // Without a modifiers attribute the default {0} still yields one modifier, so
        // buildEquations always creates m0.
        return parseIntArray("modifiers", getNamespaceURI(), new int[] {0});
    }

    private void setModifiers(int[] value)
    {
        writeIntArray("modifiers", getNamespaceURI(), value);
    }

    /**
     * Returns defVal when the attribute is absent; otherwise each field of the attribute text is
     * parsed as a long with the invariant culture and narrowed to int.
     */
    int[] parseIntArray(String name, String namespace, int[] defVal)
    {
        if (hasAttribute(name, namespace))
        {
            final String[] fields = StringHelper.split(getStringValueAlt(name, namespace));
            final int[] res = new int[fields.length];
            for (int i = 0; i < fields.length; i++)
            {
                res[i] = (int)MathUtil.round(TextUtil.parseLong(fields[i], CultureInfo.getInvariantCulture()));
            }

            return res;
        }

        return defVal;
    }

    /**
     * Writes the values space-separated, the form parseIntArray reads back.
     */
    void writeIntArray(String name, String namespace, int[] val)
    {
        String res = "";
        for (int i = 0; i < val.length; i++)
        {
            res = StringHelper.concat(res, StringHelper.append(val[i], " "));
        }

        // Each value was appended with a trailing space, so the last character is dropped: {3, 7}
        // builds "3 7 " and stores "3 7".
        setStringValue(name, namespace, StringHelper.substringOf(res, 0, res.length() - 1));
    }

    double getPathStretchPointX()
    {
        // NaN when the attribute is absent; this value goes straight into boundsDict as xstretch
        // (ystretch below).
        return getDoubleValue("path-stretchpoint-x", getNamespaceURI(), Double.NaN);
    }

    void setPathStretchPointX(double value)
    {
        setDoubleValue("path-stretchpoint-x", getNamespaceURI(), value);
    }

    double getPathStretchPointY()
    {
        return getDoubleValue("path-stretchpoint-y", getNamespaceURI(), Double.NaN);
    }

    void setPathStretchPointY(double value)
    {
        setDoubleValue("path-stretchpoint-y", getNamespaceURI(), value);
    }

    String getTextAreas()
    {
        return getStringValueAlt("text-areas", getNamespaceURI());
    }

    void setTextAreas(String value)
    {
        setStringValue("text-areas", getNamespaceURI(), value);
    }

    boolean isTextPath()
    {
        return getBooleanValue("text-path", getNamespaceURI(), false);
    }

    void setTextPath(boolean value)
    {
        setBooleanValue("text-path", getNamespaceURI(), value);
    }

    boolean isTextPathAllowed()
    {
        return getBooleanValue("text-path-allowed", getNamespaceURI(), false);
    }

    void setTextPathAllowed(boolean value)
    {
        setBooleanValue("text-path-allowed", getNamespaceURI(), value);
    }

    byte getTextPathMode()
    {
        return (byte)getEnumValue(textPathModeValues, "text-path-mode", getNamespaceURI(), 0);
    }

    void setTextPathMode(byte value)
    {
        setEnumValue(textPathModeValues, "text-path-mode", getNamespaceURI(), value);
    }

    boolean isTextPathSameLetterHeights()
    {
        return getBooleanValue("text-path-same-letter-heights", getNamespaceURI(), false);
    }

    void setTextPathSameLetterHeights(boolean value)
    {
        setBooleanValue("text-path-same-letter-heights", getNamespaceURI(), value);
    }

    byte getTextPathScale()
    {
        return (byte)getEnumValue(textPathScaleValues, "text-path-scale", getNamespaceURI(), 0);
    }

    void setTextPathScale(byte value)
    {
        setEnumValue(textPathScaleValues, "text-path-scale", getNamespaceURI(), value);
    }

    double getTextRotateAngle()
    {
        return getDoubleValueAlt("text-rotate-angle", getNamespaceURI(), 0.0);
    }

    void setTextRotateAngle(double value)
    {
        setDoubleValueAlt("text-rotate-angle", getNamespaceURI(), value);
    }

    Dictionary<String, String> getFormulas()
    {
        // Returns the field itself, so changes by a caller reach the map this element evaluates
        // from.
        return formulas;
    }

    /**
     * Returns the enhanced path with each modifier or equation reference replaced by its generated
     * name, e.g. "$0" becomes "m0"; the map is empty before buildEquations runs.
     */
    String getEquationFormula()
    {
        String res = getEnhancedPath();

        String replacement = "";
        for (final KeyValuePair<String, String> ref : operandRefs)
        {
            // The pattern ends with a word boundary, so "$1" does not match inside "$12".
            res = RegexUtil.replaceWord(res, StringHelper.concatAll(RegexUtil.escape(ref.getValue().toString()), "\\b"), ref.getKey());
        }

        return res;
    }

    Dictionary<String, Long> getEquationResults()
    {
        return equationResults;
    }

    List<String> getFormulaOrder()
    {
        return formulaOrder;
    }

    Dictionary<String, String> getOperandMap()
    {
        return operandMap;
    }

    String getType()
    {
        return getStringValueAlt("type", getNamespaceURI());
    }

    void setType(String value)
    {
        setStringValue("type", getNamespaceURI(), value);
    }

    BoundsProperty getBounds()
    {
        return bounds;
    }

    void setBounds(BoundsProperty value)
    {
        bounds = value;
    }

    // Splits the equations into single-operator formulas and evaluates them in dependency order.
    void buildEquations(com.aspose.slides.EnhancedGeometry svxlEnhancedGeometry)
    {
        // Tokens used to split formulas; their list order is the priority in indexOfFirstOperator,
        // so "(" is handled first and "-" last.
        final String[] defaultFunctions = {"(", "sin[", "abs[", "sqrt[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[", "/", "*", "+", "-" };
        // Function names given bracket syntax by convertFunctionSyntax and recognized by
        // expandFormula.
        final String[] functions = {"abs", "sqrt", "sin", "cos", "tan", "atan", "min", "max", "atan2", "if" };
        double[] bounds = { svxlEnhancedGeometry.getBounds().getLeft(), svxlEnhancedGeometry.getBounds().getTop(), svxlEnhancedGeometry.getBounds().getRight(), svxlEnhancedGeometry.getBounds().getBottom() };
        int[] modifiers = svxlEnhancedGeometry.getModifiers();
        double pathStretchPointX = svxlEnhancedGeometry.getPathStretchPointX();
        double pathStretchPointY = svxlEnhancedGeometry.getPathStretchPointY();
        // Widths are absolute differences of the bounds; for left 0 and right 2000 width is 2000
        // and logwidth 20.
        double width = MathUtil.abs(bounds[2] - bounds[0]);
        double logWidth = width / 100;
        double height = MathUtil.abs(bounds[3] - bounds[1]);
        double logHeight = height / 100;
        double hasstroke = 1;
        double hasFill = 1;
        // Names in this map are replaced by their numbers in every equation before splitting, so
        // these names never reach evaluation.
        final Dictionary<String, Double> boundsDict = new Dictionary();
        boundsDict.addItem("left", MathUtil.clampLower(bounds[0], 0));
        boundsDict.addItem("top", MathUtil.clampLower(bounds[1], 0));
        boundsDict.addItem("right", MathUtil.clampLower(bounds[2], 0));
        boundsDict.addItem("bottom", MathUtil.clampLower(bounds[3], 0));
        boundsDict.addItem("xstretch", MathUtil.clampLower(pathStretchPointX, 0));
        boundsDict.addItem("ystretch", MathUtil.clampLower(pathStretchPointY, 0));
        boundsDict.addItem("hasstroke", hasstroke);
        boundsDict.addItem("hasfill", hasFill);
        boundsDict.addItem("width", MathUtil.clampLower(width, 0));
        boundsDict.addItem("height", MathUtil.clampLower(height, 0));
        boundsDict.addItem("logwidth", MathUtil.clampLower(logWidth, 0));
        boundsDict.addItem("logheight", MathUtil.clampLower(logHeight, 0));
        boundsDict.addItem("pi", 3.0);
        // Copy of the raw equations keyed by name, used for lookup in the loop below.
        Hashtable formulas = new Hashtable();
        for (final KeyValuePair<String, String> formula : svxlEnhancedGeometry.equationValues)
        {
            formulas.addItem(formula.getKey(), formula.getValue());
        }

        // Each modifier gets the next "m" name and a "$i" reference: modifiers {5400, 0} give
        // m0="5400" for "$0" and m1="0" for "$1".
        for (int i = 0; i < modifiers.length; i++)
        {
            String name = StringHelper.append("m", operandMap.size());
            operandMap.addItem(name, NumberFormatter.format(modifiers[i]));
            operandRefs.set_Item(name, StringHelper.append('$', NumberFormatter.format(i)));
        }

        for (int i = 0; i < equationNames.length; i++)
        {
            // The name comes from the current formula count, and expandFormula adds sub-formulas,
            // so if the first equation is f0 and splits off f1 and f2, the next equation is named
            // f3.
            String name = StringHelper.append("f", this.formulas.size());
            // Bracket syntax is applied before bound names are replaced by numbers; both happen
            // before splitting.
            String formula = replaceAllKeys(convertFunctionSyntax((String)formulas.get_Item(equationNames[i]), functions), boundsDict);
            this.formulas.addItem(name, formula);
            formulaOrder.addItem(name);
            // expandFormula replaces the dictionary through this one-element holder, so the field
            // is reassigned from it after the call.
            Dictionary<String, String>[] tmpRef0 = new Dictionary[]{ this.formulas };
            expandFormula(name, tmpRef0, defaultFunctions, functions);
            this.formulas = tmpRef0[0];
            // Registered after expansion; references are rewritten only once all equations are
            // split.
            operandRefs.set_Item(name, StringHelper.concatAll("?", equationNames[i]));
        }

        // The loop walks a copy because it writes new text into this.formulas for every key.
        Dictionary<String, String> tempFormulas = new Dictionary(this.formulas);
        String s = "";

        for (final KeyValuePair<String, String> kvp : tempFormulas)
        {
            for (final KeyValuePair<String, String> g : operandRefs)
            {
                String temp = StringHelper.concatAll(RegexUtil.escape(g.getValue().toString()), "\\b");
                this.formulas.set_Item(kvp.getKey(), RegexUtil.replaceWord(this.formulas.get_Item(kvp.getKey()), temp, g.getKey()));
            }

            // After references become mN and fN names, each single-operator piece is turned into
            // prefix form.
            this.formulas.set_Item(kvp.getKey(), convertEquationToFormula(this.formulas.get_Item(kvp.getKey()), defaultFunctions));
        }

        for (final KeyValuePair<String, String> kvp : new Dictionary<String, String>(operandMap))
        {
            // Modifier values have no operator, so they become "val" forms, e.g. "-100" becomes
            // "val -100".
            operandMap.set_Item(kvp.getKey(), convertEquationToFormula(operandMap.get_Item(kvp.getKey()), defaultFunctions));
        }

        // reorderDependencies moves entries in formulaOrder, so the names are taken from a
        // snapshot and each original name is processed once.
        List<String> temps = new List<String>(formulaOrder);

        for (int i = 0; i < temps.size(); i++)
        {
            reorderDependencies(this.formulas, temps.get_Item(i));
        }

        int index = 0;

        // Modifiers are evaluated first, so any formula that names an mN finds its result.
        for (final KeyValuePair<String, String> kvp : operandMap)
        {
            indexMap.addItem(kvp.getKey(), ++index);
            equationResults.set_Item(kvp.getKey(), evaluateEquation(kvp.getValue()));
        }

        int counter = 1;
        for (String v : builtInNames)
        {
            indexMap.addItem(v, -counter++);
        }

        // Formulas are evaluated in the reordered formulaOrder; the i-th gets index -(12 + i),
        // after the eleven built-ins.
        for (int i = 0; i < formulaOrder.size(); i++)
        {
            indexMap.addItem(formulaOrder.get_Item(i), -(12 + i));
            equationResults.set_Item(formulaOrder.get_Item(i), evaluateEquation(this.formulas.get_Item(getFormulaOrder().get_Item(i))));
        }
    }

    // Evaluates a prefix formula such as "*/ a b c".
    long evaluateEquation(String formula)
    {
        int i = 0;
        final int to = formula.length();
        // The operator token is everything before the first space.
        while (i < to && formula.charAt(i) != ' ')
        {
            i++;
        }

        // The token's position in operatorTable is the operator code; operandCounts gives how many
        // of the following parts are read.
        byte operator = (byte)operatorTable.indexOf(StringHelper.substringOf(formula, 0, i));
        int operands = operandCounts[operator];

        double res = 0.0f;
        long first = 0;
        long second = 0;
        long third = 0;

        String[] parts = StringHelper.split(StringHelper.trim(StringHelper.substringFrom(formula, i)), ' ');

        first = parseEquationValue(parts[0]);

        if (operands > 1)
        {
            second = parseEquationValue(parts[1]);

            if (operands > 2)
            {
                third = parseEquationValue(parts[2]);
            }
        }

        switch (operator)
        {
            case 0:
                // A zero divisor is replaced by 1, avoiding the ArithmeticException of long
                // division.
                if (third == 0)
                {
                    third = 1;
                }

                res = (first * second) / third;
                break;
            case 1:
                res = first + second - third;
                break;
            case 3:
                // "?:" picks the second operand when the first is positive, else the third; zero
                // counts as not positive.
                if (first > 0)
                {
                    res = second;
                }
                else
                {
                    res = third;
                }

                break;
            case 4:
                res = MathUtil.absValue(first);
                break;
            case 5:
                // The second operand is the y argument of atan2 and the first is x.
                res = Math.atan2((double)second, (double)first);
                break;
            case 7:
                // sin, cos and tan scale the function of the first operand by the second, e.g.
                // "cos f2 1" gives 1 * cos(f2).
                res = second * MathUtil.cos((double)(first));
                break;
            case 8:
                res = MathUtil.max((double)first, (double)second);
                break;
            case 9:
                res = MathUtil.min((double)first, (double)second);
                break;
            case 13:
                res = second * MathUtil.sin((double)(first));
                break;
            case 14:
                res = MathUtil.sqrt((double)MathUtil.absValue(first));
                break;
            case 15:
                res = second * MathUtil.tan((double)(first));
                break;
            case 16:
                res = (double)(first);
                break;
        }

        // Every result is rounded to a long, so results stored in equationResults are integers.
        return (long)MathUtil.round(res);
    }

    /**
     * Reads an integer literal or a name. An empty operand gives Long.MAX_VALUE; leading spaces
     * and a sign (with spaces after it) are skipped before the digits.
     */
    long parseEquationValue(String operand)
    {
        if ("".equals(operand))
        {
            return Long.MAX_VALUE;
        }

        int i = 0;
        int j = operand.length();
        while (i < j && operand.charAt(i) == ' ')
        {
            i++;
        }

        int ix = i;
        int sign = 1;

        if (operand.charAt(i) == '-')
        {
            sign = -1;
            i++;

            while (i < j && operand.charAt(i) == ' ')
            {
                i++;
            }
        }
        else if (operand.charAt(i) == '+')
        {
            i++;
            while (i < j && operand.charAt(i) == ' ')
            {
                i++;
            }
        }

        long value = 0;

        while (i < j)
        {
            char c = operand.charAt(i);
            // On the first non-digit the whole original operand, sign included, is looked up in
            // equationResults, so "f3" reads f3's result and "12.5" is treated as a name.
            if (!('0' <= c && c <= '9'))
            {
                return equationResults.get_Item(operand).longValue();
            }

            value = value * 10 + (c - '0');
            i++;
        }

        // A bare sign with no digits yields 0.
        return sign * value;
    }

    /**
     * Splits formula name until it holds at most one distinct operator token, adding each
     * split-off piece as a new fN and appending it to formulaOrder. The holder starts as a copy of
     * formulas, and formulas is reassigned from the holder before each recursive call so new names
     * stay unique.
     */
    void expandFormula(String name, Dictionary<String, String>[] inputFormulas, String[] defaultFunctions, String[] functions)
    {
        inputFormulas[0] = new Dictionary(formulas);

        String s = "";
        String formula = "";

        formula = inputFormulas[0].get_Item(name);

        // A formula repeating only one token, such as "a+b+c", is not split further.
        if (containsMultipleOperators(inputFormulas[0].get_Item(name), defaultFunctions))
        {
            int index = indexOfFirstOperator(formula, defaultFunctions);
            int location = StringHelper.indexOf(formula, defaultFunctions[index]);
            // Parentheses take priority: the group becomes a new formula and the parent is
            // re-expanded. For f0 "(a+b)*c", f1 becomes "a+b" and f0 becomes "f1*c".
            if ("(".equals(defaultFunctions[index]))
            {
                int endOfBracket = findMatchingBracket(formula, location, '(', ')');
                String newName = StringHelper.append("f", inputFormulas[0].size());
                String newFormula = StringHelper.substringOf(formula, location + 1, endOfBracket - location - 1);
                formulaOrder.addItem(newName);
                inputFormulas[0].set_Item(newName, newFormula);
                inputFormulas[0].set_Item(name, StringHelper.replaceAt(StringHelper.substring(formula, location, endOfBracket - location + 1), location, newName));
                formulas = inputFormulas[0];
                expandFormula(name, inputFormulas, defaultFunctions, functions);
                expandFormula(newName, inputFormulas, defaultFunctions, functions);
            }
            else if (DotNetArray.findIndex(functions, StringHelper.substringOf(defaultFunctions[index], 0, defaultFunctions[index].length() - 1)) > -1)
            {
                // A function call: each comma-separated argument becomes its own formula, then a
                // call over those names replaces the call in the parent. For f0 "max[a,b]+c",
                // f1="a", f2="b", f3="max[f1,f2]" and f0 becomes "f3+c".
                int offset = defaultFunctions[index].length() - 1;
                int endOfBracket = findMatchingBracket(formula, location + offset, '[', ']');
                String[] elements = StringHelper.split(StringHelper.substringOf(formula, location + 1 + offset, endOfBracket - location - (offset + 1)), ',');
                String refName = "";
                for (int i = 0; i < elements.length; i++)
                {
                    String newName = StringHelper.append("f", inputFormulas[0].size());
                    String newFormula = elements[i];
                    refName = StringHelper.concat(refName, StringHelper.concatAll(newName, ","));
                    formulaOrder.addItem(newName);
                    inputFormulas[0].set_Item(newName, newFormula);
                    formulas = inputFormulas[0];
                    expandFormula(newName, inputFormulas, defaultFunctions, functions);
                }

                refName = StringHelper.substringOf(refName, 0, refName.length() - 1);
                String newName = StringHelper.append("f", inputFormulas[0].size());
                String newFormula = StringHelper.concatAll(defaultFunctions[index], refName, "]");
                formulaOrder.addItem(newName);
                inputFormulas[0].set_Item(newName, newFormula);
                formulas = inputFormulas[0];
                expandFormula(newName, inputFormulas, defaultFunctions, functions);
                inputFormulas[0].set_Item(name, StringHelper.replaceAt(StringHelper.substring(formula, location, endOfBracket - location + 1), location, newName));
                formulas = inputFormulas[0];
                expandFormula(name, inputFormulas, defaultFunctions, functions);
            }
            else
            {
                // A binary operator: the span between the nearest operators on either side becomes
                // a new formula. For f0 "a+b*c", "*" outranks "+", so f1 becomes "b*c" and f0
                // becomes "a+f1".
                int startPosition = lastOperatorBefore(location, formula, defaultFunctions);
                int endPosition = firstOperatorAfter(location, formula, defaultFunctions);
                String newName = StringHelper.append("f", inputFormulas[0].size());
                String newFormula = StringHelper.substringOf(formula, startPosition == -1 ? 0 : startPosition + 1, endPosition - startPosition - 1);
                formulaOrder.addItem(newName);
                inputFormulas[0].set_Item(newName, newFormula);
                inputFormulas[0].set_Item(name, StringHelper.replaceAt(StringHelper.substring(formula, startPosition == -1 ? 0 : startPosition + 1, endPosition - startPosition - 1), startPosition + 1, newName));
                formulas = inputFormulas[0];
                expandFormula(name, inputFormulas, defaultFunctions, functions);
                expandFormula(newName, inputFormulas, defaultFunctions, functions);
            }
        }
    }

    // Marks the argument brackets of known function calls with '[' and ']'.
    static String convertFunctionSyntax(String formula, String[] functions)
    {
        StringAccumulator vxStringBuilder = new StringAccumulator(formula);
        for (int i = 0; i < functions.length; i++)
        {
            // Only the first occurrence of each function name is marked, and its index is searched
            // in the text already updated by earlier names.
            int index = StringHelper.indexOf(formula, StringHelper.append(functions[i], '('));
            int pos = index + functions[i].length();
            if (index > -1)
            {
                // The closing position is found in the formula before '[' is inserted.
                int sq = findMatchingBracket(formula, pos, '(', ')');
                vxStringBuilder.insertAt(pos, '[');
                vxStringBuilder.insertAt(sq, ']');
            }

            formula = vxStringBuilder.toString();
        }

        return formula;
    }

    /**
     * Despite the name, returns the list index of the earliest-listed token that occurs anywhere,
     * not the leftmost one, because once one is found no later index passes i < minIndex. For
     * "a+b*c" with the default list this is "*". Returns operators.length + 1 when none occurs.
     */
    static int indexOfFirstOperator(String formula, String[] operators)
    {
        int minIndex = operators.length + 1;
        int minimum = formula.length();

        for (int i = 0; i < operators.length; i++)
        {
            int v = StringHelper.indexOf(formula, operators[i]);

            if (v < minimum && v > -1 && i < minIndex)
            {
                minimum = v;
                minIndex = i;
            }
        }

        return minIndex;
    }

    /**
     * Counts distinct tokens present; substring matching means "atan[" also matches "tan[", so
     * "atan[x]" alone counts as two.
     */
    static boolean containsMultipleOperators(String formula, String[] operators)
    {
        int counter = 0;

        for (int i = 0; i < operators.length; i++)
        {
            if (StringHelper.indexOf(formula, operators[i]) > -1)
            {
                counter++;
            }

            if (counter > 1)
                return true;
        }

        return false;
    }

    /**
     * Scans from position + 1, counting nested c1 openers, and returns the index of the c2 at
     * depth zero; for "(a*(b+c))" from 0 it returns 8. Returns 0 when there is no match.
     */
    static int findMatchingBracket(String formula, int position, char c1, char c2)
    {
        int counter = 0;
        for (int i = position + 1; i < formula.length(); i++)
        {
            if (formula.charAt(i) == c1)
            {
                counter++;
            }

            if (formula.charAt(i) == c2)
            {
                if (counter == 0)
                {
                    return i;
                }
                else
                {
                    counter--;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the highest start index below position among the tokens' first occurrences, or -1;
     * later repeats of a token are not seen.
     */
    static int lastOperatorBefore(int position, String formula, String[] operators)
    {
        int current = -1;
        int index = -1;

        for (int i = 0; i < operators.length; i++)
        {
            int v = StringHelper.indexOf(formula, operators[i]);
            if (v > -1 && v > current && v < position)
            {
                current = v;
                index = i;
            }
        }

        return current;
    }

    /**
     * Returns the lowest start index above position among the tokens' first occurrences, or the
     * formula length when there is none.
     */
    static int firstOperatorAfter(int position, String formula, String[] operators)
    {
        int set = formula.length();
        int index = -1;

        for (int i = 0; i < operators.length; i++)
        {
            int v = StringHelper.indexOf(formula, operators[i]);
            if (v > -1 && v < set && v > position)
            {
                set = v;
                index = i;
            }
        }

        return set;
    }

    static String replaceAllKeys(String formula, Dictionary<String, Double> bounds)
    {
        for (final KeyValuePair<String, Double> kvp : bounds)
        {
            // Replaces every whole-word occurrence of the key, so "width" inside "logwidth" is
            // left alone. Any ',' in the
            // formatted number becomes '.', so formulas always use a dot as decimal separator.
            formula = RegexUtil.replaceWord(formula, StringHelper.concatAll("\\b", RegexUtil.escape(kvp.getKey()), "\\b"), StringHelper.replaceChar(DoubleFormatter.format(kvp.getValue()), ',', '.'));
        }

        return formula;
    }

    // Converts an infix expression with a single operator into prefix form, e.g. "a*b" into "*/ a b 1".
    static String convertEquationToFormula(String formula, String[] functions)
    {
        // The input is expected to hold at most one distinct token, as left by expandFormula.
        String tempFormula = StringHelper.trim(formula);
        int i = -1;
        String res = "";
        int index = -1;
        final Dictionary<String, String> symbols = new Dictionary();
        symbols.addItem("*", "*/");
        symbols.addItem("/", "*/");
        symbols.addItem("+", "+-");
        symbols.addItem("-", "+-");
        symbols.addItem("abs[", "abs");
        symbols.addItem("sqrt[", "sqrt");
        symbols.addItem("sin[", "sin");
        symbols.addItem("cos[", "cos");
        symbols.addItem("tan[", "tan");
        symbols.addItem("atan[", "at2");
        symbols.addItem("min[", "min");
        symbols.addItem("max[", "max");
        symbols.addItem("atan2[", "at2");
        symbols.addItem("if[", "?:");

        // Index 0 of the default list is "(", which is skipped. If several tokens match, the last
        // one in the list wins. i stays -1 when none is found.
        for (int j = 1; j < functions.length; j++)
        {
            int v = StringHelper.indexOf(tempFormula, functions[j]);
            if (v > -1)
            {
                i = j;
                switch (operatorSymbols.getIndex(functions[i]))
                {
                    case 0:
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 0, v)), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, v + 1, tempFormula.length() - v - 1)), " ", "1");
                        break;
                    case 1:
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 0, v)), " ", "1", " ", StringHelper.trim(StringHelper.substringOf(tempFormula, v + 1, tempFormula.length() - v - 1)));
                        break;
                    case 2:
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 0, v)), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, v + 1, tempFormula.length() - v - 1)), " ", "0");
                        break;
                    case 3:
                        // A leading '-' before a name starting with 'f' or 'm' negates it as "+- 0
                        // 0 f3"; any other leading '-' is a negative literal, e.g. "val -5".
                        if (v == 0)
                        {
                            if ("f".equals(StringHelper.substringOf(tempFormula, 1, 1)) || "m".equals(StringHelper.substringOf(tempFormula, 1, 1)))
                            {
                                res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", "0", " ", "0", " ", StringHelper.trim(StringHelper.substringOf(tempFormula, v + 1, tempFormula.length() - v - 1)));
                            }
                            else
                            {
                                res = StringHelper.concatAll("val", " ", StringHelper.trim(tempFormula));
                            }
                        }
                        else
                        {
                            // "a-b" becomes "+- a 0 b", i.e. a + 0 - b.
                            res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 0, v)), " ", "0", " ", StringHelper.trim(StringHelper.substringOf(tempFormula, v + 1, tempFormula.length() - v - 1)));
                        }

                        break;
                    case 4:
                        // The call prefix and closing bracket are cut off: "abs[f2]" becomes "abs
                        // f2"; "sqrt[" uses offsets 5 and 6.
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 4, tempFormula.length() - 5)));
                        break;
                    case 5:
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 5, tempFormula.length() - 6)));
                        break;
                    case 6:
                    case 7:
                    case 8:
                        // The trailing 1 is the scale read as the second operand in
                        // evaluateEquation: "sin[f2]" becomes "sin f2 1".
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 4, tempFormula.length() - 5)), " ", "1");
                        break;
                    case 9:
                        // "atan[f2]" becomes "at2 f2 1", which evaluates as atan2(1, f2).
                        res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(StringHelper.substringOf(tempFormula, 5, tempFormula.length() - 6)), " ", "1");
                        break;
                    case 10:
                    case 11:
                        {
                            // The call prefix and closing bracket are removed, and the arguments
                            // split on commas: "min[f1,f2]" becomes "min f1 f2".
                            String[] args = StringHelper.split(StringHelper.substring(StringHelper.substring(tempFormula, 0, 4), StringHelper.substring(tempFormula, 0, 4).length() - 1, 1), ',');
                            res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(args[0]), " ", StringHelper.trim(args[1]));
                            break;
                        }
                    case 12:
                        {
                            String[] args = StringHelper.split(StringHelper.substring(StringHelper.substring(tempFormula, 0, 6), StringHelper.substring(tempFormula, 0, 6).length() - 1, 1), ',');
                            res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(args[0]), " ", StringHelper.trim(args[1]));
                            break;
                        }
                    case 13:
                        {
                            String[] args = StringHelper.split(StringHelper.substring(StringHelper.substring(tempFormula, 0, 3), StringHelper.substring(tempFormula, 0, 3).length() - 1, 1), ',');
                            // "if[a,b,c]" becomes "?: a b c".
                            res = StringHelper.concatAll(symbols.get_Item(functions[i]), " ", StringHelper.trim(args[0]), " ", StringHelper.trim(args[1]), " ", StringHelper.trim(args[2]));
                            break;
                        }
                    default:
                        break;
                }
            }
        }

        if (i == -1)
        {
            // Text with no token, such as a plain number or name, is read as a single value.
            res = StringHelper.concatAll("val", " ", StringHelper.trim(tempFormula));
        }

        return res;
    }

    /**
     * Moves every formula that varName uses ahead of varName in formulaOrder, recursing so their
     * own dependencies move too. With order [f0, f1] and f0 "+- f1 c 0", f1 moves to position 0,
     * giving [f1, f0].
     */
    void reorderDependencies(Dictionary<String, String> formulas, String varName)
    {
        int index = -1;
        int cu = -1;

        String[] elements = StringHelper.split(formulas.get_Item(varName), ' ');
        int k = formulaOrder.indexOfItem(varName);
        // Element 0 is the operator token; only operands found in formulaOrder are considered, so
        // mN names and literals are skipped.
        for (int i = 1; i < elements.length; i++)
        {
            if (formulaOrder.indexOfItem(elements[i]) > -1)
            {
                int v = formulaOrder.indexOfItem(elements[i]);
                // k is not updated after a move, so each later dependency is inserted at the same
                // position, ahead of those moved before it.
                if (v > k)
                {
                    formulaOrder.removeAt(v);
                    formulaOrder.insertItem(k, elements[i]);
                    reorderDependencies(formulas, elements[i]);
                }
            }
        }
    }
}
